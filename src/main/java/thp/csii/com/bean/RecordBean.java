/*
 * Plain holder for one card's part of a record: card number, pin data and amount as strings.
 * RecordDetail keeps a list of these.
 */
package thp.csii.com.bean;

public class RecordBean {

    public String pan; //	卡号
    public String pin_data;
    public String trs_amt;

    public String getPan() {
        return pan;
    }

    public String getPin_data() {
        return pin_data;
    }

    public String getTrs_amt() {
        return trs_amt;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPin_data(String pin_data) {
        this.pin_data = pin_data;
    }

    public void setTrs_amt(String trs_amt) {
        this.trs_amt = trs_amt;
    }
}
