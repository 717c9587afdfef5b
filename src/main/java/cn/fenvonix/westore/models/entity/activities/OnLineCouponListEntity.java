/*
 * Holds a list of coupons that can be claimed online. Each Result carries a code, id, validity
 * dates, binding flag, face value and share text, all as strings, so any date or amount parsing is
 * left to callers.
 */
package cn.fenvonix.westore.models.entity.activities;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

import java.util.List;

/**
 * Description：网上领取优惠劵Entity
 */
public class OnLineCouponListEntity extends BaseEntity {
	/**
	 * Fixed serialization version for this class; changing it stops earlier serialized instances
	 * from being read back.
	 */
	public static final long serialVersionUID = 2130903223L;

	static {
		// registers the native accessors below
		fixHelper.fixfunc(new int[]{539, 540});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public OnLineCouponListEntity() {
	}

	/**
	 * Null until assigned; code that iterates it needs a null check.
	 */
	public List<Result> data;

	public List<Result> getData() {
		return data;
	}

	public void setData(List<Result> data) {
		this.data = data;
	}

	/**
	 * An inner (non-static) class, so each Result is tied to an enclosing OnLineCouponListEntity
	 * instance and can't be created without one.
	 */
	public class Result {

		public String coupon_no; //优惠券编号
		public String id; //优惠券ID
		public String startDate; //开始使用时间
		public String endDate; //结束使用时间
		public String bound; //是否为绑定优惠券
		public String parValue; //优惠券面值

		public String share_title; //分享标题
		public String share_content; //分享内容

		public String getCoupon_no() {
			return coupon_no;
		}

		public void setCoupon_no(String coupon_no) {
			this.coupon_no = coupon_no;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getBound() {
			return bound;
		}

		public void setBound(String bound) {
			this.bound = bound;
		}

		public String getParValue() {
			return parValue;
		}

		public void setParValue(String parValue) {
			this.parValue = parValue;
		}
	}
}
