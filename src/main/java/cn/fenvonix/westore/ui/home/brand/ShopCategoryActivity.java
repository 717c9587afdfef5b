/*
 * Shows a merchant's shop categories as a two-level list with every group expanded, and sends taps
 * and searches to BrandDetailActivity. start packs the merchant id and a serializable category
 * list into the Intent. onCreate sets up title-bar search, reads both extras back and attaches a
 * CategoriesAdapter to the ExpandableListView. The adapter gives each category one header row and,
 * when it has subcategories, one child row: a two-column grid holding all of them. Header clicks
 * and grid item clicks both open a category in BrandDetailActivity using the activity's
 * mMerchantId, and onSearch starts a search in the same merchant and logs a SearchEvent.
 */
package cn.fenvonix.westore.ui.home.brand;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.events.model.SearchEvent;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.base.adapter.ItemAdapter;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.common.prefs.UserIdHolder;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;
import cn.fenvonix.westore.ui.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryActivity extends BaseActivity implements TitleBarFragment.SearchListener {
    public static final String SHOP_CATEGORIES_EXTRA = "SHOP_CATEGORIES";
    public static final String MERCHANT_ID_EXTRA = "MERCHANT_ID";

    /**
     * The list must be an ArrayList so it can travel as a Serializable extra. onCreate reads it
     * back under the same key with getSerializableExtra.
     */
    public static void start(Context context, String merchantId, ArrayList<Merchant.ShopCategory> shopCategories) {
        Intent intent = new Intent(context, ShopCategoryActivity.class);
        intent.putExtra(MERCHANT_ID_EXTRA, merchantId);
        intent.putExtra(SHOP_CATEGORIES_EXTRA, shopCategories);
        context.startActivity(intent);
    }

    public ExpandableListView categoryList;
    public String mMerchantId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        addTitleBar();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_category);
        // title bar item states
        TitleBarFragment.SearchState searchState = new TitleBarFragment.SearchState();
        // The numeric states are codes that TitleBarFragment interprets. enterKeyEnabled lets the
        // enter key submit a search.
        searchState.searchBoxState = 2;
        searchState.scanItemState = 1;
        searchState.topItemState = 1;
        searchState.enterKeyEnabled = true;
        getTitleBarFragment().setData(searchState);

        // Registers this activity so searches submitted in the title bar arrive in onSearch.
        if (getTitleBarFragment() != null) {
            ((TitleBarFragment) getTitleBarFragment()).setSearchListener(this);
        }

        mMerchantId = getIntent().getStringExtra(MERCHANT_ID_EXTRA);
        // If the extra is absent, shopCategories is null and the adapter reports zero groups, so
        // the list stays empty rather than failing.
        @SuppressWarnings("unchecked")
        ArrayList<Merchant.ShopCategory> shopCategories = (ArrayList<Merchant.ShopCategory>) getIntent().getSerializableExtra(SHOP_CATEGORIES_EXTRA);
        CategoriesAdapter adapter = new CategoriesAdapter(this, shopCategories);

        categoryList = (ExpandableListView) findViewById(R.id.elv_shop_categories);
        categoryList.setAdapter(adapter);
        // Removes the default group arrow, because each header draws its own icon on its button.
        categoryList.setGroupIndicator(null);
        // Expands every group once at creation, so every subcategory grid shows without a tap.
        // Headers carry their own click listeners, so a tap navigates instead of collapsing the
        // group.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            categoryList.expandGroup(i);
        }
    }

    @Override
    public void onSearch(String key) {
        // Opens the search scoped to this merchant first, then records the analytics event.
        BrandDetailActivity.startSearch(this, mMerchantId, key);
        SearchEvent searchEvent = new SearchEvent();
        searchEvent.setKeyword(key);
        ////用户id
        searchEvent.setUid(UserIdHolder.getInstance().getUserId(mContext) + "");
        ////用户唯一识别id
        searchEvent.setId(AppUtils.getHashedDeviceId(mContext));
        // Records the class name of mContext as the page the search came from.
        searchEvent.setUrl(mContext.getClass().getName());
        searchEvent.setTraceNumber(traceNumber());
        //日志埋点
        AnalyticsFacade.trackEvent(this, searchEvent);
    }

    /**
     * Also serves as the item-click listener for every subcategory grid it builds, so all grid
     * taps end in onItemClick.
     */
    public class CategoriesAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
        public Context mContext;
        public List<Merchant.ShopCategory> categories;
        public Drawable expandIcon;
        public int spacing;

        public CategoriesAdapter(Context context, List<Merchant.ShopCategory> categories) {
            this.mContext = context;
            this.categories = categories;

            // Converts 8dp to pixels; at a display density of 2.0 this gives 16px. The value is
            // used for the grid's side padding and for its horizontal and vertical spacing.
            spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
            expandIcon = mContext.getResources().getDrawable(R.drawable.icon_extension);
            // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws the drawable with whatever bounds it already has.
            expandIcon.setBounds(0, 0, expandIcon.getIntrinsicWidth(), expandIcon.getIntrinsicHeight());
        }

        @Override
        public int getGroupCount() {
            // A null list yields zero groups, which is also what makes the expand loop in onCreate
            // a no-op.
            return categories != null ? categories.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group has at most one child row, because one grid shows all of its subcategories.
            // Five subcategories give a count of 1; a null or empty list gives 0.
            int count = 0;
            if (categories != null) {
                List<Merchant.Category> subCategories = categories.get(groupPosition).getSubCategory();
                if (subCategories != null && !subCategories.isEmpty()) {
                    count = 1;
                }
            }
            return count;

        }

        @Override
        public Object getGroup(int groupPosition) {
            return categories != null ? categories.get(groupPosition) : null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (categories != null) {
                List<Merchant.Category> subCategories = categories.get(groupPosition).getSubCategory();
                if (subCategories != null) {
                    return subCategories.get(childPosition);
                }
            }
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            if (categories != null) {
                Merchant.ShopCategory shopCategory = categories.get(groupPosition);
                if (shopCategory != null) {
                    // The category id serves as the group id, and hasStableIds promises it stays
                    // the same for a given group. It is 0 when the list or entry is missing.
                    return shopCategory.getId();
                }
            }
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            if (categories != null) {
                Merchant.ShopCategory cate = categories.get(groupPosition);
                if (cate != null) {
                    List<Merchant.Category> childrens = cate.getSubCategory();
                    if (childrens != null) {
                        // The child row is identified by the id of its first subcategory, since
                        // childPosition is 0.
                        return childrens.get(childPosition).getId();
                    }
                }
            }
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new header is inflated on every call rather than reusing convertView, so each
            // listener below captures the current groupCategory.
            final View headerView = getLayoutInflater().inflate(R.layout.item_shop_category_header, null);
            final Merchant.ShopCategory groupCategory = (Merchant.ShopCategory) getGroup(groupPosition);
            if (groupCategory != null) {
                Button button = (Button) headerView.findViewById(R.id.button);
                View divider = headerView.findViewById(R.id.divider);

                if (groupCategory != null) {
                    // A category with no subcategories gets a bare expand icon and a visible
                    // divider. A category with subcategories gets a text label and no divider,
                    // since its grid follows directly.
                    if (groupCategory.getSubCategory() == null || groupCategory.getSubCategory().isEmpty()) {
                        button.setText("");
                        button.setCompoundDrawables(null, null, expandIcon, null);

                        divider.setVisibility(View.VISIBLE);
                    } else {
                        button.setCompoundDrawables(null, null, null, null);
                        button.setText("全部商品");

                        divider.setVisibility(View.GONE);
                    }
                } else {
                    button.setCompoundDrawables(null, null, expandIcon, null);
                    button.setText("");

                    divider.setVisibility(View.VISIBLE);
                }

                TextView title = (TextView) headerView.findViewById(R.id.tv_category_title);
                title.setText(groupCategory.getName());

                // The button forwards its click to the header, so tapping either one leads to the
                // same navigation.
                headerView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headerView.performClick();
                    }
                });
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this top-level category within the merchant, passing its numeric
                        // id as a string.
                        BrandDetailActivity.startCategory(mContext, mMerchantId, String.valueOf(groupCategory.getId()), groupCategory.getName());
                    }
                });
            }
            return headerView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            Merchant.ShopCategory cate = (Merchant.ShopCategory) getGroup(groupPosition);
            if (cate != null) {
                List<Merchant.Category> sub = cate.getSubCategory();
                if (sub != null) {
                    // A new two-column grid is built on each call, listing every subcategory of
                    // the group on a white background.
                    MyGridView gridView = new MyGridView(mContext);
                    convertView = gridView;
                    gridView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
                    gridView.setNumColumns(2);
                    final ItemAdapter<Merchant.Category, CategoryViewHolder> subAdapter = new ItemAdapter<Merchant.Category, CategoryViewHolder>(mContext, R.layout.item_shop_sub_category, sub
                    ) {
                        @Override
                        public CategoryViewHolder createViewHolder(View itemView) {
                            return new CategoryViewHolder(itemView);
                        }

                        @Override
                        public void bindView(CategoryViewHolder holder, int position, Merchant.Category category) {
                            holder.setText(category.getName());
                        }
                    };
                    gridView.setAdapter(subAdapter);
                    // Grid taps go to this adapter's onItemClick, which looks up the tapped
                    // subcategory.
                    gridView.setOnItemClickListener(this);

                    gridView.setPadding(spacing, 0, spacing, 0);
                    gridView.setHorizontalSpacing(spacing);
                    gridView.setVerticalSpacing(spacing);
                }
            }
            // getChildrenCount reports no child when the subcategories are null or empty, so in
            // normal use this returns the grid.
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the tapped grid's own adapter, so position indexes that group's
            // subcategory list.
            Merchant.Category category = (Merchant.Category) parent.getAdapter().getItem(position);
            BrandDetailActivity.startCategory(mContext, mMerchantId, String.valueOf(category.getId()), category.getName());
        }

        /**
         * Wraps a TextView item. The grid's bindView calls setText directly, so the category field
         * is set only when bind is used.
         */
        public class CategoryViewHolder extends ToggleViewHolder {
            public Merchant.Category category;

            public CategoryViewHolder(View itemView) {
                super(itemView);
            }

            private void setText(String text) {
                ((TextView) itemView).setText(text);
            }

            public void bind(Merchant.Category category) {
                this.category = category;
                setText(category.getName());
            }
        }
    }

    /**
     * Opens all goods of this merchant. It takes a View so it can serve as a click handler.
     */
    public void viewAllGoods(View view) {
        BrandDetailActivity.startAllGoods(this, mMerchantId);
    }

}
