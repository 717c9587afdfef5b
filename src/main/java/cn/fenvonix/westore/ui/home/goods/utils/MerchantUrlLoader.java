/*
 * Gives ContextSignTask its merchant chat URL. getUrl puts the stored merchant id, as given, into
 * the companyID query parameter on the endpoint from ApiEndpoints.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

import android.content.Context;
import android.content.Intent;

import cn.fenvonix.westore.common.ApiEndpoints;

public class MerchantUrlLoader extends ContextSignTask {

    public String mMerchantId;

    public MerchantUrlLoader(Context context, Intent intent, String transactionName, String moduleName, String merchantId) {
        super(context, intent, transactionName, moduleName);
        mMerchantId = merchantId;

    }

    @Override
    public String getUrl() {
        return ApiEndpoints.getChatBoxUrl4bbc() + "?companyID=" + mMerchantId;
    }
}
