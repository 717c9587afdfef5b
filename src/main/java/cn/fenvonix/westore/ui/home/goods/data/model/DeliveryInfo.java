/*
 * Gson-mapped delivery data: a send time, a title with its message list and a list of keywords,
 * where each AppMsgs entry carries one delivery option whose type code arrives as text and is read
 * as an int through getDeliverTypeCode().
 */
package cn.fenvonix.westore.ui.home.goods.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryInfo {
    public String sendTime;
    public List<AppMsgs> appMsgs;

    @SerializedName("appMsgsTitle")
    public String appMsgsTitle;

    public List<String> redKeyWord;

    /**
     * Returns the list as parsed, which is null when the key was absent, so callers need to check
     * before iterating.
     */
    public List<AppMsgs> getAppMsgs() {
        return appMsgs;
    }

    public String getAppMsgsTitle() {
        return appMsgsTitle;
    }

    public List<String> getRedKeyWord() {
        return redKeyWord;
    }

    public String getSendTime() {
        return sendTime;
    }

    public static class AppMsgs {

        public static final int DELIVER_TYPE_50 = 50;
        public static final int DELIVER_TYPE_51 = 51;
        public static final int DELIVER_TYPE_52 = 52;
        public static final int DELIVER_TYPE_53 = 53;
        public static final int DELIVER_TYPE_54 = 54;

        public String msg;
        public float fare;
        public String deliverTypeTitle;
        public String disPlayName;
        public String ret;

        /**
         * Kept as the raw string from the JSON; getDeliverTypeCode() parses it again on every call
         * rather than caching the number.
         */
        public String deliverTypeCode;

        /** Returns the delivery type code as a number, or -1 if it is missing or not numeric. */
        public int getDeliverTypeCode() {
            if (!TextUtils.isEmpty(deliverTypeCode)) {
                try {
                    // For example "52" yields 52, while "5x" or " 52" with a leading space throw,
                    // print the stack trace and fall through to -1.
                    return Integer.valueOf(deliverTypeCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            return -1;
        }

        public void setDeliverTypeCode(String deliverTypeCode) {
            this.deliverTypeCode = deliverTypeCode;
        }

        public String getDeliverTypeTitle() {
            return deliverTypeTitle;
        }

        public void setDeliverTypeTitle(String deliverTypeTitle) {
            this.deliverTypeTitle = deliverTypeTitle;
        }

        public String getDisPlayName() {
            return disPlayName;
        }

        public void setDisPlayName(String disPlayName) {
            this.disPlayName = disPlayName;
        }

        public float getFare() {
            return fare;
        }

        public void setFare(float fare) {
            this.fare = fare;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRet() {
            return ret;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }
    }
}
