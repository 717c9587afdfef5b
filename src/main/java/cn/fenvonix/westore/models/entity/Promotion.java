/*
 * A serializable holder for one promotion or coupon record: an id, coupon code, level, type,
 * status and amount, plus a name and a separate type string. Every field is public and has a plain
 * getter and setter, so callers may read or write either way; nothing is checked or derived.
 */
package cn.fenvonix.westore.models.entity;

import java.io.Serializable;

/**
 * Description：优惠活动Entity
 */
public class Promotion implements Serializable {

	/**
	 * Fixed serialization version; changing it stops instances serialized under the old value from
	 * being read back.
	 */
	public static final long serialVersionUID = 111156760000L;
	public String promotionId;  //活动ID
	public String promotionCode;  //优惠券编号
	public String promotionLevel;  //优惠级别
	public String promotionType;  //优惠类型
	public String status;  //优惠券状态
	/**
	 * Kept as a float, so amounts are binary approximations; a value such as 0.1 is not stored
	 * exactly.
	 */
	public float promotionAmount;  //优惠金额
	public String name;
	public String type;

	public Promotion() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPromotionAmount() {
		return promotionAmount;
	}

	public void setPromotionAmount(float promotionAmount) {
		this.promotionAmount = promotionAmount;
	}

	public String getPromotionCode() {
		return promotionCode;
	}

	public void setPromotionCode(String promotionCode) {
		this.promotionCode = promotionCode;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionLevel() {
		return promotionLevel;
	}

	public void setPromotionLevel(String promotionLevel) {
		this.promotionLevel = promotionLevel;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
