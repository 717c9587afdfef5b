/*
 * Fetches the response body for one URL on an AsyncTask worker thread through
 * HttpHelper.getResponseBody, using the stored Context.
 */
package cn.jiguang.http;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class StringTask extends AsyncTask {

    public ResponseCallback callback;

    public Context context;

    /**
     * Takes the callback before the context, the reverse of the HttpRequestTask constructor.
     */
    public StringTask(ResponseCallback callback, Context context) {
        InstantFixClassMap.get(906, 6542);

		this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onPreExecute() {

        IncrementalChange change = InstantFixClassMap.get(906, 6543);
        if (change != null)
        {
          change._access$dispatch(6543, new Object[] { this });return; }
    }

    @Override
    public final void onPostExecute(Object result) {

    }

    @Override
    public final Object doInBackground(Object[] params) {

        IncrementalChange change = InstantFixClassMap.get(906, 6545);
        if (change != null)
          return change._access$dispatch(6545,
       	       new Object[] { this, params });
        // The cast requires a String[] from execute; only urls[0] is fetched, and a null or empty
        // array returns null without a request.
        String[] urls = (String[]) params;
        if ((urls == null) || (urls.length == 0)) {
            return null;
        }
        return HttpHelper.getResponseBody(this.context, urls[0]);
    }

}
