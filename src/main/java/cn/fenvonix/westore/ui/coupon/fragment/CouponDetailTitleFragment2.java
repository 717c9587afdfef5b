/*
 * Shows a coupon's title card from a CouponEntity. It covers the logo, name, amount, channel,
 * first mall, valid dates and type tag, how many were taken with a progress ring, and an all-taken
 * or received mark. initView must run first to find the views, and initData hides the tag and the
 * mark. setData binds non-null data through showCoupon, which ends by calling showTakenCount and
 * showStatusMark. Those two read the coupon back through getData, so they rely on super.setData
 * having stored it first.
 */
package cn.fenvonix.westore.ui.coupon.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.views.CircleProgress;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 卡券数据详情
 */
public class CouponDetailTitleFragment2 extends AbstractFragment {

    public SimpleDraweeView logoView;
    public TextView nameText;
    public TextView channelText;
    public TextView storeText;
    public TextView dateText;
    public TextView priceText;
    public TextView countText;
    public TextView tagText;
    public ImageView statusIcon;

    /**
     * Shown only when the coupon has a positive total, so the share can be computed.
     */
    public CircleProgress circleProgress;
    public View bottomBarView;

    static {
        fixHelper.fixfunc(new int[]{1157, 1158, 1159, 1160, 1161, 1162, 1163});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * How many are taken: the count and, when there is a total, the share of it.
     */
    private void showTakenCount() {
        CouponEntity coupon = (CouponEntity) getData();
        // The taken count is shown whether or not a total exists.
        countText.setText(getString(R.string.coupon_store_getnum, String.valueOf(coupon.getCp_geted_number())));
        if (coupon.getCp_totals() > 0) {
            circleProgress.setVisibility(View.VISIBLE);
            // The percentage is computed in whole numbers and truncated: with integer counts, 37
            // taken of 120 gives 3700 / 120 = 30. The check above keeps the divisor from being
            // zero.
            circleProgress.setPercentage(coupon.getCp_geted_number() * 100 / coupon.getCp_totals());
        } else {
            circleProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The mark of a coupon that is all taken, or that the member has taken.
     */
    private void showStatusMark() {
        CouponEntity coupon = (CouponEntity) getData();
        String status = coupon.getGetstatus();
        // All taken wins over taken by the member: status "getover" or get_over 1 shows the grab
        // icon. Putting the constant first makes a null status simply fail to match.
        if ("getover".equals(status) || (coupon.getGet_over() != null && coupon.getGet_over() == 1)) {
            statusIcon.setImageResource(R.drawable.icon_coupon_grabthe);
            statusIcon.setVisibility(View.VISIBLE);
        } else if ("hasget".equals(status) || "geted".equals(status)) {
            statusIcon.setImageResource(R.drawable.icon_coupon_receive);
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
    }

    private void showCoupon(CouponEntity coupon) {
        // With no image URL, the logo keeps whatever it showed before.
        if (!TextUtils.isEmpty(coupon.getCp_img())) {
            ImageEngine.getInstance().displayImageWithPlaceholders(coupon.getCp_img(), logoView,
                    R.drawable.image_default_120x120, R.drawable.image_default_120x120);
        }
        nameText.setText(coupon.getCp_title());
        priceText.setText(coupon.getAmount_detail());
        channelText.setText(coupon.getChannel_name());
        // Only the first mall's name is shown; with no malls, the store line keeps its earlier
        // text.
        if (coupon.getMall() != null && coupon.getMall().size() > 0) {
            storeText.setText(getString(R.string.coupon_use_store_tip, coupon.getMall().get(0).getMall_name()));
        }
        if (!TextUtils.isEmpty(coupon.getCp_use_end_time())) {
            // Each time is cut at its first space, so "X Y" becomes "X"; the end is appended after
            // the formatted start.
            String start = TextUtils.isEmpty(coupon.getCp_use_start_time()) ? "" : coupon.getCp_use_start_time(), end = coupon.getCp_use_end_time();
            dateText.setText(getString(R.string.coupon_time_limit_tip, start.indexOf(' ') > 0 ? start.substring(0, start.indexOf(' ')) : start)
                    + (end.indexOf(' ') > 0 ? end.substring(0, end.indexOf(' ')) : end));
        }
        // The type match ignores case, so "CASH" and "cash" both give the cash label. An unknown
        // type hides the tag, and an empty type leaves its visibility unchanged.
        if (!TextUtils.isEmpty(coupon.getCp_type())) {
            tagText.setVisibility(View.VISIBLE);
            if (coupon.getCp_type().compareToIgnoreCase("cash") == 0) {
                tagText.setText(R.string.coupon_detail_card_cash);
            } else if (coupon.getCp_type().compareToIgnoreCase("change") == 0) {
                tagText.setText(R.string.coupon_detail_card_exchange);
            } else if (coupon.getCp_type().compareToIgnoreCase("discount") == 0) {
                tagText.setText(R.string.coupon_detail_card_discount);
            } else if (coupon.getCp_type().compareToIgnoreCase("fullred") == 0) {
                tagText.setText(R.string.coupon_detail_card_fullred);
            } else {
                tagText.setVisibility(View.GONE);
            }
        }
        // These run last and take the coupon from getData rather than from the parameter.
        showTakenCount();
        showStatusMark();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_coupon_detail_title2;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        if (data != null) {
            showCoupon((CouponEntity) data);
        }
    }

    @Override
    public void initData() {
        // The tag and the mark stay hidden until setData finds a known type or status.
        tagText.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        logoView = (SimpleDraweeView) findViewById(R.id.sdv_coupon_logo);
        nameText = (TextView) findViewById(R.id.tv_coupon_name);
        channelText = (TextView) findViewById(R.id.tv_coupon_channel);
        storeText = (TextView) findViewById(R.id.tv_coupon_store);
        dateText = (TextView) findViewById(R.id.tv_coupon_date);
        priceText = (TextView) findViewById(R.id.tv_coupon_price);
        countText = (TextView) findViewById(R.id.tv_coupon_count);
        tagText = (TextView) findViewById(R.id.tv_coupon_tag);
        statusIcon = (ImageView) findViewById(R.id.iv_coupon_status);
        circleProgress = (CircleProgress) findViewById(R.id.cp_coupon_taken);
        bottomBarView = findViewById(R.id.view_coupon_bottom);
    }
}
