/*
 * Wraps an order-status reply whose integer orderStatus is filled by Gson. get() returns it as the
 * Response payload, and two checks compare it against fixed codes. Each method first looks for a
 * replacement in InstantFixClassMap.
 */
package cn.fenvonix.westore.models.entity.casher;

import cn.fenvonix.westore.base.response.Response;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

public class OrderState extends Response<Integer> {
    //订单完成状态码
    public static final int STATE_CODE_COMPLETE = 6;
    /**
     * Compared in isContinue(); any status other than 6 or 2 makes both isComplete() and
     * isContinue() false.
     */
    public static final int STATE_CODE_CONTINUE = 2;

    @SerializedName("orderStatus")
    public int mOrderStatus;

    public OrderState() {
        super();
        InstantFixClassMap.get(2158, 15874);
    }

    /**
     * Boxes the status with Integer.valueOf so it fits the Response<Integer> payload type.
     */
    @Override
    public Integer get() {
        IncrementalChange change = InstantFixClassMap.get(2158, 15877);
        return change != null ? (Integer) change._access$dispatch(15877, this) : Integer.valueOf(mOrderStatus);
    }

    /**
     * A status of 6 gives true; with 2 this returns false and isContinue() returns true.
     */
    public boolean isComplete() {
        IncrementalChange change = InstantFixClassMap.get(2158, 15875);
        return change != null ? (Boolean) change._access$dispatch(15875, this) : mOrderStatus == STATE_CODE_COMPLETE;
    }

    public boolean isContinue(){
        IncrementalChange change = InstantFixClassMap.get(2158, 15876);
        return change != null ? (Boolean) change._access$dispatch(15876, this) : mOrderStatus == STATE_CODE_CONTINUE;
    }
}
