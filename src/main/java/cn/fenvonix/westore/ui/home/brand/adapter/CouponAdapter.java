/*
 * Renders coupon rows. getView casts each entry to CouponEntity and passes it to createCouponView,
 * which reuses or inflates an item_brand_coupon view, keeps a CouponViewHolder in its tag and
 * calls bindHolder. bindHolder writes the coupon's key number and content. It then sets the shop
 * layout's enabled state and chooses which of the two status texts is shown, based on the entity's
 * claim status. The holder's views are read through its static getters rather than directly.
 */
package cn.fenvonix.westore.ui.home.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.home.brand.adapter2.SimpleListAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponAdapter extends SimpleListAdapter {

    /**
     * Set from the constructor argument after the superclass constructor has received the same
     * context; createCouponView inflates rows with it.
     */
    public Context mContext;

    public CouponAdapter(Context mContext) {
        super(mContext);
        InstantFixClassMap.get(3035, 23302);
        this.mContext = mContext;
    }

    public View createCouponView(CouponEntity entity, int position, View convertView, ViewGroup parent) {
        // A non-null IncrementalChange takes over the call and the body below is skipped; the same
        // guard opens each method of this class and of the holder.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3035, 23303);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(23303, this, entity, new Integer(position), convertView, parent);
        }
        CouponViewHolder holder = null;
        // The view is inflated and its holder built only when no view is offered for reuse; a
        // recycled view brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brand_coupon, null);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        bindHolder(entity, holder);
        return convertView;
    }


    private void bindHolder(CouponEntity entity, CouponViewHolder holder) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3035, 23304);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23304, this, entity, holder);
            return;
        }
        // A null entity or holder binds nothing, so a reused view keeps the previous row's texts
        // and states.
        if (entity != null && holder != null) {

            CouponViewHolder.getYuan(holder).setText(entity.getKey_no());
            CouponViewHolder.getTip(holder).setText(entity.getCoupon_content());
            //当前领取状态 canget:能领取 getover:已领取
            if (!TextUtils.isEmpty(entity.getGetstatus())) {
                // These two calls set the default for any non-empty status, with statusOver hidden
                // and tv_status shown. For a status that is neither value below, shopLayout's
                // enabled state is not touched and stays as the recycled view left it.
                CouponViewHolder.getStatusOver(holder).setVisibility(View.GONE);
                CouponViewHolder.getTvStatus(holder).setVisibility(View.VISIBLE);
                // compareToIgnoreCase returning 0 means a case-insensitive match, so "CanGet"
                // counts as "canget" and enables the layout.
                if (entity.getGetstatus().compareToIgnoreCase("canget") == 0) {
                    CouponViewHolder.getShopLayout(holder).setEnabled(true);
                    CouponViewHolder.getStatusOver(holder).setVisibility(View.GONE);
                    CouponViewHolder.getTvStatus(holder).setVisibility(View.VISIBLE);
                } else if (entity.getGetstatus().compareToIgnoreCase("getover") == 0) {
                    // A claimed coupon disables the layout and swaps tv_status for the statusOver
                    // text.
                    CouponViewHolder.getShopLayout(holder).setEnabled(false);
                    CouponViewHolder.getStatusOver(holder).setVisibility(View.VISIBLE);
                    CouponViewHolder.getTvStatus(holder).setVisibility(View.GONE);
                }
            } else {
                // An empty or null status disables the layout and hides statusOver, showing
                // tv_status, so a recycled row drops any claimed marker.
                CouponViewHolder.getShopLayout(holder).setEnabled(false);
                CouponViewHolder.getStatusOver(holder).setVisibility(View.GONE);
                CouponViewHolder.getTvStatus(holder).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static, unlike BrandViewHolder, so it keeps no reference to an adapter; it only caches the
     * five views found by id in the inflated row.
     */
    public static class CouponViewHolder {

        public TextView yuan;
        public TextView tip;
        public TextView statusOver;
        public TextView tv_status;
        public ViewGroup shopLayout;

        /**
         * Looks each view up once, so binding a recycled row needs no further findViewById calls.
         */
        public CouponViewHolder(View itemView) {
            InstantFixClassMap.get(3034, 23296);
            yuan = (TextView) itemView.findViewById(R.id.tv_yuan);
            tip = (TextView) itemView.findViewById(R.id.tv_tip);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            statusOver = (TextView) itemView.findViewById(R.id.tv_status_over);
            shopLayout = (ViewGroup) itemView.findViewById(R.id.ll_shop_coupon);
        }

        /**
         * Each static getter returns the matching field of the given holder unless an
         * IncrementalChange takes the call.
         */
        public static TextView getYuan(CouponViewHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3034, 23297);
            if (incrementalChange != null) {
                return (TextView) incrementalChange._access$dispatch(23297, holder);
            }
            return holder.yuan;
        }

        public static TextView getTip(CouponViewHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3034, 23298);
            if (incrementalChange != null) {
                return (TextView) incrementalChange._access$dispatch(23298, holder);
            }
            return holder.tip;
        }

        public static TextView getStatusOver(CouponViewHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3034, 23299);
            if (incrementalChange != null) {
                return (TextView) incrementalChange._access$dispatch(23299, holder);
            }
            return holder.statusOver;
        }

        public static TextView getTvStatus(CouponViewHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3034, 23300);
            if (incrementalChange != null) {
                return (TextView) incrementalChange._access$dispatch(23300, holder);
            }
            return holder.tv_status;
        }

        public static ViewGroup getShopLayout(CouponViewHolder holder) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3034, 23301);
            if (incrementalChange != null) {
                return (ViewGroup) incrementalChange._access$dispatch(23301, holder);
            }
            return holder.shopLayout;
        }
    }


    @Override
    public View getView(Object entity, int position, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3035, 23305);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(23305, this, entity, new Integer(position), convertView, parent);
        }
        // Entries must be CouponEntity objects or null; a null entity yields a view with nothing
        // bound.
        return createCouponView((CouponEntity) entity, position, convertView, parent);
    }
}
