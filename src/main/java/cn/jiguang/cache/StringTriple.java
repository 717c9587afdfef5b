/*
 * Holds three strings, any of which may be null, and reports whether all three lack content.
 */
package cn.jiguang.cache;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class StringTriple {
    public String first;
    public String second;
    public String third;

    /**
     * Stores the arguments as given, with no null checks.
     */
    public StringTriple(String first, String second, String third) {
        InstantFixClassMap.get(812, 5724);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final String getFirst() {
        IncrementalChange change = InstantFixClassMap.get(812, 5725);
        return change != null ? (String) change._access$dispatch(5725, this) : this.first;
    }

    public final String getSecond() {
        IncrementalChange change = InstantFixClassMap.get(812, 5726);
        return change != null ? (String) change._access$dispatch(5726, this) : this.second;
    }

    public final String getThird() {
        IncrementalChange change = InstantFixClassMap.get(812, 5727);
        return change != null ? (String) change._access$dispatch(5727, this) : this.third;
    }

    public final boolean isAllEmpty() {
        IncrementalChange change = InstantFixClassMap.get(812, 5728);
        // TextUtils.isEmpty treats null and "" alike, so ("", null, "") gives true while ("", "x",
        // null) gives false. The fields are public and can change between calls.
        return change != null ? ((Boolean) change._access$dispatch(5728, this)).booleanValue() : TextUtils.isEmpty(this.first) && TextUtils.isEmpty(this.second) && TextUtils.isEmpty(this.third);
    }
}
