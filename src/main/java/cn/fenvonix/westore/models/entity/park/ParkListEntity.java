/*
 * Holds a list of cars together with a score URL, where each car entry records its codes, park
 * name, start time, time consumed and price. Every car field is a String, so times and prices are
 * kept as text and are never parsed or validated here. Plain getters and setters expose the
 * fields, and the setters replace values directly.
 */
package cn.fenvonix.westore.models.entity.park;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkListEntity extends BaseEntity {
    /**
     * Starts as an empty list, so a new instance returns a non-null list from getCarlist() until
     * setCarlist() swaps in a different one, possibly null.
     */
    public List<CarlistBean> carlist = new ArrayList<>();


    public String carScoreUrl;

    public String getCarScoreUrl() {
        return carScoreUrl;
    }

    public void setCarScoreUrl(String carScoreUrl) {
        this.carScoreUrl = carScoreUrl;
    }

    public List<CarlistBean> getCarlist() {
        return carlist;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setCarlist(List<CarlistBean> carlist) {
        this.carlist = carlist;
    }

    /**
     * Serializable, so car entries can be passed whole, for example inside a Bundle or Intent
     * extra.
     */
    public static class CarlistBean implements Serializable {
        public String car_code;
        public String car_number;
        public String park_name;
        public String startTime;
        public String timeConsume;
        public String parkPrice;

        public String getCar_code() {
            return car_code;
        }

        public void setCar_code(String car_code) {
            this.car_code = car_code;
        }

        public String getCar_number() {
            return car_number;
        }

        public void setCar_number(String car_number) {
            this.car_number = car_number;
        }

        public String getParkPrice() {
            return parkPrice;
        }

        public void setParkPrice(String parkPrice) {
            this.parkPrice = parkPrice;
        }

        public String getPark_name() {
            return park_name;
        }

        public void setPark_name(String park_name) {
            this.park_name = park_name;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTimeConsume() {
            return timeConsume;
        }

        public void setTimeConsume(String timeConsume) {
            this.timeConsume = timeConsume;
        }
    }



}
