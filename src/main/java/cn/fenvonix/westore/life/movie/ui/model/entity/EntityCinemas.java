/*
 * Models a cinema-list response: the inherited code and message plus a list of cinemas, which
 * starts empty so it can be iterated before being filled.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityCinemas extends MovieBaseEntity {

    public List<Cinema> cinemas = new ArrayList<Cinema>();

    /**
     * As a Serializable inner class, serializing one Cinema also writes its enclosing
     * EntityCinemas through the hidden outer reference.
     */
    public class Cinema implements Serializable{
        public String city;
        public String code;
        public String feature;
        public String goodsType;
        public String address;
        public String url;
        public String name;
        public String logo;
        public String intro;
        public String cityCode;
        public String hallCount;
        public String devicePos;
        /**
         * Both coordinates are held as strings and must be parsed before numeric use.
         */
        public String latitude;// 纬度
        public String longitude;// 经度
        public String busLine;
        public String province;
        public String county;
        public String provinceCode;
        public String countyCode;
        public String deviceImg;
        public String grade;// 影城评分
        public String tel;// 影城电话
    }

}
