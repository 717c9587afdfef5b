/*
 * Checks the device's default network through the Android ConnectivityManager, and treats a
 * missing active network as not connected.
 */
package cn.fenvonix.thbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {


    //使用ConnectivityManager
    public static android.net.NetworkInfo getActiveNetworkInfo(Context context) {
       // Returns null when the device has no default network.
       return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /***
     *
     * @param context
     * @return true if network is available
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager;
        NetworkInfo mNetworkInfo;

        mConnectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo means no active network, which counts as not connected.
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }else{
            return false;
        }
    }

    /**
     * Gives the same answer as isNetworkConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }
}
