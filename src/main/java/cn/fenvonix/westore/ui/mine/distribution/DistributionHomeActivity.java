/*
 * Runs the distribution home screen: doInitView binds the search bar, refresh container and list,
 * then doInitData builds the vertical list with its adapter, a BaseStateView over this layout's
 * empty, progress, error and content views, and the presenter, which it starts. doInitData relies
 * on rcv and mInflater from doInitView, so that order must hold. doSetListener wires back, retry,
 * income, help and pull actions to the presenter. Results return through onDistributionLoaded,
 * onDistributionUpdated and onHelpLoaded, which store pagination and help for later taps and page
 * loads, and updateLoadState decides whether more pages can be pulled.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.dialog.FragmentContentDialog;
import cn.fenvonix.westore.models.entity.PaginationBean;
import cn.fenvonix.westore.models.entity.distribution.DistributionEntity;
import cn.fenvonix.westore.models.entity.distribution.DistributionHelp;
import cn.fenvonix.westore.ui.base.BaseStateView;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.distribution.adapter.DistributionHomeAdapter;
import cn.fenvonix.westore.ui.mine.distribution.presenter.DistributionListPresenterImpl;
import cn.fenvonix.westore.ui.mine.distribution.view.DistributionContract;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.andview.refreshview.XRefreshView;

/**
 * 分销首页
 */

public class DistributionHomeActivity extends UserAuthenticationActivity implements DistributionContract.DistributionView {

    /**
     * Passed with this activity to DistributionSearchHelper in doInitView.
     */
    public ConstraintLayout searchLayout;

    /**
     * Set in doInitView and handed to the adapter in doInitData, so it is null before doInitView
     * runs.
     */
    public LayoutInflater mInflater;

    /**
     * Refresh container around rcv; it is also the content view of stateHelper, and its listener
     * either reloads the data or requests the next page.
     */
    public XRefreshView ptr_Rcv;

    public RecyclerView rcv;

    /**
     * Pagination of the latest hot list received; it is null until one arrives, and while null the
     * pull-to-load handler requests nothing.
     */
    public PaginationBean pagination;

    public DistributionSearchHelper searchBar;

    /**
     * Built in doInitData and shared with the presenter; the retry button uses it to show the
     * loading state.
     */
    public BaseStateView stateHelper;

    public DistributionHomeAdapter adapter;

    /**
     * Created and started in doInitData; the listeners reach it through getDistributionPresenter.
     */
    public DistributionListPresenterImpl distributionPresenter;

    /**
     * Stores KEY_DISITRIBUTION_FIRST, read with a default of true in doInitData and set to false
     * in onHelpLoaded.
     */
    public UserPreference preferenceHelper = new UserPreference(null);

    /**
     * Help content cached by onHelpLoaded; while it is null the help icon asks the presenter to
     * load it instead of opening the dialog.
     */
    public DistributionHelp help;

    public DistributionHomeActivity() {
        InstantFixClassMap.get(4261, 31921);
    }

    /**
     * Opens this screen from any Context with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31922);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31922, context);
        } else {
            Intent mIntent = new Intent(context, DistributionHomeActivity.class);
            context.startActivity(mIntent);
        }
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31923);
        // Returns the a_distribution layout, whose ids doInitView and the state helper look up.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(31923, this)).intValue() : R.layout.a_distribution;
    }

    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31925);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31925, this);
        } else {
            // The adapter must exist before the presenter starts, because onDistributionLoaded and
            // updateLoadState write to it.
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(OrientationHelper.VERTICAL);
            rcv.setLayoutManager(llm);
            adapter = new DistributionHomeAdapter(mInflater, this);
            rcv.setAdapter(adapter);
            rcv.setNestedScrollingEnabled(false);
            // Each state is resolved by id in this activity's layout, with ptr_Rcv as the content
            // view, so the helper treats the whole refresh container as content.
            stateHelper = new BaseStateView() {
                {
                    InstantFixClassMap.get(4253, 31892);
                }

                @Override
                public void initEmpty() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 31893);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(31893, this);
                    } else {
                        this.empty = DistributionHomeActivity.this.findViewById(R.id.linearEmpty);
                    }
                }

                @Override
                public void initDialog() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 31896);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(31896, this);
                    } else {
                        this.dialog = DistributionHomeActivity.this.findViewById(R.id.rl_progress);
                    }
                }

                @Override
                public void initError() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 31894);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(31894, this);
                    } else {
                        this.error = DistributionHomeActivity.this.findViewById(R.id.linear_error);
                    }
                }

                @Override
                public void initContent() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 31895);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(31895, this);
                    } else {
                        this.content = DistributionHomeActivity.this.findViewById(R.id.ptr_Rcv);
                    }
                }

                @Override
                public void showError() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4253, 31897);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(31897, this);
                    } else {
                        // After the base error display, afA and afC are called on ptr_Rcv, the
                        // same pair both data callbacks call first, so failed and successful loads
                        // leave the refresh view alike.
                        super.showError();
                        DistributionHomeActivity.getPtrRcv(DistributionHomeActivity.this).afA();
                        DistributionHomeActivity.getPtrRcv(DistributionHomeActivity.this).afC();
                    }
                }
            };
            // stateHelper must be assigned before this line, since the presenter is built with it.
            this.distributionPresenter = new DistributionListPresenterImpl(this, this.stateHelper);
            this.distributionPresenter.start();
            this.ptr_Rcv.afj();
            this.ptr_Rcv.setPinnedTime(10);
            this.ptr_Rcv.setMoveForHorizontal(true);
            // The flag reads true when never stored, so saveDistribution runs on every visit until
            // onHelpLoaded writes false.
            if (this.preferenceHelper.getBoolean("KEY_DISITRIBUTION_FIRST", Boolean.valueOf(true))) {
                this.distributionPresenter.saveDistribution();
            }
        }
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31924);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31924, this);
        } else {
            // Base view setup runs first, then the fields that doInitData and the listeners depend
            // on are bound.
            super.doInitView();
            this.searchLayout = (ConstraintLayout) findViewById(R.id.ctlSearch);
            this.mInflater = LayoutInflater.from(this);
            this.ptr_Rcv = (XRefreshView) findViewById(R.id.ptr_Rcv);
            this.rcv = (RecyclerView) findViewById(R.id.rcv);
            // The search helper receives this activity and the search container found just above.
            this.searchBar = new DistributionSearchHelper(this, this.searchLayout);
        }
    }

    @Override
    public void doSetListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31926);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31926, this);
            return;
        }
        // The pull listener below is set on ptr_Rcv, so doInitView must have run before this
        // method.
        super.doSetListener();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4254, 31898);
            }

            @Override
            public void onClick(View view) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4254, 31899);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31899, this, view);
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.reload_bu).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4255, 31902);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4255, 31903);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31903, this, v);
                } else {
                    // Retry switches the helper to its loading state before asking the presenter
                    // for the data again.
                    DistributionHomeActivity.getStateHelper(DistributionHomeActivity.this).showLoading();
                    DistributionHomeActivity.getDistributionPresenter(DistributionHomeActivity.this).loadDistribution();
                }
            }
        });
        findViewById(R.id.tvInCome).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4256, 31906);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4256, 31907);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31907, this, v);
                } else {
                    // Income opens RevenueManagement with the base activity's mContext.
                    RevenueManagement.start(mContext);
                }
            }
        });
        findViewById(R.id.ivHelp).setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(4257, 31910);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4257, 31911);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31911, this, v);
                } else if (DistributionHomeActivity.getDistributionHelp(DistributionHomeActivity.this) != null) {
                    FragmentContentDialog.showContentDialog(getSupportFragmentManager(), DistributionHomeActivity.getDistributionHelp(DistributionHomeActivity.this));
                } else {
                    DistributionHomeActivity.getDistributionPresenter(DistributionHomeActivity.this).loadHelp();
                }
            }
        });
        this.ptr_Rcv.setXRefreshViewListener(new XRefreshView.a_2() {
            {
                InstantFixClassMap.get(4260, 31918);
            }

            // cB ignores its flag and reloads the full distribution data 500 ms later.
            @Override
            public void cB(boolean b) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 31919);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31919, this, new Boolean(b));
                } else {
                    // The Handler is bound to the calling thread's Looper; the posted Runnable
                    // keeps a reference to this activity until it runs.
                    new Handler().postDelayed(new Runnable() {
                        {
                            InstantFixClassMap.get(4258, 31914);
                        }

                        @Override
                        public void run() {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(4258, 31915);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(31915, this);
                            } else {
                                DistributionHomeActivity.getDistributionPresenter(DistributionHomeActivity.this).loadDistribution();
                            }
                        }
                    }, 500L);
                }
            }

            @Override
            public void cC(boolean b) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(4260, 31920);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(31920, this, new Boolean(b));
                } else {
                    new Handler().postDelayed(new Runnable() {
                        {
                            InstantFixClassMap.get(4259, 31916);
                        }

                        @Override
                        public void run() {
                            IncrementalChange incrementalChange = InstantFixClassMap.get(4259, 31917);
                            if (incrementalChange != null) {
                                incrementalChange._access$dispatch(31917, this);
                            } else if (DistributionHomeActivity.getPaginationOf(DistributionHomeActivity.this) != null) {
                                DistributionHomeActivity.getDistributionPresenter(DistributionHomeActivity.this).loadPage(DistributionHomeActivity.getPaginationOf(DistributionHomeActivity.this).getPage_index() + 1);
                            }
                        }
                    }, 500L);
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31930);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31930, this, msg);
        } else {
            ThToast.makeText(this.mContext, msg, ThToast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets pull-to-load and the adapter footer from a pagination, e.g. has_next 1 with page_size
     * 20 enables loading, sets a pre-load count of 20 and shows load more, while has_next 0 or a
     * null pageInfo shows no more.
     */
    private void updateLoadState(PaginationBean pageInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31929);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31929, this, pageInfo);
            return;
        }
        // Loading is disabled first so that only a has_next of exactly 1 turns it back on.
        this.ptr_Rcv.setPullLoadEnable(false);
        if (pageInfo == null || pageInfo.getHas_next() != 1) {
            this.adapter.showNoMore();
        } else if (pageInfo.getHas_next() == 1) {
            this.ptr_Rcv.setPullLoadEnable(true);
            this.ptr_Rcv.setPreLoadCount(pageInfo.getPage_size());
            this.adapter.showLoadMore();
        }
    }

    @Override
    public void onDistributionLoaded(DistributionEntity data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31927);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31927, this, data);
            return;
        }
        // afA and afC run on every result, null included, before the data is checked.
        this.ptr_Rcv.afA();
        this.ptr_Rcv.afC();
        // Null data leaves the adapter, pagination and footer as they were.
        if (data != null) {
            if (data.getHotList() != null) {
                // Without a hot list the previous pagination is kept, and updateLoadState still
                // runs on it, or on null, which shows no more.
                this.pagination = data.getHotList().getPagination();
            }
            this.adapter.setData(data);
            updateLoadState(this.pagination);
        }
    }

    /**
     * Replaces only the goods list with the hot list's data; results with no hot list change
     * nothing beyond the two ptr_Rcv calls.
     */
    @Override
    public void onDistributionUpdated(DistributionEntity data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31928);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31928, this, data);
            return;
        }
        this.ptr_Rcv.afA();
        this.ptr_Rcv.afC();
        if (data != null && data.getHotList() != null) {
            if (data.getHotList() != null) {
                this.pagination = data.getHotList().getPagination();
            }
            this.adapter.setGoodsList(data.getHotList().getData());
            updateLoadState(this.pagination);
        }
    }

    @Override
    public void onHelpLoaded(DistributionHelp help) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31931);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31931, this, help);
            return;
        }
        // Caching the help lets later taps on the help icon open the dialog without reloading it,
        // and the committed false flag keeps saveDistribution from running on later visits.
        this.help = help;
        FragmentContentDialog.showContentDialog(getSupportFragmentManager(), help);
        this.preferenceHelper.putBoolean("KEY_DISITRIBUTION_FIRST", Boolean.valueOf(false)).commit();
    }

    /**
     * Static accessors through which the anonymous listeners and the state helper read this
     * activity's fields; each returns the field as it is at call time, so it may still be null if
     * read before doInitView, doInitData or onHelpLoaded has set it.
     */
    public static XRefreshView getPtrRcv(DistributionHomeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31932);
        if (incrementalChange != null) {
            return (XRefreshView) incrementalChange._access$dispatch(31932, activity);
        }
        return activity.ptr_Rcv;
    }

    public static BaseStateView getStateHelper(DistributionHomeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31933);
        if (incrementalChange != null) {
            return (BaseStateView) incrementalChange._access$dispatch(31933, activity);
        }
        return activity.stateHelper;
    }

    public static DistributionListPresenterImpl getDistributionPresenter(DistributionHomeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31934);
        if (incrementalChange != null) {
            return (DistributionListPresenterImpl) incrementalChange._access$dispatch(31934, activity);
        }
        return activity.distributionPresenter;
    }

    public static DistributionHelp getDistributionHelp(DistributionHomeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31935);
        if (incrementalChange != null) {
            return (DistributionHelp) incrementalChange._access$dispatch(31935, activity);
        }
        return activity.help;
    }

    /**
     * Returns null until a response with a hot list has arrived, which cC uses to skip paging.
     */
    public static PaginationBean getPaginationOf(DistributionHomeActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4261, 31936);
        if (incrementalChange != null) {
            return (PaginationBean) incrementalChange._access$dispatch(31936, activity);
        }
        return activity.pagination;
    }
}
