// Stand-in for the Sensors Analytics AspectJ aspect RadioGroupOnCheckedChangeAspectj (com.sensorsdata.analytics.android.runtime),
// whose advice the woven code calls after RadioGroup.OnCheckedChangeListener.onCheckedChanged.
// It tracks nothing and sends nothing.
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;

public class RadioGroupOnCheckedChangeAspectj {

    private static final RadioGroupOnCheckedChangeAspectj INSTANCE = new RadioGroupOnCheckedChangeAspectj();

    public static RadioGroupOnCheckedChangeAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onCheckedChangedAOP(JoinPoint joinPoint) {
    }
}
