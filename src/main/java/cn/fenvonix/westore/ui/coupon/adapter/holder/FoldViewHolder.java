/*
 * Shows one merchant group of coupons as a header plus a nested vertical list whose rows come from
 * a CouponFoldAdapter made once per holder. bindCoupon fills the header from the selected group's
 * corp info and wires the toggle button. refreshFoldState then gives the nested adapter either the
 * full grouped list or the shorter displayed list, based on the model's expanded flag. The flag
 * lives on the model rather than the holder, so a recycled holder shows each group in the state it
 * was last left.
 */
package cn.fenvonix.westore.ui.coupon.adapter.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.coupon.CouponListModel;
import cn.fenvonix.westore.ui.coupon.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.coupon.adapter.CouponFoldAdapter;
import cn.fenvonix.westore.ui.hometype.FullyLinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 我的优惠卷 折叠优惠卷
 *
 */
public class FoldViewHolder extends BaseViewHolder {
    public SimpleDraweeView corpImage;
    public TextView tvTitle;
    public TextView subTitle;
    public RecyclerView recyclerView;
    public TextView watchOtherButton;
    public CouponFoldAdapter adapter;
    public Context mContext;

    public FoldViewHolder(View itemView, Context context, LayoutInflater inflater, CouponAdapter.CouponListener listener) {
        super(itemView);
        mContext = context;
        corpImage = (SimpleDraweeView) findViewById(R.id.sdv);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        subTitle = (TextView) findViewById(R.id.tvSubTitle);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv);
        watchOtherButton = (TextView) itemView.findViewById(R.id.tvWatchOther);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CouponFoldAdapter(context, inflater, listener);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void bindCoupon(final CouponListModel couponListModel) {
        CouponListEntity.CorpInfoBean corpInfoBean = couponListModel.getSelectedGroup().getCorp_info();
        ImageEngine.getInstance().displayImageWithPlaceholders(corpInfoBean.getCorp_img(), corpImage, R.drawable.image_default_328x328, R.drawable.image_default_328x328);
        tvTitle.setText(corpInfoBean.getCorp_name());
        subTitle.setText(corpInfoBean.getSell_point());
        // The listener only flips the model's flag and redraws. It captures the model given to
        // this bind and is replaced on each rebind.
        watchOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponListModel.isExpanded()) {
                    couponListModel.setExpanded(false);
                } else {
                    couponListModel.setExpanded(true);
                }
                refreshFoldState(couponListModel);
            }
        });
        // Runs on every bind so the arrow, label and nested data follow this model's flag rather
        // than the group shown before.
        refreshFoldState(couponListModel);

        // At zero or below there is nothing more to reveal, so the button's whole parent container
        // is hidden.
        if (couponListModel.getLastGroupIndex() <= 0) {
            ((View) watchOtherButton.getParent()).setVisibility(View.GONE);
        } else {
            ((View) watchOtherButton.getParent()).setVisibility(View.VISIBLE);
        }
    }

    public void refreshFoldState(CouponListModel couponListModel) {
        if (couponListModel.isExpanded()) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_arrow_up_selected);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            watchOtherButton.setCompoundDrawables(null, null, drawable, null);
            watchOtherButton.setText("收起");

            // Expanded shows getGroupedCoupons; collapsed shows getDisplayedGroups with a label
            // carrying the getLastGroupIndex count.
            adapter.setData(couponListModel.getGroupedCoupons());
        } else {
            watchOtherButton.setText("查看其它" + couponListModel.getLastGroupIndex() + "张券");
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_price_selected_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            watchOtherButton.setCompoundDrawables(null, null, drawable, null);
            adapter.setData(couponListModel.getDisplayedGroups());
        }
    }

    @Override
    public void initData(Object data) {
        CouponListModel model = (CouponListModel) data;
        bindCoupon(model);
    }
}
