package cn.fenvonix.westore.ui.coupon;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.CouponCountRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.coupon.notify.CouponListener;

import com.ali.fixHelper;
import com.android.volley.VolleyError;

/**
 * 悬浮界面基类
 * 
 */
public abstract class StoreCouponsBaseActivity extends FloatOverlayerActivity implements CouponListener {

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
	public boolean isRequest = false;

	/**
	 * sp工具类
	 */
	public UserPreference mSharedPreferencesUtil = new UserPreference(null);

	// 注册本类的本地方法实现
	static {
		// Runs once when the class loads, before any call to the native methods below, including
		// onCreate and the callbacks.
		fixHelper.fixfunc(new int[]{1034, 1035, 1036, 1037, 1038, 1039, 1040, 1041, 1042});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Asks for the coupon counts as soon as the screen is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshCouponCount();
	}

	/**
	 * 刷新券数量
	 */
	public void refreshCouponCount() {
		requestCouponCount();
	}

	/**
	 * Counts may have changed on the screen the user comes back from.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		refreshCouponCount();
	}

	/**
	 * 请求券数量
	 */
	private void requestCouponCount() {
		// Needs a stored token and a nonzero user id, and no request in flight.
		long userId = mSharedPreferencesUtil.getLong("user_idv2", 0l);
		String accessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
		if (accessToken != null && (userId != 0) && isRequest == false) {
			couponCountRequest = new CouponCountRequest(this, userId, accessToken);
			isRequest = true;
			couponCountRequest.buildRequest();
		}
	}

	/**
	 * 绑定每一项券数据
	 * 
	 * @param itemLayout
	 * @param couponEntity
	 * @param position
	 * @param classCode
	 */
	public void bindCouponItem(View itemLayout, CouponEntity couponEntity, int position, String classCode) {
	}

	/**
	 * 请求回调
	 */
	@Override
	public void onSuccess(SecureModel request, Object result) {
		if (request == couponCountRequest) {
			BaseEntity baseEntity = (BaseEntity) result;
			if (baseEntity.getCode() == 200) {
				couponCount = (CouponCountEntity) result;
				if (couponCount != null) {
					onPositionChanged(couponCount.getOffline(), couponCount.getShanghu(), couponCount.getOnline());
				}
			}
		}
		isRequest = false;
	}
	

	/**
	 * 请求失败
	 */
	@Override
	public void onFailure(SecureModel request, VolleyError error) {
		isRequest = false;
	}
	

}
