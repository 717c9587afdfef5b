// Stand-in for the Sensors Analytics AspectJ aspect AdapterViewOnItemClickListenerAspectj (com.sensorsdata.analytics.android.runtime),
// whose advice the woven code calls after AdapterView.OnItemClickListener.onItemClick.
// It tracks nothing and sends nothing.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class AdapterViewOnItemClickListenerAspectj {

    private static final AdapterViewOnItemClickListenerAspectj INSTANCE = new AdapterViewOnItemClickListenerAspectj();

    public static AdapterViewOnItemClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onItemClickAOP(JoinPoint joinPoint) {
    }
}
