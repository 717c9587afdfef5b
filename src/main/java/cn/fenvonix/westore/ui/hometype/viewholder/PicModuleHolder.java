/*
 * Binds a picture module: an optional title with a more link, and an auto-fitting advert banner
 * sized from its first picture. initData looks up the child views once, casts the content to
 * PicModuleEntity, toggles spacer, line and title, then feeds the pictures to the banner. The
 * holder is itself the banner's click listener, and onItemClick maps a tapped index back to that
 * picture's link.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.PicModuleEntity;
import cn.fenvonix.westore.ui.hometype.common.TitleView;
import cn.fenvonix.westore.ui.views.AdvertView;

/**
 * @describe 图片类型viewholder
 */
public class PicModuleHolder extends BaseRecycleViewHolder implements AdvertView.OnAdvertItemClickListener {

    /**
     * Created on the first initData and reused on later binds of the same holder.
     */
    public PicModuleViews pictureViews;
    //数据实体
    public PicModuleEntity picModule;

    public PicModuleHolder(View mView) {
        super(mView);
    }

    @Override
    public void initData() {
        if (contentEntity != null) {
            if (pictureViews == null) {
                // The view lookups run only on the first bind with content.
                pictureViews = new PicModuleViews(view);
            }
            picModule = (PicModuleEntity) contentEntity;

            // The first module hides the spacer and the bottom line; other modules make the
            // spacer and the bottom line visible.
            if (picModule.isFirstModule) {
                pictureViews.blankView.setVisibility(View.GONE);
                pictureViews.bottomLine.setVisibility(View.GONE);
            } else {
                pictureViews.blankView.setVisibility(View.VISIBLE);
                pictureViews.bottomLine.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(picModule.getModule_title())) {
                pictureViews.titleView.setVisibility(View.GONE);
            } else {

                // Held in a final local so the listener opens the link of this bind even after the
                // picModule field is reassigned.
                final String moreLink = picModule.more_link;
                pictureViews.titleView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(picModule.more_link)) {
                    // The second argument is true only when a more link exists.
                    pictureViews.titleView.setTitleAndMore(picModule.getModule_title(), true);
                } else {
                    pictureViews.titleView.setTitleAndMore(picModule.getModule_title(), false);
                }
                // The listener is set even without a more link, so a tap then hands an empty or
                // null link to openAction.
                pictureViews.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAction(moreLink, modulesEntity.getType());
                    }
                });
            }
            // 绑定广告条
            if (picModule.pictures != null) {
                pictureViews.advertBanner.setAdvertList(picModule.pictures);
                pictureViews.advertBanner.setPullEnable(true);
                pictureViews.advertBanner.setAutoFit(true);
                pictureViews.advertBanner.setDefaultImg(R.drawable.image_default_banner1080x428);

                // Inside the pictures check this only adds the size test; an empty list falls back
                // to 1028x428.
                if (picModule != null && picModule.pictures != null && picModule.pictures.size() > 0) {
                    // Width and height are truncated to int before the ratio is taken.
                    setBannerSize((int) picModule.pictures.get(0).width, (int) picModule.pictures.get(0).height, pictureViews.advertBanner);
                } else {
                    setBannerSize(1028, 428, pictureViews.advertBanner);
                }
                pictureViews.advertBanner.setOnAdvertItemClickListener(this);
            }
        }
    }

    /**
     * 功能：banner 大小
     * @param imgW 宽
     * @param imgH 高
     * @param advertView 句柄
     */
    private void setBannerSize(int imgW, int imgH, View advertView) {

        // Keeps the image's aspect ratio at full screen width: height = widthPixels / imgW * imgH.
        // Example: a 1080 px screen with a 1028x428 image gives 1080 / 1028 * 428 ≈ 449.6,
        // truncated to 449.
        int widthPixels = advertView.getContext().getResources().getDisplayMetrics().widthPixels;// 屏幕宽
        // The new params replace any set in XML and are LinearLayout params.
        advertView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels,
                (int) (1.0f * widthPixels / imgW * imgH)));
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Clicks that arrive before the first bind are ignored.
        if (picModule == null) {
            return;
        }
        // pos is checked against the current list, so an index beyond a shorter rebound list is
        // dropped.
        if (picModule.pictures != null && pos < picModule.pictures.size()) {
            PicModuleEntity.Picture pic = picModule.pictures.get(pos);
            // Only a non-empty href_value opens anything; the module type goes along to
            // openAction.
            if (pic != null && pic.href_value != null && !TextUtils.isEmpty(pic.href_value))
                openAction(pic.href_value, modulesEntity.getType());
        }
    }

    /**
     * view声明
     */
    public class PicModuleViews {

        public View blankView;
        public View bottomLine;
        // 标题
        public TitleView titleView;
        // banner轮播
        public AdvertView advertBanner;

        /**
         * A null view leaves every field null.
         */
        public PicModuleViews(View mView) {
            if (mView != null) {
                blankView = mView.findViewById(R.id.ll_blank);
                bottomLine = mView.findViewById(R.id.line_bottom);
                titleView = (TitleView) mView.findViewById(R.id.tv_title);
                advertBanner = (AdvertView) mView.findViewById(R.id.av_banner);
            }
        }
    }
}
