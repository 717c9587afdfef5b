/*
 * Shows a car park's fare rules through FareRuleDialog, which adds a BottomSheetListDialog using
 * the title as its fragment tag. The test collects the visible texts of the sheet's window and
 * checks that the title and each rule's message appear. A click on the sheet's button must then
 * remove the fragment.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.park.ParkDistance;
import cn.fenvonix.westore.ui.home.park.FareRuleDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom sheet lists a car park's fare rules under their title, and its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetListDialogTest extends ShopServerTest {

    @Test
    public void listsTheFareRulesAndClosesOnItsButton() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Gson builds the rules from their name and msg fields; only the msg values and the title
        // are checked below.
        List<ParkDistance.Park.FareRule> rules = new Gson().fromJson(
                "[{\"name\":\"停车场\",\"msg\":\"首小时免费\"},{\"name\":\"会员优惠\",\"msg\":\"金卡会员每日免费3小时\"}]",
                new TypeToken<List<ParkDistance.Park.FareRule>>() { }.getType());
        // The title also serves as the fragment tag, which is why the lookup below uses it.
        FareRuleDialog.create(host).show("收费规则", rules);
        idle(200);

        BottomSheetListDialog sheet = (BottomSheetListDialog) host.getSupportFragmentManager().findFragmentByTag("收费规则");
        // The sheet is a dialog fragment, so its views are reached through the dialog window's
        // decor view.
        View root = sheet.getDialog().getWindow().getDecorView();
        List<String> texts = visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("收费规则"));
        assertTrue(texts.toString(), texts.contains("首小时免费"));
        assertTrue(texts.toString(), texts.contains("金卡会员每日免费3小时"));

        root.findViewById(R.id.dialog_button).performClick();
        idle(200);
        // isAdded turns false only once the dismissal has gone through, which the idle above
        // allows.
        assertFalse(sheet.isAdded());
    }
}
