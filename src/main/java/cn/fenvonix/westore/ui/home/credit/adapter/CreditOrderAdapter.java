/*
 * Supplies a list view with one row per credit order, built from the item_credit layout. getView
 * shows only the first goods item of each order: its image, product name, sale integral and
 * exchange time. The adapter uses the caller's list directly and does not copy it, so the caller
 * must notify the adapter after changing that list.
 */
package cn.fenvonix.westore.ui.home.credit.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.OrderGoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.OrderItemEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CreditOrderAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * The caller's list, kept by reference; it must not be null because getCount reads its size.
     */
    public List<OrderItemEntity> mDataList;

    public CreditOrderAdapter(Context context, List<OrderItemEntity> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an order's id changes whenever rows are added or
        // removed ahead of it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Rows are recycled: a view is inflated only when the list passes none, and the holder is
        // kept in the view's tag so later reuse skips the view lookups.
        ViewHolder viewHolder = null;
        if (view == null) {
            // The row is inflated without a parent, so layout params on the root of item_credit
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_credit, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderItemEntity data = mDataList.get(i);
        List<OrderGoodsItemEntity> goodsList = data.getGoods();
        // The row is cleared first, so an order with no goods or a null first item shows an empty
        // row and not the text and image of its previous order.
        viewHolder.imageView.setImageURI((Uri) null);
        viewHolder.tvTitle.setText("");
        viewHolder.scoreText.setText("");
        viewHolder.tvTime.setText("");
        if (goodsList != null && !goodsList.isEmpty()) {
            // Only the first goods item is shown; any further items in the order are not
            // displayed.
            OrderGoodsItemEntity goodsItemEntity = goodsList.get(0);
            if (goodsItemEntity != null) {
                viewHolder.imageView.setImageURI(Uri.parse(goodsItemEntity.getProduct_image()));
                viewHolder.tvTitle.setText(goodsItemEntity.getProduct_name());
                viewHolder.scoreText.setText(goodsItemEntity.getSale_integral());
                // The "兑换时间：" (exchange time) prefix is shown whenever a goods item exists; a null
                // or empty creation time leaves only the prefix.
                viewHolder.tvTime.setText("兑换时间：" + (TextUtils.isEmpty(goodsItemEntity.getCreatedAt()) ? "" : goodsItemEntity.getCreatedAt()));
            }
        }
        return view;
    }

    /**
     * view holder
     */
    public class ViewHolder {
        public SimpleDraweeView imageView;
        public TextView tvTitle;
        public TextView scoreText;
        public TextView tvTime;
        public TextView statusText;

        /**
         * Finds the row's views once per inflated row, so getView binds data without searching the
         * view tree each time.
         */
        public ViewHolder(View root) {
            imageView = (SimpleDraweeView) root.findViewById(R.id.iv_image);
            tvTitle = (TextView) root.findViewById(R.id.tv_title);
            statusText = (TextView)root.findViewById(R.id.tv_state);
            scoreText = (TextView)root.findViewById(R.id.tv_score);
            tvTime = (TextView) root.findViewById(R.id.tv_time);
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }
    }
}
