/*
 * Shows a paged list of flash-sale goods with a countdown to the end of the sale. onCreate
 * inflates the layout, initView wires the pull-to-refresh list and the digit header and fires the
 * first request, and bindErrorViews hooks up the reload button. Each request is a SeckillModel
 * whose answer arrives in onSuccess or onFailure, which replace or extend seckillEntity and choose
 * a view through showState. The countdown runs on countdownHandler: onStart posts the first tick,
 * updateCountdown reposts itself each second while the sale is live, and onStop cancels the
 * request and removes pending ticks.
 */
package cn.fenvonix.westore.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ToastUtil;
import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.models.activity.SeckillModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.SeckillEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.ui.activities.groupon.SeckillAdapter;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.android.volley.VolleyError;

import java.util.Calendar;

public class SecKillActivity extends THDaojiaFrameActivity implements View.OnClickListener {

    /**
     * Message code for a countdown tick; the handler acts on no other value.
     */
    public static final int MSG_COUNTDOWN = 2;
    /**
     * Milliseconds between ticks, so the digits change once per second.
     */
    public static final int COUNTDOWN_DELAY = 1000;
    private PullToRefreshListView refreshListView;
    /**
     * Current list data: replaced by a page-0 response, extended by later pages, and set to null
     * when the sale has not started so the next load starts over.
     */
    private SeckillEntity seckillEntity;
    /**
     * Sale window in local time, taken from convertToLocalTime; when either is null,
     * updateCountdown stops ticking.
     */
    private Calendar startTime, endTime;
    private View backButton;
    /**
     * Set when a request is sent and cleared in onSuccess or onFailure; while set, pulling up
     * loads no further page.
     */
    private boolean loading = false;
    private SeckillAdapter seckillAdapter;
    /**
     * Latest request sent; onSuccess compares the answering model with it by identity and only
     * then applies list data.
     */
    private SeckillModel pageRequest;
    private View rootView;
    private TextView emptyText;
    private PullListView listView;
    private RelativeLayout loadErrorView;
    private Button reloadButton;
    private View noDataView;

    private TextView hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes;
    private LinearLayout timeHeaderView;
    private LoadingDialog mTHProgressDialog;
    private LayoutInflater mLayoutInflater;

    /**
     * Built without an explicit looper, so it uses the looper of the thread that constructs the
     * activity.
     */
    @SuppressLint("HandlerLeak") private Handler countdownHandler = new Handler() {

        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    updateCountdown();
                    break;
            }
        }
    };

    /**
     * Must run before any response reaches showState, which uses loadErrorView; the reload button
     * shows the dialog and fetches page 0 again.
     */
    private void bindErrorViews() {
        loadErrorView = (RelativeLayout) findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mTHProgressDialog.show();
                requestData();
            }
        });
    }

    /**
     * Before the start time it zeroes the digits, drops the data and refetches; during the sale it
     * shows the time left and schedules the next tick; after the end it zeroes the digits and
     * stops. Example: 3725 seconds left gives leftMinute 62 and leftHour 1, so the digits read
     * 01:02:05.
     */
    private void updateCountdown() {
        if (startTime == null || endTime == null) {
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            return;
        }
        Calendar now = Calendar.getInstance();
        if (now.before(startTime)) {
            //未开始秒杀
            hourTens.setText("0");
            hourOnes.setText("0");
            minuteTens.setText("0");
            minuteOnes.setText("0");
            secondTens.setText("0");
            secondOnes.setText("0");
            countdownHandler.removeMessages(MSG_COUNTDOWN);

            seckillEntity = null;
            requestData();

        } else if (startTime.before(now) && now.before(endTime)) {
            //秒杀中
            int leftSecond = (int) ((endTime.getTimeInMillis() - now.getTimeInMillis()) / 1000);
            int leftMinute = leftSecond / 60;
            int leftHour = leftMinute / 60;
            int hourT = (leftHour) / 10;
            int minuteT = (leftMinute - leftHour * 60) / 10;
            int secondT = (leftSecond - leftMinute * 60) / 10;
            hourTens.setText("" + hourT);
            hourOnes.setText("" + (leftHour - hourT * 10));
            minuteTens.setText("" + minuteT);
            minuteOnes.setText("" + (leftMinute - leftHour * 60 - (minuteT * 10)));
            secondTens.setText("" + secondT);
            secondOnes.setText("" + (leftSecond - leftMinute * 60 - (secondT * 10)));
            // Each tick schedules the next one, so the loop keeps running only while this branch
            // is reached.
            countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_DELAY);
        } else if (endTime.before(now)) {
            hourTens.setText("0");
            hourOnes.setText("0");
            minuteTens.setText("0");
            minuteOnes.setText("0");
            secondTens.setText("0");
            secondOnes.setText("0");
            countdownHandler.removeMessages(MSG_COUNTDOWN);
        }

    }


    /**
     * Copies a non-empty "trace_number" extra from the calling activity's intent; other contexts
     * get an intent without it.
     */
    @NonNull public static Intent buildIntent(Context context) {
        Intent intent = new Intent(context, SecKillActivity.class);
        String trackNo;
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            trackNo = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trackNo)) {
                intent.putExtra("trace_number", trackNo);
            }
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    public void initView() {
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessage(R.string.loading);

        setTitleBarTitle(R.string.seckill);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_to_refresh);
        // Pulling down reloads from page 0; pulling up asks for the page after the last one
        // received.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ends the refresh indicator at once when a load is running or no pagination is
                // known, so it does not stay spinning.
                if (loading || seckillEntity == null || seckillEntity.getPagination() == null) {
                    refreshListView.onRefreshComplete();
                    return;
                }
                requestSeckillPage(seckillEntity.getPagination().getPage_index() + 1);
            }
        });

        timeHeaderView = (LinearLayout) mLayoutInflater.inflate(R.layout.view_seckill_time, null);
        hourTens = (TextView) timeHeaderView.findViewById(R.id.hour1);
        hourOnes = (TextView) timeHeaderView.findViewById(R.id.hour2);
        minuteTens = (TextView) timeHeaderView.findViewById(R.id.min1);
        minuteOnes = (TextView) timeHeaderView.findViewById(R.id.min2);
        secondTens = (TextView) timeHeaderView.findViewById(R.id.sec1);
        secondOnes = (TextView) timeHeaderView.findViewById(R.id.sec2);

        listView = refreshListView.getmListView();
        seckillAdapter = new SeckillAdapter(this);
        seckillAdapter.setFooterView(timeHeaderView);
        listView.setAdapter(seckillAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                if (seckillEntity != null && seckillEntity.getGoodses() != null) {
                    // The goods rows follow the banner row (when banners exist) and the time header
                    // row, as in SeckillAdapter.getItem; a click on either becomes negative and is ignored.
                    if (seckillEntity.getBanners() != null && seckillEntity.getBanners().size() != 0) {
                        position--;
                    }
                    position--;
                    // Example: with banners, a click at position 2 becomes 0 after both decrements
                    // and opens the first goods item.
                    if ((position > -1) && seckillEntity.getGoodses().size() > position) {
                        Intent intent = new Intent(SecKillActivity.this, GoodsDetailsActivity.class);
                        intent.putExtra("goodsId", seckillEntity.getGoodses().get(position).getGoodsId());
                        startActivity(intent);
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        noDataView = findViewById(R.id.no_data_layout);
        // The first load starts here, with the loading dialog shown until onSuccess or onFailure
        // dismisses it.
        requestData();
        mTHProgressDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only a click coming from backButton closes the screen.
        if (backButton == v) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        addTitleBar();
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);
        rootView = mLayoutInflater.inflate(R.layout.activity_seckill, null);
        setContentView(rootView);
        // The cart button is shown only while the application reports it is running in the
        // foreground.
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            setCartVisible(View.VISIBLE);
        }
        initView();
        bindErrorViews();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the adapter's pending message 0 so it does not fire while the screen is paused.
        seckillAdapter.getMainHandler().removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the adapter's message 0 five seconds after each resume.
        seckillAdapter.getMainHandler().sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first tick runs at once; with no sale times yet it just clears pending ticks, and
        // onSuccess starts it again once times arrive.
        countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelRequest();
        countdownHandler.removeMessages(MSG_COUNTDOWN);
    }

    /**
     * Besides cancelling the latest request, ends both pull-down and pull-up indicators so neither
     * stays shown after stopping.
     */
    private void cancelRequest() {
        if (pageRequest != null) {
            pageRequest.cancel();
        }
        refreshListView.onRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    /**
     * With data already shown the list stays visible and a toast reports the error; with none, the
     * error view with the reload button appears.
     */
    @Override public void onFailure(SecureModel model, VolleyError error) {
        mTHProgressDialog.dismiss();
        loading = false;
        refreshListView.onRefreshComplete();

        if (seckillEntity != null) {
            ToastUtil.showErrorMessage(this, 0);
            showState(1);
        } else {
            showState(2);
        }
        LogUtil.error(error.getMessage());
    }

    @Override public void onSuccess(SecureModel model, Object object) {
        mTHProgressDialog.dismiss();
        loading = false;
        refreshListView.onRefreshComplete();

        // A response whose code is not 200 shows its message; the list is kept if data exists,
        // otherwise the error view appears.
        if (((BaseEntity)object).getCode() != 200) {
            ToastUtil.showError(this, ((BaseEntity)object).getMessage());
            if (seckillEntity == null) {
                // For the current request the sale times are cleared, and updateCountdown with
                // null times removes any pending tick.
                if (pageRequest == model) {
                    seckillEntity = null;
                    startTime = null;
                    endTime = null;
                    updateCountdown();
                }
                showState(2);
            } else {
                //正常显示
                showState(1);
            }
            return;
        }
        // Answers from an older request skip the list update but still go on to super.onSuccess.
        if (pageRequest == model) {
            SeckillEntity tmp = (SeckillEntity) object;
            if (tmp != null) {
                // A nonzero page index appends the new goods and pagination; page 0 replaces the
                // whole entity, scrolls to the top and restarts the countdown.
                if (tmp.getPagination() != null && tmp.getPagination().getPage_index() != 0) {
                    seckillEntity.getGoodses().addAll(seckillEntity.getGoodses().size(), tmp.getGoodses());
                    seckillEntity.setPagination(tmp.getPagination());
                    seckillAdapter.setSeckillEntity(seckillEntity);
                } else {
                    seckillEntity = tmp;
                    seckillAdapter.setSeckillEntity(seckillEntity);

                    //滚动到最上面
                    listView.setSelection(0);
                    //正常显示
                    showState(1);

                    //倒计时
                    Calendar[] now = seckillEntity.convertToLocalTime(Calendar.getInstance());
                    // Index 0 is read as the start and index 1 as the end of the sale.
                    if (now != null && now.length >= 2) {
                        startTime = now[0];
                        endTime = now[1];
                        updateCountdown();
                    }
                }
            }
            //空白显示
            if (null != seckillEntity
                    && ((seckillEntity.getBanners() == null || seckillEntity.getBanners().size() == 0)
                    && (seckillEntity.getGoodses() == null || seckillEntity.getGoodses().size() == 0))) {
                // With no banners and no goods the no-data view replaces the list.
                showState(3);
            }
        }
        super.onSuccess(model, object);
    }

    /**
     * 1 shows the list, 2 the load-error view, 3 the no-data view; each hides the other two, and
     * any other value changes nothing.
     */
    private void showState(int state) {
        if (1 == state) {
            refreshListView.setVisibility(View.VISIBLE);
            loadErrorView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        } else if (2 == state) {
            loadErrorView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        } else if (3 == state) {
            loadErrorView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void requestSeckillPage(int page) {
        // Replacing pageRequest makes onSuccess skip list data from any earlier request.
        pageRequest = new SeckillModel(this, page);
        pageRequest.buildRequest();
        loading = true;
    }

    private void requestData() {
        // Always asks for page 0, whose answer onSuccess treats as a full reload.
        pageRequest = new SeckillModel(this, 0);
        pageRequest.buildRequest();
        loading = true;
    }

    @Override
    public void onUpScrollViewClick() {
        // On API level 15 the list jumps to the top instead of scrolling smoothly.
        if (Build.VERSION.SDK_INT != 15) {
            listView.smoothScrollToPosition(0);
        } else {
            listView.setSelection(0);
        }
    }
}
