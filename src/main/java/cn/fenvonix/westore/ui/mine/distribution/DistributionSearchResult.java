/*
 * Shows the distribution goods that match a search word and lets the user page through them. start
 * passes the word under the "content" extra. doInitView looks up the views; doInitData wires the
 * adapter, a SearchStateView and the presenter and then starts the presenter; doSetListener
 * attaches the back, reload and refresh-view listeners. onSearchResultLoaded replaces the list and
 * onSearchResultUpdated extends it, and the pagination kept from each answer decides whether more
 * can be loaded and which page comes next. The nested listeners reach the activity's state through
 * the static getters, and the refresh listener delays its loads by 500 ms on the shared handler.
 */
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
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DistributionSearchResult extends BaseActivity implements DistributionSearchContract.DistributionSearchView {
    /**
     * Built in doInitData rather than doInitView; search, reload and the error path all show their
     * states through it.
     */
    public BaseStateView stateHelper;

    public EditText searchEdit;

    /**
     * Created in doInitView from the ctlSearch view, and searchEdit is then taken from it.
     */
    public DistributionSearchHelper2 searchBar;

    public RecyclerView rcv;

    public RelativeLayout emptyLayout;

    public RelativeLayout contentLayout;

    public DistributionGoodsAdapter adapter;

    public DistributionSearchPresenterImpl presenter;

    public XRefreshView ptr_Rcv;

    /**
     * Null until an answer is handled, and set again by every answer, so it always describes the
     * most recent page received.
     */
    public PaginationBean pagination;

    /**
     * Shared by both RefreshListener callbacks to post their delayed loads.
     */
    public Handler handler = new Handler();

    static {
        fixHelper.fixfunc(new int[]{2490, 2491, 2492, 2493, 2494, 2495, 2496, 2497});
        // Never true; only keeps the class reference
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Does no view work; the views are only available after doInitView runs.
     */
    public DistributionSearchResult() {
        super();
        InstantFixClassMap.get(4284, 32038);
    }

    /**
     * Each static getter below first asks InstantFixClassMap for a registered IncrementalChange
     * under its own id and, if one exists, returns what it dispatches instead of reading the
     * field.
     */
    public static XRefreshView getRefreshView(DistributionSearchResult result) {
        IncrementalChange change = InstantFixClassMap.get(4284, 32048);
        return change != null ? (XRefreshView) change._access$dispatch(32048, result) : result.ptr_Rcv;
    }

    /** Load-more stays on only while the answer says a next page exists (has_next 1). */
    private void updatePagination(PaginationBean pagination) {
        this.pagination = pagination;
        // A null pagination also switches load-more off, and because it is still stored, a later
        // cC posts nothing.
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
     * Unless a registered change takes the call, this builds an explicit intent for this activity
     * that carries searchContent under the same key doInitData reads back.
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
        // The same afA then afC pair is called in onSearchResultUpdated and in
        // SearchStateView.showError, so every outcome of a load ends with the refresh view handled
        // alike.
        ptr_Rcv.afA();
        ptr_Rcv.afC();
        adapter.setData(entity.getMatches());
        updatePagination(entity.getPagination());
        // The matches are read again here: a null list or one with 0 items shows emptyLayout and
        // hides contentLayout, while 1 or more items do the reverse.
        boolean none = entity.getMatches() == null || entity.getMatches().isEmpty();
        emptyLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    /** A next page is appended. */
    @Override
    public void onSearchResultUpdated(DistributionSearchEntity entity) {
        ptr_Rcv.afA();
        ptr_Rcv.afC();
        // Appends instead of replacing and leaves both layouts as they are, so a later page with
        // no matches keeps the rows already shown.
        adapter.appendList(entity.getMatches());
        updatePagination(entity.getPagination());
    }

    /** The search runs for the word the caller passed ("content"); the bar's searches replace it. */
    @Override
    public void doInitData() {
        super.doInitData();
        // Relies on doInitView having already set rcv and searchBar; if it had not, both would
        // still be null here.
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DistributionGoodsAdapter(this);
        rcv.setAdapter(adapter);
        // Must be created before the presenter, which receives it, and its constructor looks up
        // views in this activity's layout, so the layout has to be in place by now.
        stateHelper = new SearchStateView(this);
        presenter = new DistributionSearchPresenterImpl(this, stateHelper, getIntent().getStringExtra("content"));
        // The listener is registered before start so that a search from the bar always finds the
        // presenter set.
        searchBar.setSearchListener(new SearchBarListener(this));
        presenter.start();
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // The bar has to exist before its input can be fetched on the next line.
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
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.reload_bu).setOnClickListener(new ReloadClickListener(this));
        // Uses the ptr_Rcv that doInitView found; RefreshListener routes its callbacks to the
        // presenter.
        ptr_Rcv.setXRefreshViewListener(new RefreshListener(this));
    }

    @Override
    public int getContentView() {
        return R.layout.a_distribution_search;
    }

    @Override
    public void showMessage(String message) {
        ThToast.makeText(this, message, ThToast.LENGTH_SHORT).show();
    }

    /**
     * Points BaseStateView's content, empty, error and dialog views at this activity's ptr_rcv,
     * linearEmpty, linear_error and rl_progress.
     */
    public static class SearchStateView extends BaseStateView {
        public final DistributionSearchResult activity;

        public SearchStateView(DistributionSearchResult result) {
            super();
            InstantFixClassMap.get(4277, 32015);
            activity = result;
            // the views are looked up here, once the activity is known (see init below)
            super.init();
        }

        /**
         * The base constructor runs init before this class has its activity, so the lookup waits for
         * the constructor above.
         */
        @Override
        public void init() {
        }

        @Override
        public void initContent() {
            IncrementalChange change = InstantFixClassMap.get(4277, 32018);
            if (change != null) {
                change._access$dispatch(32018, this);
                return;
            }
            this.content = this.activity.findViewById(R.id.ptr_rcv);
        }

        @Override
        public void initEmpty() {
            IncrementalChange change = InstantFixClassMap.get(4277, 32016);
            if (change != null) {
                change._access$dispatch(32016, this);
                return;
            }
            this.empty = this.activity.findViewById(R.id.linearEmpty);
        }

        @Override
        public void initError() {
            IncrementalChange change = InstantFixClassMap.get(4277, 32017);
            if (change != null) {
                change._access$dispatch(32017, this);
                return;
            }
            this.error = this.activity.findViewById(R.id.linear_error);
        }

        @Override
        public void initDialog() {
            IncrementalChange change = InstantFixClassMap.get(4277, 32019);
            if (change != null) {
                change._access$dispatch(32019, this);
                return;
            }
            this.dialog = this.activity.findViewById(R.id.rl_progress);
        }

        @Override
        public void showError() {
            IncrementalChange change = InstantFixClassMap.get(4277, 32020);
            if (change != null) {
                change._access$dispatch(32020, this);
                return;
            }
            // After the base error state is shown, the refresh view gets the same afA and afC
            // calls as a successful answer.
            super.showError();
            DistributionSearchResult.getRefreshView(this.activity).afA();
            DistributionSearchResult.getRefreshView(this.activity).afC();
        }
    }

    /**
     * Turns a search from the bar into a fresh load of the new word.
     */
    public static class SearchBarListener
            implements DistributionSearchHelper2.SearchListener {
        public final DistributionSearchResult activity;

        public SearchBarListener(DistributionSearchResult result) {
            InstantFixClassMap.get(4278, 32021);
            activity = result;
        }

        @Override
        public void search(String text) {
            IncrementalChange change = InstantFixClassMap.get(4278, 32022);
            if (change != null) {
                change._access$dispatch(32022, this, text);
                return;
            }
            // The new text is set before loading, so loadSearchResults works on it rather than on
            // the word from the intent; the pagination is replaced only once the answer arrives.
            DistributionSearchResult.getPresenter(activity).setContent(text);
            DistributionSearchResult.getStateHelper(activity).showLoading();
            DistributionSearchResult.getPresenter(activity).loadSearchResults();
        }
    }

    /**
     * Closes the screen when the back icon is clicked and reports each click to the click-tracking
     * aspect.
     */
    public static class BackClickListener
            implements View.OnClickListener {
        /**
         * Filled once by ajc$preClinit when the class initializes, and then shared by every click.
         */
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final DistributionSearchResult activity;

        static {
            ajc$preClinit();
        }

        public BackClickListener(DistributionSearchResult result) {
            InstantFixClassMap.get(4279, 32023);
            activity = result;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4279, 32026);
            if (change != null) {
                change._access$dispatch(32026);
                return;
            }
            // Builds the static description of onClick(View) that each click's join point is made
            // from.
            Factory factory = new Factory("DistributionSearchResult.java", BackClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "cn.fenvonix.westore.ui.mine.distribution.DistributionSearchResult$BackClickListener", "android.view.View", "view",
                    "", "void"), 151);
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4279, 32024);
                if (change != null) {
                    change._access$dispatch(32024, this, view);
                    return;
                }
                // The join point is created before finish runs, so the advice in the finally block
                // still gets it if finish throws.
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    activity.finish();
                } finally {
                    // Click tracking advice woven around onClick
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable throwable) {
                // Anything thrown by the dispatch, by finish or by the advice leaves this method
                // unchanged, as an unchecked throw.
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Retries the current search from the error view's reload button, with the same click tracking
     * as BackClickListener.
     */
    public static class ReloadClickListener
            implements View.OnClickListener {
        public static JoinPoint.StaticPart ajc$tjp_0 = null;
        public final DistributionSearchResult activity;

        static {
            ajc$preClinit();
        }

        public ReloadClickListener(DistributionSearchResult result) {
            InstantFixClassMap.get(4280, 32027);
            activity = result;
        }

        private static void ajc$preClinit() {
            IncrementalChange change = InstantFixClassMap.get(4280, 32030);
            if (change != null) {
                change._access$dispatch(32030);
                return;
            }
            Factory factory = new Factory("DistributionSearchResult.java", ReloadClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "cn.fenvonix.westore.ui.mine.distribution.DistributionSearchResult$ReloadClickListener", "android.view.View", "v", "",
                    "void"), 159);
        }

        @Override
        public void onClick(View view) {
            try {
                IncrementalChange change = InstantFixClassMap.get(4280, 32028);
                if (change != null) {
                    change._access$dispatch(32028, this, view);
                    return;
                }
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    // Shows the loading state first and then reloads with whatever content the
                    // presenter holds, which may be a word typed into the bar and not the one from
                    // the intent.
                    DistributionSearchResult.getStateHelper(activity).showLoading();
                    DistributionSearchResult.getPresenter(activity).loadSearchResults();
                } finally {
                    // Click tracking advice woven around onClick
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows a checked throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Feeds the refresh view's two callbacks into presenter loads, each posted 500 ms later on the
     * activity's handler.
     */
    public static class RefreshListener
            extends XRefreshView.a_2 {
        public final DistributionSearchResult activity;

        public RefreshListener(DistributionSearchResult result) {
            super();
            InstantFixClassMap.get(4283, 32035);
            activity = result;
        }

        @Override
        public void cB(boolean isPullDown) {
            IncrementalChange change = InstantFixClassMap.get(4283, 32036);
            if (change != null) {
                change._access$dispatch(32036, this, new Boolean(isPullDown));
                return;
            }
            // Always posts a loadSearchResults, whatever isPullDown is, so this behaves the same
            // as a reload but without showing the loading state.
            DistributionSearchResult.getHandler(activity).postDelayed(new Runnable() {
                {
                    InstantFixClassMap.get(4281, 32031);
                }

                @Override
                public void run() {
                    IncrementalChange change = InstantFixClassMap.get(4281, 32032);
                    if (change != null) {
                        change._access$dispatch(32032, this);
                        return;
                    }
                    DistributionSearchResult.getPresenter(RefreshListener.this.activity).loadSearchResults();
                }
            }, 500L);
        }

        @Override
        public void cC(boolean isSilence) {
            IncrementalChange change = InstantFixClassMap.get(4283, 32037);
            if (change != null) {
                change._access$dispatch(32037, this, new Boolean(isSilence));
                return;
            }
            // Posts nothing while no answer has set a pagination, so nothing is asked for before a
            // first page exists.
            if (null != DistributionSearchResult.getPagination(activity)) {
                DistributionSearchResult.getHandler(activity).postDelayed(new Runnable() {
                    {
                        InstantFixClassMap.get(4282, 32033);
                    }

                    @Override
                    public void run() {
                        IncrementalChange change = InstantFixClassMap.get(4282, 32034);
                        if (change != null) {
                            change._access$dispatch(32034, this);
                            return;
                        }
                        // The pagination is read again when the runnable runs, so the page number
                        // comes from the latest answer; for example, page_index 3 asks loadPage
                        // for 4, and that answer reaches onSearchResultUpdated only if the
                        // presenter sends it there.
                        DistributionSearchResult.getPresenter(RefreshListener.this.activity)
                                .loadPage(DistributionSearchResult.getPagination(RefreshListener.this.activity)
                                .getPage_index() + 1);
                    }
                }, 500L);
            }
        }
    }
}
