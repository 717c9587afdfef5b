/*
 * Binds one coupon row in a coupon list. initData casts the item to CouponListModel, and
 * bindCoupon reads its selected coupon: bindCouponType sets the unit and description views first,
 * then the title, value, action label, claimed count and progress ring are filled. The claim
 * status then picks a style, where applyNormalStyle and applyDisabledStyle recolour the text from
 * the three constructor colours and toggle the right-hand block. Because holders are reused, each
 * bind resets what it relies on and replaces both click listeners so they report the coupon just
 * shown.
 */
package cn.fenvonix.westore.ui.coupon.adapter.holder;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.coupon.CouponListEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;
import cn.fenvonix.westore.ui.coupon.CouponListModel;
import cn.fenvonix.westore.ui.coupon.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.views.CircleProgress;

import com.facebook.drawee.view.SimpleDraweeView;

public class CouponListViewHolder extends BaseViewHolder {

    public RelativeLayout leftLayout;
    public SimpleDraweeView corpImage;
    public TextView tvTitle;
    public TextView unitText;
    public TextView valueText;
    public TextView unit2Text;

    public TextView descText;

    public RelativeLayout rightLayout;
    public TextView preText;
    public TextView getCountText;
    public CircleProgress progress;

    public TextView actionButton;

    public ImageView statusIcon;

    /**
     * May be null, in which case clicks on the button and row do nothing.
     */
    public CouponAdapter.CouponListener listener;
    public int color323232;
    public int colorNormal;
    public int colorDisabled;

    /**
     * Looks up all child views once, so each later bind only sets their contents.
     */
    public CouponListViewHolder(View itemView, CouponAdapter.CouponListener listener, int color323232, int colorNormal, int colorDisabled) {
        super(itemView);
        this.listener = listener;
        this.color323232 = color323232;
        this.colorNormal = colorNormal;
        this.colorDisabled = colorDisabled;

        leftLayout = (RelativeLayout) findViewById(R.id.rltLeft);
        corpImage = (SimpleDraweeView) findViewById(R.id.sdv);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        unitText = (TextView) findViewById(R.id.tvUnit);

        valueText = (TextView) findViewById(R.id.tvValue);
        unit2Text = (TextView) findViewById(R.id.tvUnit2);
        descText = (TextView) findViewById(R.id.tvDesc);


        rightLayout = (RelativeLayout) findViewById(R.id.linearRight);
        preText = (TextView) findViewById(R.id.tvPre);
        getCountText = (TextView) findViewById(R.id.tvGetCount);
        progress = (CircleProgress) findViewById(R.id.cp);

        actionButton = (TextView) findViewById(R.id.btn);

        statusIcon = (ImageView) findViewById(R.id.ivSatatus);
    }

    /**
     * Used for statuses 1 and 2. It makes the right block visible again because the disabled style
     * hides it.
     */
    public void applyNormalStyle() {
        unitText.setTextColor(colorNormal);
        unit2Text.setTextColor(colorNormal);
        tvTitle.setTextColor(color323232);
        valueText.setTextColor(colorNormal);
        getCountText.setTextColor(colorNormal);
        descText.setTextColor(colorNormal);
        rightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used for status 3. INVISIBLE rather than GONE keeps the right block's space in the layout.
     */
    public void applyDisabledStyle() {
        unitText.setTextColor(colorDisabled);
        tvTitle.setTextColor(colorDisabled);
        unit2Text.setTextColor(colorDisabled);
        valueText.setTextColor(colorDisabled);
        getCountText.setTextColor(colorDisabled);
        descText.setTextColor(colorDisabled);
        rightLayout.setVisibility(View.INVISIBLE);
    }

    public void bindCoupon(CouponListModel couponListModel) {
        final CouponListEntity.CouponListBean coupon = couponListModel.getSelectedCoupon();
        bindCouponType(coupon);
        tvTitle.setText(coupon.getCp_title());

        // Only the value "1" shows the sell price and buy label; any other value shows cp_value
        // and the get label.
        if (coupon.getIs_need_buy().equals("1")) {
            valueText.setText(coupon.getSell_price());
            actionButton.setText(R.string.coupon_card_buy);
        } else {
            valueText.setText(coupon.getCp_value() + "");
            actionButton.setText(R.string.coupon_card_get);
        }

        getCountText.setText(coupon.getCp_geted() + "");

        // A nonzero count with a rate below 1 shows 1 so the ring is not empty. Otherwise the rate
        // is truncated, e.g. 37.9 becomes 37.
        if (coupon.getCp_geted()!= 0 && (int) coupon.getCp_geted_rate() == 0){
            progress.setPercentage(1);
        }else {
            progress.setPercentage((int) coupon.getCp_geted_rate());
        }

        ImageEngine.getInstance().displayImageWithPlaceholders(coupon.getCp_img(), corpImage, R.drawable.image_coupon_xiaotian2_default, R.drawable.image_coupon_xiaotian2_default);
        // Hidden up front so status 1 and any unlisted status leave no icon from a previous bind.
        statusIcon.setVisibility(View.GONE);
        // A status other than 1, 2 or 3 changes nothing further, so the image filter and text
        // colours stay as the last bind left them.
        switch (coupon.getCp_get_status()) {
            case "1":
                corpImage.setColorFilter(null);
                applyNormalStyle();
                statusIcon.setVisibility(View.GONE);
                break;
            case "2":
                corpImage.setColorFilter(null);
                applyNormalStyle();
                statusIcon.setVisibility(View.VISIBLE);
                // Set after applyNormalStyle, which makes the right block visible, so status 2
                // ends with the block gone and only the icon shown.
                rightLayout.setVisibility(View.GONE);

                if (coupon.getIs_need_buy().equals("1")) {
                    statusIcon.setImageResource(R.drawable.icon_coupon_buy);
                } else {
                    statusIcon.setImageResource(R.drawable.icon_coupon_receive);
                }
                break;
            case "3":
                // Saturation 0 turns the coupon image greyscale; statuses 1 and 2 clear the filter
                // because the view may be reused.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                corpImage.setColorFilter(f);
                applyDisabledStyle();
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_coupon_grabthe);
                break;
            default:
                break;
        }

        // The button calls onCouponClick and the whole row calls onCouponBuy, each with the coupon
        // captured at this bind.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick(coupon);
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponBuy(coupon);
                }
            }
        });
    }

    public void bindCouponType(CouponListEntity.CouponListBean couponListBean) {
        // All three are hidden first so a reused row shows only what this coupon needs; an unknown
        // cp_type shows no unit at all.
        unitText.setVisibility(View.GONE);
        unit2Text.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);

        // cash and fullred put their unit in unitText, while change and discount use unit2Text.
        if (couponListBean.getCp_type().equals("cash")) {
            unitText.setVisibility(View.VISIBLE);
            unitText.setText("￥");
        } else if (couponListBean.getCp_type().equals("change")) {
            unitText.setVisibility(View.GONE);
            unit2Text.setVisibility(View.VISIBLE);
            unit2Text.setText("倍");
        } else if (couponListBean.getCp_type().equals("fullred")) {
            unitText.setVisibility(View.VISIBLE);
            unitText.setText("￥");
        } else if (couponListBean.getCp_type().equals("discount")) {
            unitText.setVisibility(View.GONE);
            unit2Text.setVisibility(View.VISIBLE);
            unit2Text.setText("折");
        }

        // TextUtils.isEmpty treats null as empty, so a null description also stays hidden.
        if(!TextUtils.isEmpty(couponListBean.getDescribe())){
            descText.setVisibility(View.VISIBLE);
            descText.setText(couponListBean.getDescribe());
        }
    }

    @Override
    public void initData(Object data) {
        // Any item that is not a CouponListModel throws ClassCastException here.
        CouponListModel model = (CouponListModel) data;
        bindCoupon(model);
    }
}
