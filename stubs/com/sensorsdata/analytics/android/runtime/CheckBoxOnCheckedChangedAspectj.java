// Stand-in for the Sensors Analytics AspectJ aspect CheckBoxOnCheckedChangedAspectj (com.sensorsdata.analytics.android.runtime),
// whose advice the woven code calls after CompoundButton.OnCheckedChangeListener.onCheckedChanged.
// It records an $AppClick through the SensorsDataAPI stand-in when click auto-track is on; sends nothing.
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
        AspectHelper.trackClick(joinPoint, "CheckBox");
    }
}
