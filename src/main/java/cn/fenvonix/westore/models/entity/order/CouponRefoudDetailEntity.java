/*
 * Holds the refund-progress data for a coupon order: the amount, payment method, several
 * timestamps and trade number, and an ordered list of progress steps in nodes, with current
 * marking the step being queried. Each Nodes entry carries a name, description, time and an
 * achieve flag compared against its two constants. Only amount, current, nodes, pay_way and
 * take_time have accessors; hlj_audit_time, refund_finish_time and trade_no are read and written
 * through the public fields directly. Stadus is an inner, non-static class, so an instance can
 * only be created through an enclosing CouponRefoudDetailEntity.
 */
package cn.fenvonix.westore.models.entity.order;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

public class CouponRefoudDetailEntity extends BaseEntity{

	public static  final long  serialVersionUID=5666661;
	
	/**
	 * 退款金额
	 */
	public double amount;
	/**
	 * 当前查询退款节点
	 */
	public int current;
	/**
	 * 业务状态
	 */
	public List<Nodes> nodes;
	/**
	 * 支付方式
	 */
	public String pay_way;
	/**
	 * 退款发起时间
	 */
	public String take_time;
	/**退款审核时间**/
	public String hlj_audit_time;
	/**退款完成时间**/
	public String refund_finish_time;
	/**交易号*/
	public String trade_no;
	
	
	
	public double getAmount() {
		return amount;
	}

	public int getCurrent() {
		return current;
	}

	public List<Nodes> getNodes() {
		return nodes;
	}

	public String getPay_way() {
		return pay_way;
	}

	public String getTake_time() {
		return take_time;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setNodes(List<Nodes> nodes) {
		this.nodes = nodes;
	}

	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}

	public void setTake_time(String take_time) {
		this.take_time = take_time;
	}

	public static class Nodes{
		
		/**
		 * achieve holds one of these two values and starts at ACHIEVE_UNCOMPLETE (0), so a node
		 * reads as not yet complete until achieve is set to 1.
		 */
		public static final int ACHIEVE_UNCOMPLETE = 0;//未完成
		public static final int ACHIEVE_COMPLETE = 1;//完成
		/**
		 * The text fields start as empty strings rather than null, so a node built with no data
		 * still returns non-null values from its getters.
		 */
		public String name = "";
		public String desc = "";
		public String time = "";
		//退款节点是否已完成
		public int achieve =0;
		public int getAchieve() {
			return achieve;
		}
		public String getDesc() {
			return desc;
		}
		public String getName() {
			return name;
		}
		public String getTime() {
			return time;
		}
		public void setAchieve(int achieve) {
			this.achieve = achieve;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setTime(String time) {
			this.time = time;
		}
		
	}
	
	
	//内部节点
	public class Stadus{
		//更新时间
		public String updated_at;
		//退款到账时间
		public String predict_date;
		public String getPredict_date() {
			return predict_date;
		}
		public String getUpdated_at() {
			return updated_at;
		}
		public void setPredict_date(String predict_date) {
			this.predict_date = predict_date;
		}
		public void setUpdated_at(String updated_at) {
			this.updated_at = updated_at;
		}
		
		
	}
	
}
