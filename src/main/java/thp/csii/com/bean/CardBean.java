/*
 * Serializable holder for one bound card's balance, card number and bind time, all kept as
 * strings.
 */
package thp.csii.com.bean;

import java.io.Serializable;

public class CardBean implements Serializable{
    public static final long serialVersionUID = 1241342331654643212L;


    public String balAmt;//	卡余额(余额)	comma	M
    public String accno;//	卡号	char	M
    public String bindDate;//	绑定时间	char	M

    /**
     * Every field starts as an empty string, so a default-built card returns no nulls until a
     * setter is given one.
     */
    public CardBean() {
        balAmt="";
        accno="";
        bindDate="";
    }


    public String getAccno() {
        return accno;
    }

    public String getBalAmt() {
        return balAmt;
    }

    public String getBindDate() {
        return bindDate;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public void setBalAmt(String balAmt) {
        this.balAmt = balAmt;
    }

    public void setBindDate(String bindDate) {
        this.bindDate = bindDate;
    }
}
