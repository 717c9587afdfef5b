package cn.fenvonix.thbase.network;

import cn.fenvonix.thbase.log.RainbowLogger;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * Decodes the body and parses it into dataClass with Gson. Subclasses can supply the object via
 * getCachedResult, adjust it in onResponseParsed, or replace the whole response via buildResponse.
 */
public class GsonRequest<T> extends EncryptedRequest<T> {

    public final Gson gson = new Gson();
    public final Class<T> dataClass;
    public final Response.Listener<T> mListener;


    public static String defaultString = "";

    /**
     * Make a GET request and return a parsed object from JSON.
     *
     * @param url        URL of the request to make
     * @param dataClass  Relevant class object used to parse the JSON
     * @param listener   Listener to receive the T response
     * @param errorListener Error listener
     */
    public GsonRequest(String url, Class<T> dataClass, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(Method.GET, url, dataClass, listener, errorListener);
    }
    public GsonRequest(int method, String url, Class<T> dataClass, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url,errorListener);
        this.dataClass = dataClass;
        this.mListener = listener;
    }

    /**
     * Hook for sub classes to supply the result themselves; null falls back to Gson parsing
     */
    public T getCachedResult(String str, String requestUrl) {

        return null;
    }
    /**
     * Virtual method for sub classes to perform extra actions on the parsed object
     *
     * @param obj the parsed object
     * @param str original string of the response
     * @param requestUrl url of this request
     */
    public void onResponseParsed(T obj, String str, String requestUrl){

    }

    @Override
    public void deliverResponse(T response) {
        // Volley calls this with the parsed object; mListener must not be null.
        mListener.onResponse(response);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String charset = HttpHeaderParser.parseCharset(response.headers);
            // parseCharset returns ISO-8859-1 when Content-Type names no charset. A body that
            // really is ISO-8859-1 is therefore decoded as UTF-8 as well.
            if (charset.equals("ISO-8859-1")) { // couldn't get charset - use utf-8 as default
                charset = "UTF-8";
            }
            String json = new String(response.data, charset);
            String requestUrl = getUrl();
            RainbowLogger.error("HttpResponse-->", json);
            RainbowLogger.error("HttpRequestUrl-->", requestUrl);
            getHeaders();
            getParams();
            //一个html标签,service端返回错误
            if (json.startsWith("<html>")){
                return Response.error(new NetworkError());
            }
            T obj = getCachedResult(json, requestUrl);
            if (obj == null) {
                obj = gson.fromJson(json, dataClass);
            }
            // Runs for objects from getCachedResult as well as from Gson. obj can be null, for
            // example when Gson is given an empty body.
            onResponseParsed(obj, json, requestUrl);
            // A non-null result here replaces the default success response and its cache headers.
            Response<T> customResp = buildResponse(response, obj);
            if (customResp != null){
                return customResp;
            }
            return Response.success(obj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Keeps the raw response so the error handler can inspect the body.
            return Response.error(new JsonSyntaxError(e, response));
        } catch (AuthFailureError e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

}
