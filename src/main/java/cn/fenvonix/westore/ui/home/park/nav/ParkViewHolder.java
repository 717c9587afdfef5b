/*
 * Holds the views of one park row in a RecyclerView and fills them from a ParkDistance.Park: its
 * name, its free-space count with the number in red, and its hourly fare. update also records the
 * park's latitude and longitude as the navigation end point and makes the row visible. The start
 * point and the OnNavStartListener are set from outside through setStartCoord and
 * setOnNavStartListener. dismiss and show switch the row between GONE and VISIBLE.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.park.ParkDistance;

import com.baidu.mapapi.model.LatLng;

class ParkViewHolder extends RecyclerView.ViewHolder {
    /**
     * The park most recently passed to update.
     */
    protected ParkDistance.Park mPark;
    protected TextView tvFareRule;

    protected TextView tvFree;

    protected TextView tvParkName;

    private View mRootView;
    /**
     * Route end points for navigation; start comes from setStartCoord and end from each update.
     */
    protected LatLng start;
    protected LatLng end;
    protected OnNavStartListener mOnNavStartListener;

    public ParkViewHolder(View itemView) {
        super(itemView);
        this.mRootView = itemView;
        tvParkName = (TextView) mRootView.findViewById(R.id.tv_park);
        tvFree = (TextView) mRootView.findViewById(R.id.tv_free);
        tvFareRule = (TextView) mRootView.findViewById(R.id.tv_fare_rule);
    }

    private void setEndCoord(double lat, double lng) {
        end = new LatLng(lat, lng);
    }

    public void dismiss() {
        mRootView.setVisibility(View.GONE);
    }

    public Context getContext() {
        return mRootView.getContext();
    }

    public View getRootView() {
        return mRootView;
    }

    public void setOnNavStartListener(OnNavStartListener onNavStartListener) {
        this.mOnNavStartListener = onNavStartListener;
    }

    public void setStartCoord(double lat, double lng) {
        start = new LatLng(lat, lng);
    }

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
    }

    public void update(ParkDistance.Park p) {
        mPark = p;
        updateParkName(p.getParkName());
        updateFreeParks(p.getParkOperateCount());
        updateFareRule(p.getChargingStandard());
        setEndCoord(p.getLatitude(), p.getLongitude());
        // Calling show() last makes a row that dismiss hid visible again when the holder is
        // reused.
        show();
    }

    protected void updateFareRule(String fare) {
        // For example, a fare of "5" shows as 收费标准 5元/小时.
        updateText(tvFareRule, "收费标准 " + fare + "元/小时");
    }

    protected void updateFreeParks(String actualFree) {
        // An empty count clears tvFree, so it never keeps what it showed before.
        if (!TextUtils.isEmpty(actualFree)) {
            String content = "空余车位 " + actualFree;
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            ForegroundColorSpan redColor = new ForegroundColorSpan(
                    ResourceUtils.getColor(mRootView.getResources(), R.color.th_color_red));
            // Index 5 skips the four-character label and its space, so only the count is red: for
            // "空余车位 12" the span covers 5 to 7.
            ssb.setSpan(redColor, 5, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            updateText(tvFree, ssb);
        } else {
            updateText(tvFree, null);
        }
    }

    protected void updateParkName(String name) {
        updateText(tvParkName, name);
    }

    protected void updateText(TextView tv, CharSequence content) {
        // Null or empty content clears the previous text, so a recycled holder never keeps text from
        // an earlier park.
        if (tv != null) {
            // A view missing from the layout leaves its field null after findViewById, and the
            // call then does nothing.
            tv.setText(content);
        }
    }

    /**
     * Receives the destination latitude, longitude and name when navigation starts.
     */
    interface OnNavStartListener {
        void onNavStart(double latEnd, double lngEnd, String name);
    }
}
