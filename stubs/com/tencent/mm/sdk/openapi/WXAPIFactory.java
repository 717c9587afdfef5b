// Stand-in for the WeChat API factory (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat can't be had here:
// the API object it makes sends nothing; WeChat counts as not installed (support level 0). handleIntent
// turns a result intent made the way WeChat makes them (extras "_wxapi_command_type", "_wxapi_baseresp_errcode",
// "_wxapi_baseresp_errstr", "_wxapi_sendauth_resp_token", "_wxapi_sendauth_resp_state") into the
// response handed to the handler, so a test can play WeChat's answer. No payment can happen through
// this stand-in, so a pay response never reports success: an ERR_OK pay result is handed on as ERR_COMM.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new OfflineApi();
    }

    private static final class OfflineApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return appId != null && appId.length() != 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // WeChat is not installed, so nothing is opened and no answer will come.
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = extras.getString("_wxapi_sendauth_resp_token");
                    auth.state = extras.getString("_wxapi_sendauth_resp_state");
                    resp = auth;
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    PayResp pay = new PayResp();
                    pay.prepayId = extras.getString("_wxapi_payresp_prepayid");
                    pay.extData = extras.getString("_wxapi_payresp_extdata");
                    resp = pay;
                    break;
                default:
                    return false;
            }
            resp.errCode = extras.getInt("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM);
            if (resp instanceof PayResp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
            }
            resp.errStr = extras.getString("_wxapi_baseresp_errstr");
            resp.transaction = extras.getString("_wxapi_baseresp_transaction");
            resp.openId = extras.getString("_wxapi_baseresp_openId");
            handler.onResp(resp);
            return true;
        }
    }
}
