/*
 * Covers the member card screens against the member card the server holds: the card view, the VIP
 * center, the full record list, the cover picker and the rights screen. Each test signs in through
 * from() and starts its screen from a blank host. It then waits for server text to appear,
 * matching the visible texts collected from the window's decor view. The cover test builds its
 * MemberEntity by hand, picks a different face and checks the face id the server stores.
 */
package cn.fenvonix.westore.ui.mine.usercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member card screens, opened as the mine tab and the card screens open them, on the member's card from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserCardScreensTest extends SignedInShopTest {

    /**
     * Signing in first gives each screen the member whose card the server holds.
     */
    private static Activity from() {
        signIn();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Collects every visible text under the decor view, so checks need no view ids.
     */
    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void cardShowsTheMembersCard() throws Exception {
        Activity from = from();
        UserCardActivity.start(from);
        Activity card = follow(from);
        // The card number is the first server value to wait for. Once it shows, the other fields
        // are checked without further waiting.
        assertTrue(waitFor(() -> texts(card).contains("NO.6200100010001"), 10000));
        assertTrue(texts(card).containsAll(List.of("500", "2027年12月31日", "￥128.5", "示例广场", "2026-12-01 12:30")));
        // the rule's link covers the rule's name in the text
        Spanned rule = (Spanned) ((TextView) card.findViewById(R.id.tv_prom_rule)).getText();
        // Takes the first clickable span in the rule text. The index throws if there is none.
        ClickableSpan link = rule.getSpans(0, rule.length(), ClickableSpan.class)[0];
        assertEquals("会员卡积分规则", rule.subSequence(rule.getSpanStart(link), rule.getSpanEnd(link)).toString());
    }

    @Test
    public void vipCenterShowsLevelRecordsAndRights() throws Exception {
        Activity from = from();
        from.startActivity(new Intent(from, UserCardActivity2.class));
        UserCardActivity2 center = (UserCardActivity2) follow(from);
        assertTrue(waitFor(() -> texts(center).contains("NO.6200100010001"), 10000));
        assertTrue(texts(center).contains(center.getString(R.string.coupon_card_gold)));
        assertTrue(texts(center).contains("会员日双倍积分"));
        RecyclerView records = center.findViewById(R.id.card_consume_record);
        // The center shows two records while the full list shows three, so this count tells the
        // short list from the full one.
        assertEquals("the card shows its two latest records", 2, records.getAdapter().getItemCount());
        assertTrue(texts(center).contains("消费128.5元 积分+128"));
        // The rights list is counted through its adapter, not through visible texts.
        assertEquals(2, ((RecyclerView) center.findViewById(R.id.card_my_rights)).getAdapter().getItemCount());

        center.findViewById(R.id.more_detail_tv).performClick();
        // The link only has to start the record screen, so the test checks the started class and
        // does not build it.
        assertEquals(ConsumeRecordActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordListShowsAllRecords() throws Exception {
        Activity from = from();
        ConsumeRecordActivity.start(from);
        Activity records = follow(from);
        RecyclerView list = records.findViewById(R.id.record_list);
        // All three records must load before the text of one of them is looked for.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
        assertTrue(waitFor(() -> texts(records).contains("消费12.3元 积分+12"), 5000));
    }

    @Test
    public void coverChoiceIsSaved() throws Exception {
        Activity from = from();
        MemberEntity member = new MemberEntity();
        // Only the level and the card number are set. The picker is started with this entity and
        // request code 7.
        member.card_level = 3;
        member.card_voucher = "6200100010001";
        SelectVipCardCoverActivity.startForResult(from, 7, member);
        SelectVipCardCoverActivity cover = (SelectVipCardCoverActivity) follow(from);
        RecyclerView faces = cover.findViewById(R.id.card_list);
        // Three faces come from the server for this member.
        assertTrue(waitFor(() -> faces.getAdapter().getItemCount() == 3, 10000));
        // The idle lets the RecyclerView lay out, so view holders exist at positions 1 and 2
        // before the click.
        idle(200);
        faces.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(200);
        // the mark moves from the member's face (2) to the tapped one
        assertEquals(View.VISIBLE, faces.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_face_select_view).getVisibility());
        // Position 2 must lose its mark, so only one face is marked at a time.
        assertEquals(View.INVISIBLE, faces.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.card_face_select_view).getVisibility());
        cover.findViewById(R.id.confirm_btn).performClick();
        assertTrue(waitFor(cover::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        // The face tapped at position 1 must be saved on the server as cardface_id "1".
        assertTrue(server.table("member_cards").toString().contains("\"cardface_id\":\"1\""));
    }

    @Test
    public void rightsOpenOnTheMembersLevel() throws Exception {
        Activity from = from();
        // Opens the rights screen with level 4.
        VipRightsActivity.start(from, 4);
        Activity rights = follow(from);
        assertTrue(waitFor(() -> texts(rights).contains("专属客服"), 10000));
        // One right must be listed and another absent for that level.
        assertTrue(!texts(rights).contains("积分加倍"));
    }
}
