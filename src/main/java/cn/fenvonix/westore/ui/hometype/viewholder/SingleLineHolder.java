/*
 * Shows one horizontal scrolling row of either category or theme items under a title, with the
 * mode fixed at construction. initData dispatches to bindCategory or bindTheme. Each looks up the
 * title and inner RecyclerView once, sets the title and more link, then installs a new
 * SingleLineAdapter over the entity's data. Every item view reports taps back to this holder
 * through OnPositionSelectedListener. onPositionSelected routes the index to the handler for the
 * current mode, which builds a download page URL from the item's parameter and hands it to
 * UrlRouter.
 */
package cn.fenvonix.westore.ui.hometype.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.CategoryModuleEntity;
import cn.fenvonix.westore.models.entity.module.ThemeModuleEntity;
import cn.fenvonix.westore.ui.hometype.FullyLinearLayoutManager;
import cn.fenvonix.westore.ui.hometype.common.OnPositionSelectedListener;
import cn.fenvonix.westore.ui.hometype.common.TitleView;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.hometype.themeView.SingleLineView;

import java.util.List;

/**
 * @describe 单行展示holder
 */
public class SingleLineHolder extends BaseRecycleViewHolder implements OnPositionSelectedListener {

    /**
     * Only the entity matching categoryMode is ever set; the click handlers read that same one.
     */
    public CategoryModuleEntity categoryEntity;
    public ThemeModuleEntity themeEntity;
    public SingleLineViews singleLineViews;
    /**
     * Set by the constructor; the one-argument constructor leaves it false, which means theme
     * mode.
     */
    public boolean categoryMode = false;

    public SingleLineHolder(View mView) {
        super(mView);
    }

    public SingleLineHolder(View mView, boolean categoryMode) {
        super(mView);
        this.categoryMode = categoryMode;
    }

    @Override
    public void initData() {
        if (categoryMode) {
            bindCategory();
        } else {
            bindTheme();
        }

    }

    private void bindCategory() {
        if (contentEntity != null) {
            if (singleLineViews == null) {
                singleLineViews = new SingleLineViews(view);
            }
            // The cast fails if a category-mode holder is bound to other content.
            categoryEntity = (CategoryModuleEntity) contentEntity;

            // Unlike theme mode, an empty category title hides the title view instead of showing a
            // fallback.
            if (TextUtils.isEmpty(categoryEntity.getModule_title())) {
                singleLineViews.titleView.setVisibility(View.GONE);
            } else {
                final String moreLink = categoryEntity.more_link;
                singleLineViews.titleView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(categoryEntity.more_link)) {
                    singleLineViews.titleView.setTitleAndMore(categoryEntity.getModule_title(), true);
                } else {
                    singleLineViews.titleView.setTitleAndMore(categoryEntity.getModule_title(), false);
                }
                singleLineViews.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(moreLink);
                    }
                });
            }

            if (categoryEntity.data != null) {
                // Category rows use the stock LinearLayoutManager, while theme rows use
                // FullyLinearLayoutManager.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                singleLineViews.recyclerView.setLayoutManager(linearLayoutManager);
                // The three-argument constructor puts the adapter in category mode.
                singleLineViews.recyclerView.setAdapter(new SingleLineAdapter(mContext, categoryEntity.data, true));
            } else {
                // Clearing the adapter keeps a recycled holder from showing the previous module's
                // items.
                singleLineViews.recyclerView.setAdapter(null);
            }
        }
    }

    private void bindTheme() {
        if (contentEntity != null) {
            if (singleLineViews == null) {
                singleLineViews = new SingleLineViews(view);
            }
            themeEntity = (ThemeModuleEntity) contentEntity;

            if (TextUtils.isEmpty(themeEntity.getModule_title())) {
                // An empty theme title falls back to a string resource with no more indicator, and
                // the click listener is cleared in this branch.
                singleLineViews.titleView.setTitleRes(R.string.theme_title, false);
                singleLineViews.titleView.setOnClickListener(null);
            } else {
                // Theme mode never changes the title view's visibility, in either branch.
                final String moreLink = themeEntity.more_link;
                if (!TextUtils.isEmpty(themeEntity.more_link)) {
                    singleLineViews.titleView.setTitleAndMore(themeEntity.getModule_title(), true);
                } else {
                    singleLineViews.titleView.setTitleAndMore(themeEntity.getModule_title(), false);
                }
                singleLineViews.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(moreLink);
                    }
                });
            }
            // A new adapter and layout manager are attached on every bind; without data, the
            // adapter is cleared.
            if (themeEntity.data != null) {
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                singleLineViews.recyclerView.setLayoutManager(linearLayoutManager);
                singleLineViews.recyclerView.setAdapter(new SingleLineAdapter(mContext, themeEntity.data));
            } else {
                singleLineViews.recyclerView.setAdapter(null);
            }
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Called by each SingleLineView, which bindItem registers with this holder as its
        // listener.
        if (categoryMode) {
            onCategoryItemClick(position);
        } else {
            onThemeItemClick(position);
        }
    }

    private void onCategoryItemClick(int position) {
        // Positions past the end are dropped; with three items, position 3 is ignored.
        if (categoryEntity != null && categoryEntity.data != null && categoryEntity.data.size() > position) {
            if (!TextUtils.isEmpty(categoryEntity.data.get(position).link_url)) {
                // The item's link_url is appended as-is after the query mark; a link_url of id=5
                // gives downloadPage/view/download.html?id=5.
                String url = "downloadPage/view/download.html?" + categoryEntity.data.get(position).link_url;
                // mContext must be an Activity here, or the cast throws.
                UrlRouter.getInstance((Activity) mContext).parse(url);
            }
        }
    }

    private void onThemeItemClick(int position) {
        // Same path as for categories, but it reads urlParam instead of link_url.
        if (themeEntity != null && themeEntity.data != null && position < themeEntity.data.size()) {
            if (!TextUtils.isEmpty(themeEntity.data.get(position).urlParam)) {
                String url = "downloadPage/view/download.html?" + themeEntity.data.get(position).urlParam;
                UrlRouter.getInstance((Activity) mContext).parse(url);
            }
        }

    }

    public class SingleLineViews {

        public TitleView titleView;
        public RecyclerView recyclerView;

        public SingleLineViews(View mView) {
            if (mView != null) {
                // A null view leaves both fields null.
                recyclerView = (RecyclerView) mView.findViewById(R.id.slv_singleline);
                titleView = (TitleView) mView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Serves one of two lists depending on its own categoryMode; the other list stays null, so
     * every read must go through the flag.
     */
    public class SingleLineAdapter extends RecyclerView.Adapter {

        public Context mContext;
        public List<ThemeModuleEntity.Theme> themeItems;
        public List<CategoryModuleEntity.Category> categoryItems;
        /**
         * Separate from the holder's flag of the same name and set only by the constructors.
         */
        public boolean categoryMode = false;

        public SingleLineAdapter(Context context, List<ThemeModuleEntity.Theme> menuItems) {
            this.mContext = context;
            this.themeItems = menuItems;
            categoryMode = false;
        }

        public SingleLineAdapter(Context context, List<CategoryModuleEntity.Category> categoryItems, boolean categoryMode) {
            this.mContext = context;
            this.categoryItems = categoryItems;
            this.categoryMode = categoryMode;
        }

        @Override
        public int getItemCount() {
            // The list for the active mode must be non-null; both bind methods build an adapter
            // only when data is non-null.
            return categoryMode ? categoryItems.size() : themeItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; every item is a new SingleLineView built in code rather than
            // inflated.
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SingleLineViewHolder) holder, position);
        }

        public SingleLineViewHolder createItemView(ViewGroup parent, int viewType) {
            SingleLineViewHolder itemHolder = new SingleLineViewHolder(new SingleLineView(mContext));
            return itemHolder;
        }

        public void bindItem(SingleLineViewHolder holder, int position) {
            // Registered again on every bind, so a recycled item view reports to this holder,
            // which routes taps by its own mode.
            holder.singleLineView.setOnItemClickListener(SingleLineHolder.this);
            if (categoryMode) {
                // The view gets its index and the list size along with the item, for example 2 and
                // 5 for the third of five.
                holder.singleLineView.setCategory(categoryItems.get(position), position, categoryItems.size());
            } else {
                holder.singleLineView.setTheme(themeItems.get(position), position, themeItems.size());
            }
        }
    }

    public class SingleLineViewHolder extends RecyclerView.ViewHolder {
        /**
         * Typed reference to the item view, which spares a cast in bindItem.
         */
        public SingleLineView singleLineView = null;

        public SingleLineViewHolder(SingleLineView singleLineView) {
            super(singleLineView);
            this.singleLineView = singleLineView;
        }
    }
}
