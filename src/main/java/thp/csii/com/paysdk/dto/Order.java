package thp.csii.com.paysdk.dto;

import java.io.Serializable;

/** An order paid with the wallet: amount, paying account, merchant and order ids, and where the result is posted. */
public class Order implements Serializable {
    private double amount;
    private String accno;
    private String mid;
    private String oid;
    private String noticeUrl;

    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getAccno() { return accno; }
    public void setAccno(String accno) { this.accno = accno; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getOid() { return oid; }
    public void setOid(String oid) { this.oid = oid; }
    public String getNoticeUrl() { return noticeUrl; }
    public void setNoticeUrl(String noticeUrl) { this.noticeUrl = noticeUrl; }
}
