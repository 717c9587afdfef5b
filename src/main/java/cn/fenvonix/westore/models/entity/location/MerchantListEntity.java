/*
 * Holds one page of merchant results: pagination data and the list of merchants, which is read
 * from the JSON key rang. Merchant extends Match and adds latitude, longitude and distance, all
 * kept as strings.
 */
package cn.fenvonix.westore.models.entity.location;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;
import cn.fenvonix.westore.models.entity.search_address.Match;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Encapsulate entity needed in Merchant List,it is JSON data though.
 */
public class MerchantListEntity extends BaseEntity {

    @SerializedName("pagination")
    public PaginationEntity mPagination;


    @SerializedName("rang")
    public List<Merchant> mMerchants;


    /**
     * A non-static inner class, so each Merchant holds a reference to an enclosing
     * MerchantListEntity. Code outside the class must create one with outer.new Merchant().
     */
    public class Merchant extends Match {

        public String area_Lat;

        public String area_Lon;

        public String distance;

        public String getArea_Lat() {
            return area_Lat;
        }

        public String getArea_Lon() {
            return area_Lon;
        }

        public String getDistance() {
            return distance;
        }

        public void setArea_Lat(String area_Lat) {
            this.area_Lat = area_Lat;
        }

        public void setArea_Lon(String area_Lon) {
            this.area_Lon = area_Lon;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }


    }

    public List<Merchant> getMerchants() {
        return mMerchants;
    }

    public PaginationEntity getPagination() {
        return mPagination;
    }
}
