/*
 * Drives a receipt upload against the test server in the `server` field inherited from
 * SignedInShopTest. After signing in, it sends a TicketUploadRequest and waits for the callback to
 * fill a one-slot array. It then checks that the tickets table grew by one row. Finally it opens
 * ResultActivity with that response and checks the texts shown and the screen that back leads to.
 */
package cn.fenvonix.westore.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.receipt.commit.CommitResponse;
import cn.fenvonix.westore.ui.receipt.commit.ResultActivity;
import cn.fenvonix.westore.ui.receipt.commit.TicketUploadRequest;

import com.android.volley.VolleyError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A receipt sent: the server keeps it and answers with the coupons it gives, which the result screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest extends SignedInShopTest {

    @Test
    public void showsWhatTheServerGaveForTheReceipt() throws Exception {
        signIn();
        Activity upload = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the anonymous callback can hand the response out; it stays null
        // until onSuccess runs, and a failure leaves it null so the wait below fails.
        final CommitResponse[] answer = new CommitResponse[1];
        // Row count taken before the upload, so the later check counts only this request's row.
        int tickets = server.table("tickets").size();
        // as UploadReceiptActivity sends the uploaded photo's address
        new TicketUploadRequest("1001", "/uploads/1-file.jpg", new RequestCallback() {
            @Override
            public void onStart(EntityPresenter presenter) {
            }

            @Override
            public void onSuccess(cn.fenvonix.thbase.model.THBaseRequest request, Object response) {
                answer[0] = (CommitResponse) response;
            }

            @Override
            public void onFailure(cn.fenvonix.thbase.model.THBaseRequest request, VolleyError error) {
            }
        }).buildRequest();
        // The response arrives asynchronously, so answer[0] is only read after this wait, which
        // gives up after the 10000 passed as the limit.
        assertTrue(waitFor(() -> answer[0] != null, 10000));
        assertEquals(tickets + 1, server.table("tickets").size());

        // follow(upload) returns the activity that start() launched from the bare host activity.
        ResultActivity.start(upload, answer[0]);
        Activity result = follow(upload);
        View root = result.getWindow().getDecorView();
        // The texts are checked as a set of visible strings, so their order and position on screen
        // do not matter.
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("小票已提交", "小票返券", "满200元可用", "￥")));

        result.onBackPressed();
        // Back from the result screen starts the home screen rather than returning to the upload
        // screen.
        assertEquals(MainActivityNew.class.getName(), org.robolectric.Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
