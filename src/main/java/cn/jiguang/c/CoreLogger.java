/*
 * Supplies the core's shared log tag to the BaseLogger machinery: the static block builds
 * COMMON_TAG once when the class loads, and getCommonTag hands it out unless an IncrementalChange
 * object is registered for this class, in which case that object answers instead.
 */
package cn.jiguang.c;

import cn.jiguang.api.BaseLogger;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class CoreLogger extends BaseLogger {
    public static final String COMMON_TAG;

    static {
        char[] c = "".toCharArray();
        int _len = c.length;
        int _idx = 0;
        // XOR-decodes the constant with a five-value key
        if (_len <= 1 || _len > _idx) {
            while (_len > _idx) {
                c[_idx] = (char) (c[_idx] ^ (_idx % 5 != 0 ? _idx % 5 != 1 ? _idx % 5 != 2 ? _idx % 5 != 3 ? 8 : 66 : 58 : 16 : 24));
                _idx++;
            }
        }
        // Interned, so every use of the tag shares one String instance.
        COMMON_TAG = new String(c).intern();
    }

    public CoreLogger() {
        InstantFixClassMap.get(883, 6352);
    }

    @Override
    public final String getCommonTag() {
        IncrementalChange $change = InstantFixClassMap.get(883, 6353);
        return $change != null ? (String) $change._access$dispatch(6353, this) : COMMON_TAG;
    }
}
