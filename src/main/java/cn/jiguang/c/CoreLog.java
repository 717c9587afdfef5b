/*
 * Offers static logging calls that forward to one shared BaseLogger, so code anywhere in the core
 * can log without holding a logger. Each method first looks up an IncrementalChange through
 * InstantFixClassMap with its own number; when one is found, the arguments go to its
 * _access$dispatch and the logger is skipped. Otherwise the call goes to the method of the same
 * name on logger, which builds the tag and decides whether the debug flag applies.
 */
package cn.jiguang.c;

import cn.jiguang.api.BaseLogger;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class CoreLog {
    /**
     * Public and reassignable, so another BaseLogger can be put in. Each call reads the field at
     * that moment, and a null here makes any forwarded call throw NullPointerException.
     */
    public static BaseLogger logger = new CoreLogger();

    public static void v(String tag, String content) {
        // The numbers differ in each method and match the first argument of the dispatch below.
        // These static methods pass no instance, unlike AndroidLogPrinter's methods.
        IncrementalChange $change = InstantFixClassMap.get(884, 6355);
        if ($change != null) {
            $change._access$dispatch(6355, tag, content);
        } else {
            // In BaseLogger, v prints only when LogHelper.debugEnabled is set, while vv prints
            // regardless.
            logger.v(tag, content);
        }
    }

    public static void v(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6365);
        if ($change != null) {
            $change._access$dispatch(6365, tag, content, tr);
        } else {
            logger.v(tag, content, tr);
        }
    }

    public static void vv(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6356);
        if ($change != null) {
            $change._access$dispatch(6356, tag, content);
        } else {
            logger.vv(tag, content);
        }
    }

    public static void d(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6366);
        if ($change != null) {
            $change._access$dispatch(6366, tag, content, tr);
        } else {
            // The throwable is passed through so that its stack trace is printed with the line.
            logger.d(tag, content, tr);
        }
    }

    public static void d(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6357);
        if ($change != null) {
            $change._access$dispatch(6357, tag, content);
        } else {
            logger.d(tag, content);
        }
    }

    public static void w(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6367);
        if ($change != null) {
            $change._access$dispatch(6367, tag, content, tr);
        } else {
            // In BaseLogger, w is not gated by the debug flag, so this prints in every mode, as ww
            // does.
            logger.w(tag, content, tr);
        }
    }

    public static void dd(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6358);
        if ($change != null) {
            $change._access$dispatch(6358, tag, content);
        } else {
            // dd prints at debug level even when debug logging is off.
            logger.dd(tag, content);
        }
    }

    public static void ww(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6368);
        if ($change != null) {
            $change._access$dispatch(6368, tag, content, tr);
        } else {
            logger.ww(tag, content, tr);
        }
    }

    public static void i(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6359);
        if ($change != null) {
            $change._access$dispatch(6359, tag, content);
        } else {
            logger.i(tag, content);
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6369);
        if ($change != null) {
            $change._access$dispatch(6369, tag, content, tr);
        } else {
            logger.e(tag, content, tr);
        }
    }

    public static void ii(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6360);
        if ($change != null) {
            $change._access$dispatch(6360, tag, content);
        } else {
            // ii prints at info level whatever the debug flag says.
            logger.ii(tag, content);
        }
    }

    public static void ee(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6370);
        if ($change != null) {
            $change._access$dispatch(6370, tag, content, tr);
        } else {
            // ee and e behave alike in BaseLogger: both always reach the printer.
            logger.ee(tag, content, tr);
        }
    }

    public static void w(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6361);
        if ($change != null) {
            $change._access$dispatch(6361, tag, content);
        } else {
            logger.w(tag, content);
        }
    }

    public static void ww(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6362);
        if ($change != null) {
            $change._access$dispatch(6362, tag, content);
        } else {
            logger.ww(tag, content);
        }
    }

    public static void e(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6363);
        if ($change != null) {
            $change._access$dispatch(6363, tag, content);
        } else {
            logger.e(tag, content);
        }
    }

    public static void ee(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(884, 6364);
        if ($change != null) {
            $change._access$dispatch(6364, tag, content);
        } else {
            logger.ee(tag, content);
        }
    }
}
