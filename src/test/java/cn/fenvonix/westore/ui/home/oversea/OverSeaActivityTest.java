package cn.fenvonix.westore.ui.home.oversea;

import static cn.fenvonix.westore.ui.home.park.ParkTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.entity.theme.OverSeaGoodsEntity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The overseas theme page shows the theme's hot goods and its goods, a page at a time, from the server. */
@RunWith(RobolectricTestRunner.class)
public class OverSeaActivityTest extends ShopServerTest {

    @Test
    public void showsTheThemesHotGoodsAndPagesItsGoods() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OverSeaActivity.start(from, "海外直邮", 31);
        OverSeaActivity oversea = (OverSeaActivity) follow(from);
        View root = oversea.getWindow().getDecorView();
        assertTrue(visibleTexts(root).toString(), waitFor(() -> oversea.adapter.getCount() == 3, 15000));
        assertTrue(visibleTexts(root).contains("海外直邮"));
        assertTrue("the hot goods", visibleTexts(root).contains("新西兰蜂蜜"));
        assertEquals("澳洲羊毛被", ((OverSeaGoodsEntity) oversea.adapter.getItem(0)).getGoodsName());

        oversea.pullRefreshList.onRefreshListener.onPullUpToRefresh(oversea.pullRefreshList);   // pulled up: the next page
        assertTrue(waitFor(() -> oversea.adapter.getCount() == 4, 15000));
        assertEquals("德国不粘锅", ((OverSeaGoodsEntity) oversea.adapter.getItem(3)).getGoodsName());
        oversea.mListView.performItemClick(null, 1, 0);   // below the header: the first goods
        Intent detail = shadowOf(oversea).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7201L, detail.getLongExtra("goodsId", 0));
        oversea.finish();
    }

    @Test
    public void anUnknownThemeShowsTheServersMessage() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OverSeaActivity.start(from, "", 99);
        OverSeaActivity oversea = (OverSeaActivity) follow(from);
        assertTrue(waitFor(() -> "专题不存在".equals(lastToast()), 15000));
        assertEquals(0, oversea.adapter.getCount());
        assertEquals("the title it falls back to", oversea.getString(R.string.oversea_title),
                ((TextView) oversea.findViewById(R.id.titlebar_center_title)).getText().toString());
        oversea.finish();
    }
}
