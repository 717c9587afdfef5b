/*
 * Models a showtime-list response: the inherited code and message plus a list of shows, each
 * carrying film, cinema, hall, time, price and status details, mostly as strings.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityQueryMovieShow extends MovieBaseEntity {
    public List<MovieTimeShow> shows = new ArrayList<MovieTimeShow>();

    public class MovieTimeShow implements Serializable {
        public String channelShowCode;
        public String cinemaShowCode;
        public String duration; // 片长
        public String hallName; // 影厅名称
        public String stdPrice; // 影院正常价
        
        public String language;//放映语言
        
        public String showType;
    	public String filmCode;//代码
		public String cinemaName;//影院名称
		public String hallCode;//影厅代码
		public String showTime;//放映时间
		public String filmName;//影片名称
		public String settlePrice;//影院结算价
		public String status; //放映状态
		public String stopSellTime;//停售时间
		public String cinemaCode;//影院代码
    	public double submitPrice;

    	/**
    	 * Maps the showType code to a display name by exact string match: "0" to "5" give 2D, 3D,
    	 * IMAX2D, IMAX3D, 中国巨幕2D and 中国巨幕3D in that order, and any other value, such as "6" or "",
    	 * gives 自定义.
    	 */
    	public String getShowTypeName() {
    		if (showType.equals("0")) {
				return "2D";
			} else if (showType.equals("1")) {
				return "3D";
			} else if (showType.equals("2")) {
				return "IMAX2D";
			} else if (showType.equals("3")) {
				return "IMAX3D";
			} else if (showType.equals("4")) {
				return "中国巨幕2D";
			} else if (showType.equals("5")) {
				return "中国巨幕3D";
			} else {
				return "自定义";
			}
		}
    }
}
