/*
 * Holds the fields of a push message in one shared object. The class builds a single instance when
 * it loads, its constructor is private, and getInstance returns that object. So every reader and
 * writer sees the same fields, and each write replaces the earlier value. No setter checks values
 * against the integer constants, so any int is stored as given.
 */
package cn.fenvonix.westore.common.thirdparty;

/**
 * 推送消息体
 */
public class THXGPushMessage {
    public static final int D_TYPE_NEAR = 1;
    public static final int D_TYPE_ONLINE = 2;

    public static final int D_TYPE_SHOP = 0;
    public long orderId;
    public int type;

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int src;

    /**
     * False until setShow changes it, since the shared instance starts with Java defaults.
     */
    public boolean isShow;
    /**
     * Built when the class initializes; getInstance returns whatever this public field holds.
     */
    public static THXGPushMessage instance = new THXGPushMessage();
    public String id;

    public String content;

    public String url;
    public int c;
    public int d;
    public String s;
    public String tp;
    public String tt;

    public static final int OrderDetailTypeNormal = 0;
    public static final int OrderDetailTypeSugoo = 1;
    public static final int OrderDetailTypeIntegral = 2;
    public static final int OrderDetailTypeSelfCashiers = 3;
    public static final int OrderDetailTypeFreeTax = 4;
    public static final int OrderDetailTypeRFID = 5;

    public static final int C_TYPE_MY_COUPON = 1;
    public static final int C_TYPE_MY_COUPON_TIMEOUT = 2;

    /**
     * Private, so the eager instance above is the only object this class creates.
     */
    private THXGPushMessage() {
        super();
    }

    public static THXGPushMessage getInstance() {
        return instance;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getD() {
        return d;
    }

    public void setD(int d) {
        this.d = d;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }
}
