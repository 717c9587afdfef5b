/*
 * Shows a goods filter dialog with brand, sale-type, category and price choices, and turns those
 * choices into a query map for a listener. The caller first supplies a starting query map plus
 * either facet data through setFilterData or a whole search result through setSearchResult.
 * onCreateView then binds the views and fills the grids from that data, after
 * FilterParams.loadFromMap has read the current filters. Each selection or reset updates
 * FilterParams and calls requestData, whose FilterResultCallback feeds onSearchItems to refresh
 * the facets and the goods count. Closing through the blank area or OK dismisses the dialog and
 * hands the listener the query built from filterMap and the current choices.
 */
package cn.fenvonix.westore.ui.home.filter_goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.CouponGetRequest;
import cn.fenvonix.westore.models.category.CategoryDetailRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.models.search.SearchRequest;

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;

public class FilterGoodsDialogFragment extends DialogFragment implements
        View.OnClickListener {

    /**
     * Facet data given through setFilterData; when non-null it is used instead of searchResult and
     * makes requestData send a CategoryDetailRequest rather than a SearchRequest.
     */
    public SearchResultListEntity.SearchItems mSearchItems;
    /**
     * Goods count shown on the OK button; set from setFilterData or, when mSearchItems is null,
     * from searchResult in initData.
     */
    public long totalCount;

    private LoadingDialog mTHProgressDialog;
    private SearchResultListEntity searchResult;
    /**
     * Starting query map; it is never modified here, because buildQuery always works on a HashMap
     * copy of it. It must be non-null before the view is created, since loadFromMap and buildQuery
     * read it directly.
     */
    private Map<String, String> filterMap;
    /**
     * Inflater taken from the activity in onCreateView and used by CheckableAdapter.getView for
     * every grid cell.
     */
    private LayoutInflater mLayoutInflater;
    private FilterListener filterListener;

    private ViewGroup brandsLayout;
    private View blankView, resetView, okView;
    private ViewGroup servicesLayout;
    private ViewGroup categoriesLayout;
    private ImageView categoriesExtend, brandExtend;
    private TextView pricesText, categoriesText, countText, brandText, servicesText;
    private EditText minPriceEdit, maxPriceEdit;

    private GridView categoriesList, brandsList, servicesList;
    private CheckableAdapter categoryAdapter, saleTypeAdapter, brandAdapter;

    private SearchRequest searchRequest;
    private CategoryDetailRequest categoryRequest;
    /**
     * Created once on the first requestData and then reused for every later request.
     */
    private FilterResultCallback resultCallback;

    /**
     * Holds the selected category, brand and sale types between requests; the price bounds are
     * read back from the edit boxes each time a query is built.
     */
    private final FilterParams filterParams = new FilterParams();


    public FilterGoodsDialogFragment() {
    }

    /**
     * Alternative to setFilterData: initData takes both the facets and the total from this result,
     * but only when mSearchItems is null.
     */
    public void setSearchResult(SearchResultListEntity searchResult, Map<String, String> filterMap) {
        this.searchResult = searchResult;
        this.filterMap = filterMap;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public void setFilterData(Map<String, String> filterData, SearchResultListEntity.SearchItems items, long count) {

        mSearchItems = items;
        totalCount = count;
        filterMap = filterData;
    }

    /**
     * Sends a request with the current selections, using limit 0 and offset 0 via
     * buildQuery(filterMap, true), and shows the progress dialog until FilterResultCallback hides
     * it. The request type follows mSearchItems: a CategoryDetailRequest when facet data was given
     * through setFilterData, otherwise a SearchRequest.
     */
    private void requestData() {
        if (mTHProgressDialog == null && getActivity() != null) {
            mTHProgressDialog = LoadingDialog.create(getActivity());
        }

        if (resultCallback == null) {
            resultCallback = new FilterResultCallback(this);
        }

        if (mSearchItems != null) {
            categoryRequest = new CategoryDetailRequest(resultCallback);
            categoryRequest.setParams(filterParams.buildQuery(filterMap, true));
            categoryRequest.buildRequest();
        } else {
            searchRequest = new SearchRequest(resultCallback);
            searchRequest.setParams(filterParams.buildQuery(filterMap, true));
            searchRequest.buildRequest();
        }

        mTHProgressDialog.show();
    }

    /**
     * Called from FilterResultCallback.onFailure; checks isShowing so a dialog that was never
     * shown or is already closed is left alone.
     */
    private void hideProgress() {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame so the custom style and layout control the
        // whole window.
        setStyle(STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    /**
     * onCreateView as the aspect runtime's closure runs it.
     */
    public static View inflateView(FilterGoodsDialogFragment fragment, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState, JoinPoint joinPoint) {
        // Delegates straight to onCreateView; joinPoint is not used.
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.e("FilterGoodsFragment", "FilterGoodsDialogFragment.onCreateView");
        // This inflater is kept for the adapters; the inflater passed in is used only for the root
        // layout.
        mLayoutInflater = LayoutInflater.from(getActivity());

        View view = inflater.inflate(R.layout.dialogfragment_filter_goods, container, false);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView(view);
        initData();
        return view;
    }

    /**
     * Fills the brand, sale-type, category and price sections from mSearchItems or searchResult,
     * marking the filters already present in filterMap as checked. A section whose data is null or
     * empty is hidden.
     */
    private void initData() {


        SearchResultListEntity.SearchItems items = null;
        if (mSearchItems != null) {
            items = mSearchItems;
        } else {
            // Reached only when setFilterData was not called; searchResult must then have been
            // set, and both the facets and the count come from it.
            items = searchResult.getSearchItems();
            totalCount = searchResult.getTotal();
        }

        // Copies cate_id, brand_id, itemsource and the price keys from filterMap so the loops
        // below know what is already selected.
        filterParams.loadFromMap(filterMap);

        if (items.getBrand() != null && items.getBrand().getData() != null
                && items.getBrand().getData().size() > 0) {
            brandsLayout.setVisibility(View.VISIBLE);
            brandsList.setVisibility(View.VISIBLE);

            // When the selected brand id matches an item, the grid shows only that one item,
            // checked. For example, brand_id "7" among brands 3, 7 and 9 gives a one-item list
            // containing the cloneMe result of brand 7. With no match, the server list is shown as
            // it is.
            List<SearchResultListEntity.SearchItems.CommonItem> list = null;
            if (!TextUtils.isEmpty(filterParams.getBrandId())) {
                for (SearchResultListEntity.SearchItems.CommonItem item : items.getBrand().getData()) {
                    if (filterParams.getBrandId().equals(item.getId())) {
                        list = new ArrayList<>();
                        SearchResultListEntity.SearchItems.CommonItem data = (SearchResultListEntity.SearchItems.CommonItem) item.cloneMe();
                        data.setCheck(true);
                        list.add(data);
                        break;
                    }
                }
            }

            if (list == null) {
                list = items.getBrand().getData();
            }

            // At most 12 brands are shown until the user expands the section; the expand arrow
            // appears only when more than 12 exist.
            brandAdapter = new CheckableAdapter<>(list, 12);
            brandsList.setAdapter(brandAdapter);
            if (brandAdapter.hasMoreItems()) {
                brandExtend.setVisibility(View.VISIBLE);
            } else {
                brandExtend.setVisibility(View.INVISIBLE);
            }
            brandText.setText(items.getBrand().getName());
        } else {
            brandsLayout.setVisibility(View.GONE);
            brandsList.setVisibility(View.GONE);
        }

        if (items.getSaleType() != null && items.getSaleType().getData() != null
                && items.getSaleType().getData().size() > 0) {
            servicesLayout.setVisibility(View.VISIBLE);
            servicesList.setVisibility(View.VISIBLE);
            List<SearchResultListEntity.SearchItems.SaleTypeData> oList = new ArrayList<>();

            // Every sale type whose id is one of the comma-separated ids in itemSource is shown
            // checked. If none match, all types are shown unchecked.
            if (!TextUtils.isEmpty(filterParams.getItemSource())) {
                for (SearchResultListEntity.SearchItems.SaleTypeData data : items.getSaleType().getData()) {
                    // Both the id list and the id are wrapped in commas, so only whole ids match.
                    // With itemSource "3,12", id "2" tests ",2," against ",3,12," and fails, while
                    // id "12" matches.
                    if (("," + filterParams.getItemSource() + ",").contains("," + data.getId() + ",")) {
                        SearchResultListEntity.SearchItems.SaleTypeData data1 = (SearchResultListEntity.SearchItems.SaleTypeData) data.cloneMe();
                        data1.setCheck(true);
                        oList.add(data1);
                    }
                }
            }
            if (oList.size() == 0) {
                for (SearchResultListEntity.SearchItems.SaleTypeData data : items.getSaleType().getData()) {
                    oList.add((SearchResultListEntity.SearchItems.SaleTypeData) data.cloneMe());
                }
            }

            // Integer.MAX_VALUE as the limit means hasMoreItems is never true, so every sale type
            // is always shown and this section has no expand control.
            saleTypeAdapter = new CheckableAdapter<>(oList, Integer.MAX_VALUE);
            servicesList.setAdapter(saleTypeAdapter);
            servicesText.setText(items.getSaleType().getName());
        } else {
            servicesLayout.setVisibility(View.GONE);
            servicesList.setVisibility(View.GONE);
        }
        if (items.getCate() != null && items.getCate().getData() != null
                && items.getCate().getData().size() > 0) {
            categoriesLayout.setVisibility(View.VISIBLE);
            categoriesList.setVisibility(View.VISIBLE);

            List<SearchResultListEntity.SearchItems.CommonItem> list = null;
            if (!TextUtils.isEmpty(filterParams.getCateId())) {
                for (SearchResultListEntity.SearchItems.CommonItem item : items.getCate().getData()) {
                    if (filterParams.getCateId().equals(item.getId())) {
                        list = new ArrayList<>();
                        SearchResultListEntity.SearchItems.CommonItem data = (SearchResultListEntity.SearchItems.CommonItem) item.cloneMe();
                        data.setCheck(true);
                        list.add(data);
                        break;
                    }
                }
            }

            if (list == null) {
                list = items.getCate().getData();
            }

            // Categories collapse to 6 items, using the same single-checked-item rule as brands.
            categoryAdapter = new CheckableAdapter<>(list, 6);
            categoriesList.setAdapter(categoryAdapter);
            if (categoryAdapter.hasMoreItems()) {
                categoriesExtend.setVisibility(View.VISIBLE);
            } else {
                categoriesExtend.setVisibility(View.INVISIBLE);
            }
            categoriesText.setText(items.getCate().getName());
        } else {
            categoriesLayout.setVisibility(View.GONE);
            categoriesList.setVisibility(View.GONE);
        }

        if (items.getPrice() != null) {
            pricesText.setText(items.getPrice().getName());
            // The price boxes are filled from the server's price data; buildQuery later reads them
            // back as the price filter.
            minPriceEdit.setText(items.getPrice().getMin_price());
            maxPriceEdit.setText(items.getPrice().getMax_price());
        }

        // The count fills the %d in the button label.
        countText.setText(String.format("(%d件商品)", totalCount));
    }

    private void initView(View view) {
        blankView = view.findViewById(R.id.click_blank);
        brandsLayout = (ViewGroup) view.findViewById(R.id.brandsLayout);
        // brandText, servicesText and categoriesText are looked up inside their own section
        // layouts, and countText inside the OK view.
        brandText = (TextView) brandsLayout.findViewById(R.id.brand_text);
        brandExtend = (ImageView) view.findViewById(R.id.brand_extend);

        brandsList = (GridView) view.findViewById(R.id.brands_list);
        servicesLayout = (ViewGroup) view.findViewById(R.id.servicesLayout);
        servicesText = (TextView) servicesLayout.findViewById(R.id.services_text);
        servicesList = (GridView) view.findViewById(R.id.services_list);
        pricesText = (TextView) view.findViewById(R.id.prices_text);
        minPriceEdit = (EditText) view.findViewById(R.id.minimum_price);
        maxPriceEdit = (EditText) view.findViewById(R.id.maximum_price);
        categoriesLayout = (ViewGroup) view.findViewById(R.id.categoriesLayout);
        categoriesText = (TextView) categoriesLayout.findViewById(R.id.categories_text);
        categoriesExtend = (ImageView) view.findViewById(R.id.categories_list_extend);
        categoriesList = (GridView) view.findViewById(R.id.categories_list);
        resetView = view.findViewById(R.id.reset);
        okView = view.findViewById(R.id.click_ok);
        countText = (TextView) okView.findViewById(R.id.count_text);

        blankView.setOnClickListener(this);
        brandExtend.setOnClickListener(this);
        categoriesExtend.setOnClickListener(this);
        resetView.setOnClickListener(this);
        okView.setOnClickListener(this);

        // One listener serves all three grids; it tells them apart by comparing the parent view.
        brandsList.setOnItemClickListener(itemClickListener);
        servicesList.setOnItemClickListener(itemClickListener);
        categoriesList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categories_list_extend:
                // Toggling changes getCount between the limit and the full size; the grid is
                // redrawn only when there are items beyond the limit, since otherwise the count
                // does not change.
                categoryAdapter.setExpanded(!categoryAdapter.isExpanded());
                if (categoryAdapter.hasMoreItems()) {
                    categoryAdapter.notifyDataSetChanged();
                }
                if (categoryAdapter.isExpanded()) {
                    categoriesExtend.setImageResource(R.drawable.icon_red_extension);
                } else {
                    categoriesExtend.setImageResource(R.drawable.icon_extension_down);
                }
                break;
            case R.id.brand_extend:
                brandAdapter.setExpanded(!brandAdapter.isExpanded());
                if (brandAdapter.hasMoreItems()) {
                    brandAdapter.notifyDataSetChanged();
                }
                if (brandAdapter.isExpanded()) {
                    brandExtend.setImageResource(R.drawable.icon_red_extension);
                } else {
                    brandExtend.setImageResource(R.drawable.icon_extension_down);
                }
                break;

            case R.id.reset:
                // Clears every selection and both price boxes, then requests again. filterMap
                // itself is unchanged, but buildQuery removes any of its filter keys whose field
                // is now empty, so the reset still takes effect.
                filterParams.reset();
                requestData();
                break;

            // Tapping the blank area and tapping OK do the same thing: dismiss and report the
            // filters.
            case R.id.click_blank:
            case R.id.click_ok:
                dismiss();
                if (filterListener != null) {
                    // Passing false gives limit 20 and offset 0, with the same filter keys that
                    // requestData uses.
                    Map<String, String> map = filterParams.buildQuery(filterMap, false);
                    filterListener.onFilter(map);
                }

                break;
        }
    }

    /**
     * Handles a tap on any grid cell: it updates FilterParams from the tapped item, redraws that
     * grid and calls requestData so the other facets and the count are refreshed.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (brandsList == parent) {
                SearchResultListEntity.SearchItems.CheckAndShowText brand = (SearchResultListEntity.SearchItems.CheckAndShowText) brandAdapter.getItem(position);
                // Tapping an unchecked brand narrows the grid to that brand alone, checked, and
                // filters by its id. Tapping the checked brand clears brand_id, and onSearchItems
                // then rebuilds the full brand list because brandId is empty.
                if (!brand.isCheck()) {
                    List<SearchResultListEntity.SearchItems.CheckAndShowText> list = new ArrayList<>();
                    SearchResultListEntity.SearchItems.CheckAndShowText data = brand.cloneMe();
                    data.setCheck(true);
                    list.add(data);
                    brandAdapter.setData(list);
                    if (brandAdapter.hasMoreItems()) {
                        brandExtend.setVisibility(View.VISIBLE);
                    } else {
                        brandExtend.setVisibility(View.INVISIBLE);
                    }

                    // The cast assumes brand items are CommonItem, which is the list type initData
                    // and onSearchItems build for brands.
                    filterParams.setBrandId(((SearchResultListEntity.SearchItems.CommonItem) brand).getId());
                    requestData();
                } else {
                    filterParams.setBrandId(null);
                    requestData();
                }


            } else if (servicesList == parent) {
                SearchResultListEntity.SearchItems.CheckAndShowText data = (SearchResultListEntity.SearchItems.CheckAndShowText) saleTypeAdapter.getItem(position);
                // Sale types toggle in place, so any number can be checked at once, unlike brands
                // and categories.
                if (!data.isCheck()) {
                    data.setCheck(true);
                } else {
                    data.setCheck(false);
                }

                // comma-separated ids of the checked sale types
                StringBuilder stringBuilder = new StringBuilder();
                // For example, with ids 3 and 12 checked the builder holds "3,12," and the
                // trailing comma is dropped below, giving "3,12". With none checked the result is
                // the empty string, and buildQuery then removes itemsource.
                for (SearchResultListEntity.SearchItems.SaleTypeData str : (List<SearchResultListEntity.SearchItems.SaleTypeData>) saleTypeAdapter.getData()) {
                    if (str.isCheck()) {
                        stringBuilder.append(str.getId());
                        stringBuilder.append(',');
                    }
                }

                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                filterParams.setItemSource(stringBuilder.toString());
                saleTypeAdapter.notifyDataSetChanged();
                requestData();
            } else if (categoriesList == parent) {
                // Same single-select rule as brands: an unchecked tap narrows the grid to that
                // category, and a checked tap clears cate_id.
                SearchResultListEntity.SearchItems.CheckAndShowText cate = (SearchResultListEntity.SearchItems.CheckAndShowText) categoryAdapter.getItem(position);
                if (!cate.isCheck()) {
                    List<SearchResultListEntity.SearchItems.CheckAndShowText> list = new ArrayList<>();
                    SearchResultListEntity.SearchItems.CheckAndShowText data = cate.cloneMe();
                    data.setCheck(true);
                    list.add(data);
                    categoryAdapter.setData(list);
                    if (categoryAdapter.hasMoreItems()) {
                        categoriesExtend.setVisibility(View.VISIBLE);
                    } else {
                        categoriesExtend.setVisibility(View.INVISIBLE);
                    }

                    filterParams.setCateId(((SearchResultListEntity.SearchItems.CommonItem) cate).getId());
                    requestData();
                } else {
                    filterParams.setCateId(null);
                    requestData();
                }
            }

        }
    };

    /**
     * Caches the grid cell's text view in the cell's tag so recycled cells skip findViewById.
     */
    private static class GridItemHolder {
        TextView textView;
    }


    /**
     * Grid adapter that shows only the first limit items until expanded and draws checked items in
     * a highlighted style. The checked state lives on the items themselves, so callers change it
     * by editing or replacing the list.
     */
    private class CheckableAdapter<T extends SearchResultListEntity.SearchItems.CheckAndShowText> extends BaseAdapter {

        private boolean expanded;
        private final int limit;
        private List<T> mData;

        public CheckableAdapter(List<T> data, int limit) {
            this.limit = limit;
            mData = data;
        }

        private List<T> getData() {
            return mData;
        }

        /**
         * Notifies the grid only when a different list instance is passed; passing the same list
         * again does not trigger a redraw.
         */
        private void setData(List<T> data) {
            if (mData != data) {
                mData = data;
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the value just stored; it changes only getCount and does not redraw by itself.
         */
        public boolean setExpanded(boolean expanded) {
            return this.expanded = expanded;
        }

        public boolean isExpanded() {
            return expanded;
        }

        /**
         * True only when the list is longer than the limit, for example 13 brands against a limit
         * of 12; an empty or null list gives false.
         */
        public boolean hasMoreItems() {
            return mData != null && mData.size() > limit;
        }


        @Override
        public int getCount() {
            if (mData == null) return 0;
            // Collapsed, the grid shows min(limit, size) cells, for example 6 of 20 categories;
            // expanded, it shows all 20.
            return expanded ? mData.size() : Math.min(limit, mData.size());
        }

        @Override
        public Object getItem(int position) {
            // Positions come from the grid, which only asks up to getCount, so they always fall
            // inside mData.
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;

            // A recycled convertView already carries its holder in its tag, so only new cells are
            // inflated.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.grid_item_in_goods_filter, null, false);

                holder = new GridItemHolder();

                holder.textView = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }

            T data = mData.get(position);

            holder.textView.setText(data.getShowText());
            // Both branches set the background and the text color, so a recycled cell never keeps
            // the style of the item it showed before.
            if (data.isCheck()) {
                convertView.setBackgroundResource(R.drawable.bg_rect_ffe7e5);
                holder.textView.setTextColor(0xFFFE473C);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_rect_fafafa);
                holder.textView.setTextColor(0xFF323232);
            }

            return convertView;
        }
    }

    public interface FilterListener {
        void onFilter(Map<String, String> query);
    }

    /**
     * Routes request results back to the fragment. It holds the fragment only through a
     * WeakReference, so a pending request does not keep the fragment reachable, and every callback
     * checks that the fragment is still there.
     */
    private static class FilterResultCallback implements ResultCallback {
        private WeakReference<FilterGoodsDialogFragment> fragmentRef;

        public FilterResultCallback(FilterGoodsDialogFragment dialogFragment) {
            fragmentRef = new WeakReference<>(dialogFragment);
        }

        @Override
        public void onFailure(SecureModel req, VolleyError error) {
            // Only these request types hide the progress dialog on failure; a failure from any
            // other request type is ignored.
            if (req instanceof CouponGetRequest || req instanceof SearchRequest
                    || req instanceof CategoryDetailRequest) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().hideProgress();
                }
            }
        }

        @Override
        public void onSuccess(SecureModel req, Object object) {
            // Any response code other than 200 is shown to the user as an error and the facets are
            // left unchanged; the cast assumes every response is a BaseEntity.
            if (((BaseEntity) object).getCode() != 200) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().showError((BaseEntity) object);
                }
                return;
            }

            if (req instanceof SearchRequest) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    // A search response carries its total directly, while a category response
                    // carries it in its pagination, so the two branches read the count
                    // differently.
                    fragmentRef.get().onSearchItems(((SearchResultListEntity) object).getSearchItems(), ((SearchResultListEntity) object).getTotal());
                }
            } else if (req instanceof CategoryDetailRequest) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    FilterGoodsDialogFragment fragment = fragmentRef.get();
                    fragment.onSearchItems(((CategoryDetailEntity) object).getSearchItems(), ((CategoryDetailEntity) object).getPagination().getTotal());
                }
            }
        }
    }

    /**
     * Refreshes only the facets that have no current selection. A chosen brand, category or sale
     * type keeps its grid, so the user's checked items stay visible while the other facets narrow.
     * Price and count are always replaced.
     */
    private void onSearchItems(SearchResultListEntity.SearchItems items, long total) {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }

        if (TextUtils.isEmpty(filterParams.getBrandId())) {
            if (items.getBrand() != null && items.getBrand().getData() != null
                    && items.getBrand().getData().size() > 0) {
                brandsLayout.setVisibility(View.VISIBLE);
                brandsList.setVisibility(View.VISIBLE);

                // Rebuilding the adapter also resets it to the collapsed state, with the 12-item
                // limit applied again.
                brandAdapter = new CheckableAdapter<>(items.getBrand().getData(), 12);
                brandsList.setAdapter(brandAdapter);
                if (brandAdapter.hasMoreItems()) {
                    brandExtend.setVisibility(View.VISIBLE);
                } else {
                    brandExtend.setVisibility(View.INVISIBLE);
                }

                brandText.setText(items.getBrand().getName());
            } else {
                brandsLayout.setVisibility(View.GONE);
                brandsList.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(filterParams.getCateId())) {
            if (items.getCate() != null && items.getCate().getData() != null
                    && items.getCate().getData().size() > 0) {

                categoriesLayout.setVisibility(View.VISIBLE);
                categoriesList.setVisibility(View.VISIBLE);

                categoryAdapter = new CheckableAdapter<>(items.getCate().getData(), 6);
                categoriesList.setAdapter(categoryAdapter);
                if (categoryAdapter.hasMoreItems()) {
                    categoriesExtend.setVisibility(View.VISIBLE);
                } else {
                    categoriesExtend.setVisibility(View.INVISIBLE);
                }

                categoriesText.setText(items.getCate().getName());
            } else {
                categoriesLayout.setVisibility(View.GONE);
                categoriesList.setVisibility(View.GONE);
            }
        }


        if (TextUtils.isEmpty(filterParams.getItemSource())) {
            if (items.getSaleType() != null && items.getSaleType().getData() != null
                    && items.getSaleType().getData().size() > 0) {
                servicesLayout.setVisibility(View.VISIBLE);
                servicesList.setVisibility(View.VISIBLE);
                List<SearchResultListEntity.SearchItems.SaleTypeData> oList = new ArrayList<>();
                // The sale types are passed through cloneMe and shown unchecked, because this
                // branch runs only when no sale type is selected.
                for (SearchResultListEntity.SearchItems.SaleTypeData data : items.getSaleType().getData()) {
                    oList.add((SearchResultListEntity.SearchItems.SaleTypeData) data.cloneMe());
                }
                saleTypeAdapter = new CheckableAdapter<>(oList, Integer.MAX_VALUE);
                servicesList.setAdapter(saleTypeAdapter);
                servicesText.setText(items.getSaleType().getName());
            } else {
                servicesLayout.setVisibility(View.GONE);
                servicesList.setVisibility(View.GONE);
            }
        }


        if (items.getPrice() != null) {
            pricesText.setText(items.getPrice().getName());
            // This replaces whatever the user typed in the price boxes with the server's values.
            minPriceEdit.setText(items.getPrice().getMin_price());
            maxPriceEdit.setText(items.getPrice().getMax_price());
        }

        // The total comes from the new response rather than from totalCount.
        countText.setText(String.format("(%d件商品)", total));
    }

    /**
     * Closes the progress dialog and shows the server's message as a toast.
     */
    private void showError(BaseEntity code) {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        String message = code.getMessage();

        ThToast.showError(getActivity(), message);
    }

    /**
     * Current filter selection. It is an inner class because reset and buildQuery read and write
     * the fragment's price edit boxes.
     */
    private class FilterParams {
        private String cateId, brandId, itemSource, min_price, max_price;
        private final int limit = 0, offset = 0;

        /**
         * Each setter returns the value it stores; null and the empty string both mean "no filter"
         * to buildQuery.
         */
        public String setCateId(String value) {
            return this.cateId = value;
        }

        public String getCateId() {
            return cateId;
        }

        public String setBrandId(String value) {
            return this.brandId = value;
        }

        public String getBrandId() {
            return brandId;
        }

        public String setItemSource(String value) {
            return this.itemSource = value;
        }

        public String getItemSource() {
            return itemSource;
        }

        /**
         * Clears the stored filters and empties the price boxes; it does not send a request by
         * itself.
         */
        public void reset() {
            cateId = null;
            brandId = null;
            itemSource = null;
            min_price = null;
            max_price = null;
            minPriceEdit.setText("");
            maxPriceEdit.setText("");
        }

        /**
         * Builds a request map from a copy of filterMap with limit and offset overridden: reset
         * true gives "0" and "0", false gives "20" and "0". Each filter key is put when its value
         * is non-empty and removed otherwise, so a cleared selection also drops a value that came
         * in with filterMap.
         */
        public Map<String, String> buildQuery(Map<String, String> filterMap, boolean reset) {
            Map<String, String> params = new HashMap<>(filterMap);

            if (reset) {
                params.put("limit", "0");
                params.put("offset", "0");
            } else {
                params.put("limit", "20");
                params.put("offset", "0");
            }

            // The price bounds always come from the edit boxes, trimmed, so values from
            // loadFromMap are replaced here. For example, a box holding " 50 " gives min_price
            // "50", and an empty box removes min_price.
            min_price = minPriceEdit.getText().toString().trim();
            max_price = maxPriceEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(cateId)) {
                params.put("cate_id", cateId);
            } else {
                params.remove("cate_id");
            }

            if (!TextUtils.isEmpty(brandId)) {
                params.put("brand_id", brandId);
            } else {
                params.remove("brand_id");
            }

            if (!TextUtils.isEmpty(itemSource)) {
                params.put("itemsource", itemSource);
            } else {
                params.remove("itemsource");
            }

            if (!TextUtils.isEmpty(min_price)) {
                params.put("min_price", min_price);
            } else {
                params.remove("min_price");
            }

            if (!TextUtils.isEmpty(max_price)) {
                params.put("max_price", max_price);
            } else {
                params.remove("max_price");
            }


            return params;
        }

        /**
         * Copies the five filter keys from the map; a key that is missing leaves its field null,
         * which buildQuery treats as no filter.
         */
        public void loadFromMap(Map<String, String> filterMap) {


            if (filterMap.containsKey("cate_id")) {
                cateId = filterMap.get("cate_id");
            } else {
                cateId = null;
            }

            if (filterMap.containsKey("brand_id")) {
                brandId = filterMap.get("brand_id");
            } else {
                brandId = null;
            }

            if (filterMap.containsKey("itemsource")) {
                itemSource = filterMap.get("itemsource");
            } else {
                itemSource = null;
            }

            if (filterMap.containsKey("min_price")) {
                min_price = filterMap.get("min_price");
            } else {
                min_price = null;
            }

            if (filterMap.containsKey("max_price")) {
                max_price = filterMap.get("max_price");
            } else {
                max_price = null;
            }

        }
    }

}
