/*
 * Serializable holder for one QR payment's amount, order id, time, pay way and mall, all kept as
 * strings.
 */
package thp.csii.com.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing its
 * members can stop older serialized instances from loading.
 */
public class QRPayBean implements Serializable {
    public String amount;//	交易金额	char	M
    public String oid; //	订单编号	char	M
    public String txTime;//	交易时间	char	M
    public String payWay;//	支付方式	char	M
    public String mall;//	商户平台	char	M

    public String getAmount() {
        return amount;
    }

    public String getMall() {
        return mall;
    }

    public String getOid() {
        return oid;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getTxTime() {
        return txTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setTxTime(String txTime) {
        this.txTime = txTime;
    }
}
