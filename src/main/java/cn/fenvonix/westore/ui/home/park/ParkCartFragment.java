/*
 * Shows one parked car's order: its plate, hourly charge and one of two time panels. setData only
 * stores the order bean, and initData fills the views from it, returning early while the bean or
 * its plate is missing. When the state is not 3 the unpaid panel shows the consumed time,
 * otherwise the paid panel shows the last out time. Tapping the charge text opens a fare dialog
 * with the park rule.
 */
package cn.fenvonix.westore.ui.home.park;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.utils.MoneyUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.entity.MobleTwo;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew;

public class ParkCartFragment extends MyTHBaseFragment {
    /**
     * Only one of these two panels is visible after initData has run with a valid bean.
     */
    public RelativeLayout rltNoPay;
    public RelativeLayout rltPayed;

    public TextView tvTimeConsumeHour;
    public TextView tvTimeConsumeMin;
    public TextView tvPayedHour;
    public TextView tvPayMoneyHour;
    public ParkOrderDetailEntityNew.CarOrderDetailBean mCartOrderDetail;
    public Button btnCartNumber;
    public TextView tvPayedMin;

    @Override
    public View onCreateMy(Bundle savedInstanceState) {
        return setContentView(R.layout.f_cart_info);
    }

    @Override
    public void initView() {
        btnCartNumber = (Button) findViewById(R.id.btnCartNumber);
        rltNoPay = (RelativeLayout) findViewById(R.id.rltNoPay);
        tvTimeConsumeHour = (TextView) findViewById(R.id.tvTimeConsumeHour);
        tvTimeConsumeMin = (TextView) findViewById(R.id.tvTimeConsumeMin);
        rltPayed = (RelativeLayout) findViewById(R.id.rltPayed);
        tvPayedHour = (TextView) findViewById(R.id.tvPayedHour);
        tvPayedMin = (TextView) findViewById(R.id.tvPayedMin);
        tvPayMoneyHour = (TextView) findViewById(R.id.tvPayMoneyHour);
    }

    /**
     * The value is treated as seconds: it is turned into milliseconds, then split, with A shown in
     * the hour field and B in the minute field.
     */
    public MobleTwo<String, String> getTime(long timeCost) {
        return TimeUtils.splitDaysHours(getTimeLong(timeCost));
    }

    /**
     * Appending "000" to the decimal text multiplies by 1000, e.g. 5400 becomes 5400000 and -5
     * becomes -5000. A value whose result is above Long.MAX_VALUE throws NumberFormatException
     * instead of wrapping.
     */
    public long getTimeLong(long timeCost) {
        return Long.valueOf(String.valueOf(timeCost) + "" + "000");
    }

    @Override
    public void initData() {
        // Without an order or a plate number no view is touched and the start time is not stamped.
        if (mCartOrderDetail == null || TextUtils.isEmpty(mCartOrderDetail.getCar_number())) {
            return;
        }
        btnCartNumber.setText(mCartOrderDetail.getCar_number());
        // Label reads the formatted charge standard followed by yuan per hour.
        tvPayMoneyHour.setText("收费标准" + MoneyUtils.formatMoney(mCartOrderDetail.getCharge_std()) + "元/小时");
        // 状态为3时显示已支付布局，否则显示未支付布局
        if (mCartOrderDetail.getState() != 3) {
            MobleTwo<String, String> timeConsume = getTime(mCartOrderDetail.getTimeConsume());
            rltNoPay.setVisibility(View.VISIBLE);
            rltPayed.setVisibility(View.GONE);
            tvTimeConsumeHour.setText(timeConsume.getA());
            tvTimeConsumeMin.setText(timeConsume.getB());
        } else {
            // The paid panel uses the last out time, not the consumed time.
            MobleTwo<String, String> timeConsume = getTime(mCartOrderDetail.getLastOutTime());
            rltNoPay.setVisibility(View.GONE);
            rltPayed.setVisibility(View.VISIBLE);
            tvPayedHour.setText(timeConsume.getA());
            tvPayedMin.setText(timeConsume.getB());
        }
        // Stamps the bean with the elapsedRealtime at which these values were shown; the bean is
        // shared with whoever called setData.
        mCartOrderDetail.setBeginSystemTime(SystemClock.elapsedRealtime());
    }

    /**
     * Keeps the reference and does not update any view; the shown values change only when initData
     * runs.
     */
    public void setData(ParkOrderDetailEntityNew.CarOrderDetailBean mCartOrderDetail) {
        this.mCartOrderDetail = mCartOrderDetail;

    }

    public ParkOrderDetailEntityNew.CarOrderDetailBean getCartOrderDetail() {
        return mCartOrderDetail;
    }

    @Override
    public void setListener() {
        // Looks the charge text up by id again rather than using the field filled in initView.
        findViewById(R.id.tvPayMoneyHour).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The click can come before setData, so a missing order is ignored.
                if (mCartOrderDetail == null) {
                    return;
                }
                FareRuleDialog.create(getActivity()).show(getString(R.string.preferential_rule), mCartOrderDetail.getPark_rule());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
