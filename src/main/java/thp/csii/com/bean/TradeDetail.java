/*
 * Serializable holder for one trade's serial number, voucher, merchant number, date and amount,
 * all as strings.
 */
package thp.csii.com.bean;

import java.io.Serializable;

public class TradeDetail implements Serializable {
    /**
     * A fixed serialVersionUID lets stored instances load again as long as the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 15313131654643212L;
    public String txnId;   //	交易流水号	number	M
    public String voucher; //	凭证号	number	M
    public String mid;//	商户号	数字串	M
    public String txnDate;//	交易日期	char	M
    public String txnAmt;//	交易金额	char	M


    /**
     * Static accessor for the serialization id; it reads only the class constant, not any instance
     * state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getMid() {
        return mid;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getTxnAmt() {
        return txnAmt;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setTxnAmt(String txnAmt) {
        this.txnAmt = txnAmt;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
