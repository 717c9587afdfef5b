/*
 * Parses an ExChangeEntity with Gson, shows it with showCouponDialog and checks how the coupon is
 * laid out. The amount appears without trailing zeros, the currency unit is hidden for a discount
 * coupon, and the limit, name and end date are shown. Confirming closes the dialog and, because
 * the coupon's source is online, starts CouponMyListActivity with isOnline true and the filter
 * valid.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.printing.ExChangeEntity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The coupon won by exchanging credit: its amount without trailing zeros, no currency unit for a discount coupon,
 * its limit and end date; confirming an online coupon opens the user's valid online coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentCouponDialogTest extends ShopServerTest {

    @Test
    public void showsTheWonCouponAndOpensTheOnlineCoupons() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // cp_type discount is what hides the unit, and coupon_source online selects the online
        // coupon list. No assertion reads check_id back.
        ExChangeEntity won = new Gson().fromJson("{\"check_id\":\"E1\",\"coupon_info\":{\"name\":\"全场折扣券\","
                + "\"limit\":\"满200可用\",\"use_end_date\":\"2026-12-31\",\"cp_type\":\"discount\",\"amount\":\"8.50\","
                + "\"coupon_source\":\"online\"}}", ExChangeEntity.class);
        FragmentCouponDialog.showCouponDialog(host.getSupportFragmentManager(), won);
        idle(100);

        FragmentCouponDialog dialog = (FragmentCouponDialog) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentCouponDialog.class.getName());
        View root = dialog.getView();
        // "8.50" is shown as "8.5": the zero after the last significant digit is dropped.
        assertEquals("8.5", ((TextView) root.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tvUnit).getVisibility());
        assertEquals("满200可用", ((TextView) root.findViewById(R.id.tvLimit)).getText().toString());
        assertEquals("全场折扣券", ((TextView) root.findViewById(R.id.tvType)).getText().toString());
        // The dialog shows the date after a fixed prefix.
        assertEquals("有效期至:2026-12-31", ((TextView) root.findViewById(R.id.tvDate)).getText().toString());

        root.findViewById(R.id.btnOk).performClick();
        idle(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentCouponDialog.class.getName()));
        // The coupon list is started from the host activity, so it shows up as the host's next
        // started activity.
        Intent coupons = shadowOf(host).getNextStartedActivity();
        assertEquals(CouponMyListActivity.class.getName(), coupons.getComponent().getClassName());
        assertTrue(coupons.getBooleanExtra("isOnline", false));
        assertEquals("valid", coupons.getStringExtra("filter"));
    }
}
