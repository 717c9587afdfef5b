// Stand-in for the WeChat pay response (com.tencent.mm.sdk.modelpay.PayResp), as delivered to
// WXPayEntryActivity through IWXAPI.handleIntent.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
