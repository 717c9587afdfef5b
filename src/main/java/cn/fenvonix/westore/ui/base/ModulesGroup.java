/*
 * Drives a module-based store page. It binds a tab strip, a pull-to-refresh container and a
 * RecyclerView to a PagePresenter, and renders the modules that presenter delivers. One of the
 * initFragment/initActivity methods must run first: it finds the views, then initData creates the
 * presenter and adapter, then setListener wires the callbacks that use them. The presenter answers
 * through the PageView methods (renderView, renderLoadMoreView and the others). Paging for goods
 * modules is read from the "pagination" JSON in each module's data into the shared pageEntity. The
 * scroll listener keeps the up button, the floating tab strip and the ModulesListener in step with
 * the list offset.
 */
package cn.fenvonix.westore.ui.base;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.ModuleParser;
import cn.fenvonix.westore.common.utils.PageEntity;
import cn.fenvonix.westore.models.entity.SlidingEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.entity.module.GoodsThemeModule;
import cn.fenvonix.westore.models.entity.module.ModuleContentEntity;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.hometype.adapter.HomeTypeAdapter;
import cn.fenvonix.westore.ui.hometype.viewholder.BaseRecycleViewHolder;
import cn.fenvonix.westore.ui.hometype.viewholder.SlidingTabHolder;
import cn.fenvonix.westore.ui.views.PagerSlidingTabStrip;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModulesGroup implements PageView {
    public enum PAGE_TYPE {
        PAGE_HOME, PAGE_DEFAULT
    }

    /**
     * Floating copy of the in-list tab row; showFloat decides when it is visible.
     */
    private PagerSlidingTabStrip horizontal;
    private XRefreshView ptr_Rcv;

    private ViewStub errorViewStub;
    private LinearLayout linear_error;
    private RelativeLayout rl_progress;
    private ImageView iv_up;
    private Button reload_bu;
    private RecyclerView recycler_view;
    private LinearLayoutManager layoutManager;

    private Activity mActivity;
    /**
     * The first module in the last rendered list that has a tab, or null. It feeds the tab strip
     * and supplies the group id used when requesting the next page.
     */
    private ModulesEntity moduleAndModule;
    private HomeTypeAdapter mAdatper;
    private View mView;
    private Map<String, String> mMaps;
    private ModulesListener mListener;
    private PageTypeCallBack mPageTypeCallBack;

    private PagePresenter mPresenter;
    private NetworkListener mNetworkListener = null;
    /**
     * Set while a next-page request is in flight so a second pull does not start another;
     * stopLoading, renderLoadMoreView and renderLoadFaile clear it.
     */
    public boolean mIsLoading;
    private View floatView;
    private MyOnScrollListener myOnScrollListener;

    public void setPageType(PAGE_TYPE pageType) {
        mPageType = pageType;
    }

    private PAGE_TYPE mPageType = PAGE_TYPE.PAGE_DEFAULT;
    private int mType;
    private ShowShopCart showShopCart;

    public interface ModulesListener {
        void renderView(List<ModulesEntity> modulesEntities);

        void onScrolled(int dy);

        void onScrollClearData();

        void pullHeaderLayout(double precent);
    }

    public interface NetworkListener {
        void onLoadStateChanged(boolean isLoading);
    }

    public interface ShowShopCart {
        void onShopCartVisible();
    }

    public interface PageTypeCallBack {
        void pageType(String title);
    }

    /**
     * Looks up the views inside the given fragment view; mMaps is left as it was, so the presenter
     * gets whatever map was set before (null on a fresh instance).
     */
    public void initFragment(Activity activity, View view, int type) {
        mActivity = activity;
        mView = view;
        mType = type;

        horizontal = (PagerSlidingTabStrip) view.findViewById(R.id.psts);
        ptr_Rcv = (XRefreshView) view.findViewById(R.id.ptr_rcv);
        errorViewStub = (ViewStub) view.findViewById(R.id.vs);
        rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        iv_up = (ImageView) view.findViewById(R.id.iv_up);
        recycler_view = (RecyclerView) view.findViewById(R.id.rcv);
        initData();
        setListener();
    }

    /**
     * Same as initFragment, but the views are looked up in the activity's own layout and the
     * request map is stored for the presenter.
     */
    public void initActivity(Activity activity, int type, Map<String, String> map) {
        mActivity = activity;
        mMaps = map;
        mType = type;
        horizontal = (PagerSlidingTabStrip) activity.findViewById(R.id.psts);
        ptr_Rcv = (XRefreshView) activity.findViewById(R.id.ptr_rcv);
        errorViewStub = (ViewStub) activity.findViewById(R.id.vs);
        rl_progress = (RelativeLayout) activity.findViewById(R.id.rl_progress);
        iv_up = (ImageView) activity.findViewById(R.id.iv_up);
        recycler_view = (RecyclerView) activity.findViewById(R.id.rcv);
        initData();
        setListener();
    }

    public void initActivity(Activity activity, int type, Map<String, String> map, boolean isNeedInit) {
        // Must be set before delegating, because initData reads isNeedInit to decide whether the
        // presenter starts loading at once.
        this.isNeedInit = isNeedInit;
        initActivity(activity, type, map);
    }

    public HomeTypeAdapter getAdatper() {
        return mAdatper;
    }

    public void setListener(ModulesListener l) {
        mListener = l;
    }

    public void setmPageTypeCallBack(PageTypeCallBack pageTypeCallBack) {
        mPageTypeCallBack = pageTypeCallBack;
    }

    public void setNetworkListener(NetworkListener l) {
        mNetworkListener = l;
    }

    public void initData() {
        // The strip stays hidden until showFloat finds the list scrolled past the tab row.
        horizontal.setVisibility(View.INVISIBLE);
        mPresenter = new PagePresenter(mType, mActivity, mMaps);

        // The presenter gets this view before initialize, so any render callback it makes already
        // reaches this object.
        mPresenter.setView(this);

        if (isNeedInit) {
            mPresenter.initialize();
        }
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setInitialPrefetchItemCount(5);

        layoutManager.setItemPrefetchEnabled(true);
        recycler_view.setLayoutManager(layoutManager);
        mAdatper = new HomeTypeAdapter(mActivity);
        recycler_view.setAdapter(mAdatper);
        ptr_Rcv.afj();
        ptr_Rcv.setPinnedTime(10);

        ptr_Rcv.setMoveForHorizontal(true);
    }

    public void showFloat(View floatView) {
        if (floatView == null) {
            return;
        }

        // If the headers still reach the screen (first visible position + 2 below the header
        // count), the strip is hidden. For example, with 5 headers and first visible item 2, 4 < 5
        // and the strip is gone; with first visible item 3, 5 is not below 5 and the else branch
        // runs.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        //tab之上
        if ((firstVisibleItemPosition + 2) < mAdatper.getHeaderCount()) {
            horizontal.setVisibility(View.GONE);
            return;
        }else {
            // The item at position headerCount is taken to be the in-list tab row; when it is off
            // screen (null holder), it has scrolled above, so the strip is shown.
            SlidingTabHolder floatHolder = (SlidingTabHolder) recycler_view.findViewHolderForAdapterPosition(mAdatper.getHeaderCount());
            //tab之下
            if (floatHolder == null) {
                horizontal.setVisibility(View.VISIBLE);
                return;
            }
            //如果浮动tab漂浮在最上面
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) horizontal.getLayoutParams();
            // The strip shows only once the in-list tab row's top has moved above the strip's own
            // top margin, so the two never appear together.
            if (floatHolder.itemView.getTop() < marginLayoutParams.topMargin) {
                horizontal.setVisibility(View.VISIBLE);
            } else {
                horizontal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pushes the tab module's sliding list and current title into the strip; it does nothing when
     * no module has a tab.
     */
    public void setFloatValue(PagerSlidingTabStrip horizontal, ModulesEntity moduleAndModule) {
        if (moduleAndModule != null) {
            horizontal.setData(moduleAndModule.tab.getSlidingList(), moduleAndModule.tab.getCurrentTitle());
        }
    }

    public void setListener() {
        // Any event from a list view holder redraws the floating strip, so it follows tab changes
        // made inside the list.
        mAdatper.setEventCallback(new BaseRecycleViewHolder.Callback() {
            @Override
            public void onEvent() {
                setFloatValue(horizontal, moduleAndModule);
            }
        });

        mAdatper.setAdapterListener(new HomeTypeAdapter.AdapterListener() {
            @Override
            public void onTabSwitchFailure(String groupId) {
                stopLoading();
                setFloatValue(horizontal, moduleAndModule);
                //重新请求tab
                mPresenter.loadGroup(groupId);
            }

            @Override
            public void onLoadSuccess(List<ModulesEntity> load) {
                stopLoading();
                layoutManager.scrollToPosition(mAdatper.getHeaderCount());

                setFloatValue(horizontal, moduleAndModule);
                List<ModulesEntity> newList = new ArrayList<>();
                newList.addAll(mAdatper.headerModules);
                newList.addAll(load);
                mAdatper.mList = newList;
                dealPageInfo(newList);
                mAdatper.notifyDataSetChanged();
            }

            @Override
            public void onRefresh() {
                stopLoading();
                mPresenter.reset();
                dealPageInfo(mAdatper.getCurrentModule(), false);
            }
        });

        errorViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
            }
        });

        //下拉
        ptr_Rcv.setTopPullListener(new XRefreshView.b_2() {
            @Override
            public void is(int top) {
                // The pull offset is forwarded only while the list is at its very top (scroll
                // offset 0), and it is the RecyclerView's top that is reported, not the callback's
                // argument.
                if (mListener != null) {
                    if(recycler_view.computeVerticalScrollOffset() == 0){
                        mListener.pullHeaderLayout(recycler_view.getTop());
                    }
                }
            }
        });

        //刷新
        ptr_Rcv.setXRefreshViewListener(new XRefreshView.a_2() {

            // With no network the header is closed through afA and nothing is requested. Otherwise
            // the refresh runs 500 ms later on the looper of the calling thread: the network
            // listener is told loading is false, the presenter refreshes and the scroll state
            // returns to zero.
            @Override
            public void cB(boolean b) {
                if (!mPresenter.isNetworkAvailable(mActivity)) {
                    ptr_Rcv.afA();
                    return;
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mNetworkListener != null) {
                            mNetworkListener.onLoadStateChanged(false);
                        }
                        mPresenter.refresh();
                        if (myOnScrollListener != null) {
                            myOnScrollListener.resetScrollState();
                        }
                    }
                }, 500);
            }

            @Override
            public void cC(boolean b) {
                // With no network the footer is closed through afC. While mIsLoading is true the
                // pull is ignored, so repeated pulls never queue a second page request.
                if (!mPresenter.isNetworkAvailable(mActivity)) {
                    ptr_Rcv.afC();
                    return;
                }

                if (!mIsLoading) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 1000 ms only a goods module pages. Its pageEntity is re-read
                            // from its data and page page_index + 1 is requested, for example page
                            // 3 after page_index 2. The group id comes from the tab module, or is
                            // null when there is none. Any other module ends loading at once.
                            ModulesEntity moduleEntity = mAdatper.getCurrentModule();
                            ModuleContentEntity contentEntity = moduleEntity.contentEntity;
                            if (contentEntity instanceof GoodsModuleEntity) {
                                mIsLoading = true;
                                pageInfo(moduleEntity);
                                if (contentEntity.pageEntity != null) {
                                    int page = contentEntity.pageEntity.page_index + 1;
                                    if (moduleAndModule == null) {
                                        mPresenter.loadTab(page, null);
                                    } else {
                                        mPresenter.loadTab(page, moduleAndModule.tab.getCurrentGroupId());
                                    }
                                }
                            } else {
                                mIsLoading = false;
                                ptr_Rcv.afC();
                            }
                        }
                    }, 1000);
                }
            }
        });

        //监听滚动
        myOnScrollListener = new MyOnScrollListener();
        // Kept in a field so scrollTopWay and the tab strip click can reset or re-run its state
        // directly.
        ptr_Rcv.setOnRecyclerViewScrollListener(myOnScrollListener);

        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollTopWay();
            }
        });

        horizontal.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener<SlidingEntity>() {
            @Override
            public void onTabClick(SlidingEntity model) {
                // A tab click scrolls back to the tab row, lets the adapter switch groups, then
                // re-runs the scroll logic so the strip visibility matches the new position.
                layoutManager.scrollToPosition(mAdatper.getHeaderCount());
                mAdatper.selectTab((String) model.getValue(), model.getTitle());
                myOnScrollListener.updateScrollState();
            }
        });
    }

    /**
     * Turns list scrolling into the up button, the floating strip and ModulesListener callbacks;
     * every path funnels into updateScrollState.
     */
    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        private int scrollOffset = 0;

        /**
         * RecyclerView滑动状态改变
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle and settling states refresh the state, while a drag in progress is left to
            // onScrolled.
            if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                floatView = mAdatper.floatTabView;
                updateScrollState();
            }
        }

        /**
         * 列表滑动
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            updateScrollState();
        }

        public void updateScrollState() {
            scrollOffset = recycler_view.computeVerticalScrollOffset();

            // The up button appears only after the list has scrolled more than two screen heights,
            // e.g. 3840 px on a 1920 px tall display.
            if (Math.abs(scrollOffset) > (mActivity.getResources().getDisplayMetrics().heightPixels * 2)) {
                iv_up.setVisibility(View.VISIBLE);
            } else {
                iv_up.setVisibility(View.INVISIBLE);
            }
            floatView = mAdatper.floatTabView;
            showFloat(floatView);
            if (mListener != null) {
                // When the floating strip is visible, 500 is added to the reported offset, e.g.
                // 1200 is passed as 1700.
                if (horizontal.getVisibility() == View.VISIBLE) {
                    mListener.onScrolled(scrollOffset + 500);
                } else {
                    mListener.onScrolled(scrollOffset);
                }
                // Reaching offset 0 also reports a zero header pull, so listeners reset their
                // header at the top.
                if (scrollOffset == 0) {
                    mListener.pullHeaderLayout(0.00);
                }
            }
        }

        /**
         * Used after a refresh or a jump to the top; the offset is zeroed locally and listeners
         * are told to clear their scroll-based data.
         */
        public void resetScrollState() {
            scrollOffset = 0;
            iv_up.setVisibility(View.INVISIBLE);
            if (mListener != null) {
                mListener.onScrollClearData();
            }
        }

    }

    /**
     * Closes header and footer, resets scroll state and sets the same adapter again so the
     * RecyclerView rebuilds its item views. The scroll listener is removed around the adapter
     * reset and attached again afterwards, and the strip is hidden directly.
     */
    public void scrollTopWay() {
        ptr_Rcv.afC();
        ptr_Rcv.afA();
        myOnScrollListener.resetScrollState();
        ptr_Rcv.setOnRecyclerViewScrollListener(null);
        recycler_view.setAdapter(mAdatper);
        if (horizontal != null){
            horizontal.setVisibility(View.GONE);
        }
        ptr_Rcv.setOnRecyclerViewScrollListener(myOnScrollListener);
    }


    /**
     * Last parsed page info, shared by the three pagination readers; it is also stored on the
     * module it came from.
     */
    private PageEntity pageEntity = null;

    /**
     * Parses the modules of each next page in renderLoadMoreView.
     */
    public ModuleParser toolsHelp = new ModuleParser();
    private Gson gson = new Gson();

    /**
     * Only hasNext == 1 enables load more; 0 or any other value disables it.
     */
    public void isPullLoadEnable(int hasNext, boolean isShowTip) {
        if (hasNext == 1) {
            //显示加载更多
            ptr_Rcv.setPullLoadEnable(true);
        } else {
            //显示到底部了
            ptr_Rcv.setPullLoadEnable(false);
        }
    }

    /**
     * For a goods module with non-empty data, reads the pagination and enables load more from
     * has_next. Data without pagination disables it, and empty data leaves it unchanged. A
     * non-goods module always disables it. Unlike the list version, no end item is added.
     */
    public void dealPageInfo(ModulesEntity modulesEntity, boolean isShowTip) {
        ModuleContentEntity moduleContent = modulesEntity.contentEntity;
        if (moduleContent instanceof GoodsModuleEntity) {
            GoodsModuleEntity goodsModuleContent = (GoodsModuleEntity) moduleContent;
            String goodsModuleEntityData = modulesEntity.data;
            if (!TextUtils.isEmpty(goodsModuleEntityData)) {
                try {
                    JSONObject dataJSONObject = new JSONObject(goodsModuleEntityData);
                    String selectId = "";
                    int has_next = 0;
                    if (dataJSONObject.has("pagination")) {
                        JSONObject pager = dataJSONObject.getJSONObject("pagination");
                        // With no selected group the whole pagination object is the page info;
                        // otherwise the entry keyed by the group id is used. A missing key throws
                        // JSONException, which is caught, so the flag stays as it was.
                        selectId = goodsModuleContent.getSelectGroupId();
                        if (selectId.equals("")) {
                            pageEntity = gson.fromJson(pager.toString(), PageEntity.class);
                        } else {
                            pageEntity = gson.fromJson(pager.getString(selectId), PageEntity.class);
                        }
                        modulesEntity.contentEntity.pageEntity = pageEntity;
                        // The page size also becomes the preload count, so loading starts that
                        // many items before the end.
                        ptr_Rcv.setPreLoadCount(pageEntity.page_size);
                        has_next = pageEntity.has_next;
                        isPullLoadEnable(has_next, isShowTip);
                    } else {
                        isPullLoadEnable(0, isShowTip);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //显示到底部了
            ptr_Rcv.setPullLoadEnable(false);
        }
    }

    /**
     * Reads paging from the last module of a non-empty list; an empty list makes get(size - 1)
     * throw. The list passed in is modified: when there is no next page, the adapter's end item is
     * appended to it.
     */
    public void dealPageInfo(List<ModulesEntity> modulesEntitys) {
        ModulesEntity modulesEntity = modulesEntitys.get(modulesEntitys.size() - 1);

        ModuleContentEntity moduleContent = modulesEntity.contentEntity;
        int has_next = 0;
        if (moduleContent instanceof GoodsModuleEntity) {
            GoodsModuleEntity goodsModuleContent = (GoodsModuleEntity) moduleContent;
            String goodsModuleEntityData = modulesEntity.data;
            // Empty data returns before the end-item step, so load more stays as it was.
            if (TextUtils.isEmpty(goodsModuleEntityData)) {
                return;
            }
            try {
                JSONObject dataJSONObject = new JSONObject(goodsModuleEntityData);
                String selectId = "";

                if (dataJSONObject.has("pagination")) {
                    JSONObject pager = dataJSONObject.getJSONObject("pagination");
                    selectId = goodsModuleContent.getSelectGroupId();
                    if (selectId.equals("")) {
                        pageEntity = gson.fromJson(pager.toString(), PageEntity.class);
                    } else {
                        pageEntity = gson.fromJson(pager.getString(selectId), PageEntity.class);
                    }
                    modulesEntity.contentEntity.pageEntity = pageEntity;
                    ptr_Rcv.setPreLoadCount(pageEntity.page_size);
                    has_next = pageEntity.has_next;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // has_next stays 0 when the last module is not a goods module, has no pagination or fails
        // to parse, so each of those cases appends the end item and disables load more.
        if (has_next == 0) {
            modulesEntitys.add(mAdatper.endItem);
            //显示到底部了
            ptr_Rcv.setPullLoadEnable(false);
        } else {
            //显示加载更多
            ptr_Rcv.setPullLoadEnable(true);
        }
    }

    /**
     * Refreshes only the module's pageEntity and does not change load more. The cast requires a
     * goods module, which the load-more pull checks before calling it.
     */
    public void pageInfo(ModulesEntity modulesEntity) {
        GoodsModuleEntity goodsModuleContent = (GoodsModuleEntity) modulesEntity.contentEntity;
        String goodsModuleEntityData = modulesEntity.data;
        if (!TextUtils.isEmpty(goodsModuleEntityData)) {
            try {
                JSONObject dataJSONObject = new JSONObject(goodsModuleEntityData);
                String selectId = "";

                if (dataJSONObject.has("pagination")) {
                    JSONObject pager = dataJSONObject.getJSONObject("pagination");
                    selectId = goodsModuleContent.getSelectGroupId();
                    if (selectId.equals("")) {
                        pageEntity = gson.fromJson(pager.toString(), PageEntity.class);
                    } else {
                        pageEntity = gson.fromJson(pager.getString(selectId), PageEntity.class);
                    }
                    modulesEntity.contentEntity.pageEntity = pageEntity;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the loading flag, closes header and footer through afA and afC, and cancels any
     * presenter request, so a late page response is not expected afterwards.
     */
    public void stopLoading() {
        mIsLoading = false;
        ptr_Rcv.afA();
        ptr_Rcv.afC();
        mPresenter.cancelLoad();
    }

    /**
     * Defaults to true, so the presenter loads in initData unless the four-argument initActivity
     * turns it off.
     */
    private boolean isNeedInit = true;

    @Override
    public void renderView(List<ModulesEntity> modulesEntities) {
        // The first module that has a tab becomes moduleAndModule. If no module has one, it is
        // cleared.
        moduleAndModule = null;
        // The first module with a tab becomes moduleAndModule; if none has one, it stays null.
        for (ModulesEntity moduleEntity : modulesEntities) {
            if (moduleEntity.tab != null) {
                moduleAndModule = moduleEntity;
                break;
            }
        }
        ptr_Rcv.afA();

        // Runs before setModules so that an appended end item is included in what the adapter
        // shows.
        dealPageInfo(modulesEntities);
        mAdatper.setModules(modulesEntities, moduleAndModule);
        recycler_view.setAdapter(mAdatper);

        if (mListener != null) {
            mListener.renderView(modulesEntities);
        }

        if (showShopCart != null) {
            // The shop cart callback fires at most once per render, and only when some module is a
            // goods or goods theme module.
            for (ModulesEntity entity : modulesEntities) {
                if (entity.contentEntity instanceof GoodsModuleEntity || entity.contentEntity instanceof GoodsThemeModule) {
                    showShopCart.onShopCartVisible();
                    break;
                }
            }
        }
        setFloatValue(horizontal, moduleAndModule);
    }

    @Override
    public void renderLoadMoreView(BaseEntity model) {
        // Closes the footer and clears mIsLoading first, so another pull can start even if parsing
        // yields nothing.
        ptr_Rcv.afC();
        mIsLoading = false;
        ModulesEntity curdModule = mAdatper.getCurrentModule();
        // The current module must hold goods content; its selected group id decides whether the
        // new page belongs to a tab.
        String groupId = ((GoodsModuleEntity) curdModule.contentEntity).getSelectGroupId();
        List<ModulesEntity> moduls = toolsHelp.parseModules(curdModule, model, groupId);
        if (moduls.size() != 0) {
            // For a tab page, each new module is tagged with the group id and its parent's
            // position and added to that parent's children, so the group keeps its items when tabs
            // are switched.
            if (!groupId.equals("")) {//tab
                ModulesEntity parentModule = mAdatper.getParentModule(curdModule.parentPosition);
                for (ModulesEntity entity : moduls) {
                    ((GoodsModuleEntity) entity.contentEntity).setmSelectGroupId(groupId);//同样也需要更新tab
                    entity.parentPosition = curdModule.parentPosition;
                    parentModule.childModules.add(entity);
                }
            }
            mAdatper.mList.addAll(moduls);
            if (moduleAndModule != null) {
                moduleAndModule.tab.getCurrentListModules().addAll(moduls);
            }
        }
        // Pagination is re-read from the list's last module; if there is no next page, the end
        // item is appended after the new modules.
        dealPageInfo(mAdatper.mList);
        mAdatper.notifyDataSetChanged();
    }

    @Override
    public void renderFloatTabChange(List<ModulesEntity> modulesEntities) {
        if (mAdatper != null) {
            // Drops the first headerCount + 1 entries. With 3 headers, entries 0 to 3 are dropped
            // and the rest start at index 4. The rest are then put behind the adapter's header
            // modules.
            modulesEntities = modulesEntities.subList(mAdatper.getHeaderCount() + 1, modulesEntities.size());
            List<ModulesEntity> newList = new ArrayList<>();
            newList.addAll(mAdatper.headerModules);
            newList.addAll(modulesEntities);
            moduleAndModule.tab.addModulesList(modulesEntities);
            mAdatper.mList = newList;
            dealPageInfo(newList);
            mAdatper.notifyDataSetChanged();
        }
    }

    @Override
    public void renderLoadFaile() {
        ptr_Rcv.afC();
        mIsLoading = false;
    }

    @Override
    public void renderTabSwitchFailure() {
        // Puts the tab back on the group that was active before the failed switch, then redraws
        // the strip and list.
        moduleAndModule.tab.setCurrentGroupId(mAdatper.previousGroupId);
        moduleAndModule.tab.setCurrentTitle(mAdatper.previousGroupId);
        setFloatValue(horizontal, moduleAndModule);
        mAdatper.notifyDataSetChanged();
    }

    @Override
    public void showUnSportWindow(String cityId, String unSuportUrl, String reportUrl, String needReportInput) {
    }

    @Override
    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ptr_Rcv.afC();
        rl_progress.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // The stub is inflated only on the first error; linear_error being non-null marks it as
        // done, and mView is replaced by the inflated view.
        ptr_Rcv.afC();
        if (linear_error == null) {
            mView = errorViewStub.inflate();
            if (mView != null) {
                linear_error = (LinearLayout) mView.findViewById(R.id.linear_error);
                reload_bu = (Button) mView.findViewById(R.id.reload_bu);
            }

            reload_bu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload button asks the presenter to reload the page.
                    mPresenter.reload();
                }
            });
        }
        linear_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if (linear_error != null) {
            linear_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFreightDesc(String promotionStr) {
    }

    @Override
    public void pageType(String text) {
        if (mPageTypeCallBack != null) {
            mPageTypeCallBack.pageType(text);
        }
    }

    /**
     * false runs the presenter's refresh; true runs its reload.
     */
    public void loadData(boolean isReload) {
        if (!isReload) {
            mPresenter.refresh();
        } else {
            mPresenter.reload();
        }
    }


    public boolean processDoubleClick() {
        //如果不是刷新界面
        if (!mPresenter.isLoading() && mActivity instanceof MainActivityNew) {
            ptr_Rcv.afG();
        }
        scrollTopWay();
        return false;
    }

    /**
     * Redraws all items and closes header and footer through afA and afC when the page returns to
     * the foreground.
     */
    public void onResume() {
        mAdatper.notifyDataSetChanged();
        ptr_Rcv.afA();
        ptr_Rcv.afC();
    }

    public void setShowShopCart(ShowShopCart showShopCart) {
        this.showShopCart = showShopCart;
    }

}
