// Stand-in for the Sensors Analytics AspectJ aspect ExpandableListViewItemOnClickAspectj (com.sensorsdata.analytics.android.runtime),
// whose advice the woven code calls after ExpandableListView.OnGroupClickListener.onGroupClick.
// It tracks nothing and sends nothing.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class ExpandableListViewItemOnClickAspectj {

    private static final ExpandableListViewItemOnClickAspectj INSTANCE = new ExpandableListViewItemOnClickAspectj();

    public static ExpandableListViewItemOnClickAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onGroupClickAOP(JoinPoint joinPoint) {
    }
}
