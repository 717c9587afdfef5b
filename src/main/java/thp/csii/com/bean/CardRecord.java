/*
 * Serializable holder for one card transaction record, with the amount, voucher, time, invoice and
 * card number all kept as strings.
 */
package thp.csii.com.bean;

import java.io.Serializable;

public class CardRecord implements Serializable{
    /**
     * A fixed serialVersionUID lets stored instances load again as long as the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 12413455654643212L;
    /**
     * No constructor sets these fields, so each stays null until its setter is called.
     */
    public String tr_amt;//            	交易金额	comma	M
    public String voucher;//            	凭证号	number	M
    public String time;//            	时间	char	M
    public String invoice;//            	发票号	number	M
    public String card_num;//	卡号	char	M

    public String getCard_num() {
        return card_num;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getTime() {
        return time;
    }

    public String getTr_amt() {
        return tr_amt;
    }

    public String getVoucher() {
        return voucher;
    }
    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
