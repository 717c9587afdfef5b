/*
 * Builds the goods coupon dialog directly. Two coupons parsed from COUPONS, one takeable and one
 * taken out, are set on a new dialog, which is shown, and its list is returned. Rows are read by
 * child position, and each row's tv_receive view is its button. When signed in, pressing the
 * takeable coupon must set that coupon's own getstatus and count, show a success toast and add one
 * row for member 1001 and template T101 to member_coupons. When signed out, the same press must
 * start the login activity.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static cn.fenvonix.westore.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The coupons of a goods, opened as its detail opens them: a coupon that can be taken is taken for the member
 * and shows the server's state; one taken out cannot be pressed; a signed-out user is sent to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentReceiveCouponsDialogTest extends SignedInShopTest {

    /**
     * T101 has getstatus canget and both use times; T102 has getover and no times, so it is the
     * taken-out coupon.
     */
    private static final String COUPONS = "[{\"templateId\":\"T101\",\"merchantId\":\"M1\",\"key_no\":\"20\","
            + "\"coupon_content\":\"满100减20\",\"getstatus\":\"canget\",\"cp_use_start_time\":\"2026.12.01\","
            + "\"cp_use_end_time\":\"2026.12.31\"},{\"templateId\":\"T102\",\"merchantId\":\"M1\",\"key_no\":\"50\","
            + "\"coupon_content\":\"满300减50\",\"getstatus\":\"getover\"}]";

    /**
     * Kept as a field so a test can watch the very objects given to the dialog change after a
     * take.
     */
    private List<CouponEntity> coupons;

    private RecyclerView open(FragmentActivity host) {
        coupons = new Gson().fromJson(COUPONS, new TypeToken<List<CouponEntity>>() { }.getType());
        FragmentReceiveCouponsDialog dialog = new FragmentReceiveCouponsDialog();
        dialog.setData(coupons);
        dialog.show(host.getSupportFragmentManager(), "coupons");
        idle(100);
        // rcv is read straight off the dialog, so the returned list is the one the dialog bound.
        return dialog.rcv;
    }

    private static TextView receive(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_receive);
    }

    @Test
    public void takesTheCouponForTheMember() throws Exception {
        signIn();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        RecyclerView list = open(host);
        // The time line is the start and end times joined by a hyphen.
        assertEquals("2026.12.01-2026.12.31", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // The getover state shows as 已领完 on the button.
        assertEquals("已领完", receive(list, 1).getText().toString());
        receive(list, 1).performClick();   // taken out: nothing is sent

        // Member coupon count before the take, so exactly one new row can be required.
        int taken = server.table("member_coupons").size();
        receive(list, 0).performClick();
        // The take finishes asynchronously; the coupon object held in the field flips to geted
        // when the answer arrives, and up to ten seconds are allowed.
        assertTrue(waitFor(() -> "geted".equals(coupons.get(0).getGetstatus()), 10000));
        // The taken count on that same coupon goes from unset to 1.
        assertEquals(1, coupons.get(0).cp_geted_number);
        assertEquals("领取成功", toastText());
        assertTrue(server.table("member_coupons").toString().contains("\"member_id\":1001,\"template_id\":\"T101\""));
        assertEquals(taken + 1, server.table("member_coupons").size());
    }

    @Test
    public void signedOutUserIsSentToTheLogin() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // There is no signIn here, so pressing the takeable coupon must route to the login screen
        // rather than take it.
        receive(open(host), 0).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
