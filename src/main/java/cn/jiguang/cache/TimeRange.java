/*
 * Holds one process-wide pair of start and end times, both null until setRange stores them.
 */
package cn.jiguang.cache;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class TimeRange {
    public static volatile Long startTime;
    public static volatile Long endTime;

    /**
     * Synchronized on the class so that concurrent calls cannot interleave and leave one call's
     * start paired with another's end.
     */
    public static synchronized void setRange(long startTime, long endTime) {
        IncrementalChange change = InstantFixClassMap.get(811, 5721);
        if (change != null) {
            change._access$dispatch(5721, new Long(startTime), new Long(endTime));
        } else {
            TimeRange.startTime = Long.valueOf(startTime);
            TimeRange.endTime = Long.valueOf(endTime);
        }
    }

    public static boolean hasRange() {
        boolean result = false;
        IncrementalChange change = InstantFixClassMap.get(811, 5722);
        if (change != null) {
            return ((Boolean) change._access$dispatch(5722, new Object[0])).booleanValue();
        }
        // Both must be non-null; the fields are public, so outside code can change them too.
        if (!(startTime == null || endTime == null)) {
            result = true;
        }
        return result;
    }

    public static long getDuration() {
        IncrementalChange change = InstantFixClassMap.get(811, 5723);
        // Returns startTime minus endTime; for example, start 5000 and end 2000 give 3000. Before
        // setRange, unboxing null throws NullPointerException, so check hasRange first.
        return change != null ? ((Number) change._access$dispatch(5723, new Object[0])).longValue() : startTime.longValue() - endTime.longValue();
    }
}
