/*
 * Base activity that implements RequestCallback with default handlers for a movie request's
 * success and for a Volley error. Each handler does nothing unless InstantFixClassMap supplies a
 * replacement for it.
 */
package cn.fenvonix.westore.life.base;

import cn.fenvonix.westore.life.movie.ui.request.MovieRequest;
import cn.fenvonix.westore.life.movie.ui.request.RequestCallback;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

public class MyTHBaseRequestActivity extends BaseActivity implements RequestCallback {

    /***
     *
     * DATA SUCCESS
     * ===================================================================================================================
     */

    @Override
    public void onMovieRequestSuccess(MovieRequest<?> request, Object result) {
        // If a replacement is found, it receives this activity, the request and the result.
        // Otherwise success is ignored, and subclasses override this to use the result.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1938, 14505);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14505, this, request, result);
        }
    }

    /**
     * ===================================================================================================================
     *
     * DATA ERROR
     */
    @Override
    public void onError(MovieRequest<?> request, VolleyError error) {
        // The same lookup applies to errors: a found replacement gets the request and the
        // VolleyError, and otherwise the error is dropped.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1938, 14506);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14506, this, request, error);
        }
    }
}
