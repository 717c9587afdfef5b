/*
 * Holds a status code in verified and exposes it as this Response's value and through two checks:
 * isComplete is true when the code equals mCompleteState, and isContinue is true when it equals
 * mContinueState. Each method except the constructor first asks InstantFixClassMap for an
 * IncrementalChange under its method id, and if one is returned, hands the call to it instead of
 * running its own body.
 */
package cn.fenvonix.westore.models.entity.printing;

import cn.fenvonix.westore.base.response.Response;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PrintStatus extends Response<Integer> {

    public static final int STATE_CODE_COMPLETE = 1;
    public static final int STATE_CODE_CONTINUE = 0;


    public PrintStatus() {
        InstantFixClassMap.get(2427, 19180);
    }

    /**
     * Per-instance copies of the two constants that isComplete and isContinue compare against, so
     * any other code, such as 2, makes both checks false.
     */
    public int mCompleteState = STATE_CODE_COMPLETE;
    public int mContinueState = STATE_CODE_CONTINUE;


    /** 1: 完成, 0: 继续 */
    public int verified;

    @Override
    public Integer get() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2427, 19183);
        if (incrementalChange != null) {
            return (Integer) incrementalChange._access$dispatch(19183, this);
        }
        // Boxes verified, so without a dispatched replacement get() matches getVerified().
        return verified;
    }

    public int getVerified() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2427, 19181);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(19181, this)).intValue();
        }
        return verified;
    }

    /** 是否完成 */
    public boolean isComplete() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2427, 19184);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19184, this)).booleanValue() : verified == mCompleteState;
    }

    /** 是否继续 */
    public boolean isContinue() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2427, 19185);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19185, this)).booleanValue() : verified == mContinueState;
    }

    public void setVerified(int verified) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(2427, 19182);
        if (incrementalChange != null) {
            // The int is wrapped in an Integer because it is passed along with this as an object
            // argument.
            incrementalChange._access$dispatch(19182, this, new Integer(verified));
        } else {
            this.verified = verified;
        }
    }
}
