/*
 * Builds and sends analytics events for cart additions, removals and submits, with one tracker
 * object per action. A caller creates a CartAddTracker, CartRemoveTracker or CartSubmitTracker
 * with a Context, fills it through setGoodsCount and setGoods, and then calls start. start stamps
 * the device and user ids, writes a log line through trackEvent and hands the event to
 * AnalyticsFacade. For add events that have a barcode and a trace number, start also stores a
 * trace row in the TraceNumberProvider database. Each tracker holds its own CartEvent and
 * CartContract.CartTable row, and setTraceNumber and fill write into both so the two agree.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.presenter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.sdk.analytics.event.CartEvent;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.cart.CartContract;
import cn.fenvonix.westore.cart.TraceNumberProvider;
import cn.fenvonix.westore.common.analytics.cart.CartItem;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.casher.CasherCartGoodsEntity;
import cn.fenvonix.westore.events.model.SourceCartEvent;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CartEventTracker {

    public CartEventTracker() {
        InstantFixClassMap.get(3328, 25347);
    }

    /**
     * Writes one line at error level under the tag CasherCartEventTrack, so for type 1001, goods
     * name Milk and count "2" the line reads "TrackEvent:1001, Goods name:Milk, count:2"; nothing
     * else is sent from here.
     */
    private static void logEvent(CartEvent event, int type) {
        // When InstantFixClassMap.get returns an IncrementalChange, the call and its boxed
        // arguments go to _access$dispatch and the body below is skipped, here and in trackEvent.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3328, 25348);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25348, event, new Integer(type));
            return;
        }

        StringBuilder message = new StringBuilder();
        message.append("TrackEvent:").append(type).append(", Goods name:").append(event.getGoodsName()).append(", count:").append(event.getGoodsCount());
        Log.e("CasherCartEventTrack", message.toString());
    }

    /**
     * Called by start just before the event goes to AnalyticsFacade; it only logs, so changing the
     * log format does not change what is sent.
     */
    public static void trackEvent(CartEvent event, int type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3328, 25349);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25349, event, new Integer(type));
            return;
        }
        logEvent(event, type);
    }

    /**
     * Holds the shared state and send logic for the three trackers, while each subclass supplies
     * only its event type and calls fill from setGoods. start reads whatever event and traceRow
     * hold when it runs, so the count, goods and trace number must be set before it.
     */
    public static abstract class CartEventTrackerBase {

        /**
         * Row that start may write to the trace table; its barcode is set only by fill and its
         * trace number only by setTraceNumber.
         */
        public CartContract.CartTable traceRow;
        /**
         * Event that is logged and sent: a SourceCartEvent for type 1001, otherwise a plain
         * CartEvent.
         */
        public CartEvent event;
        /**
         * Used to look up the trace number, read the user id from preferences, send the event and
         * open the trace database.
         */
        public Context mContext;

        static {
            fixHelper.fixfunc(new int[]{2303, 2304, 2305});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * Writes the same value into the event and the trace row; start skips the database insert
         * when the row's trace number is null or empty.
         */
        public void setTraceNumber(String str) {
            event.setTraceNumber(str);
            traceRow.setTraceNumber(str);
        }

        /** The number of goods the event is about. */
        public void setGoodsCount(int count) {
            // The count is stored as text, so 2 becomes "2"; a zero or negative count is passed
            // through as it is.
            event.setGoodsCount(String.valueOf(count));
        }

        /** Fills the event with a cart row or a bag; the trace row keeps the barcode. */
        public void fill(Object object) {
            // A CartItem fills ids, name, both prices and merchant, and its goods id also becomes
            // the trace barcode.
            if (object instanceof CartItem) {
                CartItem item = (CartItem) object;
                event.setGoodsId(item.getGoodsId());
                event.setGoodsSkuCode(item.getGoodsSkuCode());
                event.setGoodsName(item.getGoodsName());
                event.setGoodsPrice(item.getGoodsPrice());
                event.setGoodsSellPrice(item.getGoodsSellPrice());
                event.setMerchantId(item.getMerchantId());
                traceRow.setBarcode(item.getGoodsId());
            } else if (object instanceof CasherCartGoodsEntity.BagItem) {
                // A bag item supplies no separate id or SKU, so its barcode fills goodsId,
                // goodsSkuCode and the trace barcode, and only the sell price is set, as text; an
                // object of any other type changes nothing.
                CasherCartGoodsEntity.BagItem bag = (CasherCartGoodsEntity.BagItem) object;
                event.setGoodsId(bag.getBarcode());
                event.setGoodsSkuCode(bag.getBarcode());
                event.setGoodsName(bag.getName());
                event.setGoodsSellPrice(String.valueOf(bag.getPrice()));
                traceRow.setBarcode(bag.getBarcode());
            }
        }

        /**
         * Picks the event class from type and creates the trace row. When the context is a
         * BaseActivity, it copies that activity's trace number into both; with any other context
         * no trace number is set here.
         */
        public CartEventTrackerBase(Context context, int type) {
            InstantFixClassMap.get(3325, 25331);

            mContext = context;

            // 1001 is the type CartAddTracker passes, so among the trackers shown only additions
            // get a SourceCartEvent.
            if (type == 1001) {
                event = new SourceCartEvent();
            } else {
                event = new CartEvent(type);
            }

            // traceRow is created with 3 for every tracker type.
            traceRow = new CartContract.CartTable(3);

            if (mContext instanceof BaseActivity) {
                setTraceNumber(((BaseActivity) mContext).traceNumber());
            }
        }

        /**
         * Used both for the log line and for the check in start that decides on the trace insert.
         */
        public abstract int getEventType();

        public abstract void setGoods(Object object);

        /**
         * Sends the event; an add with a trace number also keeps the barcode's trace row, which the
         * order later reports.
         */
        public final void start() {
            // The device id comes from the application object, not from mContext; the user id is
            // read again on each start, so a missing user_idv2 key gives the uid "0".
            event.setId(AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication()));
            event.setUid("" + new UserPreference(mContext).getLong("user_idv2", 0L));
            // The same event object is logged first and then sent.
            trackEvent(event, getEventType());
            AnalyticsFacade.trackEvent(mContext, event);
            // The row is stored only if all three hold: the event is an add, fill has set a
            // barcode, and setTraceNumber has set a non-empty trace number.
            if (getEventType() == 1001 && traceRow.mBarcode != null && !TextUtils.isEmpty(traceRow.mTraceNumber)) {
                TraceNumberProvider.getInstance(mContext).getWritableDatabase()
                        .insert(CartContract.CartTable.TABLE_NAME, null, traceRow.toContentValues());
            }
        }

    }

    /**
     * Tracker for additions; type 1001 makes the base build a SourceCartEvent and allows the trace
     * insert in start.
     */
    public static class CartAddTracker extends CartEventTrackerBase {

        static {
            fixHelper.fixfunc(new int[]{2343, 2344, 2345, 2346});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * Passes 1001 so that the event class chosen in the base constructor matches what
         * getEventType returns.
         */
        public CartAddTracker(Context context) {
            super(context, 1001);
            InstantFixClassMap.get(3324, 25326);
        }

        @Override
        public int getEventType() {
            return 1001;
        }

        @Override
        public void setGoods(Object object) {
            // Delegates to fill, so a CartItem or a BagItem is accepted and any other object is
            // ignored.
            fill(object);
        }

        @Override
        public void setTraceNumber(String traceNumber) {
            super.setTraceNumber(traceNumber);
        }

        @Override
        public void setGoodsCount(int count) {
            super.setGoodsCount(count);
        }
    }

    /**
     * Tracker for removals; type 1002 gives a plain CartEvent, and start never stores a trace row
     * for it.
     */
    public static class CartRemoveTracker extends CartEventTrackerBase {

        static {
            fixHelper.fixfunc(new int[]{2420, 2421, 2422, 2423});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CartRemoveTracker(Context context) {
            super(context, 1002);
            InstantFixClassMap.get(3327, 25342);
        }

        @Override
        public int getEventType() {
            return 1002;
        }
        @Override
        public void setGoods(Object object) {
            fill(object);
        }
        @Override
        public void setTraceNumber(String traceNumber) {
            super.setTraceNumber(traceNumber);
        }
        @Override
        public void setGoodsCount(int count) {
            super.setGoodsCount(count);
        }

    }

    /**
     * Tracker for submits; type 1003 gives a plain CartEvent, and start never stores a trace row
     * for it.
     */
    public static class CartSubmitTracker extends CartEventTrackerBase {

        static {
            fixHelper.fixfunc(new int[]{2265, 2266, 2267, 2268});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CartSubmitTracker(Context context) {
            super(context, 1003);
            InstantFixClassMap.get(3326, 25337);
        }

        @Override
        public int getEventType() {
            return 1003;
        }

        @Override
        public void setGoods(Object object) {
            fill(object);
        }

        @Override
        public void setTraceNumber(String traceNumber) {
            super.setTraceNumber(traceNumber);
        }

        @Override
        public void setGoodsCount(int count) {
            super.setGoodsCount(count);
        }

    }
}
