/*
 * Shows a goods filter panel with brand, sale-type and category option grids, two price fields and
 * a goods count, and turns the user's choices into a query map. A caller first lets the view be
 * created and then calls updateData, which fills the grids and pre-checks options already named in
 * the query. Each grid tap updates the shared FilterParams and calls startRequest, which sends a
 * CategoryDetailRequest or SearchRequest, depending on the hosting activity, with limit forced to
 * "0". RequestCallback routes the reply back through a weak reference to showSearchItems, which
 * rebuilds only the groups that have no selection and refreshes the count. Confirm passes the
 * final map to the FilterListener.
 */
package cn.fenvonix.westore.ui.home.filter_goods;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.casher.CouponGetRequest;
import cn.fenvonix.westore.models.category.CategoryDetailRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.CategoryDetailEntity;
import cn.fenvonix.westore.models.entity.search.SearchResultListEntity;
import cn.fenvonix.westore.models.search.SearchRequest;
import cn.fenvonix.westore.ui.home.category.CategoryActivity;
import cn.fenvonix.westore.ui.home.search.SearchResultActivity;

import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;

/**
 * The fragment is itself the click listener for the two expand icons, the reset button and the
 * confirm button, and the focus listener for both price fields.
 */
public class GoodsFilterFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * 网络请求回调
     */
    private RequestCallback callback;
    /**
     * Each group layout holds a title and sits next to its grid; both are set to GONE together
     * when a response carries no options for that group.
     */
    private ViewGroup brandsLayout;
    private ViewGroup servicesLayout;
    private ViewGroup categoriesLayout;
    /**
     * Expand toggles exist only for brands and categories. When an adapter has no hidden rows they
     * become INVISIBLE rather than GONE, so the layout keeps their space.
     */
    private ImageView brandExtend;
    private ImageView categoriesExtend;
    private GridView brandsList;
    private GridView servicesList;
    private GridView categoriesList;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private TextView pricesText;
    private TextView brandText;
    private TextView servicesText;
    private TextView categoriesText;
    private TextView countText;
    private View resetButton;
    private View confirmButton;
    /**
     * Adapters are replaced by initData and showSearchItems, so the references change over time.
     * Brands collapse to 12 rows, categories to 6, and sale types use Integer.MAX_VALUE, so they
     * never collapse.
     */
    private FilterGrid3Adapter brandAdapter;
    private FilterGrid3Adapter saleTypeAdapter;
    private FilterGrid3Adapter categoryAdapter;
    /**
     * This is the base map passed to updateData. buildParams copies it on every call, so it is
     * never changed here. It must be set before any request, confirm or getQueryParams call.
     */
    private Map<String, String> queryParams;

    /**
     * 搜索列表总数
     */
    private long total;

    /**
     * Starts as the plain FilterParams; onAttach replaces it with SearchFilterParams when the host
     * is a SearchResultActivity, before any view or data exists.
     */
    private FilterParams filterParams = new FilterParams();
    private FilterGoodsDialogFragment.FilterListener filterListener;
    /**
     * Taken from the activity in onCreateView and used by the adapters to inflate grid rows.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * initData reads items and total from this object only when updateData was given null items.
     */
    private SearchResultListEntity searchResult;
    private SearchResultListEntity.SearchItems mSearchItems;
    /**
     * 分类网络请求
     */
    private CategoryDetailRequest categoryRequest;
    /**
     * 搜索网络请求
     */
    private SearchRequest searchRequest;
    /**
     * 菊花进度条
     */
    private LoadingDialog mTHProgressDialog;

    //筛选按钮相关点击事件
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // One listener serves all three grids and picks the branch by comparing the parent with
        // each grid reference. Brand and category are single-choice, while sale types allow
        // several choices.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping an unchecked brand shrinks the grid to a single checked copy of it. Tapping
            // that checked copy clears brandId; the full list comes back only when the reply
            // reaches showSearchItems, which rebuilds brands because brandId is then empty.
            if (brandsList == parent) {
                SearchResultListEntity.SearchItems.CheckAndShowText item =
                        (SearchResultListEntity.SearchItems.CheckAndShowText) brandAdapter.getItem(position);
                if (!item.isCheck()) {
                    List<SearchResultListEntity.SearchItems.CheckAndShowText> data = new ArrayList<>();
                    // The option is cloned so the list held by the response keeps its unchecked
                    // state for the later rebuild.
                    SearchResultListEntity.SearchItems.CheckAndShowText copyItem = item.cloneMe();
                    copyItem.setCheck(true);
                    data.add(copyItem);
                    brandAdapter.setData(data);
                    // With one row, hasMoreItems compares 1 > 12, which is false, so the toggle is
                    // hidden here.
                    if (brandAdapter.hasMoreItems()) {
                        brandExtend.setVisibility(View.VISIBLE);
                    } else {
                        brandExtend.setVisibility(View.INVISIBLE);
                    }
                    // The cast assumes every brand option is a CommonItem, which is the type
                    // carrying the id.
                    filterParams.brandId = ((SearchResultListEntity.SearchItems.CommonItem) item).getId();
                    startRequest();
                } else {
                    filterParams.brandId = null;
                    startRequest();
                }
            } else if (servicesList == parent) {
                // Sale-type rows are clones made by initData or showSearchItems, so toggling the
                // check flag in place does not touch response data.
                SearchResultListEntity.SearchItems.CheckAndShowText item =
                        (SearchResultListEntity.SearchItems.CheckAndShowText) saleTypeAdapter.getItem(position);
                if (!item.isCheck()) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
                // Joins the ids of all checked rows with commas. Example: checked ids 3 and 7 give
                // "3,7,", and the trailing comma is then dropped, leaving "3,7". With nothing
                // checked the result is "", which buildParams treats as no filter and removes the
                // key.
                StringBuilder ids = new StringBuilder();
                List<SearchResultListEntity.SearchItems.SaleTypeData> data = saleTypeAdapter.getData();
                for (SearchResultListEntity.SearchItems.SaleTypeData datum : data) {
                    if (datum.isCheck()) {
                        ids.append(datum.getId());
                        ids.append(',');
                    }
                }
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);
                }
                filterParams.saleTypeId = ids.toString();
                // A refresh is needed because the row changed in place and the adapter was not
                // replaced.
                saleTypeAdapter.notifyDataSetChanged();
                startRequest();
            } else if (categoriesList == parent) {
                // Category follows the same single-choice pattern as brand: a checked clone on
                // select, and a cleared id on deselect, with the list restored by showSearchItems.
                SearchResultListEntity.SearchItems.CheckAndShowText item =
                        (SearchResultListEntity.SearchItems.CheckAndShowText) categoryAdapter.getItem(position);
                if (!item.isCheck()) {
                    List<SearchResultListEntity.SearchItems.CheckAndShowText> data = new ArrayList<>();
                    SearchResultListEntity.SearchItems.CheckAndShowText copyItem = item.cloneMe();
                    copyItem.setCheck(true);
                    data.add(copyItem);
                    categoryAdapter.setData(data);
                    if (categoryAdapter.hasMoreItems()) {
                        categoriesExtend.setVisibility(View.VISIBLE);
                    } else {
                        categoriesExtend.setVisibility(View.INVISIBLE);
                    }
                    filterParams.cateId = ((SearchResultListEntity.SearchItems.CommonItem) item).getId();
                    startRequest();
                } else {
                    filterParams.cateId = null;
                    startRequest();
                }
            }
        }
    };

    public static GoodsFilterFragment newInstance() {
        GoodsFilterFragment fragment = new GoodsFilterFragment();
        return fragment;
    }

    public void setFilterListener(FilterGoodsDialogFragment.FilterListener l) {
        filterListener = l;
    }

    /**
     * initData writes into views, so this must run only after onViewCreated has called initView.
     */
    public void updateData(Map<String, String> queryParams, SearchResultListEntity.SearchItems items, long total) {
        mSearchItems = items;
        this.total = total;
        this.queryParams = queryParams;

        initData();
    }

    /**
     * The progress dialog and the callback are created lazily and then reused by later requests.
     * The kind of request depends only on the host activity.
     */
    private void startRequest() {
        if (mTHProgressDialog == null && getActivity() != null) {
            mTHProgressDialog = LoadingDialog.create(getActivity());
        }
        if (callback == null) {
            callback = new RequestCallback(this);
        }
        if (getActivity() instanceof CategoryActivity) {
            // For category hosts, the full URL plus the query string are also assembled, but only
            // for a debug log line.
            categoryRequest = new CategoryDetailRequest(callback);
            // buildParams also reads the current price fields, so typed prices go into this
            // request.
            categoryRequest.setParams(filterParams.buildParams(queryParams, true));
            categoryRequest.buildRequest();
            Map<String, String> requestParams = categoryRequest.getParams();
            StringBuilder sb = new StringBuilder();
            sb.append(categoryRequest.getBaseUrl()).append(categoryRequest.getPath());
            if (requestParams != null && !requestParams.isEmpty()) {
                sb.append("?").append(buildQueryString(categoryRequest.getParams()));
            }
            Log.d("RequestLog Start", sb.toString());
        } else if (getActivity() instanceof SearchResultActivity) {
            searchRequest = new SearchRequest(callback);
            searchRequest.setParams(filterParams.buildParams(queryParams, true));
            searchRequest.buildRequest();
        }
        // Hidden again by dismissProgress on failure, or by showError or showSearchItems when a
        // reply arrives.
        mTHProgressDialog.show();
    }

    private void dismissProgress() {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
    }

    /**
     * Uses updateData's items when present, otherwise searchResult's items and total. The query is
     * parsed first so that the existing selections can be pre-checked.
     */
    private void initData() {
        SearchResultListEntity.SearchItems items = mSearchItems == null ? searchResult.getSearchItems() : mSearchItems;
        if (mSearchItems == null) {
            total = searchResult.getTotal();
        }
        filterParams.parseParams(queryParams);
        if (items.getBrand() != null && items.getBrand().getData() != null && items.getBrand().getData().size() > 0) {
            brandsLayout.setVisibility(View.VISIBLE);
            brandsList.setVisibility(View.VISIBLE);
            List<SearchResultListEntity.SearchItems.CommonItem> brandItems = null;
            // If the query names a brand found among the options, only a checked clone of it is
            // shown. If the id matches nothing, the full unchecked list is shown while brandId
            // stays set.
            if (!TextUtils.isEmpty(filterParams.brandId)) {
                for (SearchResultListEntity.SearchItems.CommonItem datum : items.getBrand().getData()) {
                    if (filterParams.brandId.equals(datum.getId())) {
                        brandItems = new ArrayList<>();
                        SearchResultListEntity.SearchItems.CommonItem item =
                                (SearchResultListEntity.SearchItems.CommonItem) datum.cloneMe();
                        item.setCheck(true);
                        brandItems.add(item);
                        break;
                    }
                }
            }
            if (null == brandItems) {
                brandItems = items.getBrand().getData();
            }
            brandAdapter = new FilterGrid3Adapter(brandItems, 12);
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
        // Only the options whose ids appear in the comma list are shown, all checked. Example:
        // saleTypeId "3,7" keeps options 3 and 7 and drops the rest. When nothing matches, every
        // option is cloned unchecked.
        if (items.getSaleType() != null && items.getSaleType().getData() != null && items.getSaleType().getData().size() > 0) {
            servicesLayout.setVisibility(View.VISIBLE);
            servicesList.setVisibility(View.VISIBLE);
            List<SearchResultListEntity.SearchItems.SaleTypeData> saleTypeItems = new ArrayList<>();
            if (!TextUtils.isEmpty(filterParams.saleTypeId)) {
                for (SearchResultListEntity.SearchItems.SaleTypeData datum : items.getSaleType().getData()) {
                    if (Arrays.asList(filterParams.saleTypeId.split(",")).contains(datum.getId())) {
                        SearchResultListEntity.SearchItems.SaleTypeData item =
                                (SearchResultListEntity.SearchItems.SaleTypeData) datum.cloneMe();
                        item.setCheck(true);
                        saleTypeItems.add(item);
                    }
                }
            }
            // Clones keep the in-place toggling in onItemClick away from the response's own
            // objects.
            if (saleTypeItems.size() == 0) {
                for (SearchResultListEntity.SearchItems.SaleTypeData datum : items.getSaleType().getData()) {
                    saleTypeItems.add((SearchResultListEntity.SearchItems.SaleTypeData) datum.cloneMe());
                }
            }
            // Integer.MAX_VALUE means hasMoreItems is always false, so this group never collapses
            // and has no toggle.
            saleTypeAdapter = new FilterGrid3Adapter(saleTypeItems, Integer.MAX_VALUE);
            servicesList.setAdapter(saleTypeAdapter);
            servicesText.setText(items.getSaleType().getName());
        } else {
            servicesLayout.setVisibility(View.GONE);
            servicesList.setVisibility(View.GONE);
        }
        if (items.getCate() != null && items.getCate().getData() != null && items.getCate().getData().size() > 0) {
            categoriesLayout.setVisibility(View.VISIBLE);
            categoriesList.setVisibility(View.VISIBLE);
            List<SearchResultListEntity.SearchItems.CommonItem> cateItems = null;
            if (!TextUtils.isEmpty(filterParams.cateId)) {
                for (SearchResultListEntity.SearchItems.CommonItem datum : items.getCate().getData()) {
                    if (filterParams.cateId.equals(datum.getId())) {
                        cateItems = new ArrayList<>();
                        SearchResultListEntity.SearchItems.CommonItem item =
                                (SearchResultListEntity.SearchItems.CommonItem) datum.cloneMe();
                        item.setCheck(true);
                        cateItems.add(item);
                        break;
                    }
                }
            }
            if (null == cateItems) {
                cateItems = items.getCate().getData();
            }
            categoryAdapter = new FilterGrid3Adapter(cateItems, 6);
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
        // Price fields take the values from the response, which replaces whatever was typed
        // before.
        if (items.getPrice() != null) {
            pricesText.setText(items.getPrice().getName());
            minPriceEdit.setText(items.getPrice().getMin_price());
            maxPriceEdit.setText(items.getPrice().getMax_price());
        }
        // %d formats the long total with the default locale.
        countText.setText(String.format("(%d件商品)", total));
    }

    /**
     * Joins the entries as key=value pairs separated by '&', with values appended unencoded, in
     * the map's iteration order. Example: {a=1, b=2} builds "a=1&b=2&", and the final '&' is then
     * removed. An empty map yields "".
     */
    private String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        if (sb.toString().endsWith("&")) {
            sb.delete(sb.toString().length() - 1, sb.toString().length());
        }
        return sb.toString();
    }

    /**
     * Builds with the flag false, so a search host gets limit "20" and offset "0", while the base
     * class keeps whatever limit the query map had. The current price text is read as well.
     */
    public Map<String, String> getQueryParams() {
        return filterParams != null ? filterParams.buildParams(queryParams, false) : null;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        //创建搜索结果参数
        if (activity instanceof SearchResultActivity) {
            filterParams = new SearchFilterParams();
        }
    }

    /**
     * Views are looked up only after the layout exists, which is why updateData depends on this
     * step.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * onCreateView as the aspect runtime's closure runs it.
     */
    public static View inflateView(GoodsFilterFragment fragment, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.e("FilterGoodsFragment", "FilterGoodsDialogFragment.onCreateView");
        mLayoutInflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.goods_filter_panel, container, false);
        return view;
    }

    private void initView(View view) {
        brandsLayout = (ViewGroup) view.findViewById(R.id.brandsLayout);
        ((View) brandsLayout.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸外部区域，隐藏键盘
                hideKeyboard();
                return false;
            }
        });
        brandText = (TextView) brandsLayout.findViewById(R.id.brand_text);
        brandExtend = (ImageView) view.findViewById(R.id.brand_extend);
        brandsList = (GridView) view.findViewById(R.id.brands_list);

        servicesLayout = (ViewGroup) view.findViewById(R.id.servicesLayout);
        servicesText = (TextView) servicesLayout.findViewById(R.id.services_text);
        servicesList = (GridView) view.findViewById(R.id.services_list);
        pricesText = (TextView) view.findViewById(R.id.prices_text);
        minPriceEdit = (EditText) view.findViewById(R.id.minimum_price);
        maxPriceEdit = (EditText) view.findViewById(R.id.maximum_price);
        // Focus listeners are attached only if the application is in the foreground when the view
        // is created; otherwise the cart button is never toggled.
        if (WestoreApplication.getInstance().isRunningInForeground()) {
            minPriceEdit.setOnFocusChangeListener(this);
            maxPriceEdit.setOnFocusChangeListener(this);
        }
        categoriesLayout = (ViewGroup) view.findViewById(R.id.categoriesLayout);
        categoriesText = (TextView) categoriesLayout.findViewById(R.id.categories_text);
        categoriesExtend = (ImageView) view.findViewById(R.id.categories_list_extend);
        categoriesList = (GridView) view.findViewById(R.id.categories_list);
        resetButton = view.findViewById(R.id.reset);
        confirmButton = view.findViewById(R.id.click_ok);
        // The count label is found inside the confirm button, so the count shows on the button.
        countText = (TextView) confirmButton.findViewById(R.id.count_text);
        brandExtend.setOnClickListener(this);
        categoriesExtend.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        brandsList.setOnItemClickListener(itemClickListener);
        servicesList.setOnItemClickListener(itemClickListener);
        categoriesList.setOnItemClickListener(itemClickListener);
    }

    /**
     * Expand taps flip the adapter's expanded flag. A redraw is needed only when rows are hidden,
     * since otherwise getCount does not change. The icon follows the flag either way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brand_extend:
                brandAdapter.expanded = !brandAdapter.expanded;
                if (brandAdapter.hasMoreItems()) {
                    brandAdapter.notifyDataSetChanged();
                }
                if (brandAdapter.expanded) {
                    brandExtend.setImageResource(R.drawable.icon_red_extension);
                } else {
                    brandExtend.setImageResource(R.drawable.icon_extension_down);
                }
                break;
            case R.id.categories_list_extend:
                categoryAdapter.expanded = !categoryAdapter.expanded;
                if (categoryAdapter.hasMoreItems()) {
                    categoryAdapter.notifyDataSetChanged();
                }
                if (categoryAdapter.expanded) {
                    categoriesExtend.setImageResource(R.drawable.icon_red_extension);
                } else {
                    categoriesExtend.setImageResource(R.drawable.icon_extension_down);
                }
                break;
            case R.id.reset:
                // Reset clears the selections and the price fields, then fetches a fresh count;
                // the reply then rebuilds every group because all ids are empty.
                filterParams.resetFilters();
                startRequest();
                brandExtend.setImageResource(R.drawable.icon_extension_down);
                categoriesExtend.setImageResource(R.drawable.icon_extension_down);
                break;
            case R.id.click_ok:
            // Both ids confirm: the map is rebuilt from the current fields and prices, with the
            // listing limit rather than zero.
            case R.id.click_blank:
                if (filterListener != null) {
                    //再确认一次参数数据
                    Map<String, String> requestParams = filterParams.buildParams(queryParams, false);
                    filterListener.onFilter(requestParams);
                }
                break;
        }
    }

    /**
     * A focused view is needed for its window token; without one nothing happens.
     */
    private void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The cart button is hidden while either price field has focus, and shown again only when
     * neither of them does.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        //键盘弹出的时候，购物车按钮隐藏
        if ((view == minPriceEdit || view == maxPriceEdit)
                && getActivity() != null
                && getActivity() instanceof THDaojiaFrameActivity) {
            if (b) {
                ((THDaojiaFrameActivity) getActivity()).setCartVisible(View.GONE);
            } else if (!minPriceEdit.isFocused() && !maxPriceEdit.isFocused()) {
                ((THDaojiaFrameActivity) getActivity()).setCartVisible(View.VISIBLE);
            }
        }
    }

    /**
     * 筛选项的ViewHolder
     */
    private static class GridItemHolder {
        private TextView textView;
    }

    /**
     * An inner, non-static class so getView can use the fragment's inflater. Example: with 20
     * brands and collapsedCount 12, getCount is 12 while collapsed and 20 when expanded, and
     * hasMoreItems is true.
     */
    private class FilterGrid3Adapter<T extends SearchResultListEntity.SearchItems.CheckAndShowText> extends BaseAdapter {
        private List<T> mData;
        private boolean expanded;
        private final int collapsedCount;

        FilterGrid3Adapter(List<T> data, int collapsedCount) {
            this.collapsedCount = collapsedCount;
            this.mData = data;
        }

        /**
         * 设置列表数据
         *
         * @param data 列表数据
         */
        private void setData(List<T> data) {
            // The identity check avoids a redundant refresh when the same list is set again.
            if (mData != data) {
                mData = data;
                notifyDataSetChanged();
            }
        }

        /**
         * 筛选项列表是否有更多数据
         *
         * @return 是否有更多数据
         */
        boolean hasMoreItems() {
            return mData != null && mData.size() > collapsedCount;
        }

        /**
         * 获取ListView数据数量
         *
         * @return 展开时为全部数量，收起时最多为collapsedCount
         */
        @Override
        public int getCount() {
            int count = 0;
            if (mData != null) {
                // A null list counts as zero rows. Collapsed mode caps the count at
                // collapsedCount.
                count = expanded ? mData.size() : Math.min(collapsedCount, mData.size());
            }
            return count;
        }

        /**
         * 获取ListView数据
         *
         * @param position 序号
         */
        @Override
        public Object getItem(int position) {
            // No bounds check is done; positions come from the grid, which asks only for rows
            // below getCount.
            return mData.get(position);
        }

        /**
         * 获取ListViewItem id
         *
         * @param position 序号
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated only when there is no recycled view; the holder is stored as
            // the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.grid_item_in_goods_filter, null, false);
                GridItemHolder holder = new GridItemHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            }
            GridItemHolder holder = (GridItemHolder) convertView.getTag();
            SearchResultListEntity.SearchItems.CheckAndShowText item = mData.get(position);
            holder.textView.setText(item.getShowText());
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the look of its previous checked state.
            if (item.isCheck()) {
                convertView.setBackgroundResource(R.drawable.bg_rect_ffe7e5);
                holder.textView.setTextColor(0xFFFE473C);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_rect_fafafa);
                holder.textView.setTextColor(0xFF323232);
            }
            return convertView;
        }

        private List<T> getData() {
            return mData;
        }
    }

    /**
     * 网络请求回调
     */
    static class RequestCallback implements ResultCallback {
        private WeakReference<GoodsFilterFragment> fragmentRef;

        RequestCallback(GoodsFilterFragment frag) {
            fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void onFailure(SecureModel model, VolleyError error) {
            // Failures only close the progress dialog; no message is shown.
            if (model instanceof CategoryDetailRequest || model instanceof SearchRequest) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().dismissProgress();
                }
            }
        }

        @Override
        public void onSuccess(SecureModel model, Object results) {
            // Every result is cast to BaseEntity. Any code other than 200 goes to showError before
            // the request type is checked.
            BaseEntity baseEntity = (BaseEntity) results;
            if (baseEntity.getCode() != 200) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().showError(baseEntity);
                }
                return;
            }
            // Search replies carry the total directly, while category replies carry it inside the
            // pagination.
            if (model instanceof SearchRequest) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().showSearchItems(((SearchResultListEntity) results).getSearchItems(),
                            ((SearchResultListEntity) results).getTotal());
                }
            } else if (model instanceof CategoryDetailRequest) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().showSearchItems(((CategoryDetailEntity) results).getSearchItems(),
                            ((CategoryDetailEntity) results).getPagination().getTotal());
                }
            }
        }
    }

    private void showError(BaseEntity baseEntity) {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }
        String msg = baseEntity.getMessage();
        ThToast.showError(getActivity(), msg);
    }

    /**
     * 展示搜索列表
     */
    private void showSearchItems(SearchResultListEntity.SearchItems items, long total) {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }

        if (TextUtils.isEmpty(filterParams.brandId)) { // 品牌
            if (items.getBrand() == null || items.getBrand().getData() == null || items.getBrand().getData().size() <= 0) {
                brandsLayout.setVisibility(View.GONE);
                brandsList.setVisibility(View.GONE);
            } else {
                brandsLayout.setVisibility(View.VISIBLE);
                brandsList.setVisibility(View.VISIBLE);
                brandAdapter = new FilterGrid3Adapter(items.getBrand().getData(), 12);
                brandsList.setAdapter(brandAdapter);
                if (brandAdapter.hasMoreItems()) {
                    brandExtend.setVisibility(View.VISIBLE);
                } else {
                    brandExtend.setVisibility(View.INVISIBLE);
                }
                brandText.setText(items.getBrand().getName());
            }
        }

        if (TextUtils.isEmpty(filterParams.cateId)) { // 分类
            if (items.getCate() == null || items.getCate().getData() == null || items.getCate().getData().size() <= 0) {
                categoriesLayout.setVisibility(View.GONE);
                categoriesList.setVisibility(View.GONE);
            } else {
                categoriesLayout.setVisibility(View.VISIBLE);
                categoriesList.setVisibility(View.VISIBLE);
                categoryAdapter = new FilterGrid3Adapter(items.getCate().getData(), 6);
                categoriesList.setAdapter(categoryAdapter);
                if (categoryAdapter.hasMoreItems()) {
                    categoriesExtend.setVisibility(View.VISIBLE);
                } else {
                    categoriesExtend.setVisibility(View.INVISIBLE);
                }
                categoriesText.setText(items.getCate().getName());
            }
        }

        // Clearing every sale type leaves saleTypeId empty, so the group comes back unchecked from
        // the fresh reply.
        if (TextUtils.isEmpty(filterParams.saleTypeId)) { // 购买方式
            if (items.getSaleType() == null || items.getSaleType().getData() == null || items.getSaleType().getData().size() <= 0) {
                servicesLayout.setVisibility(View.GONE);
                servicesList.setVisibility(View.GONE);
            } else {
                servicesLayout.setVisibility(View.VISIBLE);
                servicesList.setVisibility(View.VISIBLE);
                List<SearchResultListEntity.SearchItems.SaleTypeData> saleTypeData = new ArrayList<>();
                for (SearchResultListEntity.SearchItems.SaleTypeData datum : items.getSaleType().getData()) {
                    saleTypeData.add((SearchResultListEntity.SearchItems.SaleTypeData) datum.cloneMe());
                }
                saleTypeAdapter = new FilterGrid3Adapter(saleTypeData, Integer.MAX_VALUE);
                servicesList.setAdapter(saleTypeAdapter);
                servicesText.setText(items.getSaleType().getName());
            }
        }

        if (items.getPrice() != null) {
            pricesText.setText(items.getPrice().getName());
            minPriceEdit.setText(items.getPrice().getMin_price());
            maxPriceEdit.setText(items.getPrice().getMax_price());
        }

        countText.setText(String.format("(%d件商品)", total));
    }

    /**
     * Class: FilterParams
     * <ul>
     * <li>筛选需要的一些参数</li>
     * </ul>
     * <br/>
     */
    private class FilterParams {
        public static final String CATE_ID = "cate_id";
        public static final String BRAND_ID = "brand_id";
        public static final String SALETYPE_ID = "saleType_id";
        public static final String MIN_PRICE = "min_price";
        public static final String MAX_PRICE = "max_price";

        public final int limit = 0;
        public final int offset = 0;
        String cateId;
        String brandId;
        String saleTypeId;
        String min_price;
        String max_price;

        /**
         * The price fields must be cleared too, because buildParams reads them again on every
         * call.
         */
        void resetFilters() {
            cateId = null;
            brandId = null;
            saleTypeId = null;
            min_price = null;
            max_price = null;
            minPriceEdit.setText("");
            maxPriceEdit.setText("");
        }

        /**
         * A missing key sets the field to null. A present but empty value stays "", which
         * TextUtils.isEmpty treats the same as no selection.
         */
        void parseParams(Map<String, String> params) {
            if (params.containsKey(CATE_ID)) {
                cateId = params.get(CATE_ID);
            } else {
                cateId = null;
            }
            if (params.containsKey(BRAND_ID)) {
                brandId = params.get(BRAND_ID);
            } else {
                brandId = null;
            }
            if (params.containsKey(SALETYPE_ID)) {
                saleTypeId = params.get(SALETYPE_ID);
            } else {
                saleTypeId = null;
            }
            if (params.containsKey(MIN_PRICE)) {
                min_price = params.get(MIN_PRICE);
            } else {
                min_price = null;
            }
            if (params.containsKey(MAX_PRICE)) {
                max_price = params.get(MAX_PRICE);
            } else {
                max_price = null;
            }
        }

        /**
         * Copies the base map, then sets or removes each key so that a filter cleared here is
         * dropped even if the base map had it. Example: base {cate_id=5, brand_id=9}, with cateId
         * "5", brandId null and blank prices, gives {cate_id=5}. With the flag true,
         * CategoryDetailRequest.KEY_LIMIT is set to "0".
         */
        Map<String, String> buildParams(Map<String, String> params, boolean zeroLimitOffset) {
            Map<String, String> map = new HashMap<>(params);
            if (zeroLimitOffset) {
                map.put(CategoryDetailRequest.KEY_LIMIT, "0");
            }
            // The typed prices overwrite any values parsed from the query.
            min_price = minPriceEdit.getText().toString().trim();
            max_price = maxPriceEdit.getText().toString().trim();
            //当选中的时候，添加到参数列表，没有选中的时候去掉
            if (!TextUtils.isEmpty(cateId)) {
                map.put(CATE_ID, cateId);
            } else {
                map.remove(CATE_ID);
            }

            if (!TextUtils.isEmpty(brandId)) {
                map.put(BRAND_ID, brandId);
            } else {
                map.remove(BRAND_ID);
            }

            if (!TextUtils.isEmpty(saleTypeId)) {
                map.put(SALETYPE_ID, saleTypeId);
            } else {
                map.remove(SALETYPE_ID);
            }

            if (!TextUtils.isEmpty(min_price)) {
                map.put(MIN_PRICE, min_price);
            } else {
                map.remove(MIN_PRICE);
            }

            if (!TextUtils.isEmpty(max_price)) {
                map.put(MAX_PRICE, max_price);
            } else {
                map.remove(MAX_PRICE);
            }

            return map;
        }
    }

    /**
     * Search queries store the sale-type selection under "itemsource" rather than "saleType_id".
     * They always set limit and offset: "0"/"0" for count requests and "20"/"0" for the confirmed
     * query.
     */
    private class SearchFilterParams extends FilterParams {
        private static final String LIMIT = "limit";
        private static final String OFFSET = "offset";
        private static final String ITEM_SOURCE = "itemsource";

        @Override
        void parseParams(Map<String, String> params) {
            if (params.containsKey(FilterParams.CATE_ID)) {
                cateId = params.get(FilterParams.CATE_ID);
            } else {
                cateId = null;
            }
            if (params.containsKey(FilterParams.BRAND_ID)) {
                brandId = params.get(FilterParams.BRAND_ID);
            } else {
                brandId = null;
            }
            if (params.containsKey(ITEM_SOURCE)) {
                saleTypeId = params.get(ITEM_SOURCE);
            } else {
                saleTypeId = null;
            }
            if (params.containsKey(FilterParams.MIN_PRICE)) {
                min_price = params.get(FilterParams.MIN_PRICE);
            } else {
                min_price = null;
            }
            if (params.containsKey(FilterParams.MAX_PRICE)) {
                max_price = params.get(FilterParams.MAX_PRICE);
            } else {
                max_price = null;
            }
        }

        @Override
        Map<String, String> buildParams(Map<String, String> params, boolean zeroLimitOffset) {
            Map<String, String> map = new HashMap<>(params);
            if (zeroLimitOffset) {
                map.put(LIMIT, "0");
                map.put(OFFSET, "0");
            } else {
                map.put(LIMIT, "20");
                map.put(OFFSET, "0");
            }
            min_price = minPriceEdit.getText().toString().trim();
            max_price = maxPriceEdit.getText().toString().trim();
            //当选中的时候，添加到参数列表，没有选中的时候去掉
            if (!TextUtils.isEmpty(cateId)) {
                map.put(FilterParams.CATE_ID, cateId);
            } else {
                map.remove(FilterParams.CATE_ID);
            }

            if (!TextUtils.isEmpty(brandId)) {
                map.put(FilterParams.BRAND_ID, brandId);
            } else {
                map.remove(FilterParams.BRAND_ID);
            }

            if (!TextUtils.isEmpty(saleTypeId)) {
                map.put(ITEM_SOURCE, saleTypeId);
            } else {
                map.remove(ITEM_SOURCE);
            }

            if (!TextUtils.isEmpty(min_price)) {
                map.put(FilterParams.MIN_PRICE, min_price);
            } else {
                map.remove(FilterParams.MIN_PRICE);
            }

            if (!TextUtils.isEmpty(max_price)) {
                map.put(FilterParams.MAX_PRICE, max_price);
            } else {
                map.remove(FilterParams.MAX_PRICE);
            }

            return map;
        }

        /**
         * Same clearing as the base class; the price fields are emptied because buildParams reads
         * them.
         */
        @Override
        void resetFilters() {
            cateId = null;
            brandId = null;
            saleTypeId = null;
            min_price = null;
            max_price = null;
            minPriceEdit.setText("");
            maxPriceEdit.setText("");
        }
    }

    public interface FilterConfirmListener {
        void onFilterConfirmed(Map<String, String> filters);
    }

}
