/*
 * Shows the user's parking payment records in a RecyclerView and acts as the view that
 * RecordListPresenter drives. doInitView builds the shared mDataList, the presenter, an adapter
 * over that same list, and the error fragment; doInitData then calls mPresenter.start. Refresh and
 * pull gestures go through load, which asks the presenter for either a refresh or the next page.
 * Results come back through start, show, empty, error and displayError. Because the adapter holds
 * mDataList itself, show and empty change that list in place and then notify the adapter, and
 * displayError reads it to decide whether the error page may appear.
 */
package cn.fenvonix.westore.ui.home.park.record;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.park.RecordList;
import cn.fenvonix.westore.ui.base.ErrorFragment;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.widget.GestureRefreshLayout;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

public class RecordListActivity extends UserAuthenticationActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        RecordListContract.ResponseView, GestureRefreshLayout.RefreshListener {
    /**
     * RecyclerView
     */
    public RecyclerView mRecyclerView;

    /**
     * 空列表页
     */
    public View mEmptyView;
    
    public GestureRefreshLayout mGestureRefreshLayout;
    
    public ErrorFragment mErrorFragment;
    
    public RecordListPresenter mPresenter;
    
    /**
     * The adapter receives this exact list instance, so rows must be changed in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    public List<RecordList.Item> mDataList;

    static {
        // 由 fixHelper 注册下列本地方法的实现
        fixHelper.fixfunc(new int[]{1057, 1058, 1059, 1060, 1061, 1062, 1063, 1064, 1065, 1066, 1067, 1068, 1069, 1070,
                1071});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    public static void start(Context context) {
        context.startActivity(new Intent(context, ListActivity.class));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void start(boolean isNeedResetUI) {
        // isNeedResetUI true shows the progress dialog and false dismisses it.
        activeIndicator(isNeedResetUI);
    }

    @Override
    public void reset() {
        // displayError(false) also stops the refresh spinner and hides the error fragment, so
        // after reset only the rows remain visible.
        mEmptyView.setVisibility(View.GONE);
        displayError(false);
    }

    @Override
    public void error(String message) {
        // A null or empty message is dropped silently. The list and the error page are left
        // untouched either way.
        if (!TextUtils.isEmpty(message)) {
            ThToast.showError(this, message);
        }
    }

    @Override
    public void empty(String message) {
        // The message is not shown. All rows are cleared, the adapter gets the same false flag
        // that show passes when nothing new arrived, and the empty view replaces any error page.
        mDataList.clear();
        ((RecordListAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged(false);
        displayError(false);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show(List<RecordList.Item> itemList, boolean isDisplayFirstPage,
            boolean isCleanList) {
        // With isCleanList true and 3 items, the list ends with exactly those 3 rows; with false,
        // they are appended after the current rows. isDisplayFirstPage is not read.
        if (isCleanList) {
            mDataList.clear();
        }
        if (itemList != null) {
            mDataList.addAll(itemList);
        }
        // This checks the merged list, not itemList, so an empty later page keeps the existing
        // rows and hides the empty view.
        mEmptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        // The flag given to the adapter is true only when this call delivered at least one item; a
        // null or empty itemList passes false.
        displayError(false);
        ((RecordListAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged(itemList != null && !itemList.isEmpty());
    }

    @Override
    public void activeIndicator(boolean isActive) {
        if (isActive) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void displayError(boolean isDisplay) {
        // Every call stops the gesture spinner first, whether the error page is being shown or
        // hidden.
        mGestureRefreshLayout.setRefreshing(false);
        // The error page shows only over an empty list; rows already shown stay.
        if (isDisplay && mDataList.isEmpty()) {
            mErrorFragment.show(getSupportFragmentManager());
        } else {
            mErrorFragment.hide(getSupportFragmentManager());
        }
    }

    @Override
    public void load(int itemCount) {
        // Any value other than MODE_REFRESH, MODE_LOAD_MORE included, leads to mPresenter.load.
        // Callers pass mode constants here despite the parameter's name.
        if (itemCount == MODE_REFRESH) {
            mPresenter.refresh();
        } else {
            mPresenter.load();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Relies on doInitView having already created mPresenter.
        mPresenter.start();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_park_record_list;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        // The list and the presenter must exist before the adapter is built, because the adapter
        // takes this list and returns activity.mPresenter as its click listener.
        mDataList = new ArrayList<>();
        mPresenter = new RecordListPresenter(this);
        mEmptyView = findViewById(R.id.tv_empty);
        mGestureRefreshLayout = (GestureRefreshLayout) findViewById(R.id.gesture_refresh_layout);
        mGestureRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed both as the owner that creates ItemViewHolder instances and as
        // the Context, with true for the supportsLoadMore parameter.
        mRecyclerView.setAdapter(new RecordListAdapter(this, this, R.layout.item_park_record, mDataList, true));
        mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_error);
        mErrorFragment.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through reStart rather than load.
                mPresenter.reStart();
            }
        });
        // The error page starts hidden and appears only after displayError(true) while the list is
        // empty.
        mErrorFragment.hide(getSupportFragmentManager());
    }

    @Override
    public void onRefresh() {
        // The gesture refresh and pull-down both map to a refresh, and pull-up maps to loading the
        // next page.
        load(MODE_REFRESH);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(MODE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(MODE_LOAD_MORE);
    }

    /**
     * A non-static inner class, so it can call the activity's getResources; the adapter builds it
     * with activity.new.
     */
    public class ItemViewHolder extends ToggleViewHolder {
        public TextView mTvEnterTime;
        public TextView mTvParkName;
        public TextView mTvPaymentAmount;
        public TextView mTvCarNumber;
        public TextView mTvParkDuration;

        public int mFontSize16;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvEnterTime = (TextView) itemView.findViewById(R.id.tv_enter_time);
            mTvParkName = (TextView) itemView.findViewById(R.id.tv_park_name);
            mTvPaymentAmount = (TextView) itemView.findViewById(R.id.tv_payment_amount);
            mTvCarNumber = (TextView) itemView.findViewById(R.id.tv_car_number);
            mTvParkDuration = (TextView) itemView.findViewById(R.id.tv_park_duration);

            // Converts 16dp to pixels once per holder; at density 3.0 this gives 48, and the cast
            // drops any fraction.
            mFontSize16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    16.0F, getResources().getDisplayMetrics());
        }

        public void bind(RecordList.Item item) {
            // 入场时间
            mTvEnterTime.setText(item.getStartTime());
            // 停车场
            mTvParkName.setText("停车场：" + item.getParkName());
            // 车牌
            mTvCarNumber.setText("车牌：" + item.getCarNumber());
            // 停车时长
            mTvParkDuration.setText("缴费时长：" + item.getConsumeTimeDisplay());
            // 停车支付
            String numberStr = item.getPayIntegral();
            // A positive points value wins, so "12.5" shows "停车缴费：12.5积分". An empty value or "0"
            // falls back to the price in 元. A non-numeric string makes Float.parseFloat throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(numberStr) && Float.parseFloat(numberStr) > 0) {
                mTvPaymentAmount.setText(setFontSpan(numberStr, "积分"));
            } else {
                mTvPaymentAmount.setText(setFontSpan(item.getPrice(), "元"));
            }
        }

        /**
         * 停车应缴费金额
         *
         * @param numberStr 数字
         * @param unit 单位
         */
        @NonNull
        private SpannableStringBuilder setFontSpan(String numberStr, String unit) {
            // FormatUtils.applySpan is handed this full text together with the number string for
            // each of the two spans, the size span and the colour span.
            String description = "停车缴费：" + numberStr + unit;
            SpannableStringBuilder priceSpan = new SpannableStringBuilder(description);
            FormatUtils.applySpan(priceSpan, description, numberStr,
                    new AbsoluteSizeSpan(mFontSize16));
            // 金额为品牌色
            FormatUtils.applySpan(priceSpan, description, numberStr,
                    new ForegroundColorSpan(ResourceUtils.getColor(getResources(), R.color.primary_color)));
            return priceSpan;
        }
    }
}
