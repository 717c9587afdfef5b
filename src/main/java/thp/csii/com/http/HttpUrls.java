package thp.csii.com.http;

/** Paths of the wallet server's requests (after Constant.SERVERHOST + Constant.AppName). */
public class HttpUrls {
    public static final String GetUnderLineQrCode = "/getUnderLineQrCode.do";
    public static final String QryAmount = "/qryAmount.do";
    public static final String PayPredict = "/payPredict.do";
    public static final String QrPay = "/qrPay.do";
    public static final String RealNameAuth = "/realNameAuth.do";
}
