/*
 * Shows integral records as a paged list in a RecyclerView inside an XRefreshView, with separate
 * empty and error views. doInitView finds the views and sets the refresh listener, then doInitData
 * builds the list, the adapter and the presenter and starts the presenter. Refresh and load-more
 * gestures set mPageIndex and ask the presenter for a page. showIntegralRecords reads mPageIndex
 * to decide whether a response replaces or extends the data list and whether more pages can be
 * loaded.
 */
package cn.fenvonix.westore.ui.mine.usercard;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.vip.IntegralRecord;
import cn.fenvonix.westore.models.entity.vip.IntegralRecordEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.mine.usercard.adapter.IntegralRecordAdapter;
import cn.fenvonix.westore.ui.mine.usercard.presenter.IntegralContract;
import cn.fenvonix.westore.ui.mine.usercard.presenter.IntegralPresenterImpl;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordActivity extends UserAuthenticationActivity implements IntegralContract.IntegralView {

    public RecyclerView recordList;
    public XRefreshView refreshView;
    public View mEmptyView;
    public View mErrorView;
    /**
     * One list instance for the whole screen: later responses clear or append to it in place and
     * then notify the adapter, and nothing ever reassigns it.
     */
    public List<IntegralRecord> data;
    public IntegralRecordAdapter adapter;

    public IntegralPresenterImpl presenter;
    /**
     * Starts at 0 as an int field. A refresh resets it to 0, and each load-more adds one, so a
     * refresh followed by two load-mores requests page 2.
     */
    public int mPageIndex;

    @Override
    public int getContentView() {
        return R.layout.activity_record_list;
    }

    @Override
    public void doInitData() {
        // recordList is read here, so doInitView must already have looked it up before this method
        // runs.
        data = new ArrayList<>();
        adapter = new IntegralRecordAdapter(this);
        adapter.setRecords(data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recordList.setLayoutManager(layoutManager);
        recordList.setAdapter(adapter);

        presenter = new IntegralPresenterImpl(this);
        presenter.start();
    }

    @Override
    public void doInitView() {
        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.integral_detail);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These lookups must come before doInitData, which sets the layout manager and adapter on
        // recordList.
        recordList = (RecyclerView) findViewById(R.id.record_list);
        refreshView = (XRefreshView) findViewById(R.id.record_refresh_view);
        mErrorView = findViewById(R.id.load_err_re);
        mEmptyView = findViewById(R.id.load_empty);

        refreshView.setPinnedTime(700);
        refreshView.setAutoLoadMore(true);
        refreshView.setPullLoadEnable(true);
        refreshView.eC(true);
        refreshView.eE(true);
        refreshView.eD(true);
        initRefreshListener();
    }

    // Pull-down reloads the first page, pull-up loads the next one.
    private void initRefreshListener() {
        refreshView.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void cB(boolean isRefresh) {
                mPageIndex = 0;
                presenter.loadIntegral();
            }

            @Override
            public void cC(boolean isSilence) {
                mPageIndex++;
                presenter.loadIntegralPage(mPageIndex);
            }
        });
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConsumeRecordActivity.class));
    }

    @Override
    public void showLoading() {
        showDialog(true);
    }

    @Override
    public void hideLoading() {
        showDialog(false);
    }

    @Override
    public void showLoadError() {
        // Leaves refreshView's own visibility as it was and hides only the list and the empty
        // view.
        recordList.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIntegralRecords(IntegralRecordEntity entityz) {
        // Page 0 means a refresh or first load, so old rows are dropped before the new ones are
        // added, even when the response is empty.
        if (mPageIndex == 0) {

            refreshView.ey(true);
            data.clear();

            // An absent entity, absent data or an empty log all show the empty view in place of
            // the whole refresh area.
            if (entityz != null && entityz.getData() != null && entityz.getData().getScoreLog().size() > 0) {

                data.addAll(entityz.getData().getScoreLog());
                adapter.notifyDataSetChanged();
                refreshView.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);

                // A nextPage of 0 turns load-more off. Any other value leaves it on, so the next
                // pull-up requests mPageIndex + 1.
                if (entityz.getData().getNextPage() != 0) {
                    refreshView.setPullLoadEnable(true);
                } else {
                    refreshView.setPullLoadEnable(false);
                }

            } else {

                refreshView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
            }
        } else {
            refreshView.afC();

            // On later pages, new records are appended after the rows already shown, so earlier
            // pages stay visible.
            if (entityz != null && entityz.getData() != null && entityz.getData().getScoreLog().size() > 0) {

                data.addAll(entityz.getData().getScoreLog());
                adapter.notifyDataSetChanged();
                refreshView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                recordList.setVisibility(View.VISIBLE);

                if (entityz.getData().getNextPage() != 0) {
                    refreshView.setPullLoadEnable(true);
                } else {
                    refreshView.setPullLoadEnable(false);
                }

            } else if (entityz != null && entityz.getData() != null && entityz.getData().getScoreLog().size() == 0) {
                // A later page with an empty log keeps the rows already shown and turns load-more
                // off, since nothing more came back.
                refreshView.setVisibility(View.VISIBLE);
                recordList.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                refreshView.setPullLoadEnable(false);
            } else {

                // An absent entity or absent data on a later page keeps the rows and leaves the
                // load-more setting as it was, so the user can pull up again.
                refreshView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a destroy that happens before doInitData has created the presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
