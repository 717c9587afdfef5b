/*
 * Callback for cart data operations: onResult reports one of the status codes below together with
 * a long value.
 */
package cn.fenvonix.westore.ui.home.casher.provider;

public interface ResultListener {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_DONE = 2;


    /**
     *  当数据做完操作之后返回的结果
     * @param status 结果状态，如 STATUS_OK 成功、STATUS_ERROR 失败
     */
    void onResult(int status, long id);
}
