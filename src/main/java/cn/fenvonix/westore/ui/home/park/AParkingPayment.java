package cn.fenvonix.westore.ui.home.park;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.LoadingDialog;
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
     * putExtra compiles only because CarlistBean is Serializable or Parcelable. The receiver must
     * read it back under the "data" key.
     */
    public static void start(Context context, ParkListEntity.CarlistBean carlistBean) {
        Intent intent = new Intent(context, AParkingPayment.class);
        intent.putExtra("data", carlistBean);
        context.startActivity(intent);
    }

    private TextView tv_subtractMessage_bot;
    // the bodies of the native methods are registered by fixHelper
    static {fixHelper.fixfunc(new int[] {2412, 2413, 2414, 2415, 2416, 2417, 2418, 2419, 2420, 2421, 2422, 2423, 2424, 2425, 2426});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

@Override
public native void onDestroy();

    @Override
    public native int getContentView();

@Override
public native void doInitData();

@Override
public native void doInitView();

@Override
public native void doSetListener();

@Override
public native void finishPage();

    @Override
    public native void renderView(ParkOrderDetailEntity orderDetail);

    public native void sureBtnChange(boolean isClick);

@Override
public native void onResume();

/**
 * Countdown that drives tvLeftTime. When it ends, the confirm button is turned on, the presenter's
 * looper starts and the remaining-time row is hidden.
 */
@Override
public native void onPause();    class MyCount extends CountDownTimer {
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

            // The empty-string prefix turns the formatter's result into text for setText.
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
     * payPresenter must be set before MyCount finishes, because onFinish calls startLooper on it.
     */
    private ParkingPayPresenter payPresenter;
    private MyCount myCount;
    private LoadingDialog mDialog;
    private RelativeLayout rltSurplusTime;

    @Override
    public native void hideLoading();

    public native void hideError();

    @Override
    public native void showLoading();

    public native void showError();
}
