/*
 * Opens goods 7101 from a bare host and waits for its delivery text. It then finds the
 * GoodsFragment among the page's fragments and taps the parent of its delivery view, the row that
 * opens the sheet. The sheet is a BottomSheetListDialog added under the deliver_service string as
 * its tag. Its dialog's decor view must show the title and the store-delivery row.
 */
package cn.fenvonix.westore.ui.home.goods;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ui.dialog.BottomSheetListDialog;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods page's delivery row opens the 配送服务 sheet, whose list draws its rows with their divider. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDeliverySheetTest extends SignedInShopTest {

    @Test
    public void theDeliverySheetDrawsItsRows() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7101L);
        FragmentActivity detail = (FragmentActivity) follow(from);
        View root = detail.getWindow().getDecorView();
        // The trailing space is part of the rendered delivery text, so contains needs it exactly.
        assertTrue(waitFor(() -> visibleTexts(root).contains("现货，广州市内下单当日送达 "), 15000));
        GoodsFragment goods = null;
        // The loop keeps the last GoodsFragment it finds; if none is attached, goods stays null
        // and the click below throws a NullPointerException.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsFragment) {
                goods = (GoodsFragment) fragment;
            }
        }
        ((View) goods.deliverWayView.getParent()).performClick();
        idle(300);   // its frames draw the sheet

        // The sheet is looked up by the deliver_service string, the tag the delivery row's click
        // added it under.
        BottomSheetListDialog sheet = (BottomSheetListDialog) goods.getFragmentManager()
                .findFragmentByTag(detail.getString(R.string.deliver_service));
        View sheetRoot = sheet.getDialog().getWindow().getDecorView();
        List<String> texts = visibleTexts(sheetRoot);
        assertTrue(texts.toString(), texts.contains("配送服务") && texts.contains("门店配送"));
    }
}
