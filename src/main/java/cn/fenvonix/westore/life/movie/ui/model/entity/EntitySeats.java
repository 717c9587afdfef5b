/*
 * Holds a seat-map response: a list of seats plus a description, with getSeat giving
 * bounds-checked access by index.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntitySeats extends MovieBaseEntity {

    public List<Seats> seats= new ArrayList<EntitySeats.Seats>();
    public String desc;

    public List<EntitySeats.Seats> getSeatList( ) {
        return seats;
    }
    
    public String getDesc() {
        return desc;
    }
    
    /**
     * An index outside 0 to size-1 returns a new blank Seats, not added to the list; with 10
     * seats, index 10 or -1 gets a blank one.
     */
    public EntitySeats.Seats getSeat(int index) {
        if (index >= seats.size() || index < 0) {
            return new EntitySeats.Seats();
        }
        return seats.get(index);
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    
	public class Seats implements Serializable {
		public String type;// 座位类型
		public String loveCode;// 情侣座代码
		public String groupCode;// 团购座代码
		public String status;// 该座位状态
		public String colNum;// 列号
		public String rowNum;// 行号
		public String code; // 座位编码
		
		public int xcoord;
		public int ycoord;
		
		/**
		 * Starts at 0 and is kept apart from the status field.
		 */
		public int currentSeateStatus = 0; //本地记录的当前状态
	}
}
