/*
 * List adapter that shows each coupon's content text in a single TextView row, with the row
 * background cycling through five colors by position. Rows are recycled by storing a
 * CouponViewHolder as the view's tag.
 */
package cn.fenvonix.westore.ui.home.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;

import java.util.List;

/**
 * <p>商品详情中优惠券的适配器<p>
 */
public class CouponAdapter extends BaseAdapter {

    public Context mContext;
    public List<CouponEntity> coupons;

    public CouponAdapter(Context context, List<CouponEntity> coupons) {
        this.mContext = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to read from a null list.
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coupons != null ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CouponViewHolder viewHolder;
        // Inflates only when no recycled row is offered; the holder goes into the tag for later
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_coupon, null);
            viewHolder = new CouponViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {//直接从缓存中获取viewHolder对象
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        //按位置循环设置背景色
        int colorType = position % 5;
        // Colors repeat every five rows, e.g. position 7 gives 7 % 5 = 2, which is pink.
        if (colorType == 0) {
            viewHolder.contentText.setBackgroundResource(R.drawable.bg_details_red);
        } else if (colorType == 1) {
            viewHolder.contentText.setBackgroundResource(R.drawable.bg_details_yellow);
        } else if (colorType == 2) {
            viewHolder.contentText.setBackgroundResource(R.drawable.bg_details_pink);
        } else if (colorType == 3) {
            viewHolder.contentText.setBackgroundResource(R.drawable.bg_details_blue);
        } else if (colorType == 4) {
            viewHolder.contentText.setBackgroundResource(R.drawable.bg_details_green);
        }
        viewHolder.contentText.setText(coupons.get(position).getCoupon_content());
        return convertView;
    }

    /**
     * 优惠券界面中相应条目的布局
     */
    public class CouponViewHolder {
        public TextView contentText;

        public CouponViewHolder(View itemView) {
            // The item layout's root must itself be a TextView, since the whole row view is cast
            // to one.
            this.contentText = (TextView) itemView;
        }
    }
}
