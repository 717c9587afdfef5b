/*
 * Implements LogPrinter by passing each call to android.util.Log at the matching level. Every
 * logging method first asks InstantFixClassMap for an IncrementalChange under a fixed pair of
 * numbers. When one is returned, the call goes to its _access$dispatch with the method's own
 * number, this object and the arguments, and Log is not called. Only when the lookup gives null
 * does the line reach Log.
 */
package cn.jiguang.c;

import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class AndroidLogPrinter implements LogPrinter {

    public AndroidLogPrinter() {
        InstantFixClassMap.get(882, 6341);
    }

    @Override
    public final void v(String tag, String content) {
        // The second number differs in every method of this class and is the one passed on to the
        // dispatch, so the dispatch target can tell the methods apart by it.
        IncrementalChange $change = InstantFixClassMap.get(882, 6342);
        if ($change != null) {
            // A replacement takes over the whole call; no return value is needed because the
            // method is void.
            $change._access$dispatch(6342, this, tag, content);
        } else {
            Log.v(tag, content);
        }
    }

    @Override
    public final void v(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6347);
        if ($change != null) {
            $change._access$dispatch(6347, this, tag, content, tr);
        } else {
            // The three-argument Log forms print the throwable's stack trace after the message.
            Log.v(tag, content, tr);
        }
    }

    @Override
    public final void d(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6343);
        if ($change != null) {
            $change._access$dispatch(6343, this, tag, content);
        } else {
            Log.d(tag, content);
        }
    }

    @Override
    public final void d(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6348);
        if ($change != null) {
            $change._access$dispatch(6348, this, tag, content, tr);
        } else {
            Log.d(tag, content, tr);
        }
    }

    @Override
    public final void i(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6344);
        if ($change != null) {
            $change._access$dispatch(6344, this, tag, content);
        } else {
            Log.i(tag, content);
        }
    }

    @Override
    public final void i(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6349);
        if ($change != null) {
            $change._access$dispatch(6349, this, tag, content, tr);
        } else {
            Log.i(tag, content, tr);
        }
    }

    @Override
    public final void w(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6345);
        if ($change != null) {
            $change._access$dispatch(6345, this, tag, content);
        } else {
            Log.w(tag, content);
        }
    }

    @Override
    public final void w(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6350);
        if ($change != null) {
            $change._access$dispatch(6350, this, tag, content, tr);
        } else {
            Log.w(tag, content, tr);
        }
    }

    @Override
    public final void e(String tag, String content) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6346);
        if ($change != null) {
            $change._access$dispatch(6346, this, tag, content);
        } else {
            Log.e(tag, content);
        }
    }

    @Override
    public final void e(String tag, String content, Throwable tr) {
        IncrementalChange $change = InstantFixClassMap.get(882, 6351);
        if ($change != null) {
            $change._access$dispatch(6351, this, tag, content, tr);
        } else {
            Log.e(tag, content, tr);
        }
    }
}
