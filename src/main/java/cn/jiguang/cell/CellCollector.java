package cn.jiguang.cell;

import android.content.Context;

/**
 * Collects the cell towers the phone sees (NetworkManager.refresh, with the location permission).
 * Nothing in this build reports them, so a scan keeps nothing.
 */
public final class CellCollector {

    public CellCollector(Context context, NetworkManager manager) {
    }

    public final void scan() {
    }
}
