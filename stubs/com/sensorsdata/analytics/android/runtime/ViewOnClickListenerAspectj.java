// Stand-in for the Sensors Analytics AspectJ aspect ViewOnClickListenerAspectj (com.sensorsdata.analytics.android.runtime),
// whose advice the woven code calls after View.OnClickListener.onClick and DialogInterface.OnClickListener.onClick.
// It tracks nothing and sends nothing.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class ViewOnClickListenerAspectj {

    private static final ViewOnClickListenerAspectj INSTANCE = new ViewOnClickListenerAspectj();

    public static ViewOnClickListenerAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onViewClickAOP(JoinPoint joinPoint) {
    }
}
