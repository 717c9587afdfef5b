/*
 * Wraps one IWXAPI instance created in the constructor. It uses that instance to check the
 * installed WeChat client and to send a PayReq built from a PayEntity. The payment outcome arrives
 * later through the SDK callback that WXPayEntryActivity handles.
 */
package cn.fenvonix.westore.wxapi;

import android.content.Context;

import cn.fenvonix.westore.models.entity.element.PayEntity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付Api调用帮助类，用于拉起微信支付
 */
public class WechatPayHelper {

    public IWXAPI api = null;

    public WechatPayHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }

    /**
     * 判断微信是否支持相应付款方式
     *
     * @return ture-支持，false-不支持
     */
    public boolean isPaySupported() {
        // Compares the API level reported by the installed client against a fixed minimum. It
        // returns true when the client is at or above that level.
        return api.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 拉起微信进行支付
     *
     * @param payEntity  支付实体
     */
    public void sendPayRequest(PayEntity payEntity) {
        // A null entity sends nothing and gives the caller no signal.
        if (null != payEntity) {
            PayReq req = new PayReq();
            req.appId = payEntity.getAppid();
            req.partnerId = payEntity.getPartnerid();
            req.prepayId = payEntity.getPrepayid();
            req.packageValue = payEntity.getPackageValue();
            req.nonceStr = payEntity.getNoncestr();
            req.timeStamp = payEntity.getTimestamp();
            req.sign = payEntity.getApp_signature();

            api.sendReq(req);
        }
    }

    /**
     * 检查是否安装微信客户端
     * @return true - 安装  false - 未安装
     */
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }
}
