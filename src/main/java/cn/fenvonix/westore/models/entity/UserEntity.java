/*
 * Serializable profile of a signed-in member: ids, session token, card object and number, contact
 * and location details, and push and card flags. Fields are public; member_id, phone, names,
 * location, avatar, gender, address and the push flag have getters only, so they change only
 * through direct field writes. getAddress is the only accessor that rewrites its result, turning
 * null into an empty string.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.element.UserCardElementEntity;

import java.io.Serializable;

/**
 * Description：用户Entity
 */
public class UserEntity implements Serializable {
	/**
	 * With no declared serialVersionUID, the version is computed from the class shape, so adding
	 * or removing members breaks reading earlier serialized copies.
	 */
	public long member_id;//用户id
	public String mid;
	public String token;//token
	public UserCardElementEntity vip_card;//会员卡
	public String vip_card_no;
	public String phone;//手机号
	public String nickname;//昵称
	public String realname;//真实姓名
	public String province;// 省
	public String city;//城市
	public String store_code;//门店编号
	public String headimgurl;//头像图片地址
	public int gender;//性别
	public String address;//地址
	public int enable_app_push;//是否允许推送
	public int has_vip_card;//是否已有会员卡：1 有

	public UserEntity() {
	}

	//getter and setter


	public long getMember_id() {
		return member_id;
	}


	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}


	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}


	public UserCardElementEntity getVip_card() {
		return vip_card;
	}

	public void setVip_card(UserCardElementEntity vip_card) {
		this.vip_card = vip_card;
	}


	public String getVip_card_no() {
		return vip_card_no;
	}

	public void setVip_card_no(String vip_card_no) {
		this.vip_card_no = vip_card_no;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRealname() {
		return realname;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getStore_code() {
		return store_code;
	}

	public void setStore_code(String store_code) {
		this.store_code = store_code;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public int getGender() {
		return gender;
	}

	public String getAddress() {
		// Callers can show or concatenate the result without a null check, but an unset address
		// and an empty one look the same.
		if (address == null) {
			return "";
		}
		return address;
	}

	public int getEnable_app_push() {
		return enable_app_push;
	}

	public int getHas_vip_card() {
		return has_vip_card;
	}

	public void setHas_vip_card(int has_vip_card) {
		this.has_vip_card = has_vip_card;
	}
}
