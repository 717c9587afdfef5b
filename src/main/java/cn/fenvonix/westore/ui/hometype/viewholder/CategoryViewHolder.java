/*
 * Binds a category module to a list row: it shows or hides a leading blank spacer, sets up the
 * title with an optional "more" link, and hands the module's items to a multi-cell grid. The grid
 * reports taps back through onPositionSelected, which builds a download-page link from the tapped
 * item and hands it to the UrlRouter. initData reads contentEntity from the base class and keeps
 * the cast entity in categoryEntity, so later taps resolve against the latest bind. The child
 * views are looked up once, on the first bind with content, and are reused after that.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.CategoryModuleEntity;
import cn.fenvonix.westore.ui.hometype.common.OnPositionSelectedListener;
import cn.fenvonix.westore.ui.hometype.common.TitleView;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.hometype.sortTypeView.MultiCeilView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CategoryViewHolder extends BaseRecycleViewHolder implements OnPositionSelectedListener {

    /**
     * Created on the first initData that has content, and reused for every later bind of this
     * holder.
     */
    public CategoryViewHolder.CategoryViews views;

    /**
     * Holds the entity from the latest initData. openItemLink reads it, so a tap resolves against
     * the items currently shown.
     */
    public CategoryModuleEntity categoryEntity;

    public CategoryViewHolder(View view) {
        super(view);
        InstantFixClassMap.get(4098, 31020);
    }

    @Override
    public void initData() {
        // When InstantFixClassMap returns a change object for this method, the call is forwarded
        // to it and the body below is skipped.
        IncrementalChange change = InstantFixClassMap.get(4098, 31021);
        if (change != null) {
            change._access$dispatch(31021, this);
            return;
        }
        if (contentEntity == null) {
            return;
        }

        if (views == null) {
            views = new CategoryViewHolder.CategoryViews(view);
        }

        // The cast assumes this holder is bound only to category modules; any other entity type
        // throws ClassCastException here.
        categoryEntity = (CategoryModuleEntity) super.contentEntity;

        // Both branches set the visibility, so a recycled holder never keeps the spacer state from
        // its previous module.
        if (categoryEntity.firstLine) {
            views.blankView.setVisibility(View.VISIBLE);
        } else {
            views.blankView.setVisibility(View.GONE);
        }

        // The title and its click handler are set only when a title exists and the layout has a
        // TitleView. Otherwise the title, more indicator and click handler are cleared.
        if (!TextUtils.isEmpty(categoryEntity.getModule_title()) && views.titleView != null) {
            // The link is copied to a local so the click handler keeps the value from this bind. A
            // later rebind installs a new handler with its own link.
            String moreLink = categoryEntity.more_link;

            boolean showMore = false;
            if (!TextUtils.isEmpty(categoryEntity.more_link)) {
                showMore = true;
            }
            views.titleView.setTitleAndMore(categoryEntity.getModule_title(), showMore);
            views.titleView.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(4096, 31015);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange change = InstantFixClassMap.get(4096, 31016);
                    if (change != null) {
                        change._access$dispatch(31016, this, v);
                        return;
                    }
                    openLink(moreLink);
                }
            });
        } else if (views.titleView != null) {
            views.titleView.setTitleAndMore("", false);
            views.titleView.setOnClickListener(null);
        }

        // With null data the grid is not touched, so it keeps whatever it showed before.
        if (categoryEntity.data != null) {
            views.multiCeilView.setOnItemClickListener(this);
            views.multiCeilView.setData(categoryEntity.data);
        }
    }

    /**
     * Each guard returns silently: no bound entity, no data, a position past the end, or an item
     * without link_url. Example: with 3 items, position 3 hits 3 <= 3 and nothing opens.
     */
    private void openItemLink(int position) {
        IncrementalChange change = InstantFixClassMap.get(4098, 31023);
        if (change != null) {
            change._access$dispatch(31023, this, new Integer(position));
            return;
        }
        if (categoryEntity == null) {
            return;
        }
        if (categoryEntity.data == null) {
            return;
        }

        if (categoryEntity.data.size() <= position) {
            return;
        }

        if (TextUtils.isEmpty(categoryEntity.data.get(position).link_url)) {
            return;
        }

        // A link_url without the download-page path is appended as its query. For example, "id=7"
        // becomes "downloadPage/view/download.html?id=7", while a link that already contains the
        // path is used unchanged.
        String link = "downloadPage/view/download.html?" + categoryEntity.data.get(position).link_url;
        if (categoryEntity.data.get(position).link_url.contains("downloadPage/view/download.html")) {
            link = categoryEntity.data.get(position).link_url;
        }

        // mContext is cast to Activity, so the holder must be built with an Activity context.
        UrlRouter.getInstance((Activity) mContext).parse(link);
    }

    /**
     * Called by the grid with the index of the tapped cell.
     */
    @Override
    public void onPositionSelected(int position) {
        IncrementalChange change = InstantFixClassMap.get(4098, 31022);
        if (change != null) {
            change._access$dispatch(31022, this, new Integer(position));
            return;
        }
        openItemLink(position);
    }

    /**
     * Holds the three child views found under the row's root; with a null root all of them stay
     * null.
     */
    public class CategoryViews {
        public MultiCeilView multiCeilView;
        public View blankView;
        public TitleView titleView;

        public CategoryViews(View view) {
            InstantFixClassMap.get(4097, 31019);
            if (view != null) {
                blankView = view.findViewById(R.id.ll_blank);

                multiCeilView = (MultiCeilView) view.findViewById(R.id.mc_multi);
                titleView = (TitleView) view.findViewById(R.id.tv_title);


            }
        }

    }

}
