/*
 * Base fragment that fetches the signed-in user's coupon counts and passes them to subclasses.
 * onCreateView calls refresh, which reads the stored user id and token and starts a
 * CouponCountRequest. The isRequest flag allows one request at a time: it is set before the
 * request is built and cleared in both onSuccess and onFailure. When the reply to that request has
 * code 200, its three counts go to onPositionChanged. Subclasses supply bindCouponItem.
 */
package cn.fenvonix.westore.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.thbase.log.LogUtil;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.CouponCountRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.notify.CouponListener;

import com.android.volley.VolleyError;

/**
 * 券的主界面继承类
 * 
 */
public abstract class CouponBaseMainFragment extends AbstractFragment implements ResultCallback, CouponListener{
	/**
	 * 获取券数量对象
	 */
	public CouponCountRequest couponCountRequest;
	
	/**
	 * 券数量
	 */
	public CouponCountEntity couponCount;
	
	/**
	 * 是否正在已请求标识
	 */
	public boolean isRequest=false;
	
	/**
	 * sp工具类
	 */
	public UserPreference mSharedPreferencesUtil = new UserPreference(null);
	
	
	/**
	 * 刷新券数量
	 */
	public void refresh() {
		requestCouponCount();
	}
	
	
	
	/**
	 * 请求券数量
	 */
	private void requestCouponCount() {
		long userId = mSharedPreferencesUtil.getLong("user_idv2", 0l);
		String accessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
		// Skips the request when there is no token, when the user id is still the default 0, or
		// when a request is already pending, so repeated refreshes do not stack requests.
		if(accessToken != null && (userId != 0) && isRequest == false){
			couponCountRequest=new CouponCountRequest(this,userId,accessToken);
			// The flag is set before buildRequest, so a refresh made while the request is being
			// built is also ignored.
			isRequest=true;
			couponCountRequest.buildRequest();
		}
	}

	/**
	 * 每一项吗转数据，子类单独实现
	 * 
	 * @param itemLayout
	 * @param couponEntity
	 * @param position
	 * @param title
	 */
	public abstract void bindCouponItem(View itemLayout, CouponEntity couponEntity, int position, String title);

	/**
	 * 创建视图前先刷新券数量
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		refresh();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 请求回调
	 */
	@Override
	public void onSuccess(SecureModel request, Object result) {
		// Replies to any other request skip the parsing but still reach the flag reset below.
		if (request == couponCountRequest) {
			BaseEntity baseEntity = (BaseEntity) result;
			if (baseEntity.getCode() != 200) {
				LogUtil.v("CouponCountModel", "return code : " + baseEntity.getCode());
			} else {
				// A code of 200 from couponCountRequest is taken to mean result is a
				// CouponCountEntity.
				couponCount = (CouponCountEntity) result;
				if (couponCount != null) {
					int unUsed = couponCount.getOffline();
					int unShared = couponCount.getShanghu();
					int unExpired = couponCount.getOnline();
					onPositionChanged(unUsed, unShared, unExpired);
				}
			}
		}
		// Runs for every reply, including non-200 codes and replies to other requests, so a later
		// refresh can send again.
		isRequest=false;
	}

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(SecureModel request, VolleyError error) {
		isRequest=false;
	}
	
}
