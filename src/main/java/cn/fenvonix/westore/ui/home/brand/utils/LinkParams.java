/*
 * Holds the values parsed out of a link as public mutable fields that handlers read and write
 * directly, plus reset(), which clears them so one instance can be reused from link to link.
 * Fields start as null or as empty strings, and reset brings most of them back to those starting
 * values.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

/**
 * 链接参数
 *
 */

public class LinkParams {
	//链接id
	public String id = null;
	//链接type
	public String type = null;
	//链接模板
	public String template = null;
	//标题
	public String title = null;
	//链接内容
	public String content = "";
	//brand
	public String brandId = null;
	//mall
	public String mall_id = null;
	//排序
	public String sort = null;
	/**
	 * statusCode is not touched by reset, so it keeps whatever value it last held.
	 */
	public String statusCode = "0";
	public String couponId = "";
	public String tn = "";
	public String etn = "";

	public String orderNo = "";

	// 来源
	public String coupon_source;
	public String cp_type;
	public String cp_code;

	public String mMerchantId;
	public String shopCode;

	// category and coupon links
	public String categoryId;
	public String ptype;
	public String isIndexCate;
	public String listType;
	public String channel;
	public String offlineCoupons;
	public String shanghuCoupons;

	public String phone = ""; //手机号
	public String cardNo = ""; //登入卡卡号
	public String cardType = ""; //登入卡卡卡类

	public String cardName = "";
	public String cardNumber = "";
	public String price = "";
	public String amount = "";
	public String remark = "";

	// where the link was opened from, e.g. "wap"
	public String source;

	// wifi portal login
	public String appUrl;
	public String mac;
	public String ip;
	public String nasIp;
	public String platForm;

	/**
	 * After reset, content is null rather than the empty string it starts with, so a null check or
	 * TextUtils.isEmpty is needed before using it.
	 */
	public void reset() {
		id = null;
		type = null;
		template = null;
		title = null;
		content = null;
		brandId = null;
		mall_id = null;
		sort = null;
		coupon_source = null;
		cp_type = null;
		cp_code = null;
		couponId = "";
		tn = "";
		etn = "";
		orderNo = "";
		mMerchantId = null;
		shopCode = null;
		categoryId = null;
		ptype = null;
		isIndexCate = null;
		listType = null;
		channel = null;
		offlineCoupons = null;
		shanghuCoupons = null;
		phone = ""; //手机号
		cardNo = ""; //登入卡卡号
		cardType = ""; //登入卡卡卡类
		cardName = "";
		cardNumber = "";
		price = "";
		amount = "";
		remark = "";
		source = null;
		appUrl = null;
		mac = null;
		ip = null;
		nasIp = null;
		platForm = null;
	}
}
