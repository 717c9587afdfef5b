package cn.fenvonix.westore.ui.printing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.SignedInShopTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A stamp activity opened from the printing list: its stamps, rules and gifts from the server. */
@RunWith(RobolectricTestRunner.class)
public class PrintDetailActivityTest extends SignedInShopTest {

    @Test
    public void showsTheActivitysStampsAndGifts() throws Exception {
        signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PrintingActivity.start(from);
        Activity list = follow(from);
        View listRoot = list.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(listRoot).contains("集印花换好礼"), 10000));
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Activity detail = follow(list);
        View root = detail.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("不锈钢保温杯"), 10000));
        System.out.println("TEXTS " + visibleTexts(root));
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("集印花换好礼", "3", "再集2枚印花可换保温杯")));
        detail.findViewById(R.id.titlebar_back).performClick();
        assertTrue(detail.isFinishing());
    }
}
