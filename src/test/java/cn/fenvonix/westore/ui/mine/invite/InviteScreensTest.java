/*
 * Checks the invite screens as the signed-in member. The list test waits for one invitee as the
 * list shows it. It then expects the member's other invitee with its first-order state, but no
 * invitee of another member. The page test waits for the share button and the share item, then
 * checks the QR bitmap, the share link, the texts from the server's invite settings, the banner
 * and the content's height. Finally, the my-invites entry must start the invite list.
 */
package cn.fenvonix.westore.ui.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invite screens, opened from the mine tab for the signed-in member: the invite page and the member's invitees. */
@RunWith(RobolectricTestRunner.class)
public class InviteScreensTest extends SignedInShopTest {

    /**
     * Reads the texts of the whole window, title bar included.
     */
    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void invitesListTheMembersInvitees() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyInviteActivity.start(from);
        Activity invites = follow(from);
        // Waits for one invitee before the other checks read the same list without waiting.
        assertTrue(waitFor(() -> texts(invites).contains("139****2222"), 10000));
        assertTrue(texts(invites).containsAll(List.of("137****4444", "已完成首单", "2026-11-15 19:02")));
        assertFalse("another member's invitee", texts(invites).contains("136****6666"));
    }

    @Test
    public void invitePageShowsTheShareCodeAndOpensTheList() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        from.startActivity(new Intent(from, InviteGiftActivity.class));
        InviteGiftActivity gift = (InviteGiftActivity) follow(from);
        View share = gift.findViewById(R.id.bt_share);
        // The wait covers both conditions, since the checks below read the share item as well as
        // the page.
        assertTrue(waitFor(() -> share.getVisibility() == View.VISIBLE && gift.mShareItem != null, 10000));
        // The QR view holds a bitmap only once a code was drawn for the share.
        assertTrue(gift.qrCodeView.getBitmap() != null);
        // The link is built on the test server's own host, so the check holds whatever host that
        // is.
        assertEquals(server.host() + "/share/invite.html", gift.mShareItem.getTargetUrl());
        // the page shows what the server's invite settings hold, below its title bar
        assertTrue(texts(gift).toString(), texts(gift).containsAll(List.of("邀请有礼", "立即邀请",
                "每邀请一位好友注册，你和好友各得一张优惠券", "好友首单满99元减20元", "活动规则",
                "1. 好友通过你的邀请链接注册即算邀请成功；2. 优惠券在注册后发放到账户。")));
        assertTrue(gift.bannerList.isShown());
        // A height above zero shows the refresh layout was laid out with room, not squeezed to
        // nothing.
        assertTrue("the page's content has the room under the title bar", gift.refreshLayout.getHeight() > 0);

        // The entry is found by its text. The started intent is read from the shadow, as
        // Robolectric does not launch it.
        find(gift.getWindow().getDecorView(), "我的邀请").performClick();
        assertEquals(MyInviteActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
    }
}
