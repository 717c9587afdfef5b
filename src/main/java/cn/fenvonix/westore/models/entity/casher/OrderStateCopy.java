/*
 * Works like OrderState, but the codes that isComplete() and isContinue() compare against are
 * per-object fields. These start at 6 and 2 and can be changed through setters. A caller that
 * needs other codes must call those setters before running the checks, because each check reads
 * the current field value. Every method first looks for a replacement in InstantFixClassMap.
 */
package cn.fenvonix.westore.models.entity.casher;

import cn.fenvonix.westore.base.response.Response;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

public class OrderStateCopy extends Response<Integer> {
    //订单完成状态码
    public static final int STATE_CODE_COMPLETE = 6;
    public static final int STATE_CODE_CONTINUE = 2;

    @SerializedName("orderStatus")
    public int mOrderStatus;

    /**
     * Instance copies of the static constants; changing them affects only this object, and
     * STATE_CODE_COMPLETE and STATE_CODE_CONTINUE keep their values.
     */
    public int mCompleteState = STATE_CODE_COMPLETE;
    public int mContinueState = STATE_CODE_CONTINUE;

    public OrderStateCopy() {
        super();
        InstantFixClassMap.get(2159, 15879);
    }

    @Override
    public Integer get() {
        IncrementalChange change = InstantFixClassMap.get(2159, 15884);
        return change != null ? (Integer) change._access$dispatch(15884, this) : Integer.valueOf(mOrderStatus);
    }

    public boolean isComplete() {
        IncrementalChange change = InstantFixClassMap.get(2159, 15880);
        // Compares against mCompleteState, not the constant; with the default of 6, a status of 6
        // gives true.
        return change != null ? (Boolean) change._access$dispatch(15880, this) : mOrderStatus == mCompleteState;
    }

    public boolean isContinue(){
        IncrementalChange change = InstantFixClassMap.get(2159, 15881);
        return change != null ? (Boolean) change._access$dispatch(15881, this) : mOrderStatus == mContinueState;
    }

    /**
     * After setCompleteState(7), a status of 7 makes isComplete() true and a status of 6 makes it
     * false; nothing stops both codes from being set to the same value, which would make both
     * checks true together.
     */
    public void setCompleteState(int pCompleteState) {
        IncrementalChange change = InstantFixClassMap.get(2159, 15882);
        if (change != null) {
            change._access$dispatch(15882, this, new Integer(pCompleteState));
        } else {
            mCompleteState = pCompleteState;
        }
    }

    /**
     * Changes the code isContinue() tests; the int is boxed with new Integer for _access$dispatch.
     */
    public void setContinueState(int pContinueState) {
        IncrementalChange change = InstantFixClassMap.get(2159, 15883);
        if (change != null) {
            change._access$dispatch(15883, this, new Integer(pContinueState));
        } else {
            mContinueState = pContinueState;
        }
    }
}
