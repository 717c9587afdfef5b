// Stand-in for the Sensors Analytics AspectJ aspect FragmentAspectj (com.sensorsdata.analytics.android.runtime):
// around advice for Fragment.onCreateView (runs the fragment's own code and hands back its view) and after
// advice for onResume (tracks nothing).
package com.sensorsdata.analytics.android.runtime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentAspectj {

    private static final FragmentAspectj INSTANCE = new FragmentAspectj();

    public static FragmentAspectj aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public Object fragmentOnCreateViewMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

    public void onResumeMethod(JoinPoint joinPoint) {
    }
}
