/*
 * Shares the first goods on the distribution home, picks the dialog's QR option, and checks that
 * the poster shows that goods' name and price. The poster is a fragment of the home. So the home
 * is cast to FragmentActivity, and the poster is found by a tag equal to its class name.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ui.dialog.FragmentShareGoodsDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A distribution goods' share on the distribution home offers its QR option, which shows the goods' poster. */
@RunWith(RobolectricTestRunner.class)
public class DistributionSharePosterTest extends SignedInShopTest {

    @Test
    public void theQrOptionShowsTheGoodsPoster() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DistributionHomeActivity.start(from);
        FragmentActivity home = (FragmentActivity) follow(from);
        RecyclerView rows = home.findViewById(R.id.rcv);
        // Three items are the head and two goods rows; the null check covers the time before the
        // adapter is set.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 10000));
        rows.scrollToPosition(1);
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null, 5000));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnShareMoney1).performClick();
        // The share dialog is the latest one shown; its QR option is what opens the poster.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qrcode).performClick();
        // A short idle before the lookup, so the poster fragment is in the manager by the time it
        // is searched for.
        idle(100);
        FragmentShareGoodsDialog poster = (FragmentShareGoodsDialog) home.getSupportFragmentManager()
                .findFragmentByTag(FragmentShareGoodsDialog.class.getName());
        List<String> texts = visibleTexts(poster.getView());
        // The texts go into the failure message, so a failing run shows what the poster held.
        assertTrue(texts.toString(), texts.containsAll(List.of("分享款蓝牙耳机", "199.00")));
    }
}
