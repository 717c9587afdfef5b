/*
 * Calls CouponRequestBase.handleResponse with no answer and records what reaches the callback's
 * showError. The expected list is a single empty string, so exactly one error must be reported and
 * its message must be empty rather than null.
 */
package cn.fenvonix.westore.ui.home.brand.utils.request;

import static org.junit.Assert.assertEquals;

import cn.fenvonix.westore.ui.message.base.MessageContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The card sign fetch reports its outcome to its callback: no answer at all is an error with no message. */
public class CouponRequestBaseTest {

    @Test
    public void noAnswerIsReportedAsAnErrorWithAnEmptyMessage() {
        final List<String> errors = new ArrayList<>();
        CouponRequestBase fetch = new CouponRequestBase();
        // Only showError records anything; the other callbacks do nothing, since the test checks
        // errors alone.
        fetch.setCallback(new MessageContract.PresenterCallback<Object, MessageContract.PresenterView>() {
            @Override public void showData(MessageContract.PresenterView v, Object data) { }
            @Override public void showMessage(MessageContract.PresenterView v, String message) { }
            @Override public void showError(MessageContract.PresenterView v, int errorCode, String message) {
                errors.add(message);
            }
            @Override public void setBusy(MessageContract.PresenterView v, boolean isBusy) { }
            @Override public void setLoading(MessageContract.PresenterView v, boolean loading) { }
            @Override public void showEmptyData(MessageContract.PresenterView v, Object entity) { }
        });

        // Both arguments are null, which is the no-answer case.
        fetch.handleResponse(null, null);
        assertEquals(Collections.singletonList(""), errors);
    }
}
