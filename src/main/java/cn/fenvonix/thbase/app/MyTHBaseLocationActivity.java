/*
 * Activity base that owns a Baidu LocationClient. onCreate builds the client, registers a
 * LocationReceiver and applies the options before calling super.onCreate; startLocation requests a
 * fix, and onDestroy unregisters the listener and stops the client. Each result reaches
 * LocationReceiver, which logs a summary and passes it to the subclass's onLocationReceived only
 * for a GPS, network or offline fix that has a city. Because the client exists before
 * super.onCreate, the screen-building hooks THBaseActivity runs there may already call
 * startLocation. Each method first forwards to an InstantFixClassMap replacement when one exists.
 */
package cn.fenvonix.thbase.app;

import android.os.Bundle;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public abstract class MyTHBaseLocationActivity extends THBaseActivity {
    /**
     * Called only with success set to true; failed fixes are logged and never reported here.
     */
    public abstract void onLocationReceived(boolean success, BDLocation location);

    public LocationClient locationClient = null;
    /**
     * Created with the activity, so the same listener instance is registered in onCreate and
     * unregistered in onDestroy.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    /**
     * Needs locationClient to exist, so it runs only after the client is created in onCreate.
     */
    private void configureLocation() {
        IncrementalChange change = InstantFixClassMap.get(1398, 10659);

        if (change != null) {
            change._access$dispatch(10659, this);
            return;
        }
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度，默认值gcj02
        // With 0, below the 1000 ms threshold the existing note gives, each startLocation call
        // yields a single fix, not a repeating stream.
        option.setScanSpan(0);//设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//打开gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        locationClient.setLocOption(option);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(1398, 10656);

        if (change != null) {
            change._access$dispatch(10656, this, savedInstanceState);
        } else {
            // The client is given the application context, not the activity.
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(locationListener);
            configureLocation();

            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        IncrementalChange change = InstantFixClassMap.get(1398, 10658);

        if (change != null) {
            change._access$dispatch(10658, this);
        } else {
            // The listener is removed before the client stops, so no result is delivered to an
            // activity being destroyed.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            super.onDestroy();
        }
    }

    public void startLocation() {
        IncrementalChange change = InstantFixClassMap.get(1398, 10657);

        if (change != null) {
            change._access$dispatch(10657, this);
        } else {
            // No result arrives until this is called; it is delivered to locationListener.
            locationClient.start();
        }
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            IncrementalChange change = InstantFixClassMap.get(1397, 10654);
            if (change != null) {
                change._access$dispatch(10654, this, location);
            } else {
                // Text is built only for the log; 256 is just the starting capacity.
                StringBuffer sb = new StringBuffer(256);
                boolean sucess = false;
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // Only the GPS, network and offline types set sucess. Codes 167, 63 and
                // TypeCriteriaException add just a description, and any other code adds none.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");

                    sucess = true;
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    //运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");

                    sucess = true;
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");

                    sucess = true;
                } else if (location.getLocType() == 167) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == 63) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                sb.append("\nlocationdescribe : ");

                Log.i("BaiduLocationApiDem", sb.toString());

                // A fix must also carry a non-null city; a successful fix without one is logged
                // but not delivered.
                if (sucess && location != null && location.getCity() != null) {
                    onLocationReceived(sucess, location);
                }
            }
        }

    }
}
