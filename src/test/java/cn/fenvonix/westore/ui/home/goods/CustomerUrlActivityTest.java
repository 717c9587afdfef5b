package cn.fenvonix.westore.ui.home.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The customer-service page loads its address, hands a picture chosen for a file field back to the page, and closes on back. */
@RunWith(RobolectricTestRunner.class)
public class CustomerUrlActivityTest extends ShopServerTest {

    @Test
    public void loadsThePageAndHandsAChosenPictureToIt() {
        String url = server.host() + "/service/chat.html?appName=westore";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerUrlActivity.class)
                .putExtra(CustomerUrlActivity.KEY_URL, url);   // as ContextSignTask opens it
        CustomerUrlActivity page = Robolectric.buildActivity(CustomerUrlActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());

        final Uri[][] handed = {null};
        ValueCallback<Uri[]> field = value -> handed[0] = value;
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, field, null);   // the page asks for a file
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, handed[0][0]);

        page.findViewById(R.id.back).performClick();   // nothing to go back to in the page
        assertTrue(page.isFinishing());
    }
}
