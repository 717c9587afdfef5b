/*
 * Drives the nickname editor through Robolectric. Each test signs in and builds the editor with a
 * starting nickname extra, edits the name field, and taps the title bar's right button to submit.
 * The first test checks that the editor finishes with RESULT_OK and returns the trimmed name. The
 * second checks that the editor stays open and shows its toast.
 */
package cn.fenvonix.westore.ui.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The nickname editor, opened as the profile screen opens it with the current nickname, hands back the trimmed new
 * name and refuses a blank one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeNicknameActivityTest extends SignedInShopTest {

    /**
     * Signs in before building the editor. setup() runs create, start and resume, so the field
     * already holds the extra's nickname when a test first reads it.
     */
    private static Activity open() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeNicknameActivity.class)
                .putExtra("nickname", "小明");
        return Robolectric.buildActivity(ChangeNicknameActivity.class, intent).setup().get();
    }

    @Test
    public void handsBackTheTrimmedNickname() {
        Activity editor = open();
        EditText name = editor.findViewById(R.id.nick_name);
        assertEquals("小明", name.getText().toString());
        // The new name has spaces on both sides, so the returned extra proves trimming: "  小明明 "
        // must come back as "小明明".
        name.setText("  小明明 ");
        editor.findViewById(R.id.titlebar_text_right).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("小明明", shadowOf(editor).getResultIntent().getStringExtra("nickname"));
    }

    @Test
    public void refusesABlankNickname() {
        Activity editor = open();
        ((EditText) editor.findViewById(R.id.nick_name)).setText("   ");
        editor.findViewById(R.id.titlebar_text_right).performClick();

        // Three spaces are blank once trimmed, so submitting must not finish the editor.
        assertFalse(editor.isFinishing());
        // The toast carries a custom view, so its text is read from the toast_msg view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg);
        assertEquals("昵称不能为空", toast.getText().toString());
    }
}
