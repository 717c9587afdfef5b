/*
 * Opens the goods poster through showPoster with a PosterEntity parsed from JSON whose url points
 * at the test server, then finds the dialog under its class-name tag. Screenshot sharing is read
 * through ShareImageManager's singleton: it must be off while the poster is up and on again once
 * the dialog is gone. Two ways out are covered, the ivClose button and a back press on the dialog.
 * Each must both remove the fragment and turn sharing back on.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.models.entity.distribution.PosterEntity;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods poster shows the goods' name, price and short name; screenshot sharing is off while it is open. */
@RunWith(RobolectricTestRunner.class)
public class FragmentShareGoodsDialogTest extends ShopServerTest {

    @Test
    public void showsThePosterAndPausesScreenshotSharingUntilClosed() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // The url is built from server.host(), so the poster's link points at the test server.
        PosterEntity poster = new Gson().fromJson("{\"goods_id\":\"1001\",\"goods_name\":\"羊毛围巾\",\"short_name\":\"冬季新款\","
                + "\"sale_price\":\"199.00\",\"url\":\"" + server.host() + "/goods/1001\"}", PosterEntity.class);
        FragmentShareGoodsDialog.showPoster(host.getSupportFragmentManager(), poster);
        idle(100);

        FragmentShareGoodsDialog dialog = (FragmentShareGoodsDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentShareGoodsDialog.class.getName());
        List<String> texts = visibleTexts(dialog.getView());
        // The name, the price text and the short name all show; the price appears as the given
        // string 199.00.
        assertTrue(texts.toString(), texts.containsAll(List.of("羊毛围巾", "199.00", "冬季新款")));
        // Sharing is already off once the poster is shown, before any close.
        assertFalse(ShareImageManager.isShareEnabled(ShareImageManager.getInstance()));

        dialog.getView().findViewById(R.id.ivClose).performClick();
        idle(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentShareGoodsDialog.class.getName()));
        assertTrue(ShareImageManager.isShareEnabled(ShareImageManager.getInstance()));
    }

    @Test
    public void backOnThePosterTurnsScreenshotSharingOnAgain() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // There is no short_name here, because this test covers only the back path and not the
        // texts.
        PosterEntity poster = new Gson().fromJson("{\"goods_id\":\"1001\",\"goods_name\":\"羊毛围巾\",\"sale_price\":\"199.00\","
                + "\"url\":\"" + server.host() + "/goods/1001\"}", PosterEntity.class);
        FragmentShareGoodsDialog.showPoster(host.getSupportFragmentManager(), poster);
        idle(100);
        FragmentShareGoodsDialog dialog = (FragmentShareGoodsDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentShareGoodsDialog.class.getName());
        assertFalse(ShareImageManager.isShareEnabled(ShareImageManager.getInstance()));

        // Back goes to the Dialog object itself rather than through ivClose, so turning sharing
        // back on must not depend on that button.
        dialog.getDialog().onBackPressed();
        idle(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentShareGoodsDialog.class.getName()));
        assertTrue(ShareImageManager.isShareEnabled(ShareImageManager.getInstance()));
    }
}
