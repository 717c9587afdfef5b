/*
 * Shows one parked car's fee and lets the user pay it, with ParkingPayPresenter making the
 * requests and calling back through ParkingPayView. The car arrives in the intent under "data".
 * Its plate shows at once, and doInitData builds the presenter with it; the presenter is then
 * resumed and paused along with the page. Each renderView fills the fee details and picks a
 * payable state or a paid state with a countdown. When that countdown ends, MyCount re-enables
 * paying and calls startLooper on the presenter.
 */
package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.home.park.presenter.ParkingPayPresenter;

import com.ali.fixHelper;

/**
 * 停车缴费页
 */
public class AParkingPayment extends UserAuthenticationActivity implements ParkingPayPresenter.ParkingPayView {
    /**
     * The only shown entry point that supplies the "data" extra doInitData needs. CarlistBean
     * travels as a Serializable.
     */
    public static void start(Context context, ParkListEntity.CarlistBean carlistBean) {
        Intent intent = new Intent(context, AParkingPayment.class);
        intent.putExtra("data", carlistBean);
        context.startActivity(intent);
    }

    private TextView tv_subtractMessage_bot;
    static {fixHelper.fixfunc(new int[] {2412, 2413, 2414, 2415, 2416, 2417, 2418, 2419, 2420, 2421, 2422, 2423, 2424, 2425, 2426});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

@Override
public void onDestroy() {
    super.onDestroy();
    if (myCount != null) {
        myCount.cancel();
        myCount = null;
    }
    if (payPresenter != null) {
        payPresenter.destory();
    }
}

    @Override
    public int getContentView() {
        return R.layout.a_parking_payment;
    }

@Override
public void doInitData() {
    super.doInitData();
    ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.park_pay);
    if (mDialog == null) {
        mDialog = LoadingDialog.create(mContext);
    }
    ParkListEntity.CarlistBean car = (ParkListEntity.CarlistBean) getIntent().getSerializableExtra("data");
    tv_cart_number.setText(car.getCar_number());
    // The presenter shows the loading state at once; onResume asks for the car's fee.
    payPresenter = new ParkingPayPresenter(this, this, car);
}

@Override
public void doInitView() {
    super.doInitView();
    tvMoney = (TextView) findViewById(R.id.tvMoney);
    tv_left = (TextView) findViewById(R.id.tv_left);
    tv_need_pay_money = (TextView) findViewById(R.id.tv_need_pay_money);
    tvLeftTime = (TextView) findViewById(R.id.tvLeftTime);
    linear_rules = (LinearLayout) findViewById(R.id.linear_rules);
    tv_subtractMessage_top = (TextView) findViewById(R.id.tv_subtractMessage_top);
    tv_subtractMessage_bot = (TextView) findViewById(R.id.tv_subtractMessage_bot);
    tv_park_desc = (TextView) findViewById(R.id.tv_park_desc);
    tv_fee_scale = (TextView) findViewById(R.id.tv_fee_scale);
    tv_cart_number = (TextView) findViewById(R.id.tv_cart_number);
    btn_sure = (Button) findViewById(R.id.btn_sure);
    rltEmpty = findViewById(R.id.rltEmpty);
    rltSurplusTime = (RelativeLayout) findViewById(R.id.rltSurplusTime);
}

@Override
public void doSetListener() {
    super.doSetListener();
    findViewById(R.id.titlebar_back).setOnClickListener(new AParkingPaymentClickListener1(this));
    btn_sure.setOnClickListener(new AParkingPaymentClickListener2(this));
    linear_rules.setOnClickListener(new AParkingPaymentClickListener3(this));
    tv_subtractMessage_top.setOnClickListener(new AParkingPaymentClickListener4(this));
}

@Override
public void finishPage() {
    finish();
}

    @Override
    public void renderView(ParkOrderDetailEntity orderDetail) {
        hideError();
        ParkOrderDetailEntity.CarOrderDetailBean detail = orderDetail.getCarOrderDetail();
        tv_cart_number.setText(detail.getCar_number());
        tv_park_desc.setText(detail.park_name);
        tv_fee_scale.setText("收费标准" + MoneyUtils.formatMoney(detail.getOnehour()) + "元/小时");
        Pair<String, String> parked = TimeUtils.splitHoursMinutes(detail.getTimeConsume() * 1000);
        tv_left.setText(getString(R.string.park_hour_min_no, parked.first, parked.second));
        tvMoney.setText(MoneyUtils.formatMoney(detail.getParkPrice()));
        tv_need_pay_money.setText(MoneyUtils.formatMoney(detail.getPrice()));
        tv_subtractMessage_top.setText(detail.getSubtractTitle());
        tv_subtractMessage_bot.setText(detail.getSubtractMessage());
        // Any running countdown is stopped before a state is chosen, so two timers never write
        // tvLeftTime at once.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
        // The paid state needs both ispay 1 and a positive lastOutTime; a lastOutTime of 900
        // becomes a 900,000 ms countdown that ticks each second. Otherwise paying is enabled and
        // the countdown panel is hidden.
        if (orderDetail.getIspay() == 1 && detail.getLastOutTime() > 0) {
            // Paid: the car may drive out until the countdown ends; then it pays again.
            sureBtnChange(false);
            rltSurplusTime.setVisibility(View.VISIBLE);
            myCount = new MyCount(detail.getLastOutTime() * 1000, 1000);
            myCount.start();
        } else {
            sureBtnChange(true);
            rltSurplusTime.setVisibility(View.GONE);
        }
    }

    /**
     * The enabled flag and the background change together, so a disabled button also looks grey.
     */
    public void sureBtnChange(boolean isClick) {
        btn_sure.setEnabled(isClick);
        btn_sure.setBackgroundResource(isClick ? R.drawable.btn_gradient : R.drawable.bg_gray999);
    }

@Override
public void onResume() {
    super.onResume();
    // A member not signed in is sent to sign in first: there is no presenter yet.
    if (payPresenter != null) {
        payPresenter.resume();
    }
}

@Override
public void onPause() {
    super.onPause();
    if (payPresenter != null) {
        payPresenter.pause();
    }
}    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {//计时完毕时触发
            sureBtnChange(true);
            payPresenter.startLooper();
            rltSurplusTime.setVisibility(View.GONE);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            tvLeftTime.setText(""+ TimeUtils.formatClock(millisUntilFinished));
        }
    }
    private TextView tvMoney;
    private TextView tv_left;
    private TextView tv_need_pay_money;
    private TextView tvLeftTime;
    private LinearLayout linear_rules;
    private TextView tv_subtractMessage_top;
    private TextView tv_park_desc;
    private TextView tv_fee_scale;
    private TextView tv_cart_number;
    private Button btn_sure;
    private View rltEmpty;
    /**
     * Package-visible so the click listener classes can reach it; it is null until doInitData
     * runs.
     */
    ParkingPayPresenter payPresenter;
    /**
     * The running countdown, or null. renderView and onDestroy cancel and clear it.
     */
    private MyCount myCount;
    private LoadingDialog mDialog;
    private RelativeLayout rltSurplusTime;

    @Override
    public void hideLoading() {
        mDialog.dismiss();
    }

    public void hideError() {
        rltEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mDialog.show();
    }

    public void showError() {
        rltEmpty.setVisibility(View.VISIBLE);
    }
}
