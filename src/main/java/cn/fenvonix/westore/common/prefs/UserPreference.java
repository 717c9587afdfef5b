/*
 * Keeps the app's login state and many user settings in SecurePreferences, and tells registered
 * listeners when a user logs in or out. A login response goes through handleLoginResult, which
 * clears the stored login fields and then either opens ChooseActivity when the member has no store
 * code or calls saveUserInfo. saveUserInfo notifies listeners and the analytics SDK, then writes
 * and commits the new values, sets the push alias and reloads the application's user info. The
 * listener list is static, so every instance and caller shares it. logout only notifies analytics
 * and listeners, while clearUserInfo removes the stored login fields.
 */
package cn.fenvonix.westore.common.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.thbase.data.manager.SecurePreferences;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.jpush.PushHelper;
import cn.fenvonix.thbase.data.manager.CacheManager;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserPreference extends SecurePreferences {
    /**
     * ArrayList allows duplicates, so a listener added twice is notified twice and needs two
     * removals, since remove drops one occurrence per call.
     */
    public static List<LoginStateListener> loginStateListeners = new ArrayList<>();

    /**
     * A registered listener stays reachable through this static list until removed, so add and
     * remove it in matching lifecycle calls.
     */
    public static void addLoginStateListener(LoginStateListener listener) {
        Log.e("userPreference", "addOnLoginStateChangedListener");
        UserPreference.loginStateListeners.add(listener);
    }

    public static void removeLoginStateListener(LoginStateListener listener) {
        Log.e("userPreference", "removeOnLoginStateChangedListener");
        UserPreference.loginStateListeners.remove(listener);
    }

    /**
     * Notified when a user logs in or out, with the previous and the new user id and token.
     */
    public interface LoginStateListener {
        /**
         * saveUserInfo passes the stored id and token as old values, which are 0 and null if none
         * was stored, with isLoggedIn true; logout passes 0 and null as the new values with false.
         */
        void onLoginStateChanged(long oldUserId, String oldAuthToken, long newUserId, String newAuthToken, boolean isLoggedIn);
    }

    public static final String QUEUE_CITY_KEY = "queue_city";
    /**
     * UserIdHolder reads this same key by its literal, so a rename must change both places.
     */
    public static final String KEY_USER_ID = "user_idv2";
    public static final String KEY_ACCESS_TOKEN = "access_tokenv2";
    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";
    public static final String ADDRESS_KEY = "address";
    public static final String QUEUE_CITY_GPS_KEY = "queue_city_gps";
    public static final String TIMESTAMP_KEY = "timestamp";
    public static final String PHONE_KEY = "phone";
    public static final String NICKNAME_KEY = "nickname";
    public static final String REALNAME_KEY = "realname";
    public static final String HEAD_IMG_URL_KEY = "head_img_url";
    public static final String SEX_KEY = "sex";
    public static final String STORE_CODE_KEY = "store_code";
    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";
    public static final String DEVICE_KEY = "device";

    public static final String ENABLE_PUSH_KEY = "enable_push";
    public static final String ENABLE_VIP_CARD_KEY = "enable_vip_card";

    public static final String IS_THIRD_PARTY_ACCOUNT_KEY = "is_third_party_account";
    public static final String USER_RECEIPTS_OPEN_STATE_KEY = "user_receipts_open_state";
    public static final String IS_FIRST_V1_KEY = "is_first_v1";

    public static final String INVOICE_NEED_KEY = "isInvoiceNeed";

    public static final String USER_SELECT_MERCHANT_KEY = "user_select_merchant";
    public static final String USER_SELECT_MERCHANT_ID_KEY = "user_select_merchant_id";
    public static final String USER_SELECT_MERCHANT_CODE_KEY = "user_select_merchant_code";
    public static final String NOODLE_GAME_START_KEY = "noodle_game_start";

    public static final String INVOICE_TITLE_KEY = "invoiceTitle";
    public static final String INVOICE_DETAIL_KEY = "invoiceDetail";
    public static final String INVOICE_CONTENT_TAG_KEY = "invoiceContentTag";

    public static final String QUICK_SHOP_MALLID_KEY = "quick_shop_mallid";
    public static final String QUICK_SHOP_MALLNAME_KEY = "quick_shop_mallname";

    public static final String KEY_SHOP_CARD_MAIN = "KEY_SHOP_CARD_MAIN";
    public static final String KEY_SHOP_CARD_QR = "KEY_SHOP_CARD_QR";

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    public static final String DEFAULT_PLATFORM = "6";

    public static final String COUPON_MESSAGE_IS_CLICK_KEY = "coupon_message_is_click";
    public static final String HOME_MALL_ID_KEY = "home_mallId";
    public static final String HOME_MALL_NAME_KEY = "home_mallName";
    public static final String HOME_GUIDE_FIRST_KEY = "home_guide_first";
    public static final String SHOP_GUIDE_FIRST_KEY = "shop_guide_first";
    public static final String CAR_BIND_NUMBER_FIRST_KEY = "car_bind_number_first";
    public static final String CAR_NAV_FIRST_KEY = "car_nav_first";
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_TEN = 10;
    public static final String KEY_DISTRIBUTION_FIRST = "KEY_DISITRIBUTION_FIRST";

    public static final String PROVINCE_ID_KEY = "province_id";
    public static final String CITY_ID_KEY = "city_id";
    public static final String AREA_ID_KEY = "area_id";
    public static final String MALL_NAME_KEY = "mall_name";
    public static final String MALL_ID_KEY = "mall_id";

    public static final String USER_SELECT_SUGO_PROVINCE_CODE_KEY = "user_select_sugo_province_code";
    public static final String USER_SELECT_SUGO_CITY_CODE_KEY = "user_select_sugo_city_code";
    public static final String USER_SELECT_SUGO_COUNTY_CODE_KEY = "user_select_sugo_county_code";
    public static final String USER_SELECT_ADDRESS_KEY = "user_select_address";
    public static final String USER_SELECT_PROVINCE_KEY = "user_select_province";
    public static final String USER_SELECT_PROVINCE_CODE_KEY = "user_select_province_code";
    public static final String USER_SELECT_CITY_KEY = "user_select_city";
    public static final String USER_SELECT_CITY_CODE_KEY = "user_select_city_code";
    public static final String USER_SELECT_COUNTY_KEY = "user_select_county";
    public static final String USER_SELECT_COUNTY_CODE_KEY = "user_select_county_code";
    public static final String USER_SELECT_AREA_KEY = "user_select_area";
    public static final String USER_SELECT_AREA_CODE_KEY = "user_select_area_code";
    public static final String USER_SELECT_STREET_KEY = "user_select_street";
    public static final String USER_SELECT_STREET_CODE_KEY = "user_select_street_code";

    public static final String MINE_GUIDE_FIRST_KEY = "mine_guide_first";
    public static final String COUPON_GUIDE_FIRST_KEY = "coupon_guide_first";

    public static final String IS_SHOW_COUPON_DLG_KEY = "isShowCouponDlg";
    public static final String IS_GET_COUPON_DLG_KEY = "isGetCouponDlg";
    public static final String IS_SHOWED_MAIN_INTR_DIALOG_KEY = "isShowedMainIntrDialog";

    public static final String KEY_PLATFORM = "platform";

    public UserPreference(Context context) {
        super(context);
    }

    /**
     * Removes only the login and profile keys, in one editor committed synchronously; location,
     * store selection, guide and invoice keys survive a logout or a new login.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor editor = getSharedPreferencesEditor();
        editor.remove(KEY_USER_ID);
        editor.remove(KEY_ACCESS_TOKEN);
        editor.remove(TIMESTAMP_KEY);
        editor.remove(PHONE_KEY);
        editor.remove(NICKNAME_KEY);
        editor.remove(REALNAME_KEY);
        editor.remove(HEAD_IMG_URL_KEY);
        editor.remove(SEX_KEY);
        editor.remove(PROVINCE_KEY);
        editor.remove(CITY_KEY);
        editor.remove(ENABLE_PUSH_KEY);
        editor.remove(IS_THIRD_PARTY_ACCOUNT_KEY);
        editor.remove(STORE_CODE_KEY);
        editor.remove(KEY_PLATFORM);
        // OPENID_KEY is declared further down, but as a compile-time constant it can be used here.
        editor.remove(OPENID_KEY);
        editor.remove(USER_RECEIPTS_OPEN_STATE_KEY);

        editor.commit();

        // Replaces the cached UserInfoEntity, stored under its class name, with an empty string so
        // the previous user's cached profile is overwritten.
        CacheManager.getInstance().put(WestoreApplication.getWestoreApplication(), "", UserInfoEntity.class.getName());
    }

    public boolean isShowQuickShopLayer() {
        // Defaults to true, so the layer shows until false has been saved.
        return getBoolean(SHOW_QUICK_SHOP_LAYER_KEY, true);
    }

    public void setShowQuickShopLayer(boolean isShow) {
        saveBoolean(SHOW_QUICK_SHOP_LAYER_KEY, isShow);
    }

    public static final String SEARCH_HINT_KEY = "search_hint";
    public static final String SEARCH_HINT_URL_KEY = "search_hint_url";
    public static final String SEARCH_HINT_TIME_KEY = "search_hint_time";

    public static final String OPENID_KEY = "openid";

    public static final String CASHIER_CLEAR_STORE_KEY = "cashier_clear_store";
    public static final String CASHIER_CLEAR_STORE_NAME_KEY = "cashier_clear_store_name";
    public static final String SHOW_QUICK_SHOP_LAYER_KEY = "showQuickShopLayer";
    public static final String JPUSH_TAG_KEY = "jpushtag";


    /**
     * tags is passed to PushHelper as the alias; saveUserInfo passes the phone number with
     * information push allowed.
     */
    public static void setJPushTag(Context context, String tags, boolean allowInforPush) {
        PushHelper.setPushAlias(context, tags, allowInforPush);
    }

    /**
     * response must be a UserInfoEntity with a non-null member, otherwise the cast or field access
     * throws. Stored login fields are cleared in both branches, so on the ChooseActivity path
     * nothing is saved here and the id and token reach that screen only as arguments. The returned
     * entity is the same object that was passed in.
     */
    public UserInfoEntity handleLoginResult(Activity activity, Fragment fragment, Object response, String platform, String eventId) {
        clearUserInfo();
        UserInfoEntity info = (UserInfoEntity) response;
        String accessToken = info.token;
        MemberEntity member = info.member;
        long userId = member.member_id;
        String phone = member.phone;
        // Without a store code the user has to pick a store first
        if (TextUtils.isEmpty(member.store_code)) {
            if (fragment != null) {
                // The activity is used only when fragment is null.
                ChooseActivity.start(fragment, userId, accessToken, 2);
            } else {
                ChooseActivity.start(activity, userId, accessToken, 2);
            }
        } else {
            // activity must be non-null on this path, since it receives the result and is
            // finished.
            saveUserInfo(accessToken, platform, userId, phone);
            // RESULT_OK is set before finish so the launching screen sees a completed login;
            // eventId is logged to Umeng only on this path.
            activity.setResult(Activity.RESULT_OK);
            MobclickAgent.onEvent(activity, eventId);
            activity.finish();
        }
        return info;
    }

    public void saveUserInfo(String accessToken, String platform, long userId, String phone) {
        try {
            Log.e("userPreference", "saveUserInfo");
            // Old values are read before anything is written, so listeners get the previous id and
            // token, not the ones being saved.
            long oldUserId = getLong(KEY_USER_ID, 0L);
            String oldToken = getString(KEY_ACCESS_TOKEN, null);
            // Listeners must not add or remove listeners from their callback: the for-each loop
            // would throw ConcurrentModificationException, which the catch swallows, skipping the
            // remaining listeners. Any other listener exception skips them too, but the save below
            // still runs.
            for (LoginStateListener l : loginStateListeners) {
                l.onLoginStateChanged(oldUserId, oldToken, userId, accessToken, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The analytics login id is the decimal text of the user id, e.g. 1024 becomes "1024".
        SensorsDataAPI.sharedInstance(WestoreApplication.getWestoreApplication()).login(String.valueOf(userId));
        putStringChained(KEY_ACCESS_TOKEN, accessToken);
        putStringChained(KEY_PLATFORM, platform);
        putLong(KEY_USER_ID, userId);
        putStringChained(PHONE_KEY, phone);
        // Each login resets the receipts open state to -1.
        putInt(USER_RECEIPTS_OPEN_STATE_KEY, -1);
        // Writes are committed before the push alias and user-info reload run, so anything those
        // calls read from these preferences sees the new login.
        commit();
        setJPushTag(WestoreApplication.getWestoreApplication(), phone, true);
        WestoreApplication.getWestoreApplication().loadUserInfo();
    }

    /**
     * Only notifies analytics and listeners; stored values stay until clearUserInfo removes them.
     */
    public void logout() {
        try {
            Log.e("userPreference", "logout");
            long oldUserId = getLong(KEY_USER_ID, 0L);
            String oldToken = getString(KEY_ACCESS_TOKEN, null);
            // This call sits inside the try, so if it throws, no listener is notified.
            SensorsDataAPI.sharedInstance(WestoreApplication.getWestoreApplication()).logout();
            for (LoginStateListener l : loginStateListeners) {
                l.onLoginStateChanged(oldUserId, oldToken, 0L, null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns this so puts can be chained, as in saveUserInfo, which follows its puts with
     * commit().
     */
    public UserPreference putStringChained(String key, String value) {
        putString(key, value);
        return this;
    }

    public UserPreference put(String key, String value) {
        // Same as putStringChained, under a shorter name.
        return putStringChained(key, value);
    }

    public void storeString(String key, String value) {
        // Same as setValue(String, String); both go through saveString.
        saveString(key, value);
    }

    public long getValue(String key, Long defValue) {
        // get and getValue do the same lookup; the boxed default is passed on to getLong.
        return getLong(key, defValue);
    }

    public long get(String key, Long defValue) {
        return getLong(key, defValue);
    }

    public void setValue(String key, String value) {
        saveString(key, value);
    }

    public void setValue(String key, int value) {
        saveInt(key, value);
    }

    public void setValue(String key, long value) {
        saveLong(key, value);
    }

    public void setValue(String key, boolean value) {
        saveBoolean(key, value);
    }

    public long getUserId() {
        // 0 means no user id is stored, as after clearUserInfo.
        return getLong(KEY_USER_ID, 0L);
    }

    public String getAccessToken() {
        // null when no token is stored.
        return getString(KEY_ACCESS_TOKEN, null);
    }

    /**
     * Writes what is still staged and drops the editor.
     */
    public void release() {
        // The null check makes repeated calls harmless, since the first call drops the editor.
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
