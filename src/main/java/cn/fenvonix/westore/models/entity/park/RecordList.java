/*
 * Holds one page of parking records from a list response. Gson fills mItems from "carOrderList"
 * and mPagination from "pagination", and the overrides get() and getPagination() hand both back to
 * the ListResponse base. Each Item keeps the server values as strings under JSON keys that differ
 * from those of RecordDetail.Record for similar data, such as subOrderNo against sub_order_no.
 * Only getConsumeTimeDisplay converts a value: it formats the duration through FormatUtils and
 * falls back to the raw text when parsing fails. As in RecordDetail, each method defers to an
 * IncrementalChange when InstantFixClassMap returns one.
 */
package cn.fenvonix.westore.models.entity.park;

import android.text.TextUtils;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordList extends ListResponse {

    /**
     * Gson leaves this null when "carOrderList" is absent. get() returns this list itself, so
     * callers see and share the same instance.
     */
    @SerializedName("carOrderList")
    public List<Item> mItems;
    /**
     * Holds the paging data from the "pagination" object, which getPagination returns unchanged.
     */
    @SerializedName("pagination")
    public PaginationEntity mPagination;

    public RecordList() {
        super();
        InstantFixClassMap.get(2419, 19076);
    }

    @Override
    public List<Item> get() {
        // Each method has its own id: get uses 19078 and getPagination uses 19077. Each dispatch
        // id must match the id given to InstantFixClassMap.get in the same method, or a
        // replacement would receive the wrong call.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2419, 19078);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(19078, this) : this.mItems;
    }

    @Override
    public PaginationEntity getPagination() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2419, 19077);
        return incrementalChange != null ? (PaginationEntity) incrementalChange._access$dispatch(19077, this) : this.mPagination;
    }

    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2419, 19079);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19079, this);
        }
        // The list is appended through List.toString, which calls Item.toString on each element,
        // or the word null is written when no list was parsed. A space and the base class text
        // follow.
        StringBuilder sb = new StringBuilder();
        sb.append("RecordList{");
        sb.append("mItems=");
        sb.append(this.mItems);
        sb.append(", mPagination=");
        sb.append(this.mPagination);
        sb.append('}');
        sb.append(' ');
        sb.append(super.toString());
        return sb.toString();
    }

    /**
     * Item is a plain Gson target. Unlike RecordDetail.Record, it does not implement Serializable,
     * so it cannot be passed through Java serialization as it stands.
     */
    public static class Item {

        /**
         * Most keys here are camelCase, such as subOrderNo and payIntegral, while car_number,
         * car_code, start_time and end_time use underscores. Each key must match the list response
         * exactly, or its field stays null.
         */
        @SerializedName("subOrderNo")
        public String mSubOrderNo;
        @SerializedName("car_number")
        public String mCarNumber;
        @SerializedName("car_code")
        public String mCarCode;
        @SerializedName("parkName")
        public String mParkName;
        @SerializedName("mallName")
        public String mMallName;
        @SerializedName("payTime")
        public String mPayTime;
        @SerializedName("parkPrice")
        public String mParkPrice;
        @SerializedName("discount")
        public String mDiscount;
        @SerializedName("price")
        public String mPrice;
        @SerializedName("payIntegral")
        public String mPayIntegral;
        @SerializedName("start_time")
        public String mStartTime;
        @SerializedName("end_time")
        public String mEndTime;
        /**
         * Only getConsumeTimeDisplay reads this field. The same JSON key, timeConsume, fills
         * mTimeConsume in RecordDetail.Record.
         */
        @SerializedName("timeConsume")
        public String mConsumeTime;

        public Item() {
            InstantFixClassMap.get(2418, 19060);
        }

        public String getSubOrderNo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19061);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19061, this) : this.mSubOrderNo;
        }

        public String getCarNumber() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19062);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19062, this) : this.mCarNumber;
        }

        public String getMallName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19063);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19063, this) : this.mMallName;
        }

        public String getPayTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19064);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19064, this) : this.mPayTime;
        }

        public String getParkPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19065);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19065, this) : this.mParkPrice;
        }

        public String getDiscount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19066);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19066, this) : this.mDiscount;
        }

        public String getPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19067);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19067, this) : this.mPrice;
        }

        public String getPayIntegral() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19068);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19068, this) : this.mPayIntegral;
        }

        public String getCarCode() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19069);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19069, this) : this.mCarCode;
        }

        public String getParkName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19070);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19070, this) : this.mParkName;
        }

        public String getStartTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19071);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19071, this) : this.mStartTime;
        }

        public String getEndTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19072);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19072, this) : this.mEndTime;
        }

        public String getConsumeTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19073);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19073, this) : this.mConsumeTime;
        }

        public String getConsumeTimeDisplay() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19074);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(19074, this);
            }
            // These are the same steps as RecordDetail.Record.getConsumeTimeDisplay. Null or empty
            // text returns the field itself, and the toMillisString result must parse as a long.
            if (TextUtils.isEmpty(this.mConsumeTime)) {
                return this.mConsumeTime;
            }
            String millisString = FormatUtils.toMillisString(this.mConsumeTime);
            try {
                // This uses the same H小时m分钟 pattern as the detail class, so equal input gives
                // equal text in both. A null or non-numeric millis string lands in the catch and
                // returns mConsumeTime unchanged.
                return FormatUtils.formatDuration(Long.parseLong(millisString), "H小时m分钟");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return this.mConsumeTime;
            }
        }

        public String toString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2418, 19075);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(19075, this);
            }
            // Values are quoted as in Record.toString. Only the fields appended below are printed,
            // so mStartTime, mEndTime and mConsumeTime need their own appends to appear.
            StringBuilder sb = new StringBuilder();
            sb.append("Item{");
            sb.append("mSubOrderNo='");
            sb.append(this.mSubOrderNo);
            sb.append('\'');
            sb.append(", mCarNumber='");
            sb.append(this.mCarNumber);
            sb.append('\'');
            sb.append(", mCarCode='");
            sb.append(this.mCarCode);
            sb.append('\'');
            sb.append(", mParkName='");
            sb.append(this.mParkName);
            sb.append('\'');
            sb.append(", mMallName='");
            sb.append(this.mMallName);
            sb.append('\'');
            sb.append(", mPayTime='");
            sb.append(this.mPayTime);
            sb.append('\'');
            sb.append(", mParkPrice='");
            sb.append(this.mParkPrice);
            sb.append('\'');
            sb.append(", mDiscount='");
            sb.append(this.mDiscount);
            sb.append('\'');
            sb.append(", mPrice='");
            sb.append(this.mPrice);
            sb.append('\'');
            sb.append(", mPayIntegral='");
            sb.append(this.mPayIntegral);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
