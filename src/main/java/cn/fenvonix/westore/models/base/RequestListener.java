package cn.fenvonix.westore.models.base;

import com.android.volley.VolleyError;

/**
 *  网络请求异步返回
*/
public interface RequestListener {

	/** 请求成功（包括自定义返回错误） */
	void onSuccess(BaseModel<?> model, Object data);

	/** 请求异常（包括网络异常，服务器异常，非服务器返回200错误类） */
	void onFailure(BaseModel<?> model, VolleyError error);
}
