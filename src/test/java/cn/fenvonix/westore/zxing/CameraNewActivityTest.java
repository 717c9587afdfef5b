package cn.fenvonix.westore.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/**
 * The scanner, opened from the home page's scan button: a goods barcode it reads is looked up on the server
 * (/goods/scan_buy) and opens that goods' detail; a code the server does not know says so and scans on; a QR code
 * of plain text is shown as text.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraNewActivityTest extends SignedInShopTest {

    /** The scan line sweeps without end: with frames that come only as the test's clock moves, opening ends. */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Signed in, and located as a location fix saves it (the scan sends the member's position). */
    private ActivityController<CameraNewActivity> scanning;

    private CameraNewActivity openScanner() {
        signIn();
        WestoreApplication.getWestoreApplication().saveLocation(121.47, 31.23, "示例路1号", "上海");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        home.startActivity(new Intent(home, CameraNewActivity.class));   // as FragmentIndexData's scan button
        scanning = Robolectric.buildActivity(CameraNewActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return scanning.get();
    }

    /** Leaving the scanner stops its decode thread. */
    @After
    public void closeScanner() {
        scanning.pause().stop().destroy();
    }

    @Test
    public void aGoodsBarcodeOpensThatGoods() throws Exception {
        CameraNewActivity scanner = openScanner();
        scanner.handleDecode(new Result("6901234567892", null, null, BarcodeFormat.EAN_13), null, 1f);
        assertTrue(waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null, 10000));
        Intent detail = shadowOf(scanner).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7101L, detail.getLongExtra("goodsId", 0));
    }

    @Test
    public void anUnknownBarcodeIsSaidAndOpensNothing() throws Exception {
        CameraNewActivity scanner = openScanner();
        scanner.handleDecode(new Result("6900000000000", null, null, BarcodeFormat.EAN_13), null, 1f);
        assertTrue(waitFor(() -> "未找到该商品".equals(toastText()), 10000));
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void aQrCodeOfPlainTextIsShownAsText() throws Exception {
        CameraNewActivity scanner = openScanner();
        scanner.handleDecode(new Result("桌号 12 <A>", null, null, BarcodeFormat.QR_CODE), null, 1f);
        Intent text = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ShowTextActivity.class.getName(), text.getComponent().getClassName());
        assertTrue(text.getStringExtra(ShowTextActivity.KEY_SHOW_CONTENT).contains("桌号 12 &lt;A&gt;"));
    }

    /** A phone-number QR code ("tel:...", a URI with no path) is shown as text too. */
    @Test
    public void aQrCodeOfAPhoneNumberIsShownAsText() throws Exception {
        CameraNewActivity scanner = openScanner();
        scanner.handleDecode(new Result("tel:4008001234", null, null, BarcodeFormat.QR_CODE), null, 1f);
        Intent text = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ShowTextActivity.class.getName(), text.getComponent().getClassName());
        assertTrue(text.getStringExtra(ShowTextActivity.KEY_SHOW_CONTENT).contains("tel:4008001234"));
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
    }
}
