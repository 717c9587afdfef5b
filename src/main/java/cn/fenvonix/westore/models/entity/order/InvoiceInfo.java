/*
 * Holds the invoice options offered at checkout: three lists of KeyValue choices for content type,
 * title type and invoice type, a tips string, and an amount threshold. InvoiceInfo and its nested
 * KeyValue each have a static block that calls fixHelper.fixfunc once, when that class is first
 * loaded. KeyValue exposes its key field through getId and setId, so code reading an id is reading
 * key.
 */
package cn.fenvonix.westore.models.entity.order;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

import java.util.List;

/** 
 * @Package cn.fenvonix.westore.models.entity.order 
 * @Description: 发票数据实体
 */
public class InvoiceInfo extends BaseEntity {
    /**
     * Stored as an int, so the amount has no fractional part; the getter and setter document it as
     * the amount that qualifies for an invoice.
     */
    public int free_shipping_amount;
    public List<KeyValue> invoice_content_type;
    public String invoice_tips;
    public List<KeyValue> invoice_title_type;
    public List<KeyValue> invoice_type;

    // 注册热修复的native方法
    static {
        fixHelper.fixfunc(new int[]{477, 478, 479, 480, 481, 482, 483, 484, 485, 486});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**满足发票金额*/
    public int getFree_shipping_amount() {
        return free_shipping_amount;
    }
    /**发票抬头类型*/
    public List<KeyValue> getInvoice_title_type() {
        return invoice_title_type;
    }
    /**发票类型*/
    public List<KeyValue> getInvoice_type() {
        return invoice_type;
    }
    /**提示*/
    public String getInvoice_tips() {
        return invoice_tips;
    }

    /**发票列表类型*/
    public List<KeyValue> getInvoice_content_type() {
        return invoice_content_type;
    }

    /**满足发票金额*/
    public void setFree_shipping_amount(int free_shipping_amount) {
        this.free_shipping_amount = free_shipping_amount;
    }
    /**发票抬头类型*/
    public void setInvoice_title_type(List<KeyValue> invoice_title_type) {
        this.invoice_title_type = invoice_title_type;
    }
    /**发票类型*/
    public void setInvoice_type(List<KeyValue> invoice_type) {
        this.invoice_type = invoice_type;
    }
    /**提示*/
    public void setInvoice_tips(String invoice_tips) {
        this.invoice_tips = invoice_tips;
    }
    /**发票列表类型*/
    public void setInvoice_content_type(List<KeyValue> invoice_content_type) {
        this.invoice_content_type = invoice_content_type;
    }



    /**
     * A static nested class, so a KeyValue can be created and filled without any InvoiceInfo
     * instance.
     */
    public static class KeyValue{
        public String key;
        public String name;

        // 注册热修复的native方法
        static {
            fixHelper.fixfunc(new int[]{310, 311, 312, 313});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**key**/
        public String getId() {
            return key;
        }
        /**name**/
        public String getName() {
            return name;
        }
        /**
         * Writes key, so the id set here is exactly what getId and the public key field return.
         */
        public void setId(String id) {
            key = id;
        }
        public void setName(String name) {
            this.name = name;
        }
    }

}
