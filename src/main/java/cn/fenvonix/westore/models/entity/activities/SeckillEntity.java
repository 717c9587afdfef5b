/*
 * Holds one flash-sale round: server-side start, end and current times as text, plus banners,
 * pagination and goods. convertToLocalTime shifts the round's start and end by the gap between the
 * server's current time and a supplied local time. A countdown driven by the device clock then
 * lines up with the server's schedule.
 */
package cn.fenvonix.westore.models.entity.activities;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Description 秒杀实体
 */
public class SeckillEntity extends BaseEntity {
	public static final String SECKILL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public String start_time;
	public String end_time;
	public String current_time;
	public List<BannerItemEntity> banners; //秒杀Banner广告
	public PaginationEntity pagination;
	public List<PriceUtils.Item2> goodses;

	public SeckillEntity() {
	}

	public PaginationEntity getPagination() {
		return pagination;
	}

	public void setPagination(PaginationEntity pagination) {
		this.pagination = pagination;
	}

	public String getCurrent_time() {
		return current_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public List<BannerItemEntity> getBanners() {
		return banners;
	}

	public List<PriceUtils.Item2> getGoodses() {
		return goodses;
	}

	/**
	 * 时间处理，换成本地时间戳
	 *
	 * @param localCalendar
	 */
	public Calendar[] convertToLocalTime(Calendar localCalendar) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(SECKILL_TIME_FORMAT);
			Calendar serviceTime = Calendar.getInstance();
			serviceTime.setTime(format.parse(current_time));
			// Example: server 12:00:05 and local 12:00:00 give offTime 5000; a start of 12:10:00
			// then becomes 12:09:55 on the local clock.
			int offTime = (int) (serviceTime.getTimeInMillis() - localCalendar.getTimeInMillis());

			Calendar beginCalendar = Calendar.getInstance();
			beginCalendar.setTime(format.parse(start_time));
			beginCalendar.add(Calendar.MILLISECOND, -offTime);

			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(format.parse(end_time));
			endCalendar.add(Calendar.MILLISECOND, -offTime);
			return new Calendar[]{beginCalendar, endCalendar};
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
