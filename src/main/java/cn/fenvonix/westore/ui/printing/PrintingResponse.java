/*
 * Gson-mapped list response for activity entries: the JSON keys "pagination" and "list" fill the
 * two fields, which getPagination and getItems hand to the ListResponse base. Each ActivityItem
 * holds one entry's id, texts, image and image size, and PrintingActivity reads them through the
 * getters.
 */
package cn.fenvonix.westore.ui.printing;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintingResponse extends ListResponse {

    @SerializedName("pagination")
    public PaginationEntity mPagination;

    @SerializedName("list")
    public List<ActivityItem> mItem;

    @Override
    public List<ActivityItem> getItems() {
        return mItem;
    }

    @Override
    public PaginationEntity getPagination() {
        return mPagination;
    }

    public static class ActivityItem {

        /**
         * Keys missing from the JSON leave the int fields at 0 and the String fields null, and the
         * list screen treats a null text as empty.
         */
        @SerializedName("act_id")
        public int actId;

        @SerializedName("act_title")
        public String actTitle;

        @SerializedName("act_img")
        public String actImage;

        @SerializedName("act_intro")
        public String actIntro;

        /**
         * Width and height are used only as the ratio imgWidth / imgHeight to size the thumbnail,
         * so only their proportion matters there.
         */
        @SerializedName("img_width")
        public int imgWidth;
        @SerializedName("img_height")
        public int imgHeight;


        @SerializedName("act_mall_name")
        public String actMallName;

        /**
         * Start and end times are shown exactly as received, joined by a hyphen, and are never
         * parsed.
         */
        @SerializedName("act_start_time")
        public String actStartTime;

        @SerializedName("act_end_time")
        public String actEndTime;

        public String getActEndTime() {
            return actEndTime;
        }

        public int getActId() {
            return actId;
        }

        public String getActTitle() {
            return actTitle;
        }

        public String getActImage() {
            return actImage;
        }
        public int getImgWidth() {
            return imgWidth;
        }
        public int getImgHeight() {
            return imgHeight;
        }

        public String getActIntro() {
            return actIntro;
        }

        public String getActMallName() {
            return actMallName;
        }

        public String getActStartTime() {
            return actStartTime;
        }
    }
}
