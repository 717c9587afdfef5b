/*
 * Opens the all-orders list and scrolls to the unpaid order. It clicks that order's shown 取消订单 and
 * confirms the CommonDialog that opens. It then waits for the cancelled title, checks the
 * /order/cancel call and checks that no cancel text remains. findText searches the view tree
 * depth-first for a shown TextView with the exact text.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.mine.order.OrderScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The cancel button of an unpaid order's row asks first, then the server cancels it and the row shows it cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OrderListCancelTest extends SignedInShopTest {

    /**
     * Runs once for the class so the list holds an unpaid order, the only kind with a cancel
     * button here.
     */
    @BeforeClass
    public static void unpaidOrder() {
        OrderScreens.addUnpaidOrder(server);
    }

    @Test
    public void anUnpaidOrderIsCancelledFromItsRow() throws Exception {
        final View root = OrderListActivityNewTest.open(0, -1000);   // the unpaid tab would drop the row
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("北欧护眼台灯"), 10000));
        ListView orders = ((PullToRefreshListView) root.findViewById(R.id.order_scrollview)).getmListView();
        orders.setSelection(orders.getHeaderViewsCount() + 1);   // the second order, the unpaid one
        // After the scroll, waits until the cancel text is among the visible texts, i.e. the
        // unpaid row is bound.
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains("取消订单"), 10000));
        // findText returns the first shown match in tree order; hidden cancel texts in other rows
        // are skipped.
        View cancel = findText(root, "取消订单");
        cancel.performClick();
        // The dialog the cancel click just opened; only accepting it sends the request.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.okButton.performClick();
        // The cancelled label comes from the app's string resource, so the check follows its text.
        String cancelled = root.getContext().getString(R.string.order_cancel_title);
        assertTrue(OrderScreens.waitFor(() -> visibleTexts(root).contains(cancelled), 10000));
        assertTrue(server.calls().contains("/order/cancel"));
        assertFalse("no cancel once cancelled", visibleTexts(root).contains("取消订单"));
    }

    /**
     * Checks the view itself before its children, in child order, and returns the first match or
     * null. isShown also needs every ancestor to be visible.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
