package cn.jiguang.core.net;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import cn.jiguang.log.LogHelper;

/**
 * Scans for wifi networks in the background: up to `attempts` scans, `intervalMillis` apart, stopping once the
 * results are in; they are kept in `results`. The connected network's bssid is remembered with them.
 */
public class WifiScanThread extends Thread {
    public final WifiManager wifiManager;
    public final String bssid;
    public final Context context;
    public final int intervalMillis;
    public final int attempts;
    public final byte flag;
    public volatile List<ScanResult> results;

    public WifiScanThread(WifiManager wifiManager, String bssid, Context context, int intervalMillis, int attempts, byte flag) {
        super("WifiScanThread");
        this.wifiManager = wifiManager;
        this.bssid = bssid;
        this.context = context;
        this.intervalMillis = intervalMillis;
        this.attempts = attempts;
        this.flag = flag;
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void run() {
        try {
            for (int i = 0; i < attempts; i++) {
                wifiManager.startScan();
                Thread.sleep(intervalMillis);
                List<ScanResult> found = wifiManager.getScanResults();
                if (found != null && !found.isEmpty()) {
                    results = found;
                    return;
                }
            }
        } catch (Throwable t) {
            LogHelper.warn("WifiScanThread", "scan failed", t);
        }
    }
}
