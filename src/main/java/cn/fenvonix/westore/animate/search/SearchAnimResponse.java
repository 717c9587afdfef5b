/*
 * Models the Gson-parsed reply to SearchAnimRequest: "command_list" becomes a list of
 * SearchAnimItem objects served through getItems(), with no paging data. Items keep every field as
 * the raw JSON string, and only show_count is converted, to an int with 0 as the fallback.
 */
package cn.fenvonix.westore.animate.search;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchAnimResponse extends ListResponse {

    /**
     * Null when "command_list" is absent from the JSON, so callers of getItems() must handle null.
     */
    @SerializedName("command_list") public List<SearchAnimItem> mCommandList;

    @Override public List<SearchAnimItem> getItems() {
        return mCommandList;
    }

    /**
     * Always null; this reply has no pages.
     */
    @Override public PaginationEntity getPagination() {
        // doesn't support pagination
        return null;
    }

    public static class SearchAnimItem {
        @SerializedName("id") public String mId;
        @SerializedName("start_time") public String mStartTime;
        @SerializedName("end_time") public String mEndTime;
        @SerializedName("cartoon_name") public String cartoonName;
        @SerializedName("href_value") public String hrefValue;
        @SerializedName("show_count") public String showCount;
        @SerializedName("text_content") public String textContent;

        public String getId() {
            return mId;
        }

        public String getTextContent() {
            return textContent;
        }

        public String getStartTime() {
            return mStartTime;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public String getCartoonName() {
            return cartoonName;
        }

        /**
         * Parses show_count as a decimal int; a null, empty, non-numeric or out-of-range value
         * throws NumberFormatException, which is printed and turns into 0. So "12" gives 12 while
         * "12 " or "abc" give 0.
         */
        public int getShowCount() {
            int count = 0;
            try {
                count = Integer.valueOf(showCount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count;
        }

        public String getHrefValue() {
            return hrefValue;
        }
    }
}
