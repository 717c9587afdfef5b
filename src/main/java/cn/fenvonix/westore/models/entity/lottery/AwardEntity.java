/*
 * Holds one draw result: the prize text, its id and level, the record id and the draws left, as
 * public fields with plain getters and setters that read or replace them.
 */
package cn.fenvonix.westore.models.entity.lottery;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class AwardEntity extends BaseEntity {

	/** 
	 * <p>Title: lefttimes</p> 
	 * <p>Description: 剩余抽奖次数</p> 
	 */
	public int lefttimes;

	/** 
	 * <p>Title: log_id</p> 
	 * <p>Description: 记录id</p> 
	 */
	public int log_id;

	/** 
	 * <p>Title: award_id</p> 
	 * <p>Description: 奖品id</p> 
	 */
	public long award_id;

	/** 
	 * <p>Title: award_level</p> 
	 * <p>Description: 奖品等级</p> 
	 */
	public String award_level;

	/** 
	 * <p>Title: award_goods</p> 
	 * <p>Description: 奖品</p> 
	 */
	@SerializedName("win_msg")
	public String award_goods;

	/**
	 * Returns the prize text, which Gson fills from the JSON key win_msg rather than award_goods
	 * because of the SerializedName annotation on the field.
	 */
	public String getAward_goods() {
		return award_goods;
	}

	/**
	 * award_id is a long here, while LotteryDetailEntity keeps its award_id as an int, so the same
	 * id can need a cast when moved between them.
	 */
	public long getAward_id() {
		return award_id;
	}

	public String getAward_level() {
		return award_level;
	}

	public  AwardEntity(){
		super();
	}

	public int getLefttimes() {
		return lefttimes;
	}

	public int getLog_id() {
		return log_id;
	}

	public void setAward_goods(String award_goods) {
		this.award_goods = award_goods;
	}

	public void setAward_id(long award_id) {
		this.award_id = award_id;
	}

	public void setAward_level(String award_level) {
		this.award_level = award_level;
	}

	public void setLefttimes(int lefttimes) {
		this.lefttimes = lefttimes;
	}

	public void setLog_id(int log_id) {
		this.log_id = log_id;
	}
}
