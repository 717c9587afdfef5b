package thp.csii.com;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.com.csii.mobile.http.HttpControl;
import cn.com.csii.mobile.http.ResultInterface;
import thp.csii.com.activities.Cashier_DeskActivity;
import thp.csii.com.activities.HbFullBarCodeActivity;
import thp.csii.com.activities.HbMyCardActivity;
import thp.csii.com.callback.BindCardCallBack;
import thp.csii.com.callback.OnMainActivityFinished;
import thp.csii.com.callback.PayOrderListener;
import thp.csii.com.callback.QryAmountListner;
import thp.csii.com.http.Constant;
import thp.csii.com.http.HttpUrls;
import thp.csii.com.paysdk.dto.Order;
import thp.csii.com.paysdk.dto.User;
import thp.csii.com.utils.SharePreferencesUtils;

/**
 * Front of the wallet plug-in used by the app: it holds the signed-in wallet user and the signs the app got from its
 * server, queries the balance, pays an order or a scanned QR code through the wallet server, and opens the wallet's
 * screens. Server answers are JSON {"res": {"status": "0000", "dataMap": {...}}}; "0000" is success. The wallet
 * server can't be reached here, so requests end in the listeners' failure callbacks.
 */
public class TianHongPayMentUtil {
    public static final String STATUS_OK = "0000";
    public static String userSign;
    public static String consumeSign;
    public static User currentUser;
    public static Context CurrentContext;
    public static TianHongPayMentUtil tianHongPayMentUtil;

    public BindCardCallBack bindCardCallBack;
    public OnMainActivityFinished onMainActivityFinished;
    public PayOrderListener mPayOrderListener;
    public QryAmountListner mQryAmountListner;
    public Order currentOrder;

    public static synchronized TianHongPayMentUtil getInstance(Context context) {
        if (context != null) {
            CurrentContext = context;
        }
        if (tianHongPayMentUtil == null) {
            tianHongPayMentUtil = new TianHongPayMentUtil();
        }
        return tianHongPayMentUtil;
    }

    /** Sets the user and the order to pay (either may be null) and who hears the payment's outcome. */
    public void setUO(User user, Order order, PayOrderListener listener) {
        currentUser = user;
        currentOrder = order;
        if (listener != null) {
            mPayOrderListener = listener;
        }
    }

    /** Sets the user whose balance toQryAcount asks for, and who hears the answer. */
    public void setQA(User user, QryAmountListner listener) {
        currentUser = user;
        mQryAmountListner = listener;
    }

    private HttpControl newHttpControl() {
        HttpControl control = new HttpControl(CurrentContext);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Cookie", SharePreferencesUtils.getSession(CurrentContext));
        control.setHeaders(headers);
        return control;
    }

    private static String url(String path) {
        return Constant.SERVERHOST + Constant.AppName + path;
    }

    /** The "dataMap" of a successful answer, null for a failed or unreadable one. */
    private static JSONObject okData(Object result) {
        try {
            JSONObject res = JSON.parseObject(String.valueOf(result)).getJSONObject("res");
            if (res != null && STATUS_OK.equals(res.getString("status"))) {
                JSONObject data = res.getJSONObject("dataMap");
                return data == null ? new JSONObject() : data;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String message(Object result) {
        try {
            JSONObject res = JSON.parseObject(String.valueOf(result)).getJSONObject("res");
            if (res != null && res.getString("message") != null) {
                return res.getString("message");
            }
        } catch (Exception ignored) {
        }
        return String.valueOf(result);
    }

    /** Asks the wallet server for the current user's balance. */
    public void toQryAcount() {
        final QryAmountListner listener = mQryAmountListner;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("acno", currentUser == null ? "" : currentUser.getAcno());
        params.put("sign", userSign);
        newHttpControl().HttpExcute(url(HttpUrls.QryAmount), HttpControl.RequestPost, params, new ResultInterface() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = okData(result);
                if (listener == null) {
                    return;
                }
                if (data != null && data.getDouble("amount") != null) {
                    listener.OnQryAmountHBYESUceed(data.getDouble("amount"));
                } else {
                    listener.OnQryAmountHBYEFailed(message(result));
                }
            }

            @Override
            public void onError(Object errorMsg) {
                if (listener != null) {
                    listener.OnQryAmountHBYEFailed(String.valueOf(errorMsg));
                }
            }
        });
    }

    /** Places the current order with the wallet server; when it is accepted the wallet's cashier opens. */
    public void toPayPredict() {
        final PayOrderListener listener = mPayOrderListener;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("acno", currentUser == null ? "" : currentUser.getAcno());
        params.put("userSign", userSign);
        params.put("consumeSign", consumeSign);
        if (currentOrder != null) {
            params.put("amount", currentOrder.getAmount());
            params.put("accno", currentOrder.getAccno());
            params.put("mid", currentOrder.getMid());
            params.put("oid", currentOrder.getOid());
            params.put("noticeUrl", currentOrder.getNoticeUrl());
        }
        newHttpControl().HttpExcute(url(HttpUrls.PayPredict), HttpControl.RequestPost, params, new ResultInterface() {
            @Override
            public void onSuccess(Object result) {
                if (okData(result) != null) {
                    if (CurrentContext != null) {
                        Intent intent = new Intent(CurrentContext, Cashier_DeskActivity.class);
                        if (!(CurrentContext instanceof android.app.Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        CurrentContext.startActivity(intent);
                    }
                } else if (listener != null) {
                    listener.PayFailed(message(result));
                }
            }

            @Override
            public void onError(Object errorMsg) {
                if (listener != null) {
                    listener.OnNetWorkError();
                    listener.PayFailed(String.valueOf(errorMsg));
                }
            }
        });
    }

    /** Pays a scanned QR code from the current user's wallet. */
    public void GETQR(String qrCode, final PayOrderListener listener) {
        if (listener != null) {
            mPayOrderListener = listener;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("qrCode", qrCode);
        params.put("acno", currentUser == null ? "" : currentUser.getAcno());
        params.put("sign", userSign);
        newHttpControl().HttpExcute(url(HttpUrls.QrPay), HttpControl.RequestPost, params, new ResultInterface() {
            @Override
            public void onSuccess(Object result) {
                if (listener == null) {
                    return;
                }
                if (okData(result) != null) {
                    listener.PaySucced(message(result));
                } else {
                    listener.PayFailed(message(result));
                }
            }

            @Override
            public void onError(Object errorMsg) {
                if (listener != null) {
                    listener.OnNetWorkError();
                }
            }
        });
    }

    /** Opens the wallet's payment code screen for the current user's account. */
    public void toQRActivity() {
        if (CurrentContext != null && currentUser != null) {
            HbFullBarCodeActivity.start(CurrentContext, currentUser.getAcno());
        }
    }

    /** Opens the wallet's main screen (the user's card). */
    public void JumpTOMainActivity() {
        if (CurrentContext != null) {
            HbMyCardActivity.start(CurrentContext);
        }
    }
}
