/*
 * Checks that the share dialog shows what sharing each goods of a distribution home row earns. The
 * row's left goods earns a fixed 5 yuan, shown with ￥. The right goods earns 10 percent, shown
 * with % and with 返利 in the subtitle. The test waits for the adapter's three items and for the
 * row's holder, then casts it to the adapter's second holder and clicks its two share buttons in
 * turn.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.ui.mine.distribution.adapter.DistributionHomeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The distribution home's share shows what sharing the goods earns: its own rebate, in yuan (type 1) or percent. */
@RunWith(RobolectricTestRunner.class)
public class DistributionShareEarningsTest extends SignedInShopTest {

    @Test
    public void eachGoodsShareShowsItsOwnRebate() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DistributionHomeActivity.start(from);
        Activity home = follow(from);
        RecyclerView rows = home.findViewById(R.id.rcv);
        // Three items are the head and two goods rows. The null check covers the moments before
        // the adapter is set.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 10000));
        rows.scrollToPosition(1);
        // The holder exists only once the scrolled row is laid out; casting before that would cast
        // null.
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null, 5000));
        DistributionHomeAdapter.DistributionSecondHolder row =
                (DistributionHomeAdapter.DistributionSecondHolder) rows.findViewHolderForAdapterPosition(1);

        row.leftShareButton.performClick();   // 分享款蓝牙耳机: 5 yuan
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        // The title carries the rebate's value with its unit, so a mix-up between the two goods or
        // between yuan and percent fails here.
        assertEquals("可赚￥5", share.tvShareTitle.getText().toString());
        assertEquals("分享给好友，好友下单你可得￥5", share.tvShareTitleSub.getText().toString());
        assertTrue("the QR option as before", share.findViewById(R.id.share_qrcode).isShown());
        // Dismissed first, so the latest dialog read next belongs to the right goods and not to
        // this one.
        share.dismiss();
        row.rightShareButton.performClick();   // 分享款真空保温杯: 10 percent
        share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals("可赚10%", share.tvShareTitle.getText().toString());
        assertEquals("分享给好友，好友下单你可得10%返利", share.tvShareTitleSub.getText().toString());
    }
}
