/*
 * Holds one page of the ticket list as Gson fills it from JSON: data maps to a list of TicketItem
 * and pagination to a PaginationEntity. The ListResponse overrides hand these out, with get
 * returning the same list as getItems. Each TicketItem keeps the server's strings as they came,
 * and only getFormattedAmount and getGiveScoreText reshape them when asked.
 */
package cn.fenvonix.westore.ui.receipt.list;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class Response extends ListResponse {

    /**
     * Null when the JSON has no data key; nothing here swaps in an empty list, so callers of
     * getItems must handle null.
     */
    @SerializedName("data")
    public List<TicketItem> mData;
    @SerializedName("pagination")
    public PaginationEntity mPagination;

    public Response() {
        InstantFixClassMap.get(5142, 37544);
    }

    /**
     * Has no dispatch check of its own; it goes through getItems, so a change registered for
     * getItems also decides what get returns.
     */
    @Override public Object get() {
        return getItems();
    }

    @Override public List<TicketItem> getItems() {
        // When InstantFixClassMap returns a change for this method, its result is returned instead
        // of the field; every getter below uses the same check.
        IncrementalChange change = InstantFixClassMap.get(5142, 37545);
        if (change != null) {
            return (List) change._access$dispatch(37545, new Object[] { this });
        }
        return mData;
    }

    @Override public PaginationEntity getPagination() {
        IncrementalChange change = InstantFixClassMap.get(5142, 37546);
        if (change != null) {
            return (PaginationEntity) change._access$dispatch(37546, new Object[] { this });
        }
        return mPagination;
    }

    /**
     * One ticket as sent by the server; every field is a String, so the amount and score stay
     * unparsed until a getter formats them.
     */
    public static class TicketItem {

        @SerializedName("id")
        public String mId;
        /**
         * The JSON key is shoppe_name, not shop_name; this field is filled only from that exact
         * key.
         */
        @SerializedName("shoppe_name")
        public String shopName;
        @SerializedName("store_name")
        public String mStoreName;
        @SerializedName("photo_url")
        public String photoUrl;
        @SerializedName("created_at")
        public String createdAt;
        @SerializedName("amount")
        public String mAmount;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("give_score")
        public String giveScore;
        /**
         * Raw status kept next to its display text statusName; the two arrive as separate keys and
         * nothing here keeps them in step.
         */
        @SerializedName("status")
        public String mStatus;
        @SerializedName("status_name")
        public String statusName;

        public TicketItem() {
            InstantFixClassMap.get(5141, 37531);
        }

        public String getShopName() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37533);
            if (change != null) {
                return (String) change._access$dispatch(37533, new Object[] { this });
            }
            return shopName;
        }

        public String getRemarks() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37537);
            if (change != null) {
                return (String) change._access$dispatch(37537, new Object[] { this });
            }
            return remarks;
        }

        /**
         * Passes the raw amount string, unparsed and possibly null, to
         * FormatUtils.formatCurrencyWithSymbol, which decides the output.
         */
        public String getFormattedAmount() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37539);
            if (change != null) {
                return (String) change._access$dispatch(37539, new Object[] { this });
            }
            return FormatUtils.formatCurrencyWithSymbol(mAmount);
        }

        public String getGiveScore() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37540);
            if (change != null) {
                return (String) change._access$dispatch(37540, new Object[] { this });
            }
            return giveScore;
        }

        // Score without trailing zeros
        public String getGiveScoreText() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37541);
            if (change != null) {
                return (String) change._access$dispatch(37541, new Object[] { this });
            }
            // Parsed with BigDecimal, so "10.00" gives "10", "1.50" gives "1.5", and "100" stays
            // "100" because toPlainString undoes the exponent form 1E+2 that stripTrailingZeros
            // yields. Null comes back as null; any other text that is not a decimal number makes
            // the constructor throw NumberFormatException.
            return giveScore != null ? new BigDecimal(giveScore).stripTrailingZeros().toPlainString() : giveScore;
        }

        public String getStatusName() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37543);
            if (change != null) {
                return (String) change._access$dispatch(37543, new Object[] { this });
            }
            return statusName;
        }

        public String getAmount() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37538);
            if (change != null) {
                return (String) change._access$dispatch(37538, new Object[] { this });
            }
            // Raw amount as received, unlike getFormattedAmount.
            return mAmount;
        }

        public String getCreatedAt() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37536);
            if (change != null) {
                return (String) change._access$dispatch(37536, new Object[] { this });
            }
            return createdAt;
        }

        public String getId() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37532);
            if (change != null) {
                return (String) change._access$dispatch(37532, new Object[] { this });
            }
            return mId;
        }

        public String getPhotoUrl() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37535);
            if (change != null) {
                return (String) change._access$dispatch(37535, new Object[] { this });
            }
            return photoUrl;
        }

        public String getStatus() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37542);
            if (change != null) {
                return (String) change._access$dispatch(37542, new Object[] { this });
            }
            return mStatus;
        }

        public String getStoreName() {
            IncrementalChange change = InstantFixClassMap.get(5141, 37534);
            if (change != null) {
                return (String) change._access$dispatch(37534, new Object[] { this });
            }
            return mStoreName;
        }
    }
}
