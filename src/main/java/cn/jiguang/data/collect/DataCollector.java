package cn.jiguang.data.collect;

import android.content.Context;

import cn.jiguang.cell.NetworkManager;

/** Collects the network (cell and wifi) data the core reports (message 1002). */
public class DataCollector {
    public static void collect(Context context) {
        NetworkManager.start(context);
    }
}
