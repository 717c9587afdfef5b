/*
 * Covers the service-comment screen, whose questions come from the server. Submitting with no
 * answers raises a toast, while a rating and text are sent, finish the screen with a result code,
 * and end up in the server's `service_comments` table. A second test reads the fragment's
 * collected answers directly, to check that clearing the text removes that answer.
 */
package cn.fenvonix.westore.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.comment.service.WriteCommentActivity;

import com.whinc.widget.ratingbar.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A service comment: its questions from the server; an empty answer is refused; a full one is sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentActivityTest extends SignedInShopTest {

    /**
     * Reads the `tv_title` view inside the latest toast's custom view. It returns null when no
     * toast has been shown yet.
     */
    static String toastTitle() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void asksTheServersQuestionsAndSendsTheAnswers() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WriteCommentActivity.start(from, 1, "P20261116");
        WriteCommentActivity write = (WriteCommentActivity) follow(from);
        View root = write.getWindow().getDecorView();
        // The "总体评价" question text appears once the questions have loaded from the server.
        assertTrue(waitFor(() -> visibleTexts(root).contains("总体评价"), 10000));

        // Submitting before any answer is given must raise a toast titled "总体评价没填" within 2000 ms.
        write.findViewById(R.id.bt_commit).performClick();
        assertTrue(waitFor(() -> "总体评价没填".equals(toastTitle()), 2000));

        ((RatingBar) write.findViewById(R.id.rb_main)).setCount(4);
        ((EditText) write.findViewById(R.id.et_comment)).setText("出场很快");
        // With a rating of 4 and text filled in, the submit sends the answers, and the screen
        // finishes with result code 1049.
        write.findViewById(R.id.bt_commit).performClick();
        assertTrue(waitFor(write::isFinishing, 10000));
        assertEquals(1049, shadowOf(write).getResultCode());
        String kept = server.table("service_comments").toString();
        // The stored answers keep the overall rating as the string "4" beside the typed text.
        assertTrue(kept, kept.contains("\"overall\":\"4\"") && kept.contains("\"text\":\"出场很快\""));
    }

    /** Text typed for an earlier submit and then cleared is no longer an answer. */
    @Test
    public void aClearedCommentIsNoLongerAnAnswer() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WriteCommentActivity.start(from, 1, "P20261116");
        WriteCommentActivity write = (WriteCommentActivity) follow(from);
        View root = write.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("总体评价"), 10000));
        EditText comment = write.findViewById(R.id.et_comment);
        // The text field's tag holds its question's id, which is the key of that answer in the
        // collected map.
        assertNotNull("the text question's id", comment.getTag());

        comment.setText("出场很快");
        assertEquals("出场很快", write.commentFragment.collectAnswers().get(comment.getTag()));
        // Once the text is cleared, the collected answers must no longer contain that question's
        // key.
        comment.setText("");
        assertFalse(write.commentFragment.collectAnswers().containsKey(comment.getTag()));
    }
}
