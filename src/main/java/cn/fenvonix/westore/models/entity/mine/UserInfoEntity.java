/*
 * Gathers a user's data in one BaseEntity subclass: phone, token, open id, captcha strings, a push
 * flag, password state, coupon and ticket counts, plus nested profile, member, identity, address
 * and per-state order counts. OrderStatCountBean is a serializable holder of seven int counters.
 * Each counter's getter and setter defer to an IncrementalChange when InstantFixClassMap returns
 * one. A static initialiser calls fixHelper.fixfunc with two numbers once, when the class is first
 * initialised and before any instance exists. The orderStatCount getter and setter skip that
 * lookup and read or write the field directly.
 */
package cn.fenvonix.westore.models.entity.mine;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class UserInfoEntity extends BaseEntity {
    
    /**
     * phone and openId start as empty strings rather than null, but token, captcha and captchaUrl
     * start null.
     */
    public String phone = "";
    public ProfileEntity profile;
    public MemberEntity member;
    public String token;
    public AuthEntity identity;
    /**
     * Starts at -1, which differs from the int default 0, so an unset field can be told apart from
     * one set to 0.
     */
    public int isSetPwd = -1;
    public ListConsigneeAddressEntity.ConsigneeAddressItem address;//默认地址信息
    public String openId = "";
    /**
     * A plain int that stays at 0 when nothing fills it in.
     */
    public int enable_app_push;    //是否开启APP推送
    public String captchaUrl;
    public String captcha;
    /**
     * Read and written through getOrderStatCount and setOrderStatCount further down.
     */
    public OrderStatCountBean orderStatCount;
    /**
     * couponCount and ticketCount start at 0 explicitly, the same as Java's default.
     */
    public int couponCount = 0;
    public int ticketCount = 0;

    /**
     * Declared Serializable on its own, so Java serialization can write it independently of the
     * outer object.
     */
    public static class OrderStatCountBean implements Serializable {
        /**
         * All seven counters start at 0, so a bean built without data reads as no orders in any
         * state.
         */
        public int toPay = 0;
        public int toDeliver = 0;
        public int toReceipt = 0;
        public int returning = 0;
        public int canceled = 0;
        public int completed = 0;
        public int toComment = 0;

        public OrderStatCountBean() {
            InstantFixClassMap.get(2329, 18149);
        }

        public int getReturning() {
            IncrementalChange change = InstantFixClassMap.get(2329, 18158);
            // The dispatched result is unboxed through Number.intValue(), and the setters below
            // box their int into an Integer before dispatching.
            if (change != null) return ((Number) change._access$dispatch(18158, this)).intValue();
            return returning;
        }

        public void setReturning(int returning) {
            IncrementalChange change = InstantFixClassMap.get(2329, 18159);
            if (change != null) { change._access$dispatch(18159, this, new Integer(returning)); return; }
            this.returning = returning;
        }

        public int getCanceled() {
            IncrementalChange change = InstantFixClassMap.get(2329, 18160);
            if (change != null) return ((Number) change._access$dispatch(18160, this)).intValue();
            return canceled;
        }

        public void setCanceled(int canceled) {
            IncrementalChange change = InstantFixClassMap.get(2329, 18161);
            if (change != null) { change._access$dispatch(18161, this, new Integer(canceled)); return; }
            this.canceled = canceled;
        }

        public int getCompleted() {
            IncrementalChange change = InstantFixClassMap.get(2329, 18162);
            if (change != null) return ((Number) change._access$dispatch(18162, this)).intValue();
            return completed;
        }

        public void setCompleted(int completed) {
            IncrementalChange change = InstantFixClassMap.get(2329, 18163);
            if (change != null) { change._access$dispatch(18163, this, new Integer(completed)); return; }
            this.completed = completed;
        }

        public int getToComment() {
            IncrementalChange change = InstantFixClassMap.get(2329, 18150);
            if (change != null) return ((Number) change._access$dispatch(18150, this)).intValue();
            return toComment;
        }

        public void setToComment(int toComment) {
            IncrementalChange change = InstantFixClassMap.get(2329, 18151);
            if (change != null) { change._access$dispatch(18151, this, new Integer(toComment)); return; }
            this.toComment = toComment;
        }

        public int getToPay() {
            IncrementalChange change = InstantFixClassMap.get(2329, 18152);
            if (change != null) return ((Number) change._access$dispatch(18152, this)).intValue();
            return toPay;
        }

        public void setToPay(int toPay) {
            IncrementalChange change = InstantFixClassMap.get(2329, 18153);
            if (change != null) { change._access$dispatch(18153, this, new Integer(toPay)); return; }
            this.toPay = toPay;
        }

        public int getToDeliver() {
            IncrementalChange change = InstantFixClassMap.get(2329, 18154);
            if (change != null) return ((Number) change._access$dispatch(18154, this)).intValue();
            return toDeliver;
        }

        public void setToDeliver(int toDeliver) {
            IncrementalChange change = InstantFixClassMap.get(2329, 18155);
            if (change != null) { change._access$dispatch(18155, this, new Integer(toDeliver)); return; }
            this.toDeliver = toDeliver;
        }

        public int getToReceipt() {
            IncrementalChange change = InstantFixClassMap.get(2329, 18156);
            if (change != null) return ((Number) change._access$dispatch(18156, this)).intValue();
            return toReceipt;
        }

        public void setToReceipt(int toReceipt) {
            IncrementalChange change = InstantFixClassMap.get(2329, 18157);
            if (change != null) { change._access$dispatch(18157, this, new Integer(toReceipt)); return; }
            this.toReceipt = toReceipt;
        }
    }

    /**
     * Only runs the lookup. The field initialisers above supply every default, such as isSetPwd -1
     * and the empty phone.
     */
    public UserInfoEntity() {
        InstantFixClassMap.get(2330, 18164);
    }

    // hotfix bootstrap; the Exists2 reference is never reached at runtime
    static {
        // fixfunc receives its two numbers as an int array and runs once per class initialisation.
        // It runs before any constructor or accessor of this class executes.
        fixHelper.fixfunc(new int[]{2323, 2324});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

   /**
    * The order counts of the member's orders by state; null when the answer has none.
    */
   public OrderStatCountBean getOrderStatCount() {
       // Returns the stored reference, so changes made to the returned bean's counters are seen
       // through this entity as well.
       return orderStatCount;
   }

   /**
    * Stores the bean by reference with no copy or check. Passing null clears the order counts.
    */
   public void setOrderStatCount(OrderStatCountBean bean) {
       this.orderStatCount = bean;
   }
    
}
