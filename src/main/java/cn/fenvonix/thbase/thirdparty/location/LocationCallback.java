/*
 * Receives one location result: details in info, plus latitude and longitude.
 */
package cn.fenvonix.thbase.thirdparty.location;

public interface LocationCallback {

	void onLocationResult(LocationInfo info, double latitude,
            double longitude);

}
