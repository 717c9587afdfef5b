package cn.fenvonix.westore.ui.home.casher.trolley.presenter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.fenvonix.sdk.analytics.event.CartEvent;
import cn.fenvonix.westore.cart.CartContract;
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
     * Writes at error level under the tag CasherCartEventTrack. For example, type 1001 with 2
     * units of "Tea" logs "TrackEvent:1001, Goods name:Tea, count:2".
     */
    private static void logEvent(CartEvent event, int type) {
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
     * This only logs; nothing is sent anywhere from here.
     */
    public static void trackEvent(CartEvent event, int type) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3328, 25349);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25349, event, new Integer(type));
            return;
        }
        logEvent(event, type);
    }

    public static abstract class CartEventTrackerBase {

        public CartContract.CartTable couunter;
        public CartEvent event;
        public Context mContext;

        static {
            fixHelper.fixfunc(new int[]{2303, 2304, 2305});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public native void setTraceNumber(String str);

        public native void jj(int i);

        /**
         * Type 1001, used by the add tracker, gets a SourceCartEvent. Every other type, such as
         * 1002 for remove and 1003 for submit, gets a plain CartEvent.
         */
        public CartEventTrackerBase(Context context, int type) {
            InstantFixClassMap.get(3325, 25331);

            mContext = context;

            if (type == 1001) {
                event = new SourceCartEvent();
            } else {
                event = new CartEvent(type);
            }

            // couunter is created with 3 for every tracker type.
            couunter = new CartContract.CartTable(3);

            // setTraceNumber is called only when the context is a BaseActivity. Because it runs
            // inside this constructor, a subclass override executes before the subclass
            // constructor body has run.
            if (mContext instanceof BaseActivity) {
                setTraceNumber(((BaseActivity) mContext).traceNumber());
            }
        }

        public abstract int DN();

        public abstract void ek(Object object);

        public final native void start();

    }

    public static class CartAddTracker extends CartEventTrackerBase {

        static {
            fixHelper.fixfunc(new int[]{2343, 2344, 2345, 2346});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CartAddTracker(Context context) {
            super(context, 1001);
            InstantFixClassMap.get(3324, 25326);
        }

        @Override
        public native int DN();

        @Override
        public native void ek(Object object) ;

        @Override
        public native void setTraceNumber(String traceNumber);

        @Override
        public native void jj(int count) ;
    }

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
        public native int DN() ;
        @Override
        public native void ek(Object object) ;
        @Override
        public native void setTraceNumber(String traceNumber) ;
        @Override
        public native void jj(int count);

    }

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
        public native int DN() ;

        @Override
        public native void ek(Object object) ;

        @Override
        public native void setTraceNumber(String traceNumber);

        @Override
        public native void jj(int count);

    }
}
