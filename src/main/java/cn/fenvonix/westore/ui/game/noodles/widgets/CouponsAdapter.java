/*
 * Shows a list of coupons in a RecyclerView and reports taps by list position. The constructor
 * keeps the caller's list and listener. onCreateViewHolder inflates a coupon row, makes the
 * adapter its click listener and wraps the row in a CouponViewHolder. onBindViewHolder fills the
 * row and stores its position as the row's tag, and onClick reads that tag back and hands it to
 * the OnCouponClickListener. The list may mix coupons from the receive and get coupon entities,
 * and both kinds are shown with the same four fields.
 */
package cn.fenvonix.westore.ui.game.noodles.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.game.noodles.NoodlesGameGetCouponsEntity;
import cn.fenvonix.westore.models.entity.game.noodles.NoodlesGameReceiveCouponsEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CouponsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Describes the execution of onClick for the analytics aspect. It is built once in the static
     * initializer and used to make a join point on every click.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;
    public OnCouponClickListener clickListener;
    /**
     * The caller's own list, kept without copying, so changes to it show up at the next count or
     * bind. It must not be null, since getItemCount and bindCoupon read it directly.
     */
    public List mData;
    public LayoutInflater mInflater;

    /**
     * Fills a row from whichever coupon type sits at the given position. Elements of any other type leave
     * the views untouched, so a recycled row keeps its earlier text.
     */
    public void bindCoupon(CouponViewHolder couponViewHolder, int position) {
        IncrementalChange change = InstantFixClassMap.get(3009, 23112);
        if (change != null) {
            change._access$dispatch(23112, this, couponViewHolder, new Integer(position));
            return;
        }
        Object item = this.mData.get(position);
        // Replaces the view-type tag set at creation with the current position, which onClick
        // passes on. When a recycled row moves, for example from position 2 to position 7,
        // rebinding updates the tag so a tap reports 7.
        couponViewHolder.itemView.setTag(Integer.valueOf(position));
        if (item instanceof NoodlesGameReceiveCouponsEntity.Coupon) {
            NoodlesGameReceiveCouponsEntity.Coupon coupon = (NoodlesGameReceiveCouponsEntity.Coupon) item;
            couponViewHolder.getTitle().setText(coupon.getCp_title());
            couponViewHolder.getDetailText().setText(coupon.getAmount_detail());
            // Start and end are joined by a hyphen as they come from the entity, so a start of A
            // and an end of B give A-B, and a null value appears as the text null.
            couponViewHolder.getDateText().setText(coupon.getCp_use_start_time() + "-" + coupon.getCp_use_end_time());
            couponViewHolder.getAmountText().setText(coupon.getAmount());
            return;
        }
        if (item instanceof NoodlesGameGetCouponsEntity.Coupon) {
            NoodlesGameGetCouponsEntity.Coupon gotCoupon = (NoodlesGameGetCouponsEntity.Coupon) item;
            couponViewHolder.getTitle().setText(gotCoupon.getCp_title());
            couponViewHolder.getDetailText().setText(gotCoupon.getAmount_detail());
            couponViewHolder.getDateText().setText(gotCoupon.getCp_use_start_time() + "-" + gotCoupon.getCp_use_end_time());
            couponViewHolder.getAmountText().setText(gotCoupon.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        IncrementalChange change = InstantFixClassMap.get(3009, 23113);
        // Counts every element, including ones bindCoupon cannot show, so such elements still take
        // up a row.
        return change != null ? ((Number) change._access$dispatch(23113, this)).intValue() : this.mData.size();
    }

    public CouponViewHolder createCouponViewHolder(ViewGroup viewGroup, int viewType) {
        IncrementalChange change = InstantFixClassMap.get(3009, 23111);
        if (change != null) {
            return (CouponViewHolder) change._access$dispatch(23111, this, viewGroup, new Integer(viewType));
        }
        // Inflated with no parent, so the row is not attached here. RecyclerView attaches it
        // itself.
        View view = this.mInflater.inflate(R.layout.noodles_game_coupon_unit, null);
        // This tag holds the view type only until the first bind replaces it with a position.
        view.setTag(Integer.valueOf(viewType));
        // A single adapter instance listens to every row, so onClick tells rows apart only by
        // their tag.
        view.setOnClickListener(this);
        return new CouponViewHolder(view);
    }

    public CouponsAdapter(Context context, List list, OnCouponClickListener onCouponClickListener) {
        InstantFixClassMap.get(3009, 23109);
        this.mData = list;
        this.mInflater = LayoutInflater.from(context);
        this.clickListener = onCouponClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IncrementalChange change = InstantFixClassMap.get(3009, 23114);
        if (change != null) {
            change._access$dispatch(23114, this, holder, new Integer(position));
        } else {
            // The cast holds because onCreateViewHolder always builds a CouponViewHolder.
            bindCoupon((CouponViewHolder) holder, position);
        }
    }

    static {
        IncrementalChange change = InstantFixClassMap.get(3009, 23117);
        if (change != null) {
            change._access$dispatch(23117);
        } else {
            // Made once when the class loads, so each click only needs to build a join point from
            // this static part.
            Factory factory = new Factory("CouponsAdapter.java", CouponsAdapter.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.game.noodles.widgets.CouponsAdapter", "android.view.View", "v", "", "void"), 31);
        }
    }

    @Override
    public void onClick(View view) {
        IncrementalChange change = InstantFixClassMap.get(3009, 23110);
        if (change != null) {
            change._access$dispatch(23110, this, view);
            return;
        }
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            // The tag must be an Integer, which both createCouponViewHolder and bindCoupon set.
            this.clickListener.onItemClick(((Integer) view.getTag()).intValue());
        } finally {
            // This call sits in finally, so the analytics aspect still records the click even when
            // the listener call throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        IncrementalChange change = InstantFixClassMap.get(3009, 23115);
        return change != null ? (RecyclerView.ViewHolder) change._access$dispatch(23115, this, viewGroup, new Integer(viewType)) : createCouponViewHolder(viewGroup, viewType);
    }
}
