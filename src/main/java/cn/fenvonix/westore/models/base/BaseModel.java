/*
 * Base for server requests. A subclass supplies the HTTP method, relative path and entity class,
 * and each constructor at once builds the request for getServerAddress() + path, wired to
 * responseListener() and errorListener(). Callers then add POST params and headers and call
 * start() to hand the request to THNetworkEngine's queue. The parsed entity or a VolleyError comes
 * back through the RequestListener given at construction.
 */
package cn.fenvonix.westore.models.base;

import cn.fenvonix.westore.common.Constants;
import cn.fenvonix.westore.common.network.THJsonRequest;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.network.uploadfile.MultipartRequestParams;
import cn.fenvonix.westore.common.network.uploadfile.THPhotoUploadRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务：Model基类,填充共同部分 <br />
 * 
 * @param <T>
 */
public abstract class BaseModel<T extends BaseEntity> {

    /** 主机地址 */
    public String getServerAddress()
	{
    	return Constants.SERVER_ADDRESS();
    }

    /** 用户登录标志 */
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_USER_ID = "user_id";
    /**
     * Every constructor calls the abstract and overridable methods before subclass field
     * initializers have run, so overrides must return constants rather than read subclass fields.
     */
    public BaseModel(RequestListener listener){
        mListener = listener;

        mRequest =
                       new THJsonRequest<T>(getHttpMethod(), getServerAddress()
                               + getRequestPath(), getClazz(),
                               responseListener(), errorListener());
    }
    
    public BaseModel(RequestListener listener,RetryPolicy retryPolicy){
        mListener = listener;
        mRequest =
                       new THJsonRequest<T>(getHttpMethod(), getServerAddress()
                               + getRequestPath(), getClazz(),
                               responseListener(), errorListener());
        // Only this constructor sets a retry policy on the request.
        mRequest.setRetryPolicy(retryPolicy);
    }

	public BaseModel(RequestListener listener,MultipartRequestParams params){
        mListener = listener;
        mRequest =
                       new THPhotoUploadRequest<T>(getHttpMethod(), getServerAddress()
                               + getRequestPath(), getClazz(),
                               responseListener(), errorListener(),params);
    }

	public BaseModel(RequestListener listener,String params){
        mListener = listener;
        mRequest =
                       new THJsonRequest<T>(getHttpMethod(), getServerAddress()
                               + getRequestPath()+params, getClazz(),
                               responseListener(), errorListener());
    }

    /** 异步返回监听 */
    protected final RequestListener mListener;

    /** 请求 */
    private THJsonRequest<T> mRequest;

    /** 请求参数 POST */
    protected Map<String, String> mParams;

    /** 请求数据HEADER POST */
    protected Map<String, String> mHeaders;

    /**
     * Headers and params reach the request only here, so addParam or addHeader calls made after
     * start() do not affect the queued request.
     */
    public BaseModel<T> start() {
        if (mHeaders != null) {
            mRequest.addHeaders(mHeaders);
        }

        if (mParams != null) {
            mRequest.addParams(mParams);
        }

        THNetworkEngine.instance().enqueueRequest(mRequest);
        return this;
    }

    public void cancel() {
        THNetworkEngine.instance().cancelRequest(mRequest);
    }

    /**
     * 设置请求类型
     * 
     * @return
     */
    public abstract int getHttpMethod();

    /**
     * 设置服务器端相对地址
     * 
     * @return
     */
    public abstract String getRequestPath();

    /**
     * Success回调
     * 
     * @return
     */

    protected Response.Listener<T> responseListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (mListener != null)
                    mListener.onSuccess(BaseModel.this, response == null ? new BaseEntity()
                            : response);
            }
        };
    }

    /**
     * 异常或非200回调
     * 
     * @return
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListener != null)
                    mListener.onFailure(BaseModel.this, error);
            }
        };
    }

    /**
     * 返回json中Class
     * 
     * @return
     */
    public abstract Class<T> getClazz();

    /** 请求参数 */
    public BaseModel<T> addParam(String key, String value) {
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }
        // The map is created on first use, and a repeated key overwrites the earlier value.
        mParams.put(key, value);
        return this;
    }

    public BaseModel<T> addParams(Map<String, String> param) {
        // Replaces the map with the caller's object, dropping earlier addParam entries; later
        // addParam calls put into that same object.
        mParams = param;
        return this;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /** 请求数据HEADER参数 */
    public BaseModel<T> addHeader(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<String, String>();
        }
        mHeaders.put(key, value);
        return this;
    }


    public BaseModel<T> addHeaders(Map<String, String> header) {
        // Same replacement rule as addParams, applied to headers.
        mHeaders = header;
        return this;
    }
}
