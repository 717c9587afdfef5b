/*
 * Runs one HttpRequest on an AsyncTask worker thread by handing it to HttpHelper.performRequest
 * with the stored Context and returning that call's result; onPreExecute only forwards to an
 * IncrementalChange when one is registered.
 */
package cn.jiguang.http;

import android.content.Context;
import android.os.AsyncTask;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class HttpRequestTask extends AsyncTask {
    public ResponseCallback callback;
    public Context context;

    public HttpRequestTask(Context context, ResponseCallback callback) {
        InstantFixClassMap.get(905, 6538);

        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onPreExecute() {

        IncrementalChange change = InstantFixClassMap.get(905, 6539);
        if (change != null) {
            change._access$dispatch(6539, new Object[]{this});
        }
    }

    @Override
    public final void onPostExecute(Object result) {

    }

    @Override
    public final Object doInBackground(Object[] params) {
        IncrementalChange change = InstantFixClassMap.get(905, 6541);
        if (change != null) {
            return change._access$dispatch(6541, new Object[]{this, params});
        }
        // The cast needs the array given to execute to be an HttpRequest[]; only the first request
        // is performed, and a null or empty array yields null without any request.
        HttpRequest[] requests = (HttpRequest[]) params;
        if ((requests == null) || (requests.length == 0)) {
            return null;
        }
        return HttpHelper.performRequest(this.context, requests[0]);
    }
}
