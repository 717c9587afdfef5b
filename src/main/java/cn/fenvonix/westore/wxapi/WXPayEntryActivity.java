/*
 * Receives WeChat Pay results and publishes them through static fields on OrderPayActivity,
 * OrderPayParkActivity and ActivityPayMoreWay, which those screens can read when they resume. Each
 * pay result is also reported as a Umeng event. Failures and cancellations show a toast, and the
 * activity then finishes.
 */
package cn.fenvonix.westore.wxapi;

import android.os.Bundle;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.THRxActivity;
import cn.fenvonix.westore.ui.mine.order.ActivityPayMoreWay;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayActivity;
import cn.fenvonix.westore.ui.mine.order.casher.OrderPayParkActivity;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 微信支付结果处理。
 */
public class WXPayEntryActivity extends THRxActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The api is kept only in a local variable, because this activity handles just the
            // intent it was created with and does not override onNewIntent.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override

    public void onResp(BaseResp resp) {
        // A null response, or one that is not a pay command, returns before finish(), so the
        // activity stays open in that case.
        if (resp == null || resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // The status values written below are 1 for success, 2 for a user cancel and 0 for every
        // failure code. Success is the only branch that shows no toast.
        if (resp.errCode == 0) {//支付成功
            OrderPayActivity.resumeState = 1;
            OrderPayParkActivity.resumeState = 1;
            ActivityPayMoreWay.payState = 1;
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_succes));
        } else if (resp.errCode == -4) {//用户拒绝授权
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
            OrderPayActivity.resumeState = 0;
            OrderPayParkActivity.resumeState = 0;
            ActivityPayMoreWay.payState = 0;
            ThToast.showErrorMessage(this, R.string.wechat_pay_result_err_auth);
        } else if (resp.errCode == -3) {//发送失败
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
            OrderPayActivity.resumeState = 0;
            OrderPayParkActivity.resumeState = 0;
            ActivityPayMoreWay.payState = 0;
            ThToast.showErrorMessage(this, R.string.wechat_pay_result_err_send);
        } else if (resp.errCode == -5) {//不支持
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
            OrderPayActivity.resumeState = 0;
            OrderPayParkActivity.resumeState = 0;
            ActivityPayMoreWay.payState = 0;
            ThToast.showErrorMessage(this, R.string.wechat_pay_result_err_unsupport);
        } else if (resp.errCode == -2) {//用户取消
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_cancel));
            OrderPayActivity.resumeState = 2;
            OrderPayParkActivity.resumeState = 2;
            ActivityPayMoreWay.payState = 2;
            ThToast.showErrorMessage(this, R.string.wechat_pay_result_err_cancel);
        } else {//其余异常情况
            MobclickAgent.onEvent(this, getString(R.string.umeng_action_pay_failed));
            OrderPayActivity.resumeState = 0;
            OrderPayParkActivity.resumeState = 0;
            ActivityPayMoreWay.payState = 0;
            ThToast.showErrorMessage(this, R.string.wechat_pay_result_err_comm);
        }
        finish();
    }

}
