// Stand-in for the Sensors Analytics AspectJ aspect CheckBoxOnCheckedChangedAspectj (com.sensorsdata.analytics.android.runtime),
// whose advice the woven code calls after CompoundButton.OnCheckedChangeListener.onCheckedChanged.
// It tracks nothing and sends nothing.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class CheckBoxOnCheckedChangedAspectj {

    private static final CheckBoxOnCheckedChangedAspectj INSTANCE = new CheckBoxOnCheckedChangedAspectj();

    public static CheckBoxOnCheckedChangedAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onCheckedChangedAOP(JoinPoint joinPoint) {
    }
}
