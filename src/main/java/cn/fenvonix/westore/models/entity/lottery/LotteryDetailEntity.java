/*
 * Carries the full outcome of one draw as public fields with getters and setters: the status code
 * in get, the prize name, level, image and code, the coupon source and code, and where and when
 * the prize was won or is to be collected. The int in get sets how the other fields are to be
 * read, since a non-winning status leaves the prize fields without a prize to describe.
 */
package cn.fenvonix.westore.models.entity.lottery;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class LotteryDetailEntity extends BaseEntity{
	/**
	 * Java serialization compares this value when reading an instance of a Serializable class, so
	 * changing it makes instances written before the change fail to load.
	 */
	public static final long serialVersionUID = 2381238183L;
	/** 优惠券来源*/
	public String coupon_source;
	/** 获奖地址*/
	public String get_address;
	/** 获奖时间*/
	public String get_time;
	/** 状态，参考常量：return1：成功，中奖-1：已经抽奖, -2:优惠劵已经领完, -3:优惠劵已经过期,0:未中奖，无奖品*/
	public int get;
	/** 获奖时间*/
	public String lottery_time;
	/** 奖品的名字*/
	public String award_goods;
	/** 图片*/
	public String img;
	/** 优惠劵记录id*/
	public int award_id;
	/** 奖品的等级*/
	public String award_level;
	/** 抽奖活动id*/
	public String cp_id;
	/** 优惠券对应的代碼*/
	public String cp_code;
	/** 中奖优惠编码，与message中的优惠劵吗一末尾*/
	public String award_code;
	public LotteryDetailEntity(){
		super();
	}

	public String getAward_code() {
		return award_code;
	}

	public String getAward_goods() {
		return award_goods;
	}

	/**
	 * award_id is an int here but a long in AwardEntity, so an id beyond Integer.MAX_VALUE cannot
	 * be held in this field.
	 */
	public int getAward_id() {
		return award_id;
	}

	public String getAward_level() {
		return award_level;
	}

	public String getCoupon_source() {
		return coupon_source;
	}

	public String getCp_code() {
		return cp_code;
	}

	public String getCp_id() {
		return cp_id;
	}

	/**
	 * The status is a plain int with no range check, so any code that is set, including one
	 * outside the listed values, is stored and returned as is.
	 */
	public int getGet() {
		return get;
	}

	public String getGet_address() {
		return get_address;
	}

	public String getGet_time() {
		return get_time;
	}

	public String getImg() {
		return img;
	}

	public String getLottery_time() {
		return lottery_time;
	}

	public void setAward_code(String award_code) {
		this.award_code = award_code;
	}

	public void setAward_goods(String award_goods) {
		this.award_goods = award_goods;
	}

	public void setAward_id(int award_id) {
		this.award_id = award_id;
	}

	public void setAward_level(String award_level) {
		this.award_level = award_level;
	}

	public void setCoupon_source(String coupon_source) {
		this.coupon_source = coupon_source;
	}

	public void setCp_code(String cp_code) {
		this.cp_code = cp_code;
	}

	public void setCp_id(String cp_id) {
		this.cp_id = cp_id;
	}

	public void setGet(int get) {
		this.get = get;
	}

	public void setGet_address(String get_address) {
		this.get_address = get_address;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLottery_time(String lottery_time) {
		this.lottery_time = lottery_time;
	}
}
