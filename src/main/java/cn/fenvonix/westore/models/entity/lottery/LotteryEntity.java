/*
 * Describes one lottery activity: its id, name and rule text, the list of AwardEntity prizes, a
 * win list of plain strings, and the draw counts, both remaining and gained by sharing. Each field
 * is public and has a getter and setter that read or replace it directly, with no checks or
 * copying.
 */
package cn.fenvonix.westore.models.entity.lottery;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

public class LotteryEntity extends BaseEntity {

	/** 
	 * <p>Title: share</p> 
	 * <p>Description: 分享后抽奖次数 </p> 
	 */
	public int share;

	/** 
	 * <p>Title: awards</p> 
	 * <p>Description: 奖品列表</p> 
	 */
	public List<AwardEntity> awards;

	/** 
	 * <p>Title: lefttimes</p> 
	 * <p>Description: 当前剩余抽奖次数 </p> 
	 */
	public int lefttimes;

	/** 
	 * <p>Title: winlist</p> 
	 * <p>Description: 奖品列表</p> 
	 */
	public List<String> winlist;

	/** 
	 * <p>Title: rule</p> 
	 * <p>Description: 活动规则</p> 
	 */
	public String rule;

	/** 
	 * <p>Title: lottery_id</p> 
	 * <p>Description: 抽奖id</p> 
	 */
	public long lottery_id;

	/** 
	 * <p>Title: lottery_name</p> 
	 * <p>Description: 抽奖名称</p> 
	 */
	public String lottery_name;
	public LotteryEntity(){
		super();
	}

	/**
	 * Returns the stored list reference itself, so changes made through it are seen by this
	 * entity; it stays null until setAwards is called or a deserializer fills it.
	 */
	public List<AwardEntity> getAwards() {
		return awards;
	}

	public int getLefttimes() {
		return lefttimes;
	}

	public long getLottery_id() {
		return lottery_id;
	}

	public String getLottery_name() {
		return lottery_name;
	}

	public String getRule() {
		return rule;
	}

	public int getShare() {
		return share;
	}

	/**
	 * Unlike awards, the win list holds plain strings, not AwardEntity objects, so each entry is
	 * whatever text was set or parsed.
	 */
	public List<String> getWinlist() {
		return winlist;
	}

	public void setAwards(List<AwardEntity> awards) {
		this.awards = awards;
	}

	public void setLefttimes(int lefttimes) {
		this.lefttimes = lefttimes;
	}

	public void setLottery_id(long lottery_id) {
		this.lottery_id = lottery_id;
	}

	public void setLottery_name(String lottery_name) {
		this.lottery_name = lottery_name;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setShare(int share) {
		this.share = share;
	}

	public void setWinlist(List<String> winlist) {
		this.winlist = winlist;
	}
}
