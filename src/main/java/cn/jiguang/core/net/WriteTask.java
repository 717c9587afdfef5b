/*
 * A Runnable that performs one write through BackgroundWriter.write with the buffer, offset and
 * length captured at construction. It then runs the optional completion callback and quits the
 * writer's HandlerThread.
 */
package cn.jiguang.core.net;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class WriteTask
    implements Runnable
{
    public final BackgroundWriter writer;
    public final byte data[];
    public final int offset;
    public final int length;
    public final CompletionCallback callback;

    public WriteTask(BackgroundWriter backgroundwriter, byte abyte0[], int i, int j, CompletionCallback completioncallback)
    {
        InstantFixClassMap.get(751, 5163);
        writer = backgroundwriter;
        data = abyte0;
        offset = i;
        length = j;
        callback = completioncallback;
    }

    @Override
    public final void run()
    {
        IncrementalChange change = InstantFixClassMap.get(751, 5164);
        if(change != null)
        {
            change._access$dispatch(5164, this);
        } else
        {
            BackgroundWriter.write(writer, data, offset, length);
            // A null callback is allowed and simply skipped.
            if(callback != null)
                callback.onComplete();
            // The thread is quit after the callback, so any work the callback posts to this
            // writer's handler may never run.
            writer.thread.quit();
        }
    }
}
