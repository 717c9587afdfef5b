/*
 * Screen that lists the goods of one theme page by page, below a header view and a title bar.
 * start and createIntent pass the theme id, the title and the caller's trace_number. doInitView
 * wires the title bar and the pull-to-refresh list, and doInitData binds PageController, attaches
 * the adapter and requests the current page. onPageChanged builds an OverseasThemeRequest for a
 * page index, and its result arrives in onSuccess or onFailure: success fills the adapter, binds
 * the banner and hot fragments on page 0 and updates the load-more footer, while failure steps the
 * page index back. The page index lives in the PageController instance, so onDestroy cancels the
 * pending request and resets it.
 */
package cn.fenvonix.westore.ui.home.oversea;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListViewEx;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.theme.OverSeaEntity;
import cn.fenvonix.westore.models.entity.theme.OverSeaGoodsEntity;
import cn.fenvonix.westore.models.theme.OverseasThemeRequest;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.oversea.adapter.GoodsAdapter;
import cn.fenvonix.westore.ui.home.oversea.loading.PageController;
import cn.fenvonix.westore.ui.home.oversea.loading.PageListener;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import java.lang.invoke.MethodHandles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 海外主题页面
 * 
 */
public class OverSeaActivity extends FloatOverlayerActivity implements AdapterView.OnItemClickListener, PageListener {

    /**
     * Used as the intent extra key that holds the title bar text, not as a title value.
     */
    public static final String EXTRA_TITLE = "OverSeaActivity";

    public final static String EXTRA_THEME_ID = "themeId";

    /**
     * 适配器
     */
    public GoodsAdapter adapter;

    /**
     * Most recent page request; onSuccess ignores results whose model is not this object, and
     * onRefresh cancels it.
     */
    public OverseasThemeRequest request = null;

    /**
     * listview
     */
    public ListView mListView;

    public PullToRefreshListViewEx pullRefreshList;

    /**
     * Added as the first list row, which shifts adapter positions by one in onItemClick.
     */
    public View headerView;

    /**
     * 主题id
     */
    public int mThemeId = 0;

    public OverSeaActivity() {
        super();
        InstantFixClassMap.get(3621, 27761);
    }

    public static void start(Context context, String title, int themeId) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27762);
        if (change != null) {
            change._access$dispatch(27762, context, title, new Integer(themeId));
        } else {
            // Delegates to createIntent so the extras are built in one place.
            Intent intent = createIntent(context, title, themeId);
            context.startActivity(intent);
        }
    }

    public static
    @NonNull
    Intent createIntent(Context context, String title, int themeId) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27763);
        if (change != null) {
            return (Intent) change._access$dispatch(27763, context, title, new Integer(themeId));
        }

        Intent intent = new Intent(context, OverSeaActivity.class);
        // trace_number is forwarded only when the caller is an Activity that has an intent and the
        // value is non-empty; other contexts start the screen without it.
        if (null != context && (context instanceof Activity) && null != ((Activity) context).getIntent()) {
            // 传递埋点
            String trackNumber = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trackNumber)) {
                intent.putExtra("trace_number", trackNumber);
            }
        }
        // Read back in doInitView (title) and onPageChanged (theme id).
        intent.putExtra(EXTRA_THEME_ID, themeId);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    public int getContentView() {
        IncrementalChange change = InstantFixClassMap.get(3621, 27768);
        if (change != null) {
            return ((Number) change._access$dispatch(27768, this)).intValue();
        } else {
            return R.layout.activity_oversea;
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange change = InstantFixClassMap.get(3621, 27766);
        if (change != null) {
            change._access$dispatch(27766, this);
        } else {
            super.doInitView();
            findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
                // Built by preClinit through the static initializer and used to describe each
                // back-button click to the analytics aspect.
                public static JoinPoint.StaticPart onClickStaticPart = null;

                static {
                    // registers the native implementation of onClick
                    fixHelper.fixfunc(new int[]{1085, 1});
                    initClass();
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                {
                    InstantFixClassMap.get(3620, 27757);
                }

                public static void initClass() {
                    preClinit();
                }

                private static void preClinit() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(3620, 27760);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(27760, new Object[0]);
                    } else {
                        Factory factory = new Factory("OverSeaActivity.java", MethodHandles.lookup().lookupClass());
                        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                                "1", "onClick", "cn.fenvonix.westore.ui.home.oversea.OverSeaActivity$1",
                                "android.view.View", "v", "", "void"), 108);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The back button finishes the activity, and the finally block reports the
                    // click even if finish throws.
                    JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                    try {
                        finish();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }
            });
            TextView mTitle = (TextView) findViewById(R.id.titlebar_center_title);
            // A missing intent or an empty title falls back to the default title string.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
                mTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
            } else {
                mTitle.setText(R.string.oversea_title);
            }
            pullRefreshList = (PullToRefreshListViewEx) findViewById(R.id.oversea_lst);
            mListView = (ListView) pullRefreshList.getRefreshableView();
            // Added before doInitData calls setAdapter; older ListView versions accept header
            // views only before an adapter is set.
            headerView = getLayoutInflater().inflate(R.layout.view_oversea_title, null);
            mListView.addHeaderView(headerView);
            doUpScrollViewAction(pullRefreshList);
        }
    }

    @Override
    public void doInitData() {
        IncrementalChange change = InstantFixClassMap.get(3621, 27767);
        if (change != null) {
            change._access$dispatch(27767, this);
        } else {
            super.doInitData();
            // Uses pullRefreshList and mListView, so doInitData has to run after doInitView has
            // set them.
            PageController.getInstance().bindPullToRefresh(pullRefreshList, this);
            PageController.getInstance().bindReloadButton(this, this);
            mListView.setOnItemClickListener(this);
            adapter = new GoodsAdapter(OverSeaActivity.this);
            mListView.setAdapter(adapter);
            // Progress is shown before the first request and hidden again in both onSuccess and
            // onFailure.
            PageController.getInstance().toggleProgress(OverSeaActivity.this, true);
            // Loads whatever page index PageController currently holds; onDestroy of an earlier
            // screen resets it.
            onPageChanged(PageController.getInstance().getPageIndex());
        }
    }

    @Override
    public void onRefresh() {
        IncrementalChange change = InstantFixClassMap.get(3621, 27770);
        if (change != null) {
            change._access$dispatch(27770, this);
        } else if (this.request != null) {
            this.request.cancel();
        }
    }

    @Override
    public void onPageChanged(int pageIndex) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27769);
        if (change != null) {
            change._access$dispatch(27769, this, new Integer(pageIndex));
        } else {
            // 主题id
            mThemeId = getIntent().getIntExtra(EXTRA_THEME_ID, -5);
            // The activity is handed to the request, and the reference is kept so onSuccess can
            // match each response against it.
            request = new OverseasThemeRequest(this, mThemeId, pageIndex);
            request.buildRequest();
        }
    }

    @Override
    public void onUpScrollViewClick() {
        IncrementalChange change = InstantFixClassMap.get(3621, 27764);
        if (change != null) {
            change._access$dispatch(27764, this);
        } else {
            // Position 0 is the header view, so this scrolls the list back to its very top.
            mListView.setSelection(0);
        }
    }

    @Override
    public void onDestroy() {
        IncrementalChange change = InstantFixClassMap.get(3621, 27765);
        if (change != null) {
            change._access$dispatch(27765, this);
        } else {
            // Cancels the pending request through onRefresh, then hides progress and resets the
            // shared page index before super.onDestroy.
            onRefresh();
            PageController.getInstance().dismissProgress(this);
            PageController.getInstance().resetPageIndex();
            super.onDestroy();
        }
    }

    @Override
    public void onFailure(SecureModel model, VolleyError error) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27771);
        if (change != null) {
            change._access$dispatch(27771, this, model, error);
        } else {
            // Header and footer are both reset so the pull indicators stop after a failed load.
            PageController.getInstance().toggleProgress(this, false);
            LogUtil.error(error.getMessage());
            pullRefreshList.onHeaderReset();
            pullRefreshList.onFooterReset();
            // Moves the page index in PageController back one step after the failed load.
            PageController.getInstance().previousPageIndex();
        }
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object entity) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27772);
        if (change != null) {
            change._access$dispatch(27772, this, secureModel, entity);
        } else {
            // Progress and pull indicators are reset for every result, including responses to an
            // older request.
            PageController.getInstance().toggleProgress(this, false);
            pullRefreshList.onHeaderReset();
            pullRefreshList.onFooterReset();
            // A non-200 code of the latest request shows the server message, steps the page index
            // back and stops before the adapter or fragments change.
            if (request == secureModel && ((BaseEntity) entity).getCode() != 200) {
                ThToast.showError(this, ((BaseEntity) entity).getMessage());
                PageController.getInstance().previousPageIndex();
                return;
            }
            // From here on, responses from any other model are ignored.
            if (request == secureModel) {
                OverSeaEntity themeEntity = (OverSeaEntity) entity;
                // 拼合数据
                if (themeEntity.getPagination().getPage_index() == 0) {
                    adapter.setData(null);
                }
                if (themeEntity != null) {
                    adapter.addItems(((OverSeaEntity) entity).getGoodses());
                }
                // changeUIModel(true) makes the list visible before updateLoadMore, which may hide
                // it again when the theme has no goods at all.
                bindFragments(themeEntity);
                changeUIModel(true);
                updateLoadMore(themeEntity);
            }
        }
    }

    private void bindFragments(OverSeaEntity themeEntity) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27773);
        if (change != null) {
            change._access$dispatch(27773, this, themeEntity);
        } else {
            if (themeEntity != null) {

                // Banner and hot fragments are refreshed only for page 0, and later pages leave
                // them as they are; a fragment absent from the layout is skipped.
                if (themeEntity.getPagination() != null && themeEntity.getPagination().getPage_index() == 0) {
                    // 主题海报
                    AbstractFragment bannerFrag = (AbstractFragment) getSupportFragmentManager().findFragmentById(
                            R.id.frag_banner);
                    if (bannerFrag != null) {
                        bannerFrag.setData(themeEntity);
                    }
                    // 热门商品
                    AbstractFragment hotFrag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_hot);
                    if (hotFrag != null) {
                        hotFrag.setData(themeEntity);
                    }
                }
            }
        }
    }

    private void updateLoadMore(OverSeaEntity themeEntity) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27775);
        if (change != null) {
            change._access$dispatch(27775, this, themeEntity);
        } else {
            // A has_next other than 1 means this is the last page. An empty goods list hides the
            // whole list when no items are loaded; otherwise the no-more footer is shown.
            if (themeEntity.getPagination().getHas_next() != 1) { // 无下一页
                if (themeEntity.getGoodses().isEmpty() && adapter.getCount() == 0) {
                    pullRefreshList.setNoMoreData(false);
                    pullRefreshList.setVisibility(View.GONE);
                } else {
                    pullRefreshList.setNoMoreData(true);
                }

            } else {
                // A has_next of 1 clears the no-more footer and enables pull-to-load for the next
                // page.
                pullRefreshList.setNoMoreData(false);
                pullRefreshList.setPullLoadEnabled(true);
            }
        }
    }

    /**
     * 改变UI模式
     * 
     * @param isSuccess
     */
    private void changeUIModel(boolean isSuccess) {
        IncrementalChange change = InstantFixClassMap.get(3621, 27774);
        if (change != null) {
            change._access$dispatch(27774, this, new Boolean(isSuccess));
        } else {

            // Error panel is looked up again on each call rather than kept in a field.
            ViewGroup mLoadPanelRoot = (ViewGroup) findViewById(R.id.load_err_re);
            if (isSuccess) {
                pullRefreshList.setVisibility(View.VISIBLE);
                mLoadPanelRoot.setVisibility(View.GONE);
            } else {
                // The failure path resets the page index and uses INVISIBLE, so the list keeps its
                // layout space while the error panel shows.
                PageController.getInstance().resetPageIndex();
                pullRefreshList.setVisibility(View.INVISIBLE);
                mLoadPanelRoot.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Descriptor of onItemClick, built once in preClinit and passed to Factory.makeJP on every
     * item click.
     */
    public static JoinPoint.StaticPart onItemClickStaticPart = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3621, 27780);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(27780, new Object[0]);
        } else {
            Factory factory = new Factory("OverSeaActivity.java", OverSeaActivity.class);
            onItemClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig(
                    "1", "onItemClick", "cn.fenvonix.westore.ui.home.oversea.OverSeaActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 330);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3621, 27776);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(27776, this, parent, view, new Integer(position), new Long(id));
            } else {
                JoinPoint joinPoint = Factory.makeJP(onItemClickStaticPart, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                try {
                    if (adapter != null) {
                        // List positions include the header row at 0, so position 1 maps to
                        // adapter item 0.
                        OverSeaGoodsEntity entity = (OverSeaGoodsEntity) adapter.getItem(position - 1);
                        if (entity != null) {
                            Intent intent = new Intent(this, GoodsDetailsActivity.class);
                            intent.putExtra("goodsId", entity.getGoodsId());
                            startActivity(intent);
                        }
                    }
                } finally {
                    // Placed in finally, so every item click reaches the analytics aspect even if
                    // starting the activity throws.
                    AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
                }
            }
        } catch (Throwable throwable) {
            // rethrow lets any throwable leave onItemClick without a throws clause.
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
