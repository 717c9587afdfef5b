/*
 * Builds cart analytics events from trolley goods, sends each one to the analytics facade, then
 * writes a summary of it to the log. Each concrete subclass of TrolleyEventTrack fixes an event
 * code, and the base constructor uses that code to pick the event object. Callers then fill in the
 * goods fields, the merchant and the count, and finish with start(). start() adds the device and
 * user ids, hands the event to AnalyticsFacade.trackEvent and then to QuickTrolleyTracker.track,
 * which formats the log line.
 */
package cn.fenvonix.westore.ui.home.quickworld.fragment;

import android.content.Context;
import android.util.Log;

import cn.fenvonix.sdk.analytics.event.CartEvent;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.events.model.SourceCartEvent;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class QuickTrolleyTracker {
    private static final String TAG = "QuickTrolleyEventTrack";

    public QuickTrolleyTracker() {
        InstantFixClassMap.get(3801, 29054);
    }

    /**
     * Puts the tag and the code first, then the goods name, merchant id, image, count and SKU
     * code, giving a line like "QuickTrolleyEventTrack:1003, Goods name:..., Merchant_id:...".
     */
    private static void logEvent(CartEvent event, int integer) {
        // When a replacement implementation is registered under this key, the call goes to it with
        // the int boxed, and the body below is skipped; the same guard opens most methods in this
        // file.
        final IncrementalChange change = InstantFixClassMap.get(3801, 29055);
        if (change != null) {
            change._access$dispatch(29055, event, new Integer(integer));
            return;
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(TAG).append(":").append(integer).append(", Goods name:").append(event.getGoodsName()).append(", Merchant_id:").append(event.getMerchantId())
                .append(", goodsImg:").append(event.getGoodsImage()).append(", count:").append(event.getGoodsCount()).append(", skuCode:").append(event.getGoodsSkuCode());

        Log.e(TAG, builder.toString());
    }

    /**
     * Called by TrolleyEventTrack.start() after the event has been sent, and it only logs, so
     * calling it directly sends nothing to analytics.
     */
    public static void track(CartEvent event, int eventInt) {
        final IncrementalChange change = InstantFixClassMap.get(3801, 29056);
        if (change != null) {
            change._access$dispatch(29056, event, new Integer(eventInt));
            return;
        }

        logEvent(event, eventInt);
    }

    /**
     * Holds one event for one tracked action. Construct it, call setMerchantId, setCount and
     * fillEvent as needed, then call start(). Each setter writes straight into the event field, so
     * a value set after start() is not part of what start() sent.
     */
    public static abstract class TrolleyEventTrack {
        public Context mContext;
        public CartEvent event;

        public TrolleyEventTrack(Context context, int eventInt) {
            InstantFixClassMap.get(3798, 29035);
            mContext = context;
            // Code 1001 gets a SourceCartEvent, which TrolleySkuTrack.fillEvent relies on when it
            // casts the event; any other code is built as a plain CartEvent with that code.
            if (eventInt == 1001) {
                event = new SourceCartEvent();
            } else {
                event = new CartEvent(eventInt);
            }
            // Only a BaseActivity context supplies a trace number; with any other context the
            // trace number stays unset.
            if (mContext instanceof BaseActivity) {
                setTraceNumber(((BaseActivity) mContext).traceNumber());
            }
        }

        public abstract int getEventType();

        public abstract void fillEvent(Object object);

        public void setTraceNumber(String trace) {
            final IncrementalChange change = InstantFixClassMap.get(3798, 29036);
            if (change != null) {
                change._access$dispatch(29036, this, trace);
                return;
            }

            event.setTraceNumber(trace);
        }

        public void setMerchantId(String merchantId) {
            final IncrementalChange change = InstantFixClassMap.get(3798, 29037);
            if (change != null) {
                change._access$dispatch(29037, this, merchantId);
                return;
            }

            event.setMerchantId(merchantId);
        }

        public void setCount(int count) {
            final IncrementalChange change = InstantFixClassMap.get(3798, 29038);
            if (change != null) {
                change._access$dispatch(29038, this, new Integer(count));
                return;
            }

            // The count is stored as text, so 3 becomes "3".
            event.setGoodsCount(count + "");
        }

        /**
         * Final, so subclasses cannot change this sequence; the device and user ids are stamped
         * here, at send time, rather than at construction.
         */
        public final void start() {
            final IncrementalChange change = InstantFixClassMap.get(3798, 29041);
            if (change != null) {
                change._access$dispatch(29041, this);
                return;
            }

            event.setId(AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication()));
            // Reads the stored user id under "user_idv2" with 0L as the fallback, then converts it
            // to text.
            event.setUid(new UserPreference(mContext).get("user_idv2", Long.valueOf(0L)) + "");
            // The event goes to analytics first and is logged only afterwards; getEventType()
            // supplies the code shown in the log line.
            AnalyticsFacade.trackEvent(mContext, event);
            QuickTrolleyTracker.track(event, getEventType());
        }
    }

    /**
     * Passes 1003 to the base constructor, the same value getEventType() returns, so the event and
     * its log line carry one code.
     */
    public static class TrolleyGoodsTrack extends TrolleyEventTrack {
        public TrolleyGoodsTrack(Context context) {
            super(context, 1003);
            InstantFixClassMap.get(3799, 29042);
        }

        @Override
        public int getEventType() {
            final IncrementalChange change = InstantFixClassMap.get(3799, 29043);
            if (change != null) {
                return ((Number) change._access$dispatch(29043, this)).intValue();
            }

            return 1003;
        }

        @Override
        public void fillEvent(Object entity) {
            final IncrementalChange change = InstantFixClassMap.get(3799, 29044);
            if (change != null) {
                change._access$dispatch(29044, this, entity);
                return;
            }

            // Anything other than a TrolleyGoodsEntity, including null, leaves the event
            // unchanged.
            if (entity instanceof TrolleyGoodsEntity) {
                TrolleyGoodsEntity goodsEntity = (TrolleyGoodsEntity) entity;
                // This tracker uses the entity's source id as the goods id.
                event.setGoodsId(goodsEntity.getSourceId());
                event.setGoodsSkuCode(goodsEntity.getSelected_sku_code());
                event.setGoodsName(goodsEntity.getGoods_name());
                // The image is the first image of the first SKU; if that lookup throws, only a
                // stack trace is printed and the image stays unset.
                try {
                    event.setGoodsImage(goodsEntity.getSku().get(0).getImages().get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both prices come from the first SKU and are turned into text by string
                // concatenation.
                event.setGoodsPrice("" + goodsEntity.getSku().get(0).getMarket_price());
                event.setGoodsSellPrice("" + goodsEntity.getSku().get(0).getSale_price());
            }
        }
    }

    /**
     * Same fill logic as TrolleyGoodsTrack, but built with and reporting code 1002.
     */
    public static class TrolleyCartTrack extends TrolleyEventTrack {
        public TrolleyCartTrack(Context context) {
            super(context, 1002);
            InstantFixClassMap.get(3800, 29048);
        }

        @Override
        public int getEventType() {
            final IncrementalChange change = InstantFixClassMap.get(3800, 29049);
            if (change != null) {
                return ((Number) change._access$dispatch(29049, this)).intValue();
            }

            return 1002;
        }

        @Override
        public void fillEvent(Object entity) {
            final IncrementalChange change = InstantFixClassMap.get(3800, 29050);
            if (change != null) {
                change._access$dispatch(29050, this, entity);
                return;
            }

            if (entity instanceof TrolleyGoodsEntity) {
                TrolleyGoodsEntity goodsEntity = (TrolleyGoodsEntity) entity;
                event.setGoodsId(goodsEntity.getSourceId());
                event.setGoodsSkuCode(goodsEntity.getSelected_sku_code());
                event.setGoodsName(goodsEntity.getGoods_name());
                try {
                    event.setGoodsImage(goodsEntity.getSku().get(0).getImages().get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                event.setGoodsPrice("" + goodsEntity.getSku().get(0).getMarket_price());
                event.setGoodsSellPrice("" + goodsEntity.getSku().get(0).getSale_price());
            }
        }
    }

    /**
     * Uses code 1001, so its event is always a SourceCartEvent, and it stores the goods id and the
     * source id in separate fields, unlike the other two trackers.
     */
    public static class TrolleySkuTrack extends TrolleyEventTrack {
        public TrolleySkuTrack(Context context) {
            super(context, 1001);
            InstantFixClassMap.get(3797, 29029);
        }

        @Override
        public int getEventType() {
            final IncrementalChange change = InstantFixClassMap.get(3797, 29030);
            if (change != null) {
                return ((Number) change._access$dispatch(29030, this)).intValue();
            }

            return 1001;
        }

        @Override
        public void fillEvent(Object entity) {
            final IncrementalChange change = InstantFixClassMap.get(3797, 29031);
            if (change != null) {
                change._access$dispatch(29031, this, entity);
                return;
            }

            if (entity instanceof TrolleyGoodsEntity) {
                TrolleyGoodsEntity goodsEntity = (TrolleyGoodsEntity) entity;
                // goods_id is converted with String.valueOf, and the source id goes to the
                // SourceCartEvent's own field below.
                event.setGoodsId(String.valueOf(goodsEntity.getGoods_id()));
                // This cast holds because the constructor passed 1001, which makes the base
                // constructor create a SourceCartEvent.
                SourceCartEvent event2 = (SourceCartEvent) event;
                event2.setSourceId(goodsEntity.getSourceId());
                event2.setGoodsSkuCode(goodsEntity.getSelected_sku_code());
                event2.setGoodsName(goodsEntity.getGoods_name());
                try {
                    event.setGoodsImage(goodsEntity.getSku().get(0).getImages().get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                event.setGoodsPrice("" + goodsEntity.getSku().get(0).getMarket_price());
                event.setGoodsSellPrice("" + goodsEntity.getSku().get(0).getSale_price());
            }
        }
    }
}
