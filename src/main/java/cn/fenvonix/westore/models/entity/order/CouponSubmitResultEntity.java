/*
 * Carries the result of submitting an order: the returned cp_id, the order number, the total
 * amount to pay, and a flag that says whether WeChat payment may be launched. The static block
 * calls fixHelper.fixfunc once, when the class is first loaded, before any accessor can run.
 */
package cn.fenvonix.westore.models.entity.order;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

/**
 * 提交订单返回
 * @ClassName: CouponSubmitResultEntity
 */
public class CouponSubmitResultEntity extends BaseEntity {

	// 注册热修复的native方法
	static {
		fixHelper.fixfunc(new int[]{487, 488, 489, 490, 491, 492, 493, 494});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * 提交成功后返回的订单pay_id
	 */
	public String getCp_id() {
	    return cp_id;
	}
	/**
	 * 提交成功后返回的
	 */
	public String getOrder_no() {
	    return order_no;
	}
	
	/**
	 * 提交成功后返回的
	 */
	public double getTotal_pay_amount() {
	    return total_pay_amount;
	}
	
	/**
	 * 提交成功后返回的
	 */
	public void setCp_id(String cp_id) {
	    this.cp_id = cp_id;
	}
	/**
	 * 提交成功后返回的
	 */
	public void setOrder_no(String order_no) {
	    this.order_no = order_no;
	}
	/**
	 * 提交成功后返回的
	 */
	
	public void setTotal_pay_amount(double total_pay_amount) {
	    this.total_pay_amount = total_pay_amount;
	}
	/**
	 * 1表示可以调起微信支付，0表示微信支付临街调用已关闭
	 */

	public int getOrder_pay_card() {
	    return order_pay_card;
	}

	public void setOrder_pay_card(int in) {
	    order_pay_card = in;
	}

	// ==========properties==========
	public String cp_id;
	public String order_no;
	public double total_pay_amount;
	//1表示可以调起微信支付，0表示微信支付临街调用已关闭
	public int order_pay_card = 0;
}
