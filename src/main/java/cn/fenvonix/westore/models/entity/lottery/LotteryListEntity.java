/*
 * Models a page of win records: a has_next value and a list of inner LotteryEntity records, which
 * Gson fills from the JSON key result. Each record keeps one win's ids, prize title and type,
 * claim details, coupon code, timestamps and win flag as public fields, with getters and setters.
 * The inner class's static block calls fixHelper.fixfunc once, when that class is first
 * initialized, before any record can be built.
 */
package cn.fenvonix.westore.models.entity.lottery;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 
* <p>Title: LotteryListEntity</p>
* <p>Description: 中奖记录</p>
 */
public class LotteryListEntity extends BaseEntity {

	/**
	 * Java serialization checks this value when reading an instance of a Serializable class;
	 * changing it makes instances written before the change fail to load.
	 */
	public static final long serialVersionUID = 2130903167L;

	/**
	 * Kept as an int rather than a boolean; this class gives its values no meaning and only stores
	 * what is set or parsed.
	 */
	public int has_next;

	/**
	 * The JSON key is result while the Java name is awards, so renaming the field keeps the
	 * mapping but changing the annotation breaks it.
	 */
	@SerializedName("result")
	public List<LotteryEntity> awards;

	public LotteryListEntity() {
		super();
	}

	public List<LotteryEntity> getAwards() {
		return awards;
	}

	public int getHas_next() {
		return has_next;
	}

	public void setAwards(List<LotteryEntity> awards) {
		this.awards = awards;
	}

	public void setHas_next(int has_next) {
		this.has_next = has_next;
	}

	/**
	 * This LotteryEntity is a non-static inner class and a different type from the package's
	 * LotteryEntity; within this file the simple name means the inner one. Each instance belongs
	 * to an enclosing LotteryListEntity, so outside code creates it with outer.new
	 * LotteryEntity().
	 */
	public class LotteryEntity {
		
		/** 返回来的id跟log_id是同一个id */
		public int id;
		public int log_id;
		public String member_id;
		public String draw_type;
		/** 
		 * <p>Title: draw_id</p> 
		 * <p>Description: 活动ID</p> 
		 */
		public String draw_id;
		public int award_id;
		/** 
		 * <p>Title: award_title</p> 
		 * <p>Description: 奖品名字</p> 
		 */
		public String award_title;
		public int award_type;
		public String description;
		public String img;
		/** 
		 * <p>Title: receiving_info</p> 
		 * <p>Description: 领取信息</p> 
		 */
		public String receiving_info;
		/** 
		 * <p>Title: status</p> 
		 * <p>Description: 奖品状态 成功返回1</p> 
		 */
		public String status;
		/** 
		 * <p>Title: phone</p> 
		 * <p>Description: 收货人电话</p> 
		 */
		public String phone;
		/** 
		 * <p>Title: receiving_type</p> 
		 * <p>Description: 领取类型 0 红包, 1 优惠券, 2地址邮寄, 3无需填写</p> 
		 */
		public String receiving_type;
		/** 
		 * <p>Title: card_no</p> 
		 * <p>Description: 获取优惠码</p> 
		 */
		public String card_no;
		/** 
		 * <p>Title: created_at</p> 
		 * <p>Description: 中奖时间</p> 
		 */
		public String created_at;
		public String check_created_at;
		public String updated_at;
		/** 
		 * <p>Title: is_win</p> 
		 * <p>Description: 是否中奖</p> 
		 */
		public String is_win;
		/**
		 * Typed Object, so it holds whatever shape the parsed value has, and code reading it must
		 * check its runtime type before casting.
		 */
		public Object order_serial_id;

		// Registers the native implementations of the accessors below.
		static {
			// Runs once, when the inner class is initialized; the int array goes unchanged to
			// fixHelper.fixfunc, so its values and their order must be kept exactly as they are.
			fixHelper.fixfunc(new int[]{339, 340, 341, 342, 343, 344, 345, 346, 347, 348, 349, 350, 351, 352, 353, 354,
					355, 356, 357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368, 369, 370, 371, 372, 373, 374,
					375, 376, 377, 378});
			if (Build.VERSION.SDK_INT <= 0) {
				Exists2.class.toString();
			}
		}

		public LotteryEntity() {
			super();
		}

		/**
		 * As written, each getter returns its field and each setter overwrites it with no check,
		 * so nulls and empty strings pass through unchanged.
		 */
		public int getId() {
		    return id;
		}

		public void setId(int id) {
		    this.id = id;
		}

		public int getLog_id() {
		    return log_id;
		}

		public void setLog_id(int log_id) {
		    this.log_id = log_id;
		}

		public String getMember_id() {
		    return member_id;
		}

		public void setMember_id(String member_id) {
		    this.member_id = member_id;
		}

		public String getDraw_type() {
		    return draw_type;
		}

		public void setDraw_type(String draw_type) {
		    this.draw_type = draw_type;
		}

		public String getDraw_id() {
		    return draw_id;
		}

		public void setDraw_id(String draw_id) {
		    this.draw_id = draw_id;
		}

		public int getAward_id() {
		    return award_id;
		}

		public void setAward_id(int award_id) {
		    this.award_id = award_id;
		}

		public String getAward_title() {
		    return award_title;
		}

		public void setAward_title(String award_title) {
		    this.award_title = award_title;
		}

		public int getAward_type() {
		    return award_type;
		}

		public void setAward_type(int award_type) {
		    this.award_type = award_type;
		}

		public String getDescription() {
		    return description;
		}

		public void setDescription(String description) {
		    this.description = description;
		}

		public String getImg() {
		    return img;
		}

		public void setImg(String img) {
		    this.img = img;
		}

		public String getReceiving_info() {
		    return receiving_info;
		}

		public void setReceiving_info(String receiving_info) {
		    this.receiving_info = receiving_info;
		}

		/**
		 * status is a String, so a success check compares the text "1" rather than the number 1.
		 */
		public String getStatus() {
		    return status;
		}

		public void setStatus(String status) {
		    this.status = status;
		}

		public String getPhone() {
		    return phone;
		}

		public void setPhone(String phone) {
		    this.phone = phone;
		}

		/**
		 * The claim type is kept as text, so its codes from 0 to 3 are compared as strings such as
		 * "2", not as ints.
		 */
		public String getReceiving_type() {
		    return receiving_type;
		}

		public void setReceiving_type(String receiving_type) {
		    this.receiving_type = receiving_type;
		}

		public String getCard_no() {
		    return card_no;
		}

		public void setCard_no(String card_no) {
		    this.card_no = card_no;
		}

		public String getCreated_at() {
		    return created_at;
		}

		public void setCreated_at(String created_at) {
		    this.created_at = created_at;
		}

		public String getCheck_created_at() {
		    return check_created_at;
		}

		public void setCheck_created_at(String check_created_at) {
		    this.check_created_at = check_created_at;
		}

		public String getUpdated_at() {
		    return updated_at;
		}

		public void setUpdated_at(String updated_at) {
		    this.updated_at = updated_at;
		}

		/**
		 * is_win is a String rather than a boolean, so its value is whatever text was set or
		 * parsed.
		 */
		public String getIs_win() {
		    return is_win;
		}

		public void setIs_win(String is_win) {
		    this.is_win = is_win;
		}

		public Object getOrder_serial_id() {
		    return order_serial_id;
		}

		public void setOrder_serial_id(Object order_serial_id) {
		    this.order_serial_id = order_serial_id;
		}

	}
}
