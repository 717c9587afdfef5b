package cn.fenvonix.westore.ui.mine.trolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.pulltorefresh.PullToRefreshSlideCutListView;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.mine.order.trolley.CheckoutFlowTest;

import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cart tab's 编辑 → 删除 → 确定 on the seed's tea, listed in its shop's group: the server's cart no longer holds it,
 * the dialog closes, the cart count follows, and a second 删除 deletes the goods then ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class TrolleyFragmentDeleteTest extends SignedInShopTest {

    /** The tab's first-load flag lives as long as its process: a later test is a new start. */
    @After
    public void newStart() {
        TrolleyFragment.firstLoad = true;
    }

    private static void tick(ListView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), name) != null) {
                rows.getChildAt(i).findViewById(R.id.cb_check).performClick();
            }
        }
    }

    @Test
    public void deletingTheTeaRemovesItFromTheServersCart() throws Exception {
        signIn();
        UserPreference user = new UserPreference(RuntimeEnvironment.getApplication());
        user.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, TrolleyFragment.class.getName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        View root = main.getWindow().getDecorView();
        assertTrue(CheckoutFlowTest.settle(() -> visibleTexts(root).contains("有机高山红茶礼盒"), 10000));
        ListView rows = (ListView) ((PullToRefreshSlideCutListView) root.findViewById(R.id.trolley_scrollview)).getRefreshableView();
        assertEquals("one shop, one group", "[示例家居馆]", IntStream.range(0, rows.getChildCount())
                .mapToObj(i -> (TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).filter(Objects::nonNull)
                .map(title -> title.getText().toString()).collect(Collectors.toList()).toString());

        root.findViewById(R.id.titlebar_edit_text).performClick();
        root.findViewById(R.id.trolley_check).performClick();   // none checked
        CheckoutFlowTest.settle(() -> false, 300);
        tick(rows, "有机高山红茶礼盒");
        root.findViewById(R.id.trolley_buy_bu).performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.okButton.performClick();
        assertFalse("确定 closes the dialog", dialog.isShowing());
        assertTrue(CheckoutFlowTest.settle(() -> !server.table("carts").toString().contains("\"goods_id\":8801"), 10000));
        assertTrue(server.table("carts").toString().contains("8811_SK1"));
        assertTrue("the cart count: 5 less the two teas", CheckoutFlowTest.settle(() -> ApiEndpoints.CounterState.mallCartCount == 3, 5000));

        // A second 删除 deletes the goods then ticked.
        root.findViewById(R.id.trolley_check).performClick();   // the rest come back checked: none checked
        CheckoutFlowTest.settle(() -> false, 300);
        tick(rows, "北欧护眼台灯");
        root.findViewById(R.id.trolley_buy_bu).performClick();
        dialog.okButton.performClick();
        assertTrue(CheckoutFlowTest.settle(() -> !server.table("carts").toString().contains("8811_SK1"), 10000));
        assertTrue(server.table("carts").toString().contains("8812_SK2"));
    }

    /** A new cart tab after an earlier one of the process loaded the cart still asks for the member's own cart. */
    @Test
    public void aLaterCartTabShowsTheMembersCart() throws Exception {
        signIn();
        TrolleyFragment.firstLoad = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, TrolleyFragment.class.getName());
        View root = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(CheckoutFlowTest.settle(() -> visibleTexts(root).contains("有机高山红茶礼盒"), 10000));
    }
}
