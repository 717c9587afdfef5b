/*
 * Opens five shared dialogs on bare host activities, each through the entry point its caller uses,
 * and checks one behaviour of each. Most are found by a tag that tag() builds from the class name;
 * the ad and payment dialogs are shown under tags the test picks and are held by reference. Fields
 * such as courierDoorView, rcv, webView and paymentGroup are read straight off the dialogs.
 * Results come back through a one-slot array filled by a callback, through Robolectric shadows
 * that record loaded URLs and started activities, or through the entities passed in.
 */
package cn.fenvonix.westore.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.models.entity.mine.NewCouponEntity;
import cn.fenvonix.westore.models.entity.park.ParkListEntity;
import cn.fenvonix.westore.ui.home.park.AParkingPayment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The small shared dialogs, each opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
public class SmallDialogsTest extends ShopServerTest {

    /**
     * The dialogs' static show methods are looked up by the class's full name as tag.
     */
    private static String tag(Class<?> type) {
        return type.getName();
    }

    /** The order check's delivery choice: only the types offered show, and the one tapped is handed on. */
    @Test
    public void deliveryDialogOffersTheGivenTypes() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        final String[] picked = new String[1];
        // The offered delivery types arrive as code strings; "61" and "62" are the two given here.
        FragmentSelectDeliveryDialog.showDeliveryDialog(host.getSupportFragmentManager(), type -> picked[0] = type,
                Arrays.asList("61", "62"));
        idle(100);
        FragmentSelectDeliveryDialog dialog = (FragmentSelectDeliveryDialog) host.getSupportFragmentManager()
                .findFragmentByTag(tag(FragmentSelectDeliveryDialog.class));
        // With 61 and 62 given, the cross-border purchase view is hidden and the courier-to-door
        // view shows.
        assertEquals(View.GONE, dialog.crossBorderPurchaseView.getVisibility());
        assertEquals(View.VISIBLE, dialog.courierDoorView.getVisibility());
        dialog.courierDoorView.performClick();
        idle(100);
        // Tapping courier-to-door hands on the code string "62" and closes the dialog.
        assertEquals("62", picked[0]);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(tag(FragmentSelectDeliveryDialog.class)));
    }

    /** The delivery choice still open when the screen is made anew (a turn of the phone) closes instead of crashing. */
    @Test
    public void deliveryDialogShownDuringARecreateCloses() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentSelectDeliveryDialog.showDeliveryDialog(page.get().getSupportFragmentManager(), type -> { },
                Arrays.asList("61", "62"));
        idle(100);
        // recreate tears down the activity and builds a new one; page.get() afterwards returns the
        // new activity.
        page.recreate();
        idle(100);
        // After the rebuild, the new activity's fragment manager holds no delivery dialog.
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag(tag(FragmentSelectDeliveryDialog.class)));
    }

    /** The main screen's new-member coupons: each coupon with its unit by type, the close button ends it. */
    @Test
    public void newPeopleDialogListsTheCoupons() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Two coupons: a cash one with a condition, and a discount one with unit 折 and no
        // condition.
        NewCouponEntity coupons = new Gson().fromJson("{\"code\":200,\"data\":{\"cfgInfo\":{\"area_msg\":\"新人专享\"},"
                + "\"couponList\":[{\"coupon_title\":\"新人券\",\"coupon_type\":\"cash\",\"coupon_unit\":\"元\","
                + "\"coupon_value\":\"10\",\"coupon_condition\":\"满50可用\"},{\"coupon_title\":\"折扣券\","
                + "\"coupon_type\":\"discount\",\"coupon_unit\":\"折\",\"coupon_value\":\"9\"}]}}", NewCouponEntity.class);
        FragmentNewPeopleDialog.showCoupon(host.getSupportFragmentManager(), coupons);
        idle(100);
        FragmentNewPeopleDialog dialog = (FragmentNewPeopleDialog) host.getSupportFragmentManager()
                .findFragmentByTag(tag(FragmentNewPeopleDialog.class));
        // The title comes from cfgInfo's area_msg.
        assertEquals("新人专享", dialog.titleText.getText().toString());
        RecyclerView list = dialog.rcv;
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        // For the discount coupon, tvUnit2 shows its unit 折, and with no condition tvCondition is
        // hidden rather than left empty.
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvUnit2).getVisibility());
        assertEquals("折", ((TextView) second.findViewById(R.id.tvUnit2)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tvCondition).getVisibility());
        // bottomImage is the close control.
        dialog.bottomImage.performClick();
        idle(100);
        assertNull(host.getSupportFragmentManager().findFragmentByTag(tag(FragmentNewPeopleDialog.class)));
    }

    /** The pop-up ad: its page loads, the showing is counted, and closing tells the callback. */
    @Test
    public void webViewDialogShowsThePopUpAd() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AppInitEntity init = new Gson().fromJson("{\"code\":200,\"popAd\":{\"page_url\":\"" + server.host()
                + "/ad/new.html\",\"day_show_times\":2}}", AppInitEntity.class);
        final boolean[] closed = new boolean[1];
        FragmentWebViewDialog dialog = new FragmentWebViewDialog();
        dialog.setAppInit(init);
        dialog.setCallback(() -> closed[0] = true);
        dialog.show(host.getSupportFragmentManager(), "ad");
        idle(100);
        // The shadow of the dialog's WebView records the last URL it was asked to load, here the
        // ad page on the test server.
        assertEquals(server.host() + "/ad/new.html", shadowOf(dialog.webView).getLastLoadedUrl());
        // The count is written into the entity passed in: after one showing has_show_times is 1,
        // against a daily limit of 2.
        assertEquals(1, init.popAd.has_show_times);
        dialog.getView().findViewById(R.id.iv_close).performClick();
        idle(100);
        // Pressing iv_close runs the callback.
        assertEquals(true, closed[0]);
    }

    /** The parking payment choice: one button a car, confirm opens the payment of the car checked. */
    @Test
    public void paymentDialogPaysForTheCheckedCar() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        List<ParkListEntity.CarlistBean> cars = new Gson().fromJson("[{\"car_number\":\"沪A12345\"},"
                + "{\"car_number\":\"沪B67890\"}]", new TypeToken<List<ParkListEntity.CarlistBean>>() { }.getType());
        FragmentPaymentDialog dialog = new FragmentPaymentDialog();
        // The cars are set before show, and the dialog makes one radio button per car in
        // paymentGroup, in list order.
        dialog.setCarList(cars);
        dialog.show(host.getSupportFragmentManager(), "payment");
        idle(100);
        RadioGroup group = dialog.paymentGroup;
        assertEquals(2, group.getChildCount());
        assertEquals("沪B67890", ((RadioButton) group.getChildAt(1)).getText().toString());
        // Checking the second car before confirming is what makes it the car sent.
        group.getChildAt(1).performClick();
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        Intent payment = shadowOf(host).getNextStartedActivity();
        assertEquals(AParkingPayment.class.getName(), payment.getComponent().getClassName());
        // The payment screen gets the checked car as a serializable CarlistBean in its data extra;
        // the second plate shows that the checked car, not the first, is passed.
        assertEquals("沪B67890", ((ParkListEntity.CarlistBean) payment.getSerializableExtra("data")).getCar_number());
    }
}
