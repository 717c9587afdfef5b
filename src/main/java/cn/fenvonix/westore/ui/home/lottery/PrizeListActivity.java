/*
 * Shows the logged-in user's lottery prizes as a paged list with pull-down reload and pull-up
 * paging. onCreate and onRestart read the stored user id and access token, then either show a
 * login prompt or request a page through LotteryListRequest, which is given this activity. Answers
 * come back through onSuccess and onFailure, which act only when the model is the current
 * prizeRequest. Page 0 replaces the adapter's rows and later pages append to them. changeUIModel
 * and switchLoginView choose which of the list, empty, error and not-logged-in layouts is visible,
 * and onStop cancels the pending request.
 */
package cn.fenvonix.westore.ui.home.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshSlideCutListView;
import cn.fenvonix.westore.common.ui.pulltorefresh.SlideCutListView;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.lottery.LotteryListEntity;
import cn.fenvonix.westore.models.lottery.LotteryListRequest;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.usercard.ConsumeRecordActivity;

import com.android.volley.VolleyError;

public class PrizeListActivity extends FloatOverlayerActivity {
    public LoadingDialog mTHProgressDialog;
    public PullToRefreshSlideCutListView pullRefreshListView; // 拉刷新组件
    public Button reloadButton;
    public RelativeLayout notLoginLayout;
    public RelativeLayout emptyLayout;
    public Button loginButton;

    public RelativeLayout loadErrorLayout;
    public PullListView listView;
    public PrizeListAdapter adapter;
    public LotteryListRequest prizeRequest;
    public LotteryListEntity lotteryList;

    /**
     * Read from UserPreference in onCreate and onRestart. An id of 0 or a null token is treated as
     * not logged in.
     */
    public long mUserId;
    public String mAccessToken;

    /**
     * Set true by every fetchPrizeList call and cleared on success or on failure of the current
     * request.
     */
    public boolean isLoading = false;
    /**
     * Zero-based page sent with each request. onSuccess replaces rows when it is 0 and appends
     * otherwise. For example, two pull-ups from page 0 request page 2, and a failure there rolls
     * it back to 1.
     */
    public int mPageIndex;

    private void initView(){
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);
        // Inflated without a parent and set as the whole content view, so the title bar views are
        // looked up on this root.
        View actionbarView = getLayoutInflater().inflate(R.layout.activity_prize_list, null);
        setContentView(actionbarView);
        actionbarView.findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)actionbarView.findViewById(R.id.titlebar_center_title)).setText(R.string.lottery_list_title);

        pullRefreshListView = (PullToRefreshSlideCutListView)actionbarView.findViewById(R.id.prize_scrollview);
        notLoginLayout = (RelativeLayout)actionbarView.findViewById(R.id.prize_has_not_login);
        emptyLayout = (RelativeLayout)actionbarView.findViewById(R.id.prize_has_not_re);
        loginButton = (Button)actionbarView.findViewById(R.id.prize_not_login_bu);

        // listView and the cast below refer to the same list, with row sliding switched off.
        listView = ((SlideCutListView)pullRefreshListView.getmListView());
        ((SlideCutListView)pullRefreshListView.getmListView()).setEnableSlide(false);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(adapter != null){
                    LotteryListEntity.LotteryEntity entity = adapter.getEntity(position);
                    if(entity != null){
                        // An award_type of 1 opens the consume record screen with no prize id.
                        // Every other award opens PrizeDetailActivity with the entity id as an
                        // extra.
                        if(entity.getAward_type() == 1){
                            ConsumeRecordActivity.start(PrizeListActivity.this);
                        } else {
                            Intent intent = new Intent(PrizeListActivity.this, PrizeDetailActivity.class);
                            intent.putExtra(PrizeDetailActivity.prizeIdExtra, entity.getId());
                            startActivity(intent);
                        }
                    }

                }
            }
        });
        adapter = new PrizeListAdapter(this);
        listView.setAdapter(adapter);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrizeListActivity.this, UserLoginActivity.class));
            }
        });
    }

    private void initPullRefresh(){
        pullRefreshListView.setPullLoadEnabled(true);
        pullRefreshListView.setPullLoadEnabled(true);
        pullRefreshListView.setAutoPullUp(true);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down stays disabled until the current request answers or fails, so a second
                // reload cannot start while one is running.
                pullRefreshListView.setPullRefreshEnabled(false);
                // Going back to page 0 makes onSuccess replace the adapter's rows instead of
                // appending to them.
                mPageIndex = 0;
                fetchPrizeList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The page is advanced before the request is sent. onFailure steps it back, so a
                // failed page is requested again on the next pull-up.
                mPageIndex ++ ;
                fetchPrizeList();
            }
        });
    }

    private void initReloadButton(){
        loadErrorLayout = (RelativeLayout)findViewById(R.id.load_err_re);
        reloadButton = (Button)findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list means onRestart will fetch again if the user leaves before
                // this reload answers. The page index is not reset, but the error layout is only
                // shown after page 0 fails, so it is still 0 here.
                lotteryList = null;
                fetchPrizeList();
                mTHProgressDialog.show();
            }
        });
    }

    private void fetchPrizeList(){
        // Each call replaces prizeRequest with a new request for 20 items. Answers for an older
        // request then fail the identity checks in onSuccess and onFailure.
        prizeRequest = new LotteryListRequest(this, mUserId, mPageIndex, 20);
        prizeRequest.buildRequest();
        isLoading = true;
    }
    private void cancelLoading(){
        if (prizeRequest != null){
            // Stops the pending request and ends any pull-down indicator. This is only called from
            // onStop.
            prizeRequest.cancel();
        }

        pullRefreshListView.finishPullDownRefresh();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initPullRefresh();
        initReloadButton();
        UserPreference userPreference = new UserPreference(this);
        // The same keys and defaults are read again in onRestart. Both a token and a non-zero id
        // are needed to load.
        mUserId = userPreference.getLong("user_idv2", Long.valueOf(0L));
        mAccessToken = userPreference.getString("access_tokenv2", null);
        mPageIndex = 0;

        if (mAccessToken != null && mUserId != 0) {
            switchLoginView(true);
            fetchPrizeList();
            mTHProgressDialog.show();
        }

        else {
            switchLoginView(false);
        }
    }

    @Override
    public void onRestart(){
        super.onRestart();
        UserPreference userPreference = new UserPreference(this);
        mUserId = userPreference.getLong("user_idv2", Long.valueOf(0L));
        mAccessToken = userPreference.getString("access_tokenv2", null);

        if (mAccessToken != null && mUserId != 0) {
            switchLoginView(true);
            // Fetches only when nothing has loaded yet or the last answer had no awards. A list
            // that already has rows is kept as it is when returning to this screen.
            if(lotteryList == null || (lotteryList != null && (lotteryList.getAwards() == null || lotteryList.getAwards().size() == 0))){
                fetchPrizeList();
                mTHProgressDialog.show();
            }
        }

        else {
            switchLoginView(false);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // The request is cancelled whenever the screen stops. onRestart then refetches only if no
        // awards had arrived.
        cancelLoading();
    }

    /**
     * A logged-in user sees only the list. Everyone else sees only the login prompt. The error and
     * empty layouts are hidden in both cases.
     */
    private void switchLoginView(boolean isLogin) {
        if(isLogin){
            notLoginLayout.setVisibility(View.GONE);
            loadErrorLayout.setVisibility(View.GONE);
            pullRefreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
            loadErrorLayout.setVisibility(View.GONE);
            pullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void changeUIModel(boolean isSuccess){
        if(isSuccess){
            loadErrorLayout.setVisibility(View.GONE);
            // After a successful answer, the adapter's row count decides the layout. For example,
            // a page 0 with no awards shows the empty layout instead of the list.
            if(adapter != null && adapter.getCount() != 0){
                emptyLayout.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                pullRefreshListView.setVisibility(View.GONE);
            }
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            pullRefreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSuccess(SecureModel secureModel, Object object) {
        // The dialog and both refresh indicators end for every answer, even one for a request that
        // has since been replaced.
        mTHProgressDialog.dismiss();
        pullRefreshListView.finishPullDownRefresh();
        pullRefreshListView.finishPullUpRefresh();

        // 返回错误
        if (((BaseEntity) object).getCode() != 200) {
            if (prizeRequest == secureModel) {
                pullRefreshListView.setPullRefreshEnabled(true);
                ThToast.showError(this, ((BaseEntity) object).getMessage());
            }
            return;
        }

        if (prizeRequest == secureModel) {
            LotteryListEntity list = (LotteryListEntity) object;
            pullRefreshListView.setPullLoadEnabled(true);
            pullRefreshListView.setPullRefreshEnabled(true);
            // A has_next of 0 turns off pull-up and marks the end of the data. Any other value
            // turns both back on.
            if (list.getHas_next() == 0){
                pullRefreshListView.setPullLoadEnabled(false);
                pullRefreshListView.setNoMoreData(true);
            } else {
                pullRefreshListView.setPullLoadEnabled(true);
                pullRefreshListView.setNoMoreData(false);
            }
            if (list != null) {
                lotteryList = list;
                // The timestamp from each page is given to the adapter before its rows change.
                adapter.setTimestamp(lotteryList.getTimestamp());
                // Page 0 replaces the rows and later pages append. For example, pages 0 and 1 of
                // 20 items each leave 40 rows.
                if (mPageIndex == 0) {
                    adapter.setData(lotteryList.getAwards());
                }

                else {
                    adapter.addData(lotteryList.getAwards());
                }
            }
            isLoading = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Runs after the adapter has changed, so the empty check sees the new row count.
            changeUIModel(true);
        }
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError volleyError) {
        if (secureModel == prizeRequest) {
            mTHProgressDialog.dismiss();
            isLoading = false;
            pullRefreshListView.setPullRefreshEnabled(true);
            // A failed first page shows the error layout with its reload button; a failed later
            // page keeps the rows already shown.
            if (mPageIndex == 0) {
                changeUIModel(false);
            }

            // Stepping back only above 0 keeps the index from going negative. If page 3 fails, the
            // index returns to 2, and the next pull-up asks for page 3 again.
            if (mPageIndex > 0)
                mPageIndex --;
        }
        // Every failure is logged and both indicators are finished, including failures of requests
        // that have been replaced.
        RainbowLogger.error(volleyError.getMessage());
        pullRefreshListView.finishPullDownRefresh();
        pullRefreshListView.finishPullUpRefresh();
    }

    @Override
    public void onUpScrollViewClick() {
        // Called through the FloatOverlayerActivity hook and scrolls the list back to its first
        // row.
        listView.smoothScrollToPosition(0);
    }
}
