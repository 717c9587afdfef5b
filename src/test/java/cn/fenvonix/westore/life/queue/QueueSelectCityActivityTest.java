package cn.fenvonix.westore.life.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.life.queue.ui.QueueSelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The queue's city picker: the cities by their pinyin letter, the first municipality on top under its own letter. */
@RunWith(RobolectricTestRunner.class)
public class QueueSelectCityActivityTest extends SignedInShopTest {

    @Test
    public void listsTheCitiesByLetter() throws Exception {
        signIn();
        QueueSelectCityActivity picker = Robolectric.buildActivity(QueueSelectCityActivity.class).setup().get();
        View root = picker.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("北京"), 5000));
        assertTrue(visibleTexts(root).contains("B"));
        // the letter bar leaves the list its room
        assertTrue(picker.listView.getHeight() > 0);
        // the server's provinces follow, under their own letters
        assertEquals(2, picker.cityAdapter.getCount());
        assertEquals("广东省", ((cn.fenvonix.westore.life.queue.model.entity.GetCityListEntity.AreaItem) picker.cityAdapter.getItem(1)).getName());
        assertEquals("G", ((cn.fenvonix.westore.life.queue.model.entity.GetCityListEntity.AreaItem) picker.cityAdapter.getItem(1)).getSortLetters());
    }
}
