package thp.csii.com.http;

/**
 * Where the wallet server is. It can't be had: SERVERHOST stays empty unless the host app sets it, and requests
 * then fail the way the wallet handles a network error.
 */
public class Constant {
    public static String SERVERHOST = "";
    public static String AppName = "";
}
