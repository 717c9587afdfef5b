/*
 * Tests the pay-way chooser with Way, a minimal PayWayItem holding a name and a checked flag. The
 * list's rows are made by calling the adapter's create and bind methods directly, so they exist
 * whatever the list has laid out. The first test reads the rows' text and right-hand mark, taps
 * the unchecked way, and checks that the dismiss listener got that very item and that the checked
 * flag moved to it. The second test presses closeButton and checks that no item reached the
 * listener.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay-way chooser: the caller's ways with the checked one marked; a tapped way becomes the only checked one and
 * goes to the caller as the dialog closes; the close button closes it without a choice.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentSelectPayWayDialogTest extends SignedInShopTest {   // its windows are drawn: the rows are laid out

    /**
     * The checked flag is plain mutable state, so the dialog's setCheck calls show on the test's
     * own objects; the image methods give an empty URL and one bundled drawable for both states.
     */
    static class Way implements FragmentSelectPayWayDialog.PayWayItem {
        final String name;
        boolean checked;
        Way(String name, boolean checked) { this.name = name; this.checked = checked; }
        public boolean isCheck() { return checked; }
        public void setCheck(boolean z) { checked = z; }
        public String getImageUrl() { return ""; }
        public int getImageRes() { return R.drawable.share_app_icon100; }
        public int getCheckedRes() { return R.drawable.share_app_icon100; }
        public String getContent() { return name; }
    }

    /** The row the list shows at the position, as its adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rows, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // A fresh holder is created for the position's view type and then bound, rather than taken
        // from the list's laid-out children.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theTappedWayGoesToTheCaller() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        List<Way> ways = new ArrayList<>();
        ways.add(new Way("余额支付", true));
        ways.add(new Way("银联在线支付", false));
        FragmentSelectPayWayDialog dialog = FragmentSelectPayWayDialog.showDialog(host.getSupportFragmentManager(), ways);
        FragmentSelectPayWayDialog.PayWayItem[] picked = new FragmentSelectPayWayDialog.PayWayItem[1];
        // The listener is set right after showDialog returns, before any row is tapped.
        dialog.setDismissListener(item -> picked[0] = item);
        idle(200);

        RecyclerView rows = dialog.recyclerView;
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        View second = row(rows, 1);
        assertEquals("银联在线支付", ((TextView) second.findViewById(R.id.tv)).getText().toString());
        // The unchecked way's sdvRight mark is gone and the checked way's is visible, so the mark
        // follows isCheck.
        assertEquals(View.GONE, second.findViewById(R.id.sdvRight).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.sdvRight).getVisibility());

        // The click goes to the view the adapter bound, so the handler set at bind time is what
        // picks the way.
        second.performClick();
        idle(200);
        // assertSame: the listener gets the caller's own item, not an equal one.
        assertSame(ways.get(1), picked[0]);
        assertTrue(ways.get(1).isCheck());
        // Only one way stays checked, because the former one is cleared.
        assertFalse(ways.get(0).isCheck());
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentCardDialog.class.getName()));
    }

    @Test
    public void closesWithoutAChoice() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        List<Way> ways = new ArrayList<>();
        ways.add(new Way("余额支付", true));
        FragmentSelectPayWayDialog dialog = FragmentSelectPayWayDialog.showDialog(host.getSupportFragmentManager(), ways);
        FragmentSelectPayWayDialog.PayWayItem[] picked = new FragmentSelectPayWayDialog.PayWayItem[1];
        dialog.setDismissListener(item -> picked[0] = item);
        idle(200);
        dialog.closeButton.performClick();
        idle(200);
        // The slot is still null, so closing passes no item on.
        assertNull(picked[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentCardDialog.class.getName()));
    }
}
