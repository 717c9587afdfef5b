package cn.fenvonix.westore.life.movie.ui.request;

import com.android.volley.VolleyError;

/**
 * Both methods run on the looper thread that created the request.
 */
public interface RequestCallback {

    /**
     * @param request 代表请求
     * @param response 响应值
     */
    void onMovieRequestSuccess(MovieRequest<?> request, Object response);

    /**
     * like {@link #onMovieRequestSuccess}
     *
     * @param request 代表请求
     * @param error 错误
     */
    void onError(MovieRequest<?> request, VolleyError error);
}
