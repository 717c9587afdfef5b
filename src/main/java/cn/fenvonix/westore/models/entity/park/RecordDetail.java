/*
 * Holds the detail of one parking record, which Gson fills from the JSON object under
 * "historyData" into the nested Record by the @SerializedName keys, while RecordDetail hands that
 * Record out through the get() override of its Response base. Every value is kept as the raw
 * string the server sent, and only the methods ending in Display parse it. Prices go through
 * FormatUtils.formatCurrency, durations through FormatUtils.toMillisString and formatDuration, and
 * points get a 积分 suffix, with getPaymentDisplay choosing between the points text and the price
 * text. Each method first asks InstantFixClassMap for an IncrementalChange and, when one is
 * returned, passes the call and its arguments to _access$dispatch instead of running its own body.
 */
package cn.fenvonix.westore.models.entity.park;

import android.text.TextUtils;

import cn.fenvonix.westore.base.response.Response;
import cn.fenvonix.westore.common.utils.FormatUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response is given Record as its type argument, so the get() override must return the parsed
 * Record; the wrapper adds only the one field and a text form.
 */
public class RecordDetail extends Response<RecordDetail.Record> {

    /**
     * Gson leaves this null when "historyData" is absent or null in the JSON, and get() then
     * returns null, so callers must check before reading the record.
     */
    @SerializedName("historyData")
    public Record mParkOrder;

    /**
     * The constructor ignores what InstantFixClassMap.get returns, so its body always runs, unlike
     * every other method here.
     */
    public RecordDetail() {
        super();
        InstantFixClassMap.get(2417, 19056);
    }

    @Override
    public Record get() {
        // The same pattern opens each method: a non-null IncrementalChange takes over the call.
        // The id passed to _access$dispatch is the same one passed to InstantFixClassMap.get, so
        // when a method is copied from another, both ids must be changed together.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2417, 19057);
        return incrementalChange != null ? (Record) incrementalChange._access$dispatch(19057, this) : this.mParkOrder;
    }

    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2417, 19058);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19058, this);
        }
        // Builds RecordDetail{mParkOrder=...} followed by a space and the base class text. The
        // record part comes from Record.toString, or is the word null when no record was parsed.
        StringBuilder sb = new StringBuilder();
        sb.append("RecordDetail{");
        sb.append("mParkOrder=");
        sb.append(this.mParkOrder);
        sb.append('}');
        sb.append(' ');
        sb.append(super.toString());
        return sb.toString();
    }

    /**
     * Record is Serializable, so each of its non-transient fields must hold a serializable object
     * when a Record is written by Java serialization, including the runtime List behind mParkRule
     * and its elements; otherwise writeObject throws NotSerializableException.
     */
    public static class Record implements Serializable {

        /**
         * Each key below must match the server's spelling exactly, such as mirco_card_park_free,
         * because Gson leaves a field null when its key is missing.
         */
        @SerializedName("car_number")
        public String mCarNumber;
        /**
         * These four hold one free-parking value per card tier. They are stored and returned as
         * sent, and no method here compares them with mCardLevel.
         */
        @SerializedName("mirco_card_park_free")
        public String mMircoCardParkFree;
        @SerializedName("silver_card_park_free")
        public String mSilverCardParkFree;
        @SerializedName("gold_card_park_free")
        public String mGoldCardParkFree;
        @SerializedName("platinum_card_park_free")
        public String mPlatinumCardParkFree;
        /**
         * mParkPrice, mDiscount and mPrice are separate strings; only mPrice has a formatted form,
         * through getPriceDisplay.
         */
        @SerializedName("parkPrice")
        public String mParkPrice;
        @SerializedName("discount")
        public String mDiscount;
        @SerializedName("price")
        public String mPrice;
        /**
         * getPayIntegralDisplay reads this as an int and getPaymentDisplay reads it as a float, so
         * the same text can pass one check and fail the other.
         */
        @SerializedName("pay_integral")
        public String mPayIntegral;
        @SerializedName("card_level")
        public String mCardLevel;
        @SerializedName("park_name")
        public String mParkName;
        @SerializedName("startTime")
        public String mStartTime;
        /**
         * mTimeConsume and mTotalTime are passed through FormatUtils.toMillisString by the display
         * getters before being parsed as a long.
         */
        @SerializedName("timeConsume")
        public String mTimeConsume;
        @SerializedName("timeTotal")
        public String mTotalTime;
        @SerializedName("charge_std")
        public String mChargeStd;
        @SerializedName("pay_time")
        public String mPayTime;
        @SerializedName("pay_way")
        public String mPayWay;
        /**
         * This field has no setter; getLastOutTime parses it as an int.
         */
        @SerializedName("lastOutTime")
        public String mLastOutTime;
        /**
         * This list uses the fare rule type of ParkDistance.Park. getParkRule returns this same
         * list, so changes made through it show up in the record.
         */
        @SerializedName("park_discount_rule")
        public List<ParkDistance.Park.FareRule> mParkRule;
        @SerializedName("sub_order_no")
        public String mSubOrderNo;
        @SerializedName("trade_no")
        public String mTradeNo;
        /**
         * The coupon and subtract fields have getters only and are returned exactly as sent.
         */
        @SerializedName("coupon_discount")
        public String mCouponDiscount;
        @SerializedName("subtractTypeMsg")
        public String mSubtractTypeMsg;
        @SerializedName("subtractType")
        public String mSubtractType;
        @SerializedName("subtractDiscount")
        public String mSubtractDiscount;

        /**
         * Gson can build a Record through this no-argument constructor before it assigns the
         * fields from JSON.
         */
        public Record() {
            InstantFixClassMap.get(2416, 19010);
        }

        public String getCarNumber() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19011);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19011, this) : this.mCarNumber;
        }

        /**
         * Setters write the field only in the else branch, so when a replacement handles the call,
         * the value is stored only if that replacement stores it.
         */
        public void setCarNumber(String carNumber) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19012);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19012, this, carNumber);
            } else {
                this.mCarNumber = carNumber;
            }
        }

        public String getMircoCardParkFree() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19013);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19013, this) : this.mMircoCardParkFree;
        }

        public void setMircoCardParkFree(String mircoCardParkFree) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19014);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19014, this, mircoCardParkFree);
            } else {
                this.mMircoCardParkFree = mircoCardParkFree;
            }
        }

        public String getSilverCardParkFree() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19015);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19015, this) : this.mSilverCardParkFree;
        }

        public void setSilverCardParkFree(String silverCardParkFree) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19016);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19016, this, silverCardParkFree);
            } else {
                this.mSilverCardParkFree = silverCardParkFree;
            }
        }

        public String getGoldCardParkFree() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19017);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19017, this) : this.mGoldCardParkFree;
        }

        public void setGoldCardParkFree(String goldCardParkFree) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19018);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19018, this, goldCardParkFree);
            } else {
                this.mGoldCardParkFree = goldCardParkFree;
            }
        }

        public String getPlatinumCardParkFree() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19019);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19019, this) : this.mPlatinumCardParkFree;
        }

        public void setPlatinumCardParkFree(String platinumCardParkFree) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19020);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19020, this, platinumCardParkFree);
            } else {
                this.mPlatinumCardParkFree = platinumCardParkFree;
            }
        }

        public String getParkPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19021);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19021, this) : this.mParkPrice;
        }

        public void setParkPrice(String parkPrice) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19022);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19022, this, parkPrice);
            } else {
                this.mParkPrice = parkPrice;
            }
        }

        public String getDiscount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19023);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19023, this) : this.mDiscount;
        }

        public void setDiscount(String discount) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19024);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19024, this, discount);
            } else {
                this.mDiscount = discount;
            }
        }

        public String getPrice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19025);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19025, this) : this.mPrice;
        }

        /**
         * This passes the raw mPrice to FormatUtils.formatCurrency with false as the second
         * argument, so the result for a null or non-numeric price depends on that helper.
         * getPaymentDisplay falls back to this method whenever it does not show points.
         */
        public String getPriceDisplay() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19026);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19026, this) : FormatUtils.formatCurrency(this.mPrice, false);
        }

        public void setPrice(String price) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19027);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19027, this, price);
            } else {
                this.mPrice = price;
            }
        }

        public String getPayIntegral() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19028);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19028, this) : this.mPayIntegral;
        }

        public String getPayIntegralDisplay() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19029);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(19029, this);
            }
            // A null value returns null. Otherwise Integer.valueOf reads the text and the number
            // is printed again: "30" gives "30积分" and "007" gives "7积分". "12.5", "" or "abc" throw
            // NumberFormatException and come back unchanged.
            if (this.mPayIntegral != null) {
                try {
                    return Integer.valueOf(this.mPayIntegral) + "积分";
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return this.mPayIntegral;
                }
            } else {
                return this.mPayIntegral;
            }
        }

        /**
         * Points win over cash only when mPayIntegral parses to a value above zero. Null, "0" or
         * "-1" show the formatted price instead. An empty or non-numeric value that
         * Float.parseFloat rejects also shows the formatted price. "12.5" passes the
         * check here but then shows raw as "12.5", since getPayIntegralDisplay parses integers
         * only.
         */
        public String getPaymentDisplay() {
            // The try also wraps the _access$dispatch call, so a NumberFormatException from a
            // replacement likewise ends in getPriceDisplay. For "5", parseFloat gives 5.0, which
            // is above zero, so getPayIntegralDisplay returns "5积分"; for "NaN", the comparison is
            // false and the price is shown.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19030);
            try {
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(19030, this) : this.mPayIntegral != null ? Float.parseFloat(this.mPayIntegral) > 0.0f ? getPayIntegralDisplay() : getPriceDisplay() : getPriceDisplay();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return getPriceDisplay();
            }
        }

        public String getCardLevel() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19031);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19031, this) : this.mCardLevel;
        }

        public String getParkName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19032);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19032, this) : this.mParkName;
        }

        public void setParkName(String parkName) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19033);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19033, this, parkName);
            } else {
                this.mParkName = parkName;
            }
        }

        public String getStartTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19034);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19034, this) : this.mStartTime;
        }

        public void setStartTime(String startTime) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19035);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19035, this, startTime);
            } else {
                this.mStartTime = startTime;
            }
        }

        public String getTimeConsume() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19036);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19036, this) : this.mTimeConsume;
        }

        public void setTimeConsume(String timeConsume) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19037);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19037, this, timeConsume);
            } else {
                this.mTimeConsume = timeConsume;
            }
        }

        public String getChargeStd() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19038);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19038, this) : this.mChargeStd;
        }

        public void setChargeStd(String chargeStd) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19039);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19039, this, chargeStd);
            } else {
                this.mChargeStd = chargeStd;
            }
        }

        public String getPayTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19040);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19040, this) : this.mPayTime;
        }

        public void setPayTime(String payTime) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19041);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19041, this, payTime);
            } else {
                this.mPayTime = payTime;
            }
        }

        public String getPayWay() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19042);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19042, this) : this.mPayWay;
        }

        public void setPayWay(String payWay) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19043);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(19043, this, payWay);
            } else {
                this.mPayWay = payWay;
            }
        }

        /**
         * Returns 0 for null or empty text, and "12" gives 12. Integer.parseInt throws on any
         * other text, such as "12.0" or a number beyond int range, and nothing in this method
         * catches that exception.
         */
        public int getLastOutTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19044);
            if (incrementalChange != null) {
                // The dispatched result arrives as an Object and is unboxed through
                // Number.intValue to fit the int return type.
                return ((Number) incrementalChange._access$dispatch(19044, this)).intValue();
            }
            if (!TextUtils.isEmpty(this.mLastOutTime)) {
                return Integer.parseInt(this.mLastOutTime);
            }
            return 0;
        }

        public List<ParkDistance.Park.FareRule> getParkRule() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19045);
            return incrementalChange != null ? (List) incrementalChange._access$dispatch(19045, this) : this.mParkRule;
        }

        public String getSubOrderNo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19046);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19046, this) : this.mSubOrderNo;
        }

        public String getTradeNo() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19047);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19047, this) : this.mTradeNo;
        }

        public String getConsumeTimeDisplay() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19048);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(19048, this);
            }
            // Null or empty text is returned as it is, so a caller can still receive null from
            // this method.
            if (TextUtils.isEmpty(this.mTimeConsume)) {
                return this.mTimeConsume;
            }
            // The text returned by toMillisString must be a plain long for Long.parseLong. A null
            // or non-numeric result throws NumberFormatException, and the raw mTimeConsume is
            // shown instead.
            String millisString = FormatUtils.toMillisString(this.mTimeConsume);
            try {
                // This uses the pattern H小时m分钟, while getTotalTimeDisplay uses HH:mm:ss for the
                // same kind of input.
                return FormatUtils.formatDuration(Long.parseLong(millisString), "H小时m分钟");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return this.mTimeConsume;
            }
        }

        public String getTotalTime() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19049);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19049, this) : this.mTotalTime;
        }

        public String getTotalTimeDisplay() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19050);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(19050, this);
            }
            // These are the same steps as getConsumeTimeDisplay applied to mTotalTime. Empty or
            // null text returns the field itself, and a parse failure returns the raw text.
            if (TextUtils.isEmpty(this.mTotalTime)) {
                return this.mTotalTime;
            }
            String millisString = FormatUtils.toMillisString(this.mTotalTime);
            try {
                return FormatUtils.formatDuration(Long.parseLong(millisString), "HH:mm:ss");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return this.mTotalTime;
            }
        }

        public String getCouponDiscount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19051);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19051, this) : this.mCouponDiscount;
        }

        public String getSubtractTypeMsg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19052);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19052, this) : this.mSubtractTypeMsg;
        }

        public String getSubtractType() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19053);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19053, this) : this.mSubtractType;
        }

        public String getSubtractDiscount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19054);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(19054, this) : this.mSubtractDiscount;
        }

        public String toString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2416, 19055);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(19055, this);
            }
            // Each value is wrapped in single quotes, and a null field prints as 'null' because
            // StringBuilder writes the text null. Only the fields appended below appear, so a new
            // field must be appended here to be shown.
            StringBuilder sb = new StringBuilder();
            sb.append("Record{");
            sb.append("mCarNumber='");
            sb.append(this.mCarNumber);
            sb.append('\'');
            sb.append(", mMircoCardParkFree='");
            sb.append(this.mMircoCardParkFree);
            sb.append('\'');
            sb.append(", mSilverCardParkFree='");
            sb.append(this.mSilverCardParkFree);
            sb.append('\'');
            sb.append(", mGoldCardParkFree='");
            sb.append(this.mGoldCardParkFree);
            sb.append('\'');
            sb.append(", mPlatinumCardParkFree='");
            sb.append(this.mPlatinumCardParkFree);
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
            sb.append(", mCardLevel='");
            sb.append(this.mCardLevel);
            sb.append('\'');
            sb.append(", mParkName='");
            sb.append(this.mParkName);
            sb.append('\'');
            sb.append(", mStartTime='");
            sb.append(this.mStartTime);
            sb.append('\'');
            sb.append(", mTimeConsume='");
            sb.append(this.mTimeConsume);
            sb.append('\'');
            sb.append(", mChargeStd='");
            sb.append(this.mChargeStd);
            sb.append('\'');
            sb.append(", mPayTime='");
            sb.append(this.mPayTime);
            sb.append('\'');
            sb.append(", mPayWay='");
            sb.append(this.mPayWay);
            sb.append('\'');
            sb.append(", mLastOutTime='");
            sb.append(this.mLastOutTime);
            sb.append('\'');
            sb.append(", mSubOrderNo='");
            sb.append(this.mSubOrderNo);
            sb.append('\'');
            sb.append(", mTradeNo='");
            sb.append(this.mTradeNo);
            sb.append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
