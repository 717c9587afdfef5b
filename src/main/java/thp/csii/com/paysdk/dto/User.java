package thp.csii.com.paysdk.dto;

import java.io.Serializable;

/** The wallet user: the account number the wallet knows them by. */
public class User implements Serializable {
    private String acno;

    public String getAcno() {
        return acno;
    }

    public void setAcno(String acno) {
        this.acno = acno;
    }
}
