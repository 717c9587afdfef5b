/*
 * Holds one payment record: the platform serial number, total amount, time, and the list of cards
 * used, each a RecordBean.
 */
package thp.csii.com.bean;

import java.util.List;

public class RecordDetail {

    public String tradeNo; //	支付平台流水号
    public String trs_amt;  //	交易总金额
    public String ctime;  //	交易时间
    /**
     * The list is stored and returned as the same reference, so callers that change it change this
     * record.
     */
    public List<RecordBean> cardList;//支付卡列表


    public String getTradeNo() {
        return tradeNo;
    }

    public String getTrs_amt() {
        return trs_amt;
    }

    public String getCtime() {
        return ctime;
    }

    public List<RecordBean> getCardList() {
        return cardList;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTrs_amt(String trs_amt) {
        this.trs_amt = trs_amt;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCardList(List<RecordBean> cardList) {
        this.cardList = cardList;
    }
}
