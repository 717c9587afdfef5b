/*
 * Builds a bare Activity and parses three awards with Gson, one with award_id 0 placed between two
 * real ones. It passes the rule text and the awards to LotteryRulePopupWindow.showContent and
 * shows the popup centred on the window. It then reads the popup's text views directly and checks
 * that a click on its root view dismisses it.
 */
package cn.fenvonix.westore.ui.home.lottery.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import cn.fenvonix.westore.models.entity.lottery.AwardEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lottery rules popup shows the rule text and one line per real prize (id 0 is no prize), and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class LotteryRulePopupWindowTest {

    @Test
    public void listsTheRealPrizesUnderTheRulesAndClosesOnATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The middle entry, with award_id 0 and an empty win_msg, is the one that must be left out
        // of the prize text.
        List<AwardEntity> awards = new Gson().fromJson("[{\"award_id\":1,\"award_level\":\"一等奖\",\"win_msg\":\"智能电饭煲\"},"
                + "{\"award_id\":0,\"award_level\":\"谢谢参与\",\"win_msg\":\"\"},"
                + "{\"award_id\":2,\"award_level\":\"二等奖\",\"win_msg\":\"保温杯\"}]", new TypeToken<List<AwardEntity>>() { }.getType());
        LotteryRulePopupWindow popup = new LotteryRulePopupWindow(activity);
        // The content is set before showAtLocation, so the texts are in place before the popup
        // shows.
        popup.showContent("每人每天可抽三次", awards);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        assertTrue(popup.isShowing());
        assertEquals("每人每天可抽三次", popup.contentText.getText().toString());
        // Each kept award gives its level, a colon and its win_msg, and every line, the last
        // included, ends in \r\n. The id-0 entry yields no line, so two lines remain, in list
        // order.
        assertEquals("一等奖:智能电饭煲\r\n二等奖:保温杯\r\n", popup.prizeText.getText().toString());
        assertEquals(View.VISIBLE, popup.titleContainer.getVisibility());

        // The click goes to the popup's own root view, not to the activity behind it.
        popup.popupRoot.performClick();
        assertFalse(popup.isShowing());
    }
}
