/*
 * Shows one parking record. Either a record passed in the Intent is drawn at once, or a car code
 * and sub order number go to RecordDetailPresenter, which loads the record and calls back into
 * DetailsViewHolder. The holder fills the text views, shows the empty or error state, and opens
 * the fare rule dialog from the discount label. When the record has a remaining leave time, a
 * nested CountDownTimer ticks once per second on the main thread to update the label and returns
 * to the parking home when it runs out. onDestroy cancels that timer.
 */
package cn.fenvonix.westore.ui.home.park.record;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.park.ParkDistance;
import cn.fenvonix.westore.models.entity.park.RecordDetail;
import cn.fenvonix.westore.ui.base.ErrorFragment;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.park.AParkHome;
import cn.fenvonix.westore.ui.home.park.FareRuleDialog;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 停车记录详情页
 */
public class RecordDetailActivity extends UserAuthenticationActivity {

    private static final String RECORD_RESPONSE = "RECORD_RESPONSE";
    public static final String CAR_CODE = "CAR_CODE";
    public static final String SUB_ORDER_NUMBER = "SUB_ORDER_NUMBER";

    /**
     * Opens the page with a ready record, so no request is made.
     */
    public static void start(Context context, RecordDetail.Record record) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra(RECORD_RESPONSE, record);
        context.startActivity(intent);
    }

    /**
     * Opens the page by car code and sub order number, and the record is loaded through the
     * presenter.
     */
    public static void start(Context context, String carCode, String carOrder) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra(CAR_CODE, carCode);
        intent.putExtra(SUB_ORDER_NUMBER, carOrder);
        context.startActivity(intent);
    }

    private DetailsViewHolder mViewHolder;
    private RecordDetailPresenter mPresenter;
    /**
     * Held at activity level so onDestroy can cancel pending ticks.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void doInitView() {
        super.doInitView();
        mViewHolder = new DetailsViewHolder(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        String car_code = getIntent().getStringExtra(CAR_CODE);
        String sub_order_code = getIntent().getStringExtra(SUB_ORDER_NUMBER);
        RecordDetail.Record record = null;
        // A record extra that is present but null falls back to loading, the same as no extra at
        // all.
        if (getIntent().hasExtra(RECORD_RESPONSE)) {
            if (getIntent().getSerializableExtra(RECORD_RESPONSE) != null) {
                record = (RecordDetail.Record) getIntent().getSerializableExtra(RECORD_RESPONSE);
                mViewHolder.show(record);
            } else {
                mPresenter = new RecordDetailPresenter(car_code, sub_order_code, mViewHolder);
                mPresenter.start();
            }
        } else {
            mPresenter = new RecordDetailPresenter(car_code, sub_order_code, mViewHolder);
            mPresenter.start();

        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_park_record_detail;
    }

    @Override
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    class DetailsViewHolder implements RecordDetailContract.View, View.OnClickListener {

        View contentView;
        View emptyView;
        ViewStub vsCountDown;
        TextView tvLeaveTime;
        TextView tvCartNumber;
        TextView tvParkName;
        TextView tvParkIntoTime;
        TextView tvParkDuration;
        TextView mTvConsumeDuration;
        TextView tvParkFee;
        TextView mTvPreferential;
        TextView tvPreferentialAmount;
        TextView tvPaymentAmount;
        TextView tvPaymentTime;
        TextView tvPaymentWay;
        TextView tvOrderNumber;
        TextView tvTradeNumber;

        private ErrorFragment mErrorFragment;

        List<ParkDistance.Park.FareRule> mFareRules;

        public DetailsViewHolder(RecordDetailActivity activity) {
            contentView = activity.findViewById(R.id.content);
            emptyView = activity.findViewById(R.id.empty);
            vsCountDown = (ViewStub) activity.findViewById(R.id.vs_count_down);

            tvCartNumber = (TextView) activity.findViewById(R.id.tv_car_number);
            tvParkName = (TextView) activity.findViewById(R.id.tv_park_name);
            tvParkIntoTime = (TextView) activity.findViewById(R.id.tv_park_into_time);
            tvParkDuration = (TextView) activity.findViewById(R.id.tv_park_duration);
            mTvConsumeDuration = (TextView) activity.findViewById(R.id.tv_consume_duration);

            tvParkFee = (TextView) activity.findViewById(R.id.tv_park_fee);
            mTvPreferential = (TextView) activity.findViewById(R.id.tv_preferential);
            mTvPreferential.setOnClickListener(this);

            tvPreferentialAmount = (TextView) activity.findViewById(R.id.tv_preferential_amount);
            tvPaymentAmount = (TextView) activity.findViewById(R.id.tv_payment_amount);
            tvPaymentTime = (TextView) activity.findViewById(R.id.tv_payment_time);
            tvPaymentWay = (TextView) activity.findViewById(R.id.tv_payment_way);
            tvOrderNumber = (TextView) activity.findViewById(R.id.tv_order_number);
            tvTradeNumber = (TextView) activity.findViewById(R.id.tv_order_trade_number);

            // Retry reruns the presenter's load.
            mErrorFragment = (ErrorFragment) getSupportFragmentManager().findFragmentById(R.id.error_fragment);
            mErrorFragment.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.start();
                }
            });
        }

        /**
         * Adds totalTimeSeconds to the parsed start time and subtracts the current time. Example:
         * a start of 10:00:00 plus 1800 s gives 10:30:00, so at 10:20:00 the result is 600000 ms.
         * A negative result means that end has passed, and a parse failure returns -1.
         */
        private long computeRemainderTime(String startTime, int totalTimeSeconds) {
            long remainderTimeMillis = -1;
            try {
                Date date = FormatUtils.getDateFormat().parse(startTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.SECOND, totalTimeSeconds);
                long aimTimeMillis = calendar.getTimeInMillis();
                long nowTimeMillis = System.currentTimeMillis();
                remainderTimeMillis = aimTimeMillis - nowTimeMillis;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return remainderTimeMillis;
        }

        /**
         * tvLeaveTime exists only after show inflates the count-down stub, so this must not run
         * before that.
         */
        private void updateRemainderTime(long remainderTimeMillis) {
            tvLeaveTime.setText(getString(R.string.leave_time_point,
                    FormatUtils.formatMillis(remainderTimeMillis)));
        }

        @Override
        public void show(RecordDetail.Record record) {
            contentView.setVisibility(View.VISIBLE);

            tvCartNumber.setText(record.getCarNumber());
            // Only levels 2, 3 and 4 set a label text; any other level leaves the label as laid
            // out.
            switch (record.getCardLevel()) {
                case "2":
                    mTvPreferential.setText("\u94f6\u5361\u4f1a\u5458\u4f18\u60e0");
                    break;
                case "3":
                    mTvPreferential.setText("\u91d1\u5361\u4f1a\u5458\u4f18\u60e0");
                    break;
                case "4":
                    mTvPreferential.setText("\u94c2\u91d1\u5361\u4f1a\u5458\u4f18\u60e0");
                    break;
            }
            tvParkName.setText(record.getParkName());
            tvParkIntoTime.setText(record.getStartTime());
            tvParkDuration.setText(record.getTotalTimeDisplay());
            mTvConsumeDuration.setText(record.getConsumeTimeDisplay());

            // The discount is formatted as a price first, then passed through formatDiscount.
            String parkFee = FormatUtils.formatPrice(record.getParkPrice(), false);
            tvParkFee.setText(parkFee);
            String preferentialAmount = FormatUtils.formatPrice(record.getDiscount(), false);
            tvPreferentialAmount.setText(FormatUtils.formatDiscount(preferentialAmount));
            tvPaymentAmount.setText(record.getPaymentDisplay());
            tvPaymentWay.setText(record.getPayWay());
            tvPaymentTime.setText(record.getPayTime());


            // lastOutTime is in seconds, so 300 becomes 300000 ms, which is drawn at once and then
            // counted down. Zero or less leaves the stub uninflated and starts no timer.
            if (record.getLastOutTime() > 0) {
                View countDownView = vsCountDown.inflate();
                tvLeaveTime = (TextView) countDownView.findViewById(R.id.tv_leave_time);
                long remainderTimeMillis = record.getLastOutTime() * 1000;
                updateRemainderTime(remainderTimeMillis);
                mCountDownTimer = new CountDownTimer(remainderTimeMillis, new CountDownTimer.OnCountDownListener() {
                    @Override
                    public void onFinish() {
                        // Runs when the count reaches zero and leaves this page for the parking
                        // home.
                        AParkHome.back(RecordDetailActivity.this);
                    }

                    @Override
                    public void onNext(long remainderTimeMillis) {
                        updateRemainderTime(remainderTimeMillis);
                    }
                });
                mCountDownTimer.start();
            }

            // An empty sub order number leaves the order number text as it was.
            if (!TextUtils.isEmpty(record.getSubOrderNo())) {
                tvOrderNumber.setText("\u8ba2\u5355\u7f16\u53f7\uff1a"
                        + record.getSubOrderNo());
            }
            // A trade number of "0" is handled like a missing one: the whole row holding it is
            // hidden.
            if (!TextUtils.isEmpty(record.getTradeNo())) {
                if (record.getTradeNo().equals("0")) {
                    tvTradeNumber.setText("");
                    ((View) tvTradeNumber.getParent()).setVisibility(View.GONE);
                } else {
                    tvTradeNumber.setText(record.getTradeNo());
                    ((View) tvTradeNumber.getParent()).setVisibility(View.VISIBLE);
                }
            } else {
                tvTradeNumber.setText("");
                ((View) tvTradeNumber.getParent()).setVisibility(View.GONE);
            }

            // 优惠详细
            mFareRules = record.getParkRule();
        }

        @Override
        public void reset() {
            // Hides the content, the empty view and the error fragment, so the next state starts
            // from a blank page.
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mErrorFragment.hide(getSupportFragmentManager());
        }

        @Override
        public void start(boolean pullToRefresh) {
            // Only a pull-to-refresh start shows the progress dialog.
            if (pullToRefresh) {
                activeIndicator(true);
            }
        }

        @Override
        public void activeIndicator(boolean active) {
            if (active) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        }

        @Override
        public void empty(String error) {
            // The error text is ignored; only the empty view is shown.
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void displayError(boolean isOffline) {
        }

        @Override
        public void error(String error) {
            mErrorFragment.show(getSupportFragmentManager());
        }

        @Override
        public void onClick(View v) {
            // The rules arrive with the record in show; before that, a tap does nothing.
            if (mFareRules == null) {
                return;
            }
            FareRuleDialog.create(RecordDetailActivity.this)
                    .show(getString(R.string.preferential_rule), mFareRules);
        }
    }

    /**
     * 本地倒计时器
     */
    static class CountDownTimer implements Runnable {

        /**
         * Remaining time in ms, reduced by intervalMillis on each run.
         */
        long totalMillis;
        long intervalMillis = 1000;

        Handler handler;

        OnCountDownListener onCountDownListener;

        public CountDownTimer(long totalMillis, OnCountDownListener onCountDownListener) {
            this.totalMillis = totalMillis;
            // Uses the main looper, so listener calls run on the UI thread and may touch views.
            this.handler = new Handler(Looper.getMainLooper());
            this.onCountDownListener = onCountDownListener;
        }

        private void next() {
            handler.postDelayed(this, intervalMillis);
        }

        @Override
        public void run() {
            // Subtracts before testing, so the first tick reports the total minus 1000. Example:
            // 2500 ms gives onNext(1500) after 1 s and onNext(500) after 2 s, then reaches -500
            // after 3 s and calls onFinish. The next tick is posted before onNext is called, and
            // onFinish ends the chain with no further post.
            totalMillis = totalMillis - intervalMillis;
            if (totalMillis > 0) {
                next();
                if (onCountDownListener != null) {
                    onCountDownListener.onNext(totalMillis);
                }
            } else {
                if (onCountDownListener != null) {
                    onCountDownListener.onFinish();
                }
            }
        }

        /**
         * The first run comes one interval after start, not at once.
         */
        public void start() {
            next();
        }

        public void cancel() {
            // Removes the pending tick, so neither onNext nor onFinish fires afterwards.
            handler.removeCallbacks(this);
        }

        interface OnCountDownListener {
            void onNext(long remainderTimeMillis);

            void onFinish();
        }
    }
}
