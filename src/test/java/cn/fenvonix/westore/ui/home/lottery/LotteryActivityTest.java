package cn.fenvonix.westore.ui.home.lottery;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.baidu.location.LocationClient;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lottery (opened from a main-screen link of type lottery) loads its wheel once the user is located; each draw
 * asks the server for its award, the wheel stops on it, and the win or no-win message follows. The wheel's drawing
 * thread does not run on Robolectric (no surface), so the tests tell the screen where the wheel stopped, as the wheel
 * does when it comes to rest.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest extends SignedInShopTest {

    private static final String LINK = "http://shop.example/downloadPage/view/download.html?";

    @Before
    public void located() {
        signIn();
        System.setProperty(LocationClient.TEST_LOCATION_PROPERTY, "31.2304,121.4737,上海市,示例路2号");
        for (JsonElement draw : server.table("lottery_draws")) {
            draw.getAsJsonObject().addProperty("drawn", 0);
        }
    }

    @After
    public void clearLocation() {
        System.clearProperty(LocationClient.TEST_LOCATION_PROPERTY);
    }

    private final List<ActivityController<LotteryActivity>> opened = new ArrayList<>();

    /** The wheel draws on its own thread while its screen lives: each screen is closed after its test. */
    @After
    public void closeScreens() {
        for (ActivityController<LotteryActivity> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private LotteryActivity open(String lotteryId) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.getInstance(from).openWithReferrer(LINK + "type=lottery&lottery_id=" + lotteryId, "banner"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LotteryActivity> screen = Robolectric.buildActivity(LotteryActivity.class, next).setup();
        opened.add(screen);
        return screen.get();
    }

    private static String hint(LotteryActivity lottery) {
        return lottery.hintText.getText().toString();
    }

    /** Starts a draw from the wheel's button and lets the wheel stop where the server's award is. */
    private static void draw(LotteryActivity lottery) throws Exception {
        int calls = server.calls().size();
        lottery.onClick(lottery.lotteryView);
        assertTrue(lottery.loading);
        assertTrue("the award is asked for", waitFor(() -> callsSince(calls).contains("/showAward"), 10000));
        assertTrue(waitFor(() -> lottery.awardEntity != null, 10000));
        lottery.onIndexChanged(lottery.awardList.indexOf(lottery.awardList.stream()
                .filter(a -> a.getAward_id() == lottery.awardEntity.getAward_id()).findFirst().get()));
        idle(200);
    }

    @Test
    public void drawsWinThenLoseThenNoneLeft() throws Exception {
        final LotteryActivity lottery = open("9");
        assertTrue("the wheel loads", waitFor(() -> lottery.lotteryEntity != null, 15000));
        assertEquals("双旦幸运大转盘", lottery.titleText.getText().toString());
        assertEquals(6, lottery.awardList.size());
        float dp = lottery.getResources().getDisplayMetrics().density;
        assertTrue("the wheel, its art less 70dp each side, can be seen", lottery.lotteryView.getWidth() - 140 * dp >= 150 * dp);
        assertEquals(3, lottery.awardListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, lottery.shareButton.getVisibility());
        assertEquals(lottery.getString(R.string.home1_lottery_left, 2), hint(lottery));

        // the rule button shows the rule and the awards
        lottery.actionButton.performClick();
        assertTrue(lottery.widgetHelper.isShowing());
        assertEquals("活动期间每位会员可抽奖三次，奖品请到服务台领取。", lottery.widgetHelper.contentText.getText().toString());
        assertTrue(lottery.widgetHelper.prizeText.getText().toString().contains("二等奖:保温杯"));
        lottery.onBackPressed();
        assertFalse(lottery.widgetHelper.isShowing());

        // first draw: the second prize; the win dialog's "see prizes" opens the member's prizes
        draw(lottery);
        assertEquals(2L, lottery.awardEntity.getAward_id());
        assertNotNull(lottery.resultDialog);
        assertTrue(lottery.resultDialog.isAdded());
        assertEquals("亲，恭喜你抽中\"二等奖\"", lottery.resultDialog.messageView.getText().toString());
        assertEquals(lottery.getString(R.string.home1_lottery_left, 1), hint(lottery));
        lottery.resultDialog.negativeButton.performClick();
        assertFalse(lottery.loading);
        Activity prizes = follow(lottery);
        assertEquals(PrizeListActivity.class, prizes.getClass());
        final View prizeRoot = prizes.getWindow().getDecorView();
        assertTrue("the prize won is listed", waitFor(() -> visibleTexts(prizeRoot).contains("保温杯"), 15000));

        // second draw: nothing; its dialog's button closes it and the lottery is loaded again
        draw(lottery);
        assertEquals(0L, lottery.awardEntity.getAward_id());
        assertNotNull(lottery.prizeDialog);
        assertEquals("亲，幸运与您擦肩而过，再接再励哦", lottery.prizeDialog.messageView.getText().toString());
        assertEquals(View.GONE, lottery.prizeDialog.positiveButton.getVisibility());
        int calls = server.calls().size();
        lottery.prizeDialog.negativeButton.performClick();
        assertTrue("loaded again", waitFor(() -> callsSince(calls).contains("/lottery"), 10000));
        assertTrue(waitFor(() -> lottery.getString(R.string.home1_lottery_none).equals(hint(lottery)), 10000));

        // none left: the wheel's button asks nothing more
        int before = server.calls().size();
        lottery.onClick(lottery.lotteryView);
        assertFalse(lottery.loading);
        idle(300);
        assertEquals(before, server.calls().size());
    }

    /** The member's prizes that could not be loaded show the reload button, which loads them once the network is back. */
    @Test
    public void prizesThatFailedToLoadReloadFromTheButton() throws Exception {
        server.stop();
        PrizeListActivity prizes;
        try {
            prizes = Robolectric.buildActivity(PrizeListActivity.class).setup().get();
            View failed = prizes.findViewById(R.id.load_err_re);
            assertTrue("the reload button shows", waitFor(failed::isShown, 15000));
        } finally {
            startServer();
        }
        final View root = prizes.getWindow().getDecorView();
        prizes.findViewById(R.id.reload_bu).performClick();
        assertTrue(waitFor(() -> visibleTexts(root).contains("智能电饭煲"), 10000));
        assertFalse(root.findViewById(R.id.load_err_re).isShown());
    }

    @Test
    public void aLotteryTheServerDoesNotKnowClosesAfterItsMessage() throws Exception {
        final LotteryActivity lottery = open("404");
        assertTrue(waitFor(() -> lottery.mThDialog != null && lottery.mThDialog.isShowing(), 15000));
        assertNull(lottery.lotteryEntity);
        lottery.mThDialog.okButton.performClick();
        assertTrue(lottery.isFinishing());
    }

    @Test
    public void aDrawTheServerRefusesStopsOnNothingAndSaysWhy() throws Exception {
        final LotteryActivity lottery = open("9");
        assertTrue(waitFor(() -> lottery.lotteryEntity != null, 15000));
        for (JsonElement draw : server.table("lottery_draws")) {
            draw.getAsJsonObject().addProperty("drawn", 1);   // used up meanwhile (on another phone)
        }
        int calls = server.calls().size();
        lottery.onClick(lottery.lotteryView);
        assertTrue(waitFor(() -> callsSince(calls).contains("/showAward"), 10000));
        assertTrue(waitFor(() -> "抽奖次数已用完".equals(lottery.failMessage), 10000));
        assertNull(lottery.awardEntity);
        lottery.onIndexChanged(1);   // the wheel slowed down on a no-win slot
        idle(200);
        assertTrue(lottery.mThDialog.isShowing());
        assertFalse(lottery.loading);
        lottery.mThDialog.okButton.performClick();
        assertFalse(lottery.mThDialog.isShowing());
        assertFalse("the screen stays", lottery.isFinishing());
    }
}
