/*
 * Extends GsonRequest so that every parsed response also updates app-wide state. getCachedResult
 * rebuilds a result from cached text for two endpoints picked by URI substring. onResponseParsed
 * runs the base handling, answers code 10003 by opening the login screen and clearing the stored
 * user, records the server timestamp, and then, in order, starts a download for the first
 * HotFixEntity, updates the cart counters and the order-list refresh flag, and broadcasts version
 * data. Each overridden or helper method first asks InstantFixClassMap for a replacement under its
 * own id and returns right after dispatching to one. Results are cast to THBaseEntity and
 * BaseEntity, so T must satisfy both casts.
 */
package cn.fenvonix.westore.common.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.model.entity.THBaseEntity;
import cn.fenvonix.thbase.network.GsonRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.message.MsgNewListJsonParse;
import cn.fenvonix.westore.models.entity.module.ModulesDeserializer;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyFragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.Request;
import com.android.volley.Response;
import com.download.DownloadListener2;
import com.download.FileDownloader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest<T> extends GsonRequest<T> {
    /**
     * Timestamp of the server's last answer, as formatted by DateUtils2.
     */
    public static String serverTimestamp;


    /**
     * Bound to the main looper so that the download callbacks run installHotfix and show toasts on
     * the UI thread, whatever thread the downloader calls them on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ApiRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
        InstantFixClassMap.get(1680, 12765);
    }

    /**
     * Shorthand for a GET request with the same listeners.
     */
    public ApiRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, clazz, listener, errorListener);
        InstantFixClassMap.get(1680, 12766);
    }

    @Override
    public T getCachedResult(String data, String res$uri) {
        IncrementalChange change = InstantFixClassMap.get(1680, 12767);
        if (change != null) {
            return (T) change._access$dispatch(12767, this, data, res$uri);
        }

        // Only page-module and message-list URIs have a parser here; any other URI, or text that
        // fails to parse as JSON, yields null. The page check runs first, so a URI containing both
        // substrings uses the module parser.
        T r = null;
        if (res$uri.contains("/wap/new_page/fetch")) {
            try {
                JSONObject jsonData = new JSONObject(data);

                r = (T) (ModulesDeserializer.deserialize(jsonData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (res$uri.contains("/message/list")) {
            try {
                r = (T) MsgNewListJsonParse.parseData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    @Override
    public void onResponseParsed(T result, String data, String res$uri) {
        IncrementalChange change = InstantFixClassMap.get(1680, 12768);
        if (change != null) {
            change._access$dispatch(12768, this, result, data, res$uri);
            return;
        }
        super.onResponseParsed(result, data, res$uri);

        // Code 10003 opens the login screen. The application context is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required to start one from it; the stored user info is cleared
        // only after the start call, and nothing happens when the application instance is null.
        if ((result != null) && (((THBaseEntity) result).getCode() == 10003)) {
            Context context = WestoreApplication.getWestoreApplication();
            if (context != null) {
                RainbowLogger.error("relogin-->");
                Intent intent = new Intent(context, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("10003", true);
                context.startActivity(intent);
                new UserPreference(context).clearUserInfo();
            }
        }

        String ts;
        // A numeric timestamp is reformatted by DateUtils2, any other non-empty value is kept as
        // is, and null or empty leaves the previous serverTimestamp in place.
        if (result != null) {
            ts = ((BaseEntity) result).getTimestamp();
            if ((ts != null) && (SignUtils.isNumeric(ts))) {
                ts = DateUtils2.formatTimestamp(ts);
            }

            if (!TextUtils.isEmpty(ts)) {
                serverTimestamp = ts;
            }
        }

        // Each of the three follow-up steps handles a null result on its own, so they run for
        // every response.
        applyHotFix(result);

        updateCartState(result, data, res$uri);

        broadcastVersion(result);
    }

    private void applyHotFix(T result) {
        IncrementalChange change = InstantFixClassMap.get(1680, 12769);
        if (change != null) {
            change._access$dispatch(12769, this, result);
            return;
        }

        if (result != null) {
            List<BaseEntity.HotFixEntity> fixEntities = ((BaseEntity) result).getHot_fix();
            //补更新
            if (fixEntities != null && fixEntities.size() > 0) {
                // Only the first HotFixEntity is downloaded; any further entries are ignored.
                final BaseEntity.HotFixEntity fixEntity = fixEntities.get(0);
                // Passes "cn/fenvonix/westore" with the entry's apk name, base URL and apk URL; a
                // fresh download and a cached file both end in installHotfix with the file's path.
                FileDownloader.getInstance().download(
                        WestoreApplication.getWestoreApplication(),
                        "cn/fenvonix/westore",
                        fixEntity.getApkName(),
                        fixEntity.getBaseUrl(),
                        fixEntity.getApkUrl(),
                        new DownloadListener2() {
                            {
                                InstantFixClassMap.get(1679, 12760);
                            }

                            @Override
                            public void onProgress(long currentPosition, long totalLength) {
                                IncrementalChange change = InstantFixClassMap.get(1679, 12761);
                                if (change != null) {
                                    change._access$dispatch(12761, this, new Long(currentPosition), new Long(totalLength));
                                    return;
                                }
                            }

                            @Override
                            public void onSuccess(final String path) {
                                IncrementalChange change = InstantFixClassMap.get(1679, 12762);
                                if (change != null) {
                                    change._access$dispatch(12762, this, path);
                                    return;
                                }

                                handler.post(new Runnable() {
                                    {
                                        InstantFixClassMap.get(1676, 12754);
                                    }

                                    @Override
                                    public void run() {
                                        IncrementalChange change = InstantFixClassMap.get(1676, 12755);
                                        if (change != null) {
                                            change._access$dispatch(12755, this);
                                            return;
                                        }

                                        WestoreApplication.getWestoreApplication().installHotfix(path);
                                    }
                                });
                            }

                            @Override
                            public void onCached(final String path) {
                                IncrementalChange change = InstantFixClassMap.get(1679, 12764);
                                if (change != null) {
                                    change._access$dispatch(12764, this, path);
                                    return;
                                }

                                handler.post(new Runnable() {
                                    {
                                        InstantFixClassMap.get(1678, 12758);
                                    }

                                    @Override
                                    public void run() {
                                        IncrementalChange change = InstantFixClassMap.get(1678, 12759);
                                        if (change != null) {
                                            change._access$dispatch(12759, this);
                                            return;
                                        }

                                        WestoreApplication.getWestoreApplication().installHotfix(path);
                                    }
                                });
                            }

                            @Override
                            public void onError(final Exception e) {
                                IncrementalChange change = InstantFixClassMap.get(1679, 12763);
                                if (change != null) {
                                    change._access$dispatch(12763, this, e);
                                    return;
                                }
                                handler.post(new Runnable() {
                                    {
                                        InstantFixClassMap.get(1677, 12756);
                                    }

                                    @Override
                                    public void run() {
                                        IncrementalChange change = InstantFixClassMap.get(1677, 12757);
                                        if (change != null) {
                                            change._access$dispatch(12757, this);
                                            return;
                                        }
                                        ThToast.makeText(
                                                WestoreApplication.getWestoreApplication(),
                                                e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * Keeps the ApiEndpoints.CounterState cart counts in step with the server and tells
     * TrolleyNumManager listeners, always passing both counts, mall first. Logout zeroes both
     * counts; other responses update a count only when their raw text names its key.
     */
    public void updateCartState(T result, String data, String res$uri) {
        IncrementalChange change = InstantFixClassMap.get(1680, 12771);
        if (change != null) {
            change._access$dispatch(12771, this, result, data, res$uri);
            return;
        }

        // Without a URI there is nothing to match, so no counters or flags change.
        if (res$uri == null || TextUtils.isEmpty(res$uri))
            return;

        // Returns right after the reset, so a logout never reaches the order-refresh check below.
        if (res$uri.contains("/member/logout")) {
            //数量置为0 刷新购物车页面
            ApiEndpoints.CounterState.mallCartCount = 0;
            ApiEndpoints.CounterState.storeCartCount = 0;
            TrolleyNumManager.getInstance().notifyTrolleyNumChanged(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
            return;
        }


        // Any differing store count is taken, -1 included, and listeners are told only when the
        // value changed.
        if (result != null && data.contains("cart_num_store")) {
            int newNum = ((BaseEntity) result).getCart_num_store();

            if (newNum != ApiEndpoints.CounterState.storeCartCount) {
                ApiEndpoints.CounterState.storeCartCount = newNum;
                TrolleyNumManager.getInstance().notifyTrolleyNumChanged(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
            }
        }

        // A mall count of -1 is ignored. With a stored 3, a response of 5 stores 5, sets
        // TrolleyFragment.firstLoad and notifies; a response of 3 or -1 changes nothing.
        if (result != null && data.contains("cart_num_mall")) {
            int newNum = ((BaseEntity) result).getCart_num_mall();

            if ((newNum != ApiEndpoints.CounterState.mallCartCount) && (newNum != -1)) {
                ApiEndpoints.CounterState.mallCartCount = newNum;
                TrolleyFragment.firstLoad = true;
                TrolleyNumManager.getInstance().notifyTrolleyNumChanged(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
            }
        }

        // These order endpoints change order state, so the order list is flagged for refresh; this
        // runs even when result is null.
        if (res$uri.contains("/order/return_apply")
                || res$uri.contains("/order/confirm_receipt")
                || res$uri.contains("/order/remind_delivery")
                || res$uri.contains("/order/pay")
                || res$uri.contains("/order/cancel")
                || res$uri.contains("/order/delete")
                || res$uri.contains("/order/delivery_time")) {
            // 设置标识，刷新订单列表
            OrderListActivityNew.markNeedRefresh();
        }
    }

    /**
     * Sends an application-wide broadcast with action "version" and the version object under
     * "data" when the response carries one with an Android app URL; the cast requires the version
     * type to be Serializable.
     */
    public void broadcastVersion(T result) {
        IncrementalChange change = InstantFixClassMap.get(1680, 12770);
        if (change != null) {
            change._access$dispatch(12770, this, result);
            return;
        }

        if (result != null) {
            BaseEntity.VesionsEntity version = ((BaseEntity) result).getVersion();
            if (version != null) {
                if ((version.getAndroid_app_url() != null) && (version.getAndroid_app_url() != null)) {
                    Intent intentVersion = new Intent("version");
                    intentVersion.putExtra("data", (java.io.Serializable) version);
                    WestoreApplication.getWestoreApplication().sendBroadcast(intentVersion);
                }
            }
        }
    }

}
