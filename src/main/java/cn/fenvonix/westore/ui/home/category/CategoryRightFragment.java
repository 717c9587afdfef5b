/*
 * Shows the sub-categories of the top category chosen in the hosting CategorySortActivity, in one
 * of two views: a grid with a banner header when the category id is 1, otherwise an expandable
 * list with every group opened. onTabSelected clears both data lists, switches the view mode and
 * calls loadCategory, which cancels any earlier CategoryRequest and starts a new one with this
 * fragment as its callback. onSuccess and onFailure drop any reply whose request is no longer the
 * current categoryRequest. Banner pictures are not fetched here; they are looked up by categoryId
 * in the AdEntity the activity holds. The host must be a CategorySortActivity, because mActivity
 * is cast to it for setProgressVisible and getAdEntity.
 */
package cn.fenvonix.westore.ui.home.category;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.category.CategoryRequest;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;
import cn.fenvonix.westore.models.entity.category.CategoryTopEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.home.category.adapter.CategoryAdapter;
import cn.fenvonix.westore.ui.home.category.adapter.CategoryExpandableAdapter;
import cn.fenvonix.westore.ui.home.category.widget.HeaderGridView;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.views.AdvertView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class CategoryRightFragment extends AbstractFragment implements AdapterView.OnItemClickListener, ResultCallback,
        AdvertView.OnAdvertChangeListener, AdvertView.OnAdvertItemClickListener {
    public static final String TAG = "CategoryRightFragment";
    public TextView gridTitleView;
    /**
     * Backing data of expandableAdapter, filled only when the selected category is not 1; the
     * adapter was built with this list, so it is cleared and refilled in place, never replaced.
     */
    public List<CategoryItemEntity> listCategories = new ArrayList<>();
    /**
     * Backing data of gridAdapter, filled only for category 1; it is likewise mutated in place.
     */
    public List<CategoryItemEntity> gridCategories = new ArrayList<>();
    public ExpandableListView expandableListView;
    public CategoryExpandableAdapter expandableAdapter;
    public AdvertView listAdvertView;
    public AdvertView gridAdvertView;
    public HeaderGridView headerGridView;
    public CategoryAdapter gridAdapter;
    public ViewGroup errorView;
    /**
     * The request whose reply counts; replies from any other CategoryRequest fail the identity
     * checks in onSuccess and onFailure.
     */
    public CategoryRequest categoryRequest;

    /**
     * Last id passed to loadCategory (0 before any); the reload button re-requests it and
     * onSuccess matches ad entries against it.
     */
    public int categoryId;
    public View listHeaderView;
    public View gridHeaderView;

    /**
     * 是否显示的是第一页
     */
    public boolean isFirstPage = true;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_category_right;
    }

    @Override
    public void initView() {
        expandableListView = (ExpandableListView) findViewById(R.id.elv_right);
        // 去掉数组前面的图标
        expandableListView.setGroupIndicator(null);
        // The adapter gets the list view as well as the data list it shares with this fragment.
        expandableAdapter = new CategoryExpandableAdapter(mActivity, listCategories, expandableListView);

        headerGridView = (HeaderGridView) findViewById(R.id.gv_right);
        gridAdapter = new CategoryAdapter(getActivity(), gridCategories);

        // 添加headerView
        gridHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.category_head, null);
        // The header is inflated with no parent, so the banner's size comes only from the
        // LayoutParams resizeView sets.
        gridAdvertView = (AdvertView) gridHeaderView.findViewById(R.id.av_banner);
        gridTitleView = (TextView) gridHeaderView.findViewById(R.id.tv_text);
        gridAdvertView.setOnAdvertItemClickListener(new AdvertView.OnAdvertItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                List<AdEntity.InfoBean> list = (List<AdEntity.InfoBean>) gridAdvertView.getAdvertList();
                // The bounds and null checks make a tap on a position past the end of the current
                // advert list, or on an empty slot, do nothing.
                if (list != null && list.size() > 0 && position < list.size() && list.get(position) != null) {
                    UrlRouter.getInstance(getActivity()).openWithReferrer(list.get(position).getPic_link(), "pic");// 直接跳转
                }
            }
        });
        gridAdvertView.setScroll(true);
        gridAdvertView.setPullEnable(true);

        // Scales the banner to the 1080:360 design ratio across the width left of the left column.
        resizeView(1080, 360, gridAdvertView);
        headerGridView.addHeaderView(gridHeaderView);
        headerGridView.setAdapter(gridAdapter);

        errorView = (ViewGroup) findViewById(R.id.rl_sublist_err);
        listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.category_head, null);
        listAdvertView = (AdvertView) listHeaderView.findViewById(R.id.av_banner);
        listAdvertView.setOnAdvertItemClickListener(this);
        listAdvertView.setScroll(true);
        listAdvertView.setPullEnable(true);

        resizeView(1080, 360, listAdvertView);
        // The header is added before setAdapter, the order ListView required on older platform
        // versions.
        expandableListView.addHeaderView(listHeaderView);
        expandableListView.setAdapter(expandableAdapter);

        bindErrorView(errorView);
        // Only grid taps reach onItemClick below; no item listener is set on the expandable list
        // here.
        headerGridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取消没有执行完毕的请求
     */
    private void cancelPendingLoad() {
        // categoryRequest keeps pointing at the cancelled request until loadCategory replaces it.
        if (categoryRequest != null) {
            categoryRequest.cancel();
        }
        ((CategorySortActivity) mActivity).setProgressVisible(false);
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // A failure that arrives after the fragment was detached is dropped without touching any
        // view.
        if (isAdded()) {

            if (mActivity != null && !mActivity.isFinishing()) {
                ((CategorySortActivity) mActivity).setProgressVisible(false);
            }

            LogUtils.v(TAG, "onFailure");
            LogUtils.e(error.getMessage());
            // Only the current request may show the error, so a late failure from a superseded
            // request cannot hide newer content.
            if (categoryRequest == request) {
                updateViewState(true, isFirstPage);
            }
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        ((CategorySortActivity) mActivity).setProgressVisible(false);

        LogUtils.v(TAG, "onSuccess ");

        // Replies with any code other than 200 are only logged; the views stay as they were.
        if (((BaseEntity) response).getCode() == 200) {
            if (categoryRequest != request) {
                return;
            }
            CategoryTopEntity entity = (CategoryTopEntity) response;
            // An empty or missing category list shows the error view instead of empty content.
            if (entity == null || entity.getCatelist() == null || entity.getCatelist().size() <= 0) {
                updateViewState(true, isFirstPage);
                return;
            }

            // Both lists are cleared whichever mode is active, so items from the other mode do not
            // linger.
            updateViewState(false, isFirstPage);
            listCategories.clear();
            gridCategories.clear();

            if (isFirstPage) {// 第一页
                gridCategories.addAll(entity.getCatelist());
                gridTitleView.setVisibility(View.VISIBLE);
                gridHeaderView.setVisibility(View.VISIBLE);
                // 设置广告界面
                AdEntity adEntity = ((CategorySortActivity) getActivity()).getAdEntity();
                List<AdEntity.InfoBean> adList = null;
                if (adEntity != null) {
                    List<AdEntity.InfoBean> list = adEntity.getGood_category();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCategory_id() == categoryId) {
                            adList = list.get(i).getPics();
                            break;
                        }
                    }
                }
                if (adList != null && adList.size() > 0) {
                    gridHeaderView.setVisibility(View.VISIBLE);
                    gridAdvertView.setVisibility(View.VISIBLE);
                    gridAdvertView.setAdvertList(adList);
                } else {
                    gridHeaderView.setVisibility(View.GONE);
                    gridAdvertView.setVisibility(View.GONE);
                }
                // Detaching and reattaching the adapter makes the grid rebuild its rows from the
                // refilled list.
                headerGridView.setAdapter(null);
                headerGridView.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridTitleView.setVisibility(View.GONE);
                gridHeaderView.setVisibility(View.GONE);
                listCategories.addAll(entity.getCatelist());
                // 设置广告界面
                AdEntity adEntity = ((CategorySortActivity) getActivity()).getAdEntity();
                List<AdEntity.InfoBean> adList = null;
                if (adEntity != null) {
                    List<AdEntity.InfoBean> list = adEntity.getGood_category();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCategory_id() == categoryId) {
                            adList = list.get(i).getPics();
                            break;
                        }
                    }
                }
                if (adList != null && adList.size() > 0) {
                    listHeaderView.setVisibility(View.VISIBLE);
                    listAdvertView.setVisibility(View.VISIBLE);
                    listAdvertView.setAdvertList(adList);
                } else {
                    listHeaderView.setVisibility(View.GONE);
                    listAdvertView.setVisibility(View.GONE);
                }

                // The cast selects the ExpandableListAdapter overload of setAdapter; a bare null
                // would be ambiguous between it and the ListAdapter one.
                expandableListView.setAdapter((ExpandableListAdapter) null);
                expandableListView.setAdapter(expandableAdapter);

                // Every group is expanded after the reattach, which starts with all groups
                // collapsed, so children show without a tap.
                for (int i = 0; i < listCategories.size(); i++) {
                    expandableListView.expandGroup(i);
                }
                expandableAdapter.notifyDataSetChanged();
            }
        } else {
            LogUtils.v(TAG, "return code : " + ((BaseEntity) response).getCode());
        }
    }

    private void bindErrorView(View errorView) {
        // The button retries categoryId, the id last passed to loadCategory.
        Button reloadBu = (Button) errorView.findViewById(R.id.reload_bu);
        reloadBu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadCategory(categoryId);
            }
        });
    }

    /**
     * 加载分类
     */
    private void loadCategory(int pageId) {
        // The earlier request is cancelled first; the identity check in the callbacks still
        // filters out any reply it already produced.
        cancelPendingLoad();
        // For category 1 the spinner, just hidden by cancelPendingLoad, stays off.
        if (pageId != 1) {
            ((CategorySortActivity) mActivity).setProgressVisible(true);
        }
        // Set before the request starts, so the callbacks, the ad lookup and the reload button all
        // see the new id.
        categoryId = pageId;
        categoryRequest = new CategoryRequest(this, Integer.toString(pageId));
        categoryRequest.buildRequest();
    }

    /**
     * 更新界面状态
     *
     * @param showError true显示错误，false则显示content
     */
    private void updateViewState(boolean showError, boolean isFirstPage) {
        // The isFirstPage parameter shadows the field; callers pass the field's value.
        if (showError) {
            // The error path hides the list header and banner as well as both content views.
            listHeaderView.setVisibility(View.GONE);
            listAdvertView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.GONE);
            headerGridView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            if (isFirstPage) {
                expandableListView.setVisibility(View.GONE);
                headerGridView.setVisibility(View.VISIBLE);
            } else {
                expandableListView.setVisibility(View.VISIBLE);
                headerGridView.setVisibility(View.GONE);
            }
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置控件尺寸
     *
     * @param designWidth  设计图宽度
     * @param designHeight 设计图高度
     * @param v            重绘控件
     */
    private void resizeView(int designWidth, int designHeight, View v) {
        // Worked example: 1080 px screen and a left column of 270 px give width 810 and height 810
        // × 1.0 / 1080 × 360 = 270; the 1.f keeps the division in floating point, because 810 /
        // 1080 in integers is 0.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels - getResources().getDimension(R.dimen.category_sort_left));
        int heigth = (int) (width * 1.f / designWidth * designHeight);
        v.setLayoutParams(new LinearLayout.LayoutParams(width, heigth));
    }

    public void onTabSelected(int categoryId) {// 切换左边选项卡
        // Called by the activity before this fragment is attached; it then does nothing.
        if (mActivity == null) {
            return;
        }
        // The sub-category lists inside the old entities are emptied before the outer list is
        // cleared.
        gridCategories.clear();
        for (int i = 0; i < listCategories.size(); i++) {
            if (listCategories.get(i).getSubcates() != null) {
                listCategories.get(i).getSubcates().clear();
            }
        }
        listCategories.clear();

        // Only id 1 uses the grid; every other id uses the expandable list.
        if (categoryId == 1) {
            setFirstPage(true);
        } else {
            setFirstPage(false);
        }
        // Null checks cover a call made before initView has created the adapters.
        if (expandableAdapter != null) {
            expandableAdapter.notifyDataSetChanged();
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        loadCategory(categoryId);
    }

    @Override
    public void onPageChanged(int position) {
    }

    private void setFirstPage(boolean b) {
        // Records the mode and switches the visible view at once, before data arrives;
        // expandableListView must already exist, so initView has to have run.
        if (b) {
            isFirstPage = true;
            expandableListView.setVisibility(View.GONE);
            headerGridView.setVisibility(View.VISIBLE);
        } else {
            isFirstPage = false;
            expandableListView.setVisibility(View.VISIBLE);
            headerGridView.setVisibility(View.GONE);
        }
    }

    public void onPageShow() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 显示一级界面
        // Opens CategoryActivity for the tapped grid item, passing its name, its id and CATE_FROM
        // as the origin.
        String title = gridCategories.get(position).getCatename();
        int categoryId = gridCategories.get(position).getCate_id();

        Intent intent = new Intent(getActivity(), CategoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("from", CategorySortActivity.CATE_FROM);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Banner taps in list mode, with the same guards as the grid banner.
        List<AdEntity.InfoBean> list = (List<AdEntity.InfoBean>) listAdvertView.getAdvertList();
        if (list != null && list.size() > 0 && position < list.size() && list.get(position) != null) {
            UrlRouter.getInstance(getActivity()).openWithReferrer(list.get(position).getPic_link(), "pic");// 直接跳转
        }
    }
}
