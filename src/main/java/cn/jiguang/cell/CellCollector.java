package cn.jiguang.cell;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.json.JSONArray;

import java.util.List;

import cn.jiguang.log.LogHelper;

/** Collects the cell towers the phone sees (NetworkManager.refresh, with the location permission). */
public final class CellCollector {
    public final Context context;
    public final NetworkManager manager;
    public JSONArray cellList = new JSONArray();

    public CellCollector(Context context, NetworkManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @SuppressWarnings("MissingPermission")
    public final void a() {
        JSONArray cells = new JSONArray();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> infos = tm == null ? null : tm.getAllCellInfo();
            if (infos != null) {
                for (CellInfo info : infos) {
                    cells.put(info.toString());
                }
            }
        } catch (Throwable t) {
            LogHelper.warn("CellCollector", "cell scan failed", t);
        }
        cellList = cells;
    }
}
