/*
 * Gathers five named status codes as public string constants; being compile-time constants, their
 * values are inlined wherever they are used.
 */
package thp.melvitix.com;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class HbResponseStatus {
    public static final String VERFICATION_FAILED = "00047";
    public static final String TOKEN_VERFICATION_FALIED = "00005";
    public static final String USER_SESSION_EXPIRED = "00013";
    public static final String INSUFFICIEN_BALANCE = "51";
    public static final String TRANSACTION_AMOUNT_LARGE = "61";
    public HbResponseStatus() {
        InstantFixClassMap.get(5808, 41776);
    }
}
