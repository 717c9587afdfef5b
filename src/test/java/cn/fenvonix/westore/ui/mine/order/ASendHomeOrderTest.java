package cn.fenvonix.westore.ui.mine.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The send-home order screen of ui/mine/order lists the member's orders by status tab and counts the unshipped ones. */
@RunWith(RobolectricTestRunner.class)
public class ASendHomeOrderTest extends SignedInShopTest {

    @Test
    public void listsOrdersOfTheCheckedTabAndCountsThem() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ASendHomeOrder.start(from);
        Activity screen = follow(from);
        final View root = screen.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(),
                OrderScreens.waitFor(() -> visibleTexts(root).contains("示例家居馆"), 10000));
        final TextView waitGoCount = screen.findViewById(R.id.tv_wait_go);
        // the counts are a request of their own, which may answer after the list
        assertTrue(OrderScreens.waitFor(() -> "1".equals(waitGoCount.getText().toString()), 10000));

        ((RadioButton) screen.findViewById(R.id.rb_no_pay)).setChecked(true);
        assertTrue(OrderScreens.waitFor(() -> !visibleTexts(root).contains("示例家居馆"), 10000));
        assertFalse(((RadioButton) screen.findViewById(R.id.rb_all)).isChecked());
        screen.finish();
    }
}
