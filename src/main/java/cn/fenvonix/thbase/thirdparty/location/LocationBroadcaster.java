/*
 * Turns each location result into two broadcasts limited to this app's package. The first,
 * ACTION_LOCATION, carries extras only when an address is known. The second,
 * ACTION_LOCATION_CALL_BACK, always carries the coordinate strings, address, city and info. A
 * result that has an address is also stored through THApplication.saveLocation before it is
 * broadcast.
 */
package cn.fenvonix.thbase.thirdparty.location;

import android.content.Intent;

import cn.fenvonix.thbase.app.THApplication;

public class LocationBroadcaster implements LocationCallback {
	@Override
    public void onLocationResult(LocationInfo info, double latitude,
            double longitude) {
        // 获取经纬度
        String longitudeStr = null;
        String latitudeStr = null;
        String address = null;
        String city = "";
        // A fix counts only when info is non-null and its loc type is not LOC_TYPE_FAILED.
        // Coordinates become strings by concatenation, so latitude 31.2 becomes "31.2". On
        // failure, city stays "" and address stays null.
        if (info != null && info.getLocType() != LocationInfo.LOC_TYPE_FAILED) {
            longitudeStr = "" + longitude;
            latitudeStr = "" + latitude;
            address = info.getAddr();
            city = info.getCity();
        } else {
            // 定位失败时经纬度均为 -1E06
            longitudeStr = "" + -1E06;
            latitudeStr = "" + -1E06;
        }
        // A null address covers both a failed fix and a successful fix whose addr is null.
        // saveLocation receives the raw doubles, not the strings.
        if (address != null) {
            THApplication.getInstance()
                    .saveLocation(longitude, latitude, address, city);
            Intent intent = new Intent();
            intent.setAction(LocationInfo.ACTION_LOCATION);
            intent.setPackage(THApplication.getContext().getPackageName());
            intent.putExtra(LocationInfo.EXTRA_LONGITUDE, longitudeStr);
            intent.putExtra(LocationInfo.EXTRA_LATITUDE, latitudeStr);
            intent.putExtra(LocationInfo.EXTRA_ADDRESS, address);
            intent.putExtra(LocationInfo.EXTRA_CITY, city);
            intent.putExtra(LocationInfo.EXTRA_LOCATION_INFO, info);
            THApplication.getContext().sendBroadcast(intent);
        }else{
        	Intent intent = new Intent();
            intent.setAction(LocationInfo.ACTION_LOCATION);
            intent.setPackage(THApplication.getContext().getPackageName());
            THApplication.getContext().sendBroadcast(intent);
        }
        // Sent in every case, after the first broadcast; info may be null here.
        Intent intent = new Intent();
        intent.setAction(LocationInfo.ACTION_LOCATION_CALL_BACK);
        intent.setPackage(THApplication.getContext().getPackageName());
        intent.putExtra(LocationInfo.EXTRA_LONGITUDE, longitudeStr);
        intent.putExtra(LocationInfo.EXTRA_LATITUDE, latitudeStr);
        intent.putExtra(LocationInfo.EXTRA_ADDRESS, address);
        intent.putExtra(LocationInfo.EXTRA_CITY, city);
        intent.putExtra(LocationInfo.EXTRA_LOCATION_INFO, info);
        THApplication.getContext().sendBroadcast(intent);
    }
}
