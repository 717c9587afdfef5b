package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.distribution.DistributionSearchEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.mine.distribution.adapter.DistributionGoodsAdapter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.DistributionSearchPresenterImpl;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionSearchContract;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.andview.refreshview.XRefreshView;

public class DistributionSearchResult extends BaseActivity implements DistributionSearchContract.DistributionSearchView {
    public BaseStateView stateHelper;

    public EditText searchEdit;

    public DistributionSearchHelper2 searchBar;

    public RecyclerView rcv;

    public RelativeLayout emptyLayout;

    public RelativeLayout contentLayout;

    public DistributionGoodsAdapter adapter;

    public DistributionSearchPresenterImpl presenter;

    public XRefreshView ptr_Rcv;

    /**
     * Load-more is skipped while this is null, and the next page index is read from it.
     */
    public PaginationBean pagination;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the delayed loads posted by the refresh listener run on that thread.
     */
    public Handler handler = new Handler();

    static {
        fixHelper.fixfunc(new int[]{2490, 2491, 2492, 2493, 2494, 2495, 2496, 2497});
        // Never true; only keeps the class reference
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DistributionSearchResult() {
        super();
        InstantFixClassMap.get(4284, 32038);
    }

    /**
     * Each static accessor first asks InstantFixClassMap for a registered replacement and returns
     * its result if there is one. Otherwise it returns the field, so the listener classes can
     * reach activity state through it.
     */
    public static XRefreshView getRefreshView(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32048);
        return change != null ? (XRefreshView) change._access$dispatch(32048, result) : result.ptr_Rcv;
    }

    /** Load-more stays on only while the answer says a next page exists (has_next 1). */
    private void a(PaginationBean pagination) {
        this.pagination = pagination;
        ptr_Rcv.setPullLoadEnable(pagination != null && pagination.getHas_next() == 1);
    }

    public static DistributionSearchPresenterImpl getPresenter(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32049);
        return change != null ? (DistributionSearchPresenterImpl) change._access$dispatch(32049, result) : result.presenter;
    }

    public static BaseStateView getStateHelper(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32050);
        return change != null ? (BaseStateView) change._access$dispatch(32050, result) : result.stateHelper;
    }

    public static Handler getHandler(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32051);
        return change != null ? (Handler) change._access$dispatch(32051, result) : result.handler;
    }

    public static PaginationBean getPagination(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32052);
        return change != null ? (PaginationBean) change._access$dispatch(32052, result) : result.pagination;
    }

    /**
     * Passes the query under the extra key "content". No FLAG_ACTIVITY_NEW_TASK is set, so context
     * should be an Activity.
     */
    public static void start(Context context, String searchContent) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32039);
        if (change != null) {
            change._access$dispatch(32039, context, searchContent);
        } else {
            Intent intent = new Intent(context, DistributionSearchResult.class);
            intent.putExtra("content", searchContent);
            context.startActivity(intent);
        }
    }

    /** A first page replaces the goods; with none the empty layout shows instead. */
    @Override
    public void onSearchResultLoaded(DistributionSearchEntity entity) {
        ptr_Rcv.afA();
        ptr_Rcv.afC();
        adapter.setData(entity.getMatches());
        a(entity.getPagination());
        boolean none = entity.getMatches() == null || entity.getMatches().isEmpty();
        emptyLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    /** A next page is appended. */
    @Override
    public void onSearchResultUpdated(DistributionSearchEntity entity) {
        ptr_Rcv.afA();
        ptr_Rcv.afC();
        adapter.appendList(entity.getMatches());
        a(entity.getPagination());
    }

    /** The search runs for the word the caller passed ("content"); the bar's searches replace it. */
    @Override
    public void doInitData() {
        super.doInitData();
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DistributionGoodsAdapter(this);
        rcv.setAdapter(adapter);
        stateHelper = new DistributionSearchResult$1(this);
        presenter = new DistributionSearchPresenterImpl(this, stateHelper, getIntent().getStringExtra("content"));
        searchBar.a(new DistributionSearchResult$2(this));
        presenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        searchBar = new DistributionSearchHelper2(this, findViewById(R.id.ctlSearch));
        searchEdit = DistributionSearchHelper2.getSearchInput(searchBar);
        ptr_Rcv = (XRefreshView) findViewById(R.id.ptr_rcv);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        findViewById(R.id.iv_back).setOnClickListener(new DistributionSearchResult$3(this));
        findViewById(R.id.reload_bu).setOnClickListener(new DistributionSearchResult$4(this));
        ptr_Rcv.setXRefreshViewListener(new DistributionSearchResult$5(this));
    }

    @Override
    public int getContentView() {
        return R.layout.a_distribution_search;
    }

    @Override
    public void showMessage(String message) {
        ThToast.makeText(this, message, 0).show();
    }
}
