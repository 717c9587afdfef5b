/*
 * Models a server response listing parking lots near a location, with Gson mapping each JSON key
 * named in @SerializedName onto a field. The outer class holds the list under "info" and hands it
 * out through get(), while each nested Park keeps its coordinates, distance, fare rules and
 * coupons as received and converts them on request. Coordinates are parsed from text only when
 * read, and overlay() combines them with the park id to build a map marker. Park equality and
 * hashing depend on the park id alone, so two entries with the same id count as the same park.
 */
package cn.fenvonix.westore.models.entity.park;

import android.os.Bundle;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.response.Response;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.ui.home.park.nav.Converter;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkDistance extends Response<ArrayList<ParkDistance.Park>> {

    public static class Park implements Converter, Serializable {

        /**
         * Bundle key under which overlay() stores the park id in the marker's extra info, so code
         * reading a marker back can find which park it stands for.
         */
        public static final String PARK_ID = "PARK_ID";

        @SerializedName("distance")
        public String mDistance;

        @SerializedName("detail_address")
        public String mDetailAddress;

        @SerializedName("latitude")
        public String mLatitude;

        @SerializedName("coupon")
        public List<ParkOrderDetailEntityNew.CarOrderDetailBean.CouponListBean> mCouponList;

        @SerializedName("longitude")
        public String mLongitude;

        @SerializedName("park_info")
        public List<FareRule> mParkInfo;

        @SerializedName("charge_std")
        public String mChargingStandard;

        @SerializedName("park_operate_count")
        public String mParkOperateCount;

        @SerializedName("park_name")
        public String mParkName;

        @SerializedName("park_id")
        public String mParkId;

        public static class FareRule implements Serializable {

            @SerializedName("icon")
            public String mIcon;

            @SerializedName("name")
            public String mName;

            @SerializedName("msg")
            public String mMsg;

            public String getIcon() {
                return mIcon;
            }

            public String getName() {
                return mName;
            }

            public String getMsg() {
                return mMsg;
            }

            @Override
            public String toString() {
                return "FareRule{" +
                        "mIcon='" + mIcon + '\'' +
                        ", mName='" + mName + '\'' +
                        ", mMsg='" + mMsg + '\'' +
                        '}';
            }

        }

        public String getDetailAddress() {
            return mDetailAddress;
        }

        public String getChargingStandard() {
            return mChargingStandard;
        }

        public String getDistance() {
            return mDistance;
        }

        /**
         * Passes the raw distance text to FormatUtils for display; getDistance() still returns the
         * unformatted value.
         */
        public String getDistanceDisplay() {
            return FormatUtils.formatDistanceString(mDistance);
        }

        public String getParkOperateCount() {
            return mParkOperateCount;
        }

        public String getParkName() {
            return mParkName;
        }

        public String getParkId() {
            return mParkId;
        }

        /**
         * Parses the stored latitude text on each call; "31.2" gives 31.2, while a missing (null)
         * or malformed value such as "abc" is caught and gives -1.0.
         */
        public double getLatitude() {
            double ret;

            try {
                ret = Double.parseDouble(mLatitude);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                ret = -1.0;
            }

            return ret;
        }

        /**
         * Same parsing as getLatitude(), with the same -1.0 result when the longitude text is null
         * or not a number.
         */
        public double getLongitude() {
            double ret;

            try {
                ret = Double.parseDouble(mLongitude);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                ret = -1.0;
            }

            return ret;
        }

        public List<FareRule> getParkInfo() {
            return mParkInfo;
        }

        public List<ParkOrderDetailEntityNew.CarOrderDetailBean.CouponListBean> getCoupons() {
            return mCouponList;
        }

        /**
         * Builds a marker at the parsed coordinates with the green parking icon; the -1.0 fallback
         * from the getters is passed through unchanged, and the park id travels in the extra-info
         * Bundle under PARK_ID.
         */
        @Override
        public OverlayOptions overlay() {
            LatLng position = new LatLng(getLatitude(), getLongitude());
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_parking_green);
            Bundle extraInfo = new Bundle();
            extraInfo.putString(PARK_ID, getParkId());

            return new MarkerOptions()
                    .position(position)
                    .icon(icon)
                    .extraInfo(extraInfo);
        }

        /**
         * Two Park objects are equal when their park ids match, whatever their other fields hold;
         * any other type falls back to identity comparison.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Park) {
                Park p = (Park) o;
                return p.getParkId().equals(getParkId());
            }

            return super.equals(o);
        }

        @Override
        public int hashCode() {
            // Hashes on the park id alone to stay consistent with equals(), and uses 0 when the id
            // is null.
            return getParkId() != null ? getParkId().hashCode() : 0;
        }

    }

    @SerializedName("info")
    public ArrayList<Park> mParkList;

    public ArrayList<Park> getParkList() {
        return mParkList;
    }

    /**
     * Returns the same list as getParkList(), which is the parks read from the "info" key.
     */
    @Override
    public ArrayList<Park> get() {
        return mParkList;
    }

}
