/*
 * Opens goods 7201's details page and waits for its name. It then checks the lower part: the
 * description web view gets the goods' description as loaded data, and the parameters web view
 * loads the goods' parameters page by URL. Both fragments are found by their container ids in the
 * activity's support fragment manager.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The goods page's lower page shows the goods' description and its parameters page from the server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsWebDescFragmentTest extends SignedInShopTest {

    @Test
    public void showsTheGoodsDescription() throws Exception {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GoodsDetailsActivity.start(from, 7201L);
        FragmentActivity detail = (FragmentActivity) follow(from);
        View root = detail.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> visibleTexts(root).contains("澳洲羊毛被"), 15000));

        // The description fragment sits in the container R.id.frag_goods_web; null would mean the
        // lower part was never added.
        GoodsWebDescFragment web = (GoodsWebDescFragment) detail.getSupportFragmentManager().findFragmentById(R.id.frag_goods_web);
        assertNotNull("the lower page holds the description", web);
        WebView view = web.getView().findViewById(R.id.goods_web_desc_webview);
        // The description loads asynchronously, so the test waits for a recorded
        // loadDataWithBaseURL call before reading its data.
        assertTrue(waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null, 5000));
        // Data is checked as a substring, so any surrounding HTML from the page does not matter.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("澳洲美利奴羊毛，200x230cm"));

        GoodsParamFragment params = (GoodsParamFragment) detail.getSupportFragmentManager().findFragmentById(R.id.frag_goods_param);
        WebView paramView = params.getView().findViewById(R.id.goods_param_webview);
        // The parameters page is a URL load, not data, so the last loaded URL is checked and must
        // end with the goods id's page.
        assertTrue("the goods' parameters page", shadowOf(paramView).getLastLoadedUrl().endsWith("/pages/goods_param_7201.html"));
        // Finishing the details activity closes the screen this test opened.
        detail.finish();
    }
}
