/*
 * A list row with a merchant title area and a banner image that stays hidden until bind gets a
 * merchant with a name. bind keeps the info and fills the name, the code and the banner. A click
 * on either view launches the merchant's link through IntentTaskLauncher, passing along the
 * hosting activity's intent.
 */
package cn.fenvonix.westore.ui.home.shop.banner;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.utils.IntentTaskLauncher;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row with a title area and a banner. Clicks on either one go to onClick.
 */
public class ShopTitleHolder extends ItemViewHolder implements View.OnClickListener {

    private View titleView;
    private TextView mTvShopName;
    private TextView tagView;
    private SimpleDraweeView bannerView;
    /**
     * Holds the info from the last bind, even when it was null, and onClick reads it.
     */
    private MerchantInfo merchantInfo;

    static {
        fixHelper.fixfunc(new int[]{2966, 2967, 2968, 2969});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ShopTitleHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.shop_title);
        titleView.setOnClickListener(this);
        mTvShopName = (TextView) titleView.findViewById(R.id.tv_shop_name);
        tagView = (TextView) titleView.findViewById(R.id.tv_shop_tag);

        bannerView = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        bannerView.setOnClickListener(this);
        // The row starts hidden, so it takes no space until bind finds a merchant name.
        hide();
    }

    @Override
    public void show() {
        titleView.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        titleView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
    }

    /** Shows the merchant served with the result, or hides the row when there is none. */
    public void bind(MerchantInfo info) {
        // The info is stored before the check, so binding null clears the old merchant and later
        // clicks do nothing.
        merchantInfo = info;
        if (info == null || TextUtils.isEmpty(info.getMerchantName())) {
            hide();
            return;
        }
        mTvShopName.setText(info.getMerchantName());
        // The tag line shows the merchant code.
        tagView.setText(info.getMerchantCode());
        // With no link image the call is skipped, and the banner keeps whatever image the view
        // already had.
        if (!TextUtils.isEmpty(info.getLinkImage())) {
            bannerView.setImageURI(Uri.parse(info.getLinkImage()));
        }
        show();
    }

    /** Title and banner both open the merchant's link. */
    @Override
    public void onClick(View v) {
        if (merchantInfo != null && !TextUtils.isEmpty(merchantInfo.getLinkUrl())) {
            Context context = v.getContext();
            // Reuses the hosting activity's intent when the context is an Activity; otherwise a
            // new, empty Intent is passed.
            Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : new Intent();
            // The link URL comes from the stored info, and a fixed string is passed along with it.
            IntentTaskLauncher.runTask(context, intent, "HLJ-APP-ANDROID", merchantInfo.getLinkUrl());
        }
    }
}
