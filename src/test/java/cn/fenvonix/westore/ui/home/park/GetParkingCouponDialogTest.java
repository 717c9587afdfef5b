/*
 * Parses two ParkCoupon rows with Gson, one with getstatus canget and one with hasget, and gives
 * them to a GetParkingCouponDialog shown in a bare FragmentActivity. Its list must have two rows
 * holding the two titles in order. With no member signed in, a click on the first row's take
 * button must start UserLoginActivity.
 */
package cn.fenvonix.westore.ui.home.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The parking coupons to take: one row per coupon, a coupon that can be taken with its take button; taking one
 * without a member signed in opens the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GetParkingCouponDialogTest extends ShopServerTest {

    @Test
    public void listsTheCouponsAndAsksToSignInToTakeOne() {
        List<ParkOrderDetailEntity.ParkCoupon> coupons = new Gson().fromJson(
                "[{\"cpid\":7,\"cp_title\":\"停车抵用券\",\"key_no\":\"5\",\"getstatus\":\"canget\"},"
                        + "{\"cpid\":8,\"cp_title\":\"停车满减券\",\"key_no\":\"10\",\"getstatus\":\"hasget\"}]",
                new TypeToken<List<ParkOrderDetailEntity.ParkCoupon>>() { }.getType());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GetParkingCouponDialog dialog = new GetParkingCouponDialog();
        dialog.setCouponData(coupons);
        // show() only commits the fragment transaction. executePendingTransactions runs it at
        // once, so getView() below returns the dialog's view.
        dialog.show(host.getSupportFragmentManager(), "coupons");
        host.getSupportFragmentManager().executePendingTransactions();

        ListView rows = dialog.getView().findViewById(R.id.coupon_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Each getView call with a null convertView builds a fresh row, so these checks read the
        // adapter's output rather than rows laid out in the list.
        assertEquals("停车抵用券", ((android.widget.TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.name)).getText().toString());
        assertEquals("停车满减券", ((android.widget.TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.name)).getText().toString());

        // No user info is saved in this test, so no member is signed in when the button on the
        // first (canget) row is clicked.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.get).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
