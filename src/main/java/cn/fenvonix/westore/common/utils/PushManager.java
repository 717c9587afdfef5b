/*
 * Turns push payloads into one pending message and later opens the screen that message points to.
 * receivePush parses the JSON, reads the type code and the fields for that type, and writes them
 * into the shared THXGPushMessage singleton with its show flag set. dispatchPushMessage, called
 * with an Activity, reads that same singleton, clears the flag and starts an activity, shows a
 * dialog or hands a built path to UrlRouter. So receivePush must run before dispatchPushMessage,
 * and each stored message is acted on at most once. configureNotification separately registers how
 * JPush draws the status-bar notification.
 */
package cn.fenvonix.westore.common.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.thirdparty.THXGPushMessage;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponExpiredActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponTimeoutingActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.message.MsgNewListActivity;
import cn.fenvonix.westore.ui.mine.order.OrderDetailActivity;
import cn.fenvonix.westore.ui.mine.usercard.UserCardActivity2;
import cn.fenvonix.westore.ui.receipt.ListActivity;

import org.json.JSONObject;

public class PushManager {

    /**
     * Type codes as they arrive in the payload's "type" (or "t") field. receivePush matches each
     * one exactly and stores the int constant below that has the same number, so the two tables
     * must change together.
     */
    public static final String MSG_ORDER       = "1";
    public static final String MSG_ACTIVITY    = "2";
    public static final String MSG_COUPON      = "3";
    public static final String MSG_COUPON_MY   = "4";
    public static final String MSG_NUM         = "5";
    public static final String MSG_MAIN_NUM    = "6";
    public static final String MSG_GOODS       = "8";
    public static final String MSG_THEME       = "9";
    public static final String MSG_SUGOU       = "10";
    public static final String MSG_COUPON_DETAIL   = "11";
    public static final String MSG_BRAND_DETAIL   = "12";
    public static final String MSG_GAME   = "13";
    public static final String MSG_THIRD   = "14";
    public static final String MSG_PRINTING   = "15";
    public static final String MSG_PRINTING_DETAIL   = "16";
    public static final String MSG_COUPON_EXPIRED = "17";
    public static final String MSG_LIST = "18";


    /**
     * Int form of the type codes, stored in THXGPushMessage by receivePush and compared in
     * dispatchPushMessage to choose a branch.
     */
    public static final int    MSG_ORDER_INT    = 1;
    public static final int    MSG_ACTIVITY_INT = 2;
    public static final int    MSG_COUPON_INT   = 3;
    public static final int    MSG_COUPON_MY_INT   = 4;
    public static final int    MSG_NUM_INT   = 5;  // VIP
    public static final int    MSG_MAIN_NUM_INT   = 6;
    public static final int    MSG_GOODS_INT      = 8;
    public static final int    MSG_THEME_INT      = 9;
    public static final int    MSG_SUGOU_INT      = 10;
    public static final int    MSG_COUPON_DETAIL_INT  = 11;
    public static final int    MSG_BRAND_DETAIL_INT  = 12;
    public static final int    MSG_GAME_INT  = 13;
    public static final int    MSG_THIRD_INT  = 14;
    public static final int    MSG_PRINTING_INT  = 15;
    public static final int    MSG_PRINTING_DETAIL_INT  = 16;
    public static final int    MSG_COUPON_EXPIRED_INT  = 17;
    public static final int    MSG_LIST_INT  = 18;

    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    public static final PushManager INSTANCE = new PushManager();

    private PushManager() {
        // Avoid created by others.
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Latest dialog built by showDialog. It is cleared only by that dialog's own OK button, and
     * only while it is still the stored one.
     */
    public CommonDialog mThDialog;

    /**
     * A new dialog is created with the context passed in on each call. The OK button dismisses
     * it and drops the stored reference.
     */
    private void showDialog(final Context context, final String title, final String content) {
        // Each call builds a fresh dialog. A dialog stored earlier is not dismissed here; it stays
        // on screen until its own OK is pressed.
        mThDialog = new CommonDialog(context);
        // Captured in a final local so the listener dismisses the dialog it was attached to, even
        // if a later call has since replaced mThDialog.
        final CommonDialog dialog = mThDialog;
        mThDialog.setTitle(title);
        mThDialog.setContent(content);
        mThDialog.setOkClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The identity check keeps an older dialog's OK press from clearing the
                        // reference to a newer dialog.
                        if (mThDialog == dialog) {
                            mThDialog = null;
                        }
                    }
                }
        );
        mThDialog.show();

    }

    /**
     * Every branch requires isShow() to be true and clears it before acting, so a second call does
     * nothing until receivePush stores a new message. If the flag is false or the type matches no
     * branch, nothing happens. At most one branch runs per call.
     */
    public void dispatchPushMessage(Activity activity) {
        if (THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_COUPON_INT) {
            THXGPushMessage.getInstance().setShow(false);
            // Content here is the notification text that receivePush saved for a MSG_COUPON
            // payload.
            showDialog(activity, activity.getString(R.string.kind_tips), THXGPushMessage.getInstance().getContent());
        } else if (THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_COUPON_MY_INT) {

            THXGPushMessage.getInstance().setShow(false);

            // c and d come from the payload's "c" and "d" fields and are -1 when those were not
            // digits. So a payload without "c" takes the else path to the coupon list.
            if(THXGPushMessage.getInstance().getC()==2) {
                // 快到期优惠券
                if (!(activity instanceof CouponTimeoutingActivity)) {
                    Intent intent = new Intent(activity, CouponTimeoutingActivity.class);
                    // d == 1 sends is_store false, d == 2 sends neither extra, and any other d,
                    // including -1, sends is_store true. coupon_type is true whenever an extra is
                    // sent.
                    if(THXGPushMessage.getInstance().getD()== 1) {
                        intent.putExtra("is_store",false);
                        intent.putExtra("coupon_type",true);
                    }else if(THXGPushMessage.getInstance().getD()!= 2) {
                        intent.putExtra("is_store", true);
                        intent.putExtra("coupon_type",true);
                    }
                    activity.startActivity(intent);
                }
            } else {
                if (!(activity instanceof CouponMyListActivity)) {
                    // d == 1 opens the list with "shanghu"/"unused", d == 2 with an empty source
                    // and "valid", and anything else, such as -1, uses the plain start.
                    if (THXGPushMessage.getInstance().getD() == 1) {
                        CouponMyListActivity.startWithSource(activity, "shanghu", "unused");
                    } else if (THXGPushMessage.getInstance().getD() == 2) {
                        CouponMyListActivity.startWithSource(activity, "", "valid");
                    } else {
                        CouponMyListActivity.start(activity);
                    }
                }
            }
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_ORDER_INT){
            THXGPushMessage.getInstance().setShow(false);
            // src is remapped before being passed on: 0 and 5 give 0, 1 gives 4, 2 gives 3, 3
            // gives 1, 4 gives 2. For example, a payload with src 3 opens the order with 1. Any
            // other src starts nothing, although the message is already consumed.
            int src=THXGPushMessage.getInstance().getSrc();
            switch (src){
                case 0:
                case 5:
                    // The order id is 0 when the payload's order id was not all digits.
                    OrderDetailActivity.startForResult(activity, THXGPushMessage.getInstance().getOrderId(), 0);
                    break;
                case 1:
                    OrderDetailActivity.startForResult(activity, THXGPushMessage.getInstance().getOrderId(), 4);
                    break;
                case 2:
                    OrderDetailActivity.startForResult(activity, THXGPushMessage.getInstance().getOrderId(), 3);
                    break;
                case 3:
                    OrderDetailActivity.startForResult(activity, THXGPushMessage.getInstance().getOrderId(), 1);
                    break;
                case 4:
                    OrderDetailActivity.startForResult(activity, THXGPushMessage.getInstance().getOrderId(), 2);
                    break;
            }

        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_ACTIVITY_INT){
            THXGPushMessage.getInstance().setShow(false);
            // The url is the payload's "url" field, or its "u" field when "url" was empty.
            Intent intent = new Intent(activity,BannerUrlActivity.class);
            intent.putExtra("url", THXGPushMessage.getInstance().getUrl());
            intent.putExtra("title", activity.getResources().getString(R.string.activity));
            activity.startActivity(intent);
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_NUM_INT) {
            THXGPushMessage.getInstance().setShow(false);
            activity.startActivity(new Intent(activity, UserCardActivity2.class));
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_MAIN_NUM_INT) {
            THXGPushMessage.getInstance().setShow(false);
            // The tab defaults to "all". The case-insensitive tp values vipcard, coupon and order
            // map to "notice", and activity maps to "activity". For example, "Coupon" gives
            // "notice" and "news" gives "all".
            String tp= "all";
            if(!TextUtils.isEmpty(THXGPushMessage.getInstance().getTp())) {
                if(THXGPushMessage.getInstance().getTp().compareToIgnoreCase("vipcard")==0){
                    tp="notice";
                }else if(THXGPushMessage.getInstance().getTp().compareToIgnoreCase("coupon")==0) {
                    tp="notice";
                } else if(THXGPushMessage.getInstance().getTp().compareToIgnoreCase("order")==0) {
                    tp="notice";
                }else if(THXGPushMessage.getInstance().getTp().compareToIgnoreCase("activity")==0){
                    tp="activity";
                } else {
                    tp="all";
                }
            }
            MsgNewListActivity.start(activity,tp);
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_GOODS_INT) {
            THXGPushMessage.getInstance().setShow(false);
            // id stays 0 when the stored id is null, empty, not numeric or outside the long range,
            // because parseLong's exception is caught. The detail screen still opens, with 0.
            long id = 0;
            try {
                id = Long.parseLong(THXGPushMessage.getInstance().getId());


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            GoodsDetailsActivity.start(activity, id);
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_THEME_INT) {
            THXGPushMessage.getInstance().setShow(false);

            // The title is URL encoded; the id is appended as is. An empty title yields "title=&theme_id=".
            // Example: tt "Spring", id "42" gives
            // "downloadPage/view/download.html?type=theme&title=Spring&theme_id=42&template=1".
            StringBuilder builder = new StringBuilder();
            builder.append("downloadPage/view/download.html");
            builder.append("?type=theme&title=");
            if(!TextUtils.isEmpty(THXGPushMessage.getInstance().getTt())) {
                builder.append(Uri.encode(THXGPushMessage.getInstance().getTt()));
            }
            builder.append("&theme_id=").append(THXGPushMessage.getInstance().getId()).append("&template=1");
            UrlRouter.getInstance(activity).parse(builder.toString());
        }  else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_SUGOU_INT) {
            THXGPushMessage.getInstance().setShow(false);
            // Store routing carries no parameters from the payload.
            StringBuilder builder = new StringBuilder();
            builder.append("downloadPage/view/download.html");
            builder.append("?type=store");

            UrlRouter.getInstance(activity).parse(builder.toString());
        }  else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_COUPON_DETAIL_INT) {
            THXGPushMessage.getInstance().setShow(false);

            // Here the content slot holds the coupon code taken from the payload's "c" field, not
            // notification text. All three values are concatenated as stored, so a missing field
            // yields an empty parameter such as "cp_code=".
            String type = THXGPushMessage.getInstance().getS();
            String couponId = THXGPushMessage.getInstance().getId();
            String couponCode = THXGPushMessage.getInstance().getContent();

            UrlRouter.getInstance(activity).parse("downloadPage/view/download.html?type=coupon" +
                    "&coupon_source="+type+"&cp_id="+couponId+"&cp_code="+couponCode);
        }  else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_BRAND_DETAIL_INT) {
            THXGPushMessage.getInstance().setShow(false);
            // merchant_id is the payload's "id" field, appended as stored.
            String merchantId = THXGPushMessage.getInstance().getId();
            UrlRouter.getInstance(activity).parse("downloadPage/view/download.html?type=merchant" +
                    "&merchant_id="+merchantId);
        }  else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_GAME_INT) {
            THXGPushMessage.getInstance().setShow(false);
            // lottery_id is also the payload's "id" field.
            String lotteryId = THXGPushMessage.getInstance().getId();
            UrlRouter.getInstance(activity).parse("downloadPage/view/download.html?type=lottery" +
                    "&lottery_id="+lotteryId);
        }  else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_THIRD_INT) {
            THXGPushMessage.getInstance().setShow(false);
            // For this type, receivePush put the payload's "c" field into content and its "s"
            // field into s. Both are concatenated without encoding.
            String term = THXGPushMessage.getInstance().getContent();
            String s = THXGPushMessage.getInstance().getS();
            UrlRouter.getInstance(activity).parse("downloadPage/view/download.html?type=interface" +
                    "&content="+term+"&source="+s );
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_PRINTING_INT) {
            THXGPushMessage.getInstance().setShow(false);
            StringBuilder builder = new StringBuilder();
            builder.append("downloadPage/view/download.html");
            builder.append("?type=printing");

            UrlRouter.getInstance(activity).parse(builder.toString());
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_PRINTING_DETAIL_INT) {
            THXGPushMessage.getInstance().setShow(false);
            StringBuilder builder = new StringBuilder();
            builder.append("downloadPage/view/download.html");
            builder.append("?type=printing_detail");
            // printing_id is appended only when an id was stored. Otherwise the path ends at
            // "type=printing_detail".
            if(!TextUtils.isEmpty(THXGPushMessage.getInstance().getId())) {
                builder.append("&printing_id=");
                builder.append(THXGPushMessage.getInstance().getId());
            }
            UrlRouter.getInstance(activity).parse(builder.toString());
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_COUPON_EXPIRED_INT){
            THXGPushMessage.getInstance().setShow(false);
            // The content and s slots carry the payload's "offline" and "shanghu" fields for this
            // type.
            CouponExpiredActivity.start(activity,THXGPushMessage.getInstance().getContent(),THXGPushMessage.getInstance().getS());
        } else if(THXGPushMessage.getInstance().isShow() && THXGPushMessage.getInstance().getType() == MSG_LIST_INT){
            THXGPushMessage.getInstance().setShow(false);
            ListActivity.start(activity);
        }

    }

    /**
     * Builds one notification style and registers it with JPush under builder id 2. It uses the
     * launcher icon and lights, and auto-cancels so the notification disappears when tapped.
     */
    public void configureNotification(Context context){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.drawable.icon_launcher;
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS|  Notification.FLAG_AUTO_CANCEL;
        // all defaults except sound
        builder.notificationDefaults = Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND;
        JPushInterface.setPushNotificationBuilder(2, builder);
    }

    /**
     * json is the raw payload and content is the notification text, which is stored for some
     * types. An empty json is ignored. A payload without a "scarf" string makes getString throw,
     * and the outer catch then leaves THXGPushMessage untouched.
     */
    public void receivePush(Context context,String json,String content){
        Log.d("TPush", "json:" + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject bean = new JSONObject(json);
                String scarf = bean.getString("scarf");
                // "scarf" holds JSON encoded as a string, so it is parsed a second time to reach
                // the real fields.
                JSONObject scarfBean = new JSONObject(scarf);
                // The long key names are read first; the single-letter keys "t", "u" and "o" are
                // fallbacks, applied below only when the long key gave an empty string.
                String type = scarfBean.optString("type");
                String url = scarfBean.optString("url");
                String orderId = scarfBean.optString("order_id");
                // src is read as an int first. If that fails, it is read as a string and parsed.
                // Any failure along the way, including a missing key, leaves 0. For example,
                // "src":"3" gives 3 and "src":"x" gives 0.
                int src=0;
                try {
                     src= scarfBean.getInt("src");
                }catch(Exception ex){

                    try {
                        String srcStr = scarfBean.getString("src");
                        try {
                            src = Integer.parseInt(srcStr);
                        }catch (Exception ex3){
                            ex3.printStackTrace();
                        }
                    }catch (Exception ex2){
                        ex2.printStackTrace();
                        src = 0;
                    }

                }
                RainbowLogger.info("Message", "------>" + content);
                if(TextUtils.isEmpty(type)) {
                    type = scarfBean.optString("t");
                }
                if(TextUtils.isEmpty(url)){
                    url = scarfBean.optString("u");
                }
                if(TextUtils.isEmpty(orderId)){
                    orderId = scarfBean.optString("o");
                }

                // orderIdLong stays 0 unless SignUtils.isDigits accepts the text. parseLong throws
                // for a value beyond the long range, and that exception reaches the outer catch
                // before any type is stored.
                long orderIdLong =0;
                if(SignUtils.isDigits(orderId)){
                    orderIdLong = Long.parseLong(orderId);
                }

                // Type matching is exact and case-sensitive. An empty or unknown type stores
                // nothing, so any earlier pending message stays as it was. Each branch overwrites
                // only the fields it sets, so other fields keep values from older messages; for
                // example, the goods branch leaves content unchanged.
                if(!TextUtils.isEmpty(type)) {
                    if (type.compareTo(MSG_COUPON) == 0) {
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setContent(content);
                        THXGPushMessage.getInstance().setType(MSG_COUPON_INT);
                    } else if (type.compareTo(MSG_COUPON_MY)  == 0) {
                        String c = scarfBean.optString("c");
                        String d = scarfBean.optString("d");
                        // Non-digit or missing "c"/"d" values become -1, which dispatchPushMessage
                        // treats as the default case. For example, c "2" with d missing opens the
                        // expiring-coupon screen with is_store true.
                        int cInt=-1;
                        int dInt=-1;
                        if(SignUtils.isDigits(c)){
                            cInt = Integer.parseInt(c);
                        }
                        if(SignUtils.isDigits(d)){
                            dInt = Integer.parseInt(d);
                        }
                        THXGPushMessage.getInstance().setC(cInt);
                        THXGPushMessage.getInstance().setD(dInt);
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setContent(content);
                        THXGPushMessage.getInstance().setType(MSG_COUPON_MY_INT);
                    }else if (type.compareTo(MSG_ORDER)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setContent(content);
                        // Stores 0 when the order id was not digits.
                        THXGPushMessage.getInstance().setOrderId(orderIdLong);
                        THXGPushMessage.getInstance().setSrc(src);
                        THXGPushMessage.getInstance().setType(MSG_ORDER_INT);
                    }else if (type.compareTo(MSG_ACTIVITY)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setContent(content);
                        THXGPushMessage.getInstance().setUrl(url);
                        THXGPushMessage.getInstance().setType(MSG_ACTIVITY_INT);
                    }else if (type.compareTo(MSG_NUM)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setContent(content);
                        THXGPushMessage.getInstance().setType(MSG_NUM_INT);
                    }else if (type.compareTo(MSG_MAIN_NUM)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        // tp is stored raw; dispatchPushMessage maps it case-insensitively to a
                        // list tab.
                        String tp = scarfBean.optString("tp");
                        THXGPushMessage.getInstance().setTp(tp);
                        THXGPushMessage.getInstance().setContent(content);
                        THXGPushMessage.getInstance().setType(MSG_MAIN_NUM_INT);
                    }else if (type.compareTo(MSG_GOODS)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        String id = scarfBean.optString("id");
                        THXGPushMessage.getInstance().setId(id);
                        THXGPushMessage.getInstance().setType(MSG_GOODS_INT);
                    }else if (type.compareTo(MSG_THEME)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        String id = scarfBean.optString("id");
                        // The title comes from "tt" and is URL-encoded only later, when the theme
                        // path is built.
                        String title = scarfBean.optString("tt");
                        THXGPushMessage.getInstance().setId(id);
                        THXGPushMessage.getInstance().setTt(title);
                        THXGPushMessage.getInstance().setType(MSG_THEME_INT);
                    }else if (type.compareTo(MSG_SUGOU)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setType(MSG_SUGOU_INT);
                    }else if (type.compareTo(MSG_COUPON_DETAIL)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        // The "c" field here is the coupon code and is kept in the content slot.
                        // The notification text is not stored for this type.
                        String id = scarfBean.optString("id");
                        String s = scarfBean.optString("s");
                        String c = scarfBean.optString("c");
                        THXGPushMessage.getInstance().setId(id);
                        THXGPushMessage.getInstance().setS(s);
                        THXGPushMessage.getInstance().setContent(c);// 劵码
                        THXGPushMessage.getInstance().setType(MSG_COUPON_DETAIL_INT);
                    }else if (type.compareTo(MSG_BRAND_DETAIL)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        String id = scarfBean.optString("id");
                        THXGPushMessage.getInstance().setId(id);
                        THXGPushMessage.getInstance().setType(MSG_BRAND_DETAIL_INT);
                    }else if (type.compareTo(MSG_GAME)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        String id = scarfBean.optString("id");
                        THXGPushMessage.getInstance().setId(id);
                        THXGPushMessage.getInstance().setType(MSG_GAME_INT);
                    } else if (type.compareTo(MSG_THIRD)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        // For this type, "c" is a search or interface term, again kept in the
                        // content slot.
                        String term = scarfBean.optString("c");
                        String s = scarfBean.optString("s");

                        THXGPushMessage.getInstance().setContent(term);
                        THXGPushMessage.getInstance().setS(s);
                        THXGPushMessage.getInstance().setType(MSG_THIRD_INT);
                    }else if (type.compareTo(MSG_PRINTING)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setType(MSG_PRINTING_INT);
                    }else if (type.compareTo(MSG_PRINTING_DETAIL)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                       try {
                           // optString turns a numeric value into its text, so pid 7 and "7" both
                           // store "7". A missing pid stores an empty id, which
                           // dispatchPushMessage leaves out of the URL.
                           String id = scarfBean.optString("pid");
                           THXGPushMessage.getInstance().setId(id);
                       }catch (Exception ex){
                           ex.printStackTrace();
                           try {
                               int id = scarfBean.optInt("pid");
                               THXGPushMessage.getInstance().setId(""+id);
                           }catch (Exception e){
                               e.printStackTrace();
                           }

                       }
                        THXGPushMessage.getInstance().setType(MSG_PRINTING_DETAIL_INT);
                    }else if (type.compareTo(MSG_COUPON_EXPIRED)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        // The "offline" and "shanghu" fields reuse the content and s slots;
                        // CouponExpiredActivity receives them in that order.
                        String offline = scarfBean.optString("offline");
                        String shanghu = scarfBean.optString("shanghu");
                        THXGPushMessage.getInstance().setContent(offline);
                        THXGPushMessage.getInstance().setS(shanghu);
                        THXGPushMessage.getInstance().setType(MSG_COUPON_EXPIRED_INT);
                    } else if (type.compareTo(MSG_LIST)  == 0){
                        THXGPushMessage.getInstance().setShow(true);
                        THXGPushMessage.getInstance().setType(MSG_LIST_INT);
                    }
                }
            } catch (Exception e){
                // Any parsing failure is printed and swallowed, and the show flag is not set by a
                // payload that failed before its type branch.
                e.printStackTrace();
            }

        }
    }
}
