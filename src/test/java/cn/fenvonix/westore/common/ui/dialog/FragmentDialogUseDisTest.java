/*
 * Opens the parking discount picker through its static show method with two coupons parsed from
 * JSON, the first ticked, and a callback that stores the chosen bean in a one-slot array. The test
 * reads the dialog's visible texts and clicks the second list row. It then checks four things: the
 * callback got that bean, the isCheck flags moved from the first coupon to the second in the
 * caller's own list, and the dialog is gone from the fragment manager.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.park.ParkOrderDetailEntityNew.CarOrderDetailBean.ValidCouponsBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parking discount picker lists each coupon's saving; tapping another one picks it in place of the ticked one. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDialogUseDisTest extends ShopServerTest {

    @Test
    public void tappingACouponPicksItInsteadOfTheTickedOne() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        List<ValidCouponsBean> coupons = new Gson().fromJson("[{\"cp_id\":\"P1\",\"discount\":\"5\",\"msg\":\"停车5元券\",\"isCheck\":1},"
                + "{\"cp_id\":\"P2\",\"discount\":\"10\",\"msg\":\"停车10元券\",\"isCheck\":0}]",
                new TypeToken<List<ValidCouponsBean>>() { }.getType());
        // A one-element array lets the lambda record a value while only capturing an effectively
        // final variable; it stays null unless the callback runs.
        final ValidCouponsBean[] picked = {null};
        FragmentDialogUseDis.show(host.getSupportFragmentManager(), coupons, bean -> picked[0] = bean);
        idle(200);

        FragmentDialogUseDis dialog = (FragmentDialogUseDis) host.getSupportFragmentManager()
                .findFragmentByTag(FragmentDialogUseDis.class.getName());
        List<String> texts = visibleTexts(dialog.getView());
        // Each discount shows as a saving after "省￥" beside its message, so discount "5" reads
        // "省￥5". The text list is the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("省￥5", "停车5元券", "省￥10", "停车10元券")));

        RecyclerView list = dialog.getView().findViewById(R.id.rcv);
        // Child 1 is the P2 row, the unticked one.
        list.getChildAt(1).performClick();
        idle(100);
        assertEquals("P2", picked[0].cp_id);
        // The flags are read on the very objects passed to show, so the dialog's change lands in
        // the caller's list: P2 is now 1 and P1 is now 0.
        assertEquals(1, coupons.get(1).getIsCheck());
        assertEquals(0, coupons.get(0).getIsCheck());
        // The pick also closes the dialog, so no fragment is left under its class-name tag.
        assertNull(host.getSupportFragmentManager().findFragmentByTag(FragmentDialogUseDis.class.getName()));
    }
}
