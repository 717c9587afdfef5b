package cn.fenvonix.westore.ui.home.shop.banner;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ItemViewHolder;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row with a title area and a banner. Clicks on either one go to onClick, which is native, as are
 * show() and hide().
 */
public class ShopTitleHolder extends ItemViewHolder implements View.OnClickListener {

    private View titleView;
    private TextView mTvShopName;
    private TextView tagView;
    private SimpleDraweeView bannerView;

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
        // The row starts hidden.
        hide();
    }

    @Override
    public native void show();

    @Override
    public native void hide();

    public native void a(MerchantInfo info);

    @Override
    public native void onClick(View v);
}
