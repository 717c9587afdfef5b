/*
 * Binds a navigation module to a NavicationView and routes taps on its items. initData looks up
 * the child views once, keeps the cast entity, hides the divider line and gives the navigation
 * view the entity's data with this holder as its listener. onNavClick chooses the route. A
 * non-empty type opens the download page for that type through UrlRouter. Otherwise, a nav href
 * already on the download page goes to the router, and any other href opens BannerUrlActivity with
 * the url and the nav text as its title.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.NavModuleEntity;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.hometype.nav.NavicationView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class NavViewHolder extends BaseRecycleViewHolder implements NavicationView.OnNavClickListener {

    public NavViews views;
    public NavModuleEntity entity;

    public NavViewHolder(View view) {
        super(view);
        InstantFixClassMap.get(4103, 31037);
    }

    @Override
    public void initData() {
        // When InstantFixClassMap returns a change object for this method, the call is forwarded
        // to it and the body is skipped.
        IncrementalChange change = InstantFixClassMap.get(4103, 31038);
        if (change != null) {
            change._access$dispatch(31038, this);
            return;
        }
        if (contentEntity == null) {
            return;
        }

        // The views are found on the first bind with content and reused after that.
        if (views == null) {
            views = new NavViewHolder.NavViews(view);
        }

        // The cast throws ClassCastException for any entity that is not a NavModuleEntity.
        entity = (NavModuleEntity) super.contentEntity;

        if (entity.isFirstModule) {
            views.lineView.setVisibility(View.GONE);
        } else {
            views.lineView.setVisibility(View.GONE);
        }

        // With null data the navigation view is left as it was from the previous bind.
        if (entity.data != null) {
            views.navigationView.setOnClickListener(this);
            views.navigationView.setData(entity.data);
        }
    }

    @Override
    public void onNavClick(String typeUrl, NavModuleEntity.Nav nav) {
        IncrementalChange change = InstantFixClassMap.get(4103, 31039);
        if (change != null) {
            change._access$dispatch(31039, this, typeUrl, nav);
            return;
        }
        // The type takes precedence over the nav. For example, type "3" is parsed as
        // "downloadPage/view/download.html?type=3".
        if (!TextUtils.isEmpty(typeUrl)) {
            String url = "downloadPage/view/download.html?type=" + typeUrl;
            UrlRouter.getInstance((Activity) mContext).parse(url);
        } else if (nav != null) {

            String url = nav.href_value;
            // An empty or null href_value does nothing.
            if (!TextUtils.isEmpty(url)) {
                if(url.contains("downloadPage/view/download.html")){
                    UrlRouter.getInstance((Activity) mContext).parse(url);
                }else {
                    // Links outside the download page open in BannerUrlActivity with extras "url"
                    // and "title".
                    Intent nIntent = new Intent(mContext, BannerUrlActivity.class);
                    nIntent.putExtra("url", url);
                    nIntent.putExtra("title", nav.text);
                    mContext.startActivity(nIntent);
                }
            }
        }

    }

    public class NavViews {
        public NavicationView navigationView;
        public View lineView;

        public NavViews(View view) {
            InstantFixClassMap.get(4102, 31036);
            if (view != null) {
                lineView = view.findViewById(R.id.view_line2);
                navigationView = (NavicationView) view.findViewById(R.id.nv_nav);
            }
        }
    }

}
