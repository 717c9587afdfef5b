/*
 * Walks the profile screen the way a member reaches it. The test signs in, opens the mine tab,
 * waits for the tab's loaded name, then taps the avatar and checks each profile field. It then
 * picks a sex from the dialog and hands back a nickname result for the editor. Each change is
 * checked twice, once in the screen's text and once in the server's profiles table.
 */
package cn.fenvonix.westore.ui.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.mine.MineFragmentNew;
import cn.fenvonix.westore.ui.mine.MineFragmentNewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member's profile, opened from the mine tab's avatar with the info the tab loaded: name, sex, phone, default
 * address and the missing identity; a sex chosen and a nickname changed are saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest extends SignedInShopTest {

    @Test
    public void showsAndEditsTheProfile() throws Exception {
        signIn();
        MineFragmentNew mine = MineFragmentNewTest.openTab();
        MainActivityNew main = (MainActivityNew) mine.getActivity();
        // The avatar tap is only meaningful once the tab has loaded the member's info. The test
        // therefore waits up to ten seconds for the name before clicking.
        assertTrue(waitFor(() -> "小明".equals(mine.nameText.getText().toString()), 10000));
        mine.avatarView.performClick();
        MineInfoActivity info = (MineInfoActivity) follow(main);

        assertEquals("小明", info.nicknameText.getText().toString());
        assertEquals("男", info.sexText.getText().toString());
        assertEquals("13800000000", info.phoneText.getText().toString());
        assertEquals("上海市上海市浦东新区世纪大道100号", info.addressText.getText().toString());
        // With no identity on file, the id field shows the app's verify string rather than a
        // value.
        assertEquals(info.getString(R.string.id_impl_verify_id), info.userIdText.getText().toString());

        info.setSexLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_female).performClick();
        assertTrue(waitFor(() -> "女".equals(info.sexText.getText().toString()), 10000));
        // The female choice is stored as gender "2". The check matches that fragment in the
        // table's JSON text.
        assertTrue(server.table("profiles").toString().contains("\"gender\":\"2\""));

        info.setNickNameLayout.performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangeNicknameActivity.class.getName(), edit.getComponent().getClassName());
        // The profile must pass the current nickname to the editor under its own NICKNAME_KEY.
        assertEquals("小明", edit.getStringExtra(MineInfoActivity.NICKNAME_KEY));
        // receiveResult delivers the editor's RESULT_OK answer directly, under the same key, so
        // the profile's result handling runs without the editor ever being built.
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(MineInfoActivity.NICKNAME_KEY, "小明明"));
        assertTrue(waitFor(() -> "小明明".equals(info.nicknameText.getText().toString()), 10000));
        assertTrue(server.table("profiles").toString().contains("\"nickname\":\"小明明\""));
    }
}
