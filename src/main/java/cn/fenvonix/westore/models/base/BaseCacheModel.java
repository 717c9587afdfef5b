/*
 * Adds a local file cache to BaseModel's request flow. Each non-null response is saved before the
 * listener is called. On any request error the saved copy is read back and delivered through
 * onSuccess, and onFailure runs only when nothing can be loaded. The cache key is server address
 * plus request path plus the MD5 hex of the String constructor's query; the other constructors
 * leave that query null, so their key has no suffix.
 */
package cn.fenvonix.westore.models.base;

import android.text.TextUtils;

import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.local.files.TextFileCacheUtils;
import cn.fenvonix.westore.common.network.uploadfile.MultipartRequestParams;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.security.MessageDigest;

/**
 * 业务：
 * 继承此类的请求Url应该与要缓存的Entity Json的Url保持一致。万一真的不一致，可以重写getServerAddress()和getRequestPath()
 */
public abstract class BaseCacheModel<T extends BaseEntity> extends BaseModel<T>{
	/**
	 * 缓存Utils
	 */
	private TextFileCacheUtils textFileCacheUtils = new TextFileCacheUtils();
	private String params = null;

	public BaseCacheModel(RequestListener listener) {
		super(listener);
	}
	
	
	/**
	 * 重写基类构造
	 * @param listener
	 * @param params
	 */
	public BaseCacheModel(RequestListener listener, MultipartRequestParams params) {
		super(listener, params);
	}
	
	

	/**
	 * 重写基类构造
	 * @param listener
	 * @param params 
	 */
	public BaseCacheModel(RequestListener listener,String params) {
		super(listener,params);
		// Assigned after super() has already built the URL, which is enough because only the
		// callbacks read it, once a response arrives.
		this.params = params;
	}
	
	
	public String getUrlParams() {
		return params;
	}




	@Override
	protected Response.Listener<T> responseListener() {
		return new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				if(response != null){
					saveJsonToLocal(BaseCacheModel.this,response);
				}
                if(mListener !=null)
                {
                    mListener.onSuccess(BaseCacheModel.this, response == null ? new BaseEntity() : response);
				}
				
			}
		};
	}
	@Override
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				T result = loadOldData(BaseCacheModel.this);
                if(mListener !=null && result != null)
				{
					mListener.onSuccess(BaseCacheModel.this, result);
				}else if(mListener !=null){
					mListener.onFailure(BaseCacheModel.this,error);
				}
			}
		};
	}
	/**
	 * 保存当前请求JSON到本地
	 * @param request
	 * @param response
	 */
	private void saveJsonToLocal(BaseModel<?> request,Object response) {
			if(textFileCacheUtils != null && request != null){
				// With params "?page_index=2" the key is SERVER_ADDRESS() + getRequestPath() +
				// that string's 32-char hex digest, so each page is stored separately.
				textFileCacheUtils.saveEntityAsJsonString(WestoreApplication.getContext(),request.getServerAddress() + request.getRequestPath()+BaseCacheModel.MD5(getUrlParams()), response);
			}
	}
	
	/**
	 * 从本地加载JSON并解析结果
	 * @param request
	 * @return
	 */
	private T loadOldData(BaseModel<?> request){
		T result = null;
		if(textFileCacheUtils != null && request != null){
			result = (T) textFileCacheUtils.getEntityByPath(WestoreApplication.getContext(), request.getServerAddress() + request.getRequestPath()+BaseCacheModel.MD5(getUrlParams()), getClazz());
		}
		return result;
	}
	
	/**
	 * 计算字符串的MD5摘要（十六进制），空字符串返回""
	 * @param str
	 * @return
	 */
	
	public static String MD5(String str) {
		// Null or empty input yields "", and so does a missing MD5 algorithm.
		if(!TextUtils.isEmpty(str)){
			MessageDigest md5 = null;
			try {
				md5 = MessageDigest.getInstance("MD5");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

			char[] charArray = str.toCharArray();
			byte[] byteArray = new byte[charArray.length];

			for (int i = 0; i < charArray.length; i++)
				byteArray[i] = (byte) charArray[i];

			byte[] md5Bytes = md5.digest(byteArray);

			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < md5Bytes.length; i++) {
				// Masking maps a negative byte such as -1 to 255 ("ff"); values under 16, e.g. 10,
				// get a leading zero ("0a"), which keeps the result at 32 hex chars.
				int val = ((int) md5Bytes[i]) & 0xff;
				if (val < 16)
					hexValue.append("0");
				hexValue.append(Integer.toHexString(val));
			}

			return hexValue.toString();
		}
		return "";
	}
}
