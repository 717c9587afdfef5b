package cn.jiguang.c;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class d {
    public static cn.jiguang.api.a_2 a = new c();

    public static void a(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6355);
        if ($change != null) {
            $change._access$dispatch(6355, tag, content);
        } else {
            a.v(tag, content);
        }
    }

    public static void a(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6365);
        if ($change != null) {
            $change._access$dispatch(6365, tag, content, tr);
        } else {
            a.v(tag, content, tr);
        }
    }

    public static void b(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6356);
        if ($change != null) {
            $change._access$dispatch(6356, tag, content);
        } else {
            a.vv(tag, content);
        }
    }

    public static void b(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6366);
        if ($change != null) {
            $change._access$dispatch(6366, tag, content, tr);
        } else {
            a.d(tag, content, tr);
        }
    }

    public static void c(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6357);
        if ($change != null) {
            $change._access$dispatch(6357, tag, content);
        } else {
            a.d(tag, content);
        }
    }

    public static void c(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6367);
        if ($change != null) {
            $change._access$dispatch(6367, tag, content, tr);
        } else {
            a.w(tag, content, tr);
        }
    }

    public static void d(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6358);
        if ($change != null) {
            $change._access$dispatch(6358, tag, content);
        } else {
            a.dd(tag, content);
        }
    }

    public static void d(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6368);
        if ($change != null) {
            $change._access$dispatch(6368, tag, content, tr);
        } else {
            a.ww(tag, content, tr);
        }
    }

    public static void e(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6359);
        if ($change != null) {
            $change._access$dispatch(6359, tag, content);
        } else {
            a.i(tag, content);
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6369);
        if ($change != null) {
            $change._access$dispatch(6369, tag, content, tr);
        } else {
            a.e(tag, content, tr);
        }
    }

    public static void f(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6360);
        if ($change != null) {
            $change._access$dispatch(6360, tag, content);
        } else {
            a.ii(tag, content);
        }
    }

    public static void f(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6370);
        if ($change != null) {
            $change._access$dispatch(6370, tag, content, tr);
        } else {
            a.ee(tag, content, tr);
        }
    }

    public static void g(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6361);
        if ($change != null) {
            $change._access$dispatch(6361, tag, content);
        } else {
            a.w(tag, content);
        }
    }

    public static void h(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6362);
        if ($change != null) {
            $change._access$dispatch(6362, tag, content);
        } else {
            a.ww(tag, content);
        }
    }

    public static void i(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6363);
        if ($change != null) {
            $change._access$dispatch(6363, tag, content);
        } else {
            a.e(tag, content);
        }
    }

    public static void j(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6364);
        if ($change != null) {
            $change._access$dispatch(6364, tag, content);
        } else {
            a.ee(tag, content);
        }
    }
}
