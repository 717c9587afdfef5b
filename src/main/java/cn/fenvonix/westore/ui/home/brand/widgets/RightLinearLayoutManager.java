package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list manager of the category menu that drops from the right of the title bar; it
 * measures to its rows, so the popup wraps the menu.
 */
public class RightLinearLayoutManager extends LinearLayoutManager {

    public RightLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }
}
