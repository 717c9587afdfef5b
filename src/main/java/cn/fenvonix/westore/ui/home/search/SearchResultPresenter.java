/*
 * Runs the coupon search screen's network work. It searches by category through
 * SearchCouponListRequest or by source through StoreCouponsRequest2, pages through either result
 * list, and claims single coupons through ReceiveCouponRequest. Every request gets this presenter
 * as its callback, and onSuccess and onFailure send the outcome to SearchResultView. Search
 * parameters stay in fields, so call search or searchBySource before the reload and page methods.
 * A single loading dialog field is shared by all calls and closed on any response or in onDestroy.
 */
package cn.fenvonix.westore.ui.home.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.mvp.BasePresenter;
import cn.fenvonix.westore.common.database.SearchCouponHistoryDao;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.coupon.SearchCouponListRequest;
import cn.fenvonix.westore.models.coupon.StoreCouponsRequest2;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

/**
 * Implements ResultCallback so that every request built here reports back to the same onSuccess
 * and onFailure pair.
 */
public class SearchResultPresenter implements BasePresenter, ResultCallback{

    public final Context mContext;
    public SearchResultView resultView;
    //请求对象
    public SecureModel currentRequest;
    /**
     * Supplies the user id and access token for source searches.
     */
    public UserPreference mSharedPreferencesUtil;
    /**
     * Passed unchanged to each StoreCouponsRequest2; nothing in this class reassigns it.
     */
    public String filterType = "all";
    /**
     * Page number used by source requests; searchBySource and the reload methods reset it to 0,
     * the load methods set it to the requested page.
     */
    public int page_index = 0;
    /**
     * Kept so the callbacks can recognise claim responses by reference; each requestCoupon call
     * replaces it.
     */
    public ReceiveCouponRequest couponRequest;
    public LoadingDialog mTHProgressDialog;

    public SearchResultPresenter(Context mContext, SearchResultView resultView){
        this.mContext = mContext;
        this.resultView = resultView;
        this.mSharedPreferencesUtil = new UserPreference(mContext);
    }

    @Override
    public void start() {
    }

    /**
     * Cancels only the request held in currentRequest, the latest search or page load, then closes
     * the dialog if it is showing.
     */
    public void onDestroy() {
        if (currentRequest!=null) {
            currentRequest.cancel();
        }
        if(mTHProgressDialog != null && mTHProgressDialog.isShowing()){
            mTHProgressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError ex) {
        RainbowLogger.debug(ex.getMessage());
        if(mTHProgressDialog != null && mTHProgressDialog.isShowing()){
            mTHProgressDialog.dismiss();
        }
        if (request == couponRequest) {
            resultView.onCouponResult((String) request.getParams().get("cp_id"),(String) request.getParams().get("source"),false);
        }else if (request instanceof SearchCouponListRequest) {
            resultView.onResult(request,null);
        }else if (request instanceof StoreCouponsRequest2) {
            resultView.onResult(request,null);
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        if(mTHProgressDialog != null && mTHProgressDialog.isShowing()){
            mTHProgressDialog.dismiss();
        }

        // Reference check, so only the most recent claim request matches this branch.
        if (request == couponRequest) {
            try {
                ReceiveCouponEntity retWapper = (ReceiveCouponEntity) response;
                if (retWapper != null) {
                    // Code 200 reports success, copies cp_id into the entity, notifies coupon
                    // observers and logs an analytics event; code 40004 only calls
                    // showCouponError; any other code reports failure and shows the server
                    // message.
                    if (retWapper.getCode() == 200) {
                        showCouponToast(true, retWapper.getMessage());
                        resultView.onCouponResult((String) request.getParams().get("cp_id"),(String) request.getParams().get("source"),true);
                        // cp_id is stored as a String param, so "123" becomes 123L; a non-numeric
                        // id throws and the catch skips the notify and analytics steps.
                        retWapper.setCp_id(Long.parseLong((String) request.getParams().get("cp_id")));
                        CouponNotifier.getInstance().notifyObservers(retWapper);
                        MobclickAgent.onEvent(mContext, mContext.getString(
                                R.string.umeng_action_get_coupons));
                    } else if (retWapper.getCode() == 40004) {
                        resultView.showCouponError(((ReceiveCouponEntity) response).getMessage());
                    } else {
                        resultView.onCouponResult((String) request.getParams().get("cp_id"),(String) request.getParams().get("source"),false);
                        showCouponToast(false, retWapper.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (request instanceof SearchCouponListRequest) {
            resultView.onResult(request,response);
        }else if (request instanceof StoreCouponsRequest2) {
            resultView.onResult(request,response);
        }
    }

    /**
     * Shows a toast only for failures; the success message is ignored.
     */
    private void showCouponToast(boolean isSuccess, String message) {
        if (!isSuccess) {
            ThToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads page_index at call time, so callers set it first; a missing user id gives 0 and a
     * missing token gives null.
     */
    private SecureModel createSearchRequest(String source, String keyword) {
        long userId = mSharedPreferencesUtil.getLong("user_idv2", 0l);
        String access_token = mSharedPreferencesUtil.getString("access_tokenv2", null);
        SecureModel request = new StoreCouponsRequest2(this, userId, filterType, keyword, source, access_token, page_index);
        return request;
    }

    //搜索条件，关键字、品类id
    public String keyword;
    public String categoryId;
    public String source;
    /**
     * Stores categoryId and keyword for the category reload and page methods, records the keyword
     * in history, optionally shows the dialog, then requests the first category page. The keyword
     * must not be null, since trim is called on it.
     */
    public void search(String categoryId, final String role, String subRole, int inputCategoryType, final int Exhibition,final String keyword, boolean isShowDialog) {
        this.categoryId = categoryId;
        this.keyword = keyword;

        // History is keyed by the user id as text, which is "0" when none is stored.
        String ACb2cuuid = "" + new UserPreference(mContext).getLong("user_idv2", 0l);
        try {
            // Only non-blank keywords under 25 bytes in GB18030 are saved: 24 ASCII letters take
            // 24 bytes and are kept, and 13 common Chinese characters take 26 bytes and are
            // skipped.
            if (!TextUtils.isEmpty(keyword.trim()) && keyword.getBytes("GB18030").length < 25) {
                SearchCouponHistoryDao.getInstance(mContext).insert(ACb2cuuid, keyword);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(isShowDialog){
            // Each call creates a fresh dialog that the user may cancel, replacing the shared
            // field.
            mTHProgressDialog = LoadingDialog.create(mContext);
            mTHProgressDialog.setMessage(R.string.loading);
            mTHProgressDialog.setCancelable(true);
            if (mTHProgressDialog != null) {
                if (!mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.show();
                } else {
                    mTHProgressDialog.dismiss();
                    mTHProgressDialog.show();
                }
            }
        }

        SearchCouponListRequest.Builder builder = new SearchCouponListRequest.Builder(this.categoryId);
        builder.setKeyword(keyword);
        // Always page 0 here; page_index itself is not reset by this method.
        builder.setPageIndex(0);
        // setFlowResult attaches this presenter as the callback and returns the request, which
        // buildRequest then starts.
        currentRequest = builder.setFlowResult(this);
        currentRequest.buildRequest();
    }

    /**
     * Source search: resets paging, records history the same way as search, and remembers source
     * and keyword for later reloads and pages.
     */
    public void searchBySource(String source,String keyword, boolean isShowDialog) {
        page_index = 0;
        String ACb2cuuid = "" + new UserPreference(mContext).getLong("user_idv2", 0l);
        try {
            if (!TextUtils.isEmpty(keyword.trim()) && keyword.getBytes("GB18030").length < 25) {
                SearchCouponHistoryDao.getInstance(mContext).insert(ACb2cuuid, keyword);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(isShowDialog){
            mTHProgressDialog = LoadingDialog.create(mContext);
            mTHProgressDialog.setMessage(R.string.loading);
            mTHProgressDialog.setCancelable(true);
            if (mTHProgressDialog != null) {
                if (!mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.show();
                } else {
                    mTHProgressDialog.dismiss();
                    mTHProgressDialog.show();
                }
            }
        }
        // Stored because reloadFirstPage and loadSourcePage rebuild requests from these fields.
        this.source = source;
        this.keyword = keyword;
        currentRequest =  createSearchRequest(source, keyword);
        currentRequest.buildRequest();
    }

    /**
     * Repeats the last source search from page 0 with no dialog and no history entry.
     */
    public void reloadFirstPage() {
        page_index = 0;
        currentRequest =  createSearchRequest(source, keyword);
        currentRequest.buildRequest();
    }

    /**
     * Uses categoryId from the last search call, but keyword may since have been replaced by
     * searchBySource.
     */
    public void reloadFirstPageByCategory() {
        page_index = 0;
        SearchCouponListRequest.Builder builder = new SearchCouponListRequest.Builder(this.categoryId);
        builder.setKeyword(keyword);
        builder.setPageIndex(page_index);
        currentRequest = builder.setFlowResult(this);
        currentRequest.buildRequest();
    }

    /**
     * loadSourcePage(2) sets page_index to 2 before the request is built, and the field keeps that
     * value.
     */
    public void loadSourcePage(int currentPage) {
        page_index = currentPage;
        currentRequest =  createSearchRequest(source, keyword);
        currentRequest.buildRequest();
    }

    /**
     * Category paging, built like search but with the given page and without dialog or history.
     */
    public void loadCategoryPage(int currentPage) {
        page_index = currentPage;
        SearchCouponListRequest.Builder builder = new SearchCouponListRequest.Builder(this.categoryId);
        builder.setKeyword(keyword);
        builder.setPageIndex(page_index);
        currentRequest = builder.setFlowResult(this);
        currentRequest.buildRequest();
    }

    /**
     * Reuses the shared dialog if one exists, otherwise creates one, and makes it non-cancelable
     * while the claim is in flight.
     */
    public void requestCoupon(String couponId,String source,String extra) {
        if(mTHProgressDialog != null){
            if (!mTHProgressDialog.isShowing()) {
                mTHProgressDialog.show();
                mTHProgressDialog.setCancelable(false);
            } else {
                // An already visible dialog is dismissed and shown again rather than stacked.
                mTHProgressDialog.dismiss();
                mTHProgressDialog.show();
                mTHProgressDialog.setCancelable(false);
            }
        }else{
            mTHProgressDialog = LoadingDialog.create(mContext);
            mTHProgressDialog.setMessage(R.string.loading);
            mTHProgressDialog.setCancelable(false);
            if (mTHProgressDialog != null) {
                if (!mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.show();
                } else {
                    mTHProgressDialog.dismiss();
                    mTHProgressDialog.show();
                }
            }
        }

        UserPreference sharedPreferencesUtil = new UserPreference(mContext);
        // Missing token defaults to an empty string here, unlike the null default in
        // createSearchRequest.
        String access_token = sharedPreferencesUtil.getString("access_tokenv2", "");
        couponRequest = new ReceiveCouponRequest(this, couponId, source,
                access_token, extra);
        couponRequest.buildRequest();
    }

    /**
     * Callbacks the screen implements to receive search and claim outcomes.
     */
    public interface SearchResultView {

        /**
         * Called only when a claim returns code 40004.
         */
        void showCouponError(String message);

        /**
         * response is null when the request failed.
         */
        void onResult(SecureModel request, Object response);

        /**
         * cpId and source are the values sent with the claim request.
         */
        void onCouponResult(String cpId,String source, boolean isSuccess);
    }
}
