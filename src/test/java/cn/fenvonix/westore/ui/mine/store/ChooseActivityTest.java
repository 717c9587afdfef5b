package cn.fenvonix.westore.ui.mine.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.models.location.StoreLocationRequest;

import com.android.volley.NoConnectionError;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mall and store picker as a login opens it for a member without a store: both tabs, the malls by city beside
 * their letters, the stores near the broadcast position on the store tab, and the chosen store bound to the member
 * before the picker closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest extends ShopServerTest {

    @Test
    public void bindsTheStoreChosenNearThePosition() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseActivity.start(from, 1001L, "token-1001", 2);
        ChooseActivity choose = (ChooseActivity) follow(from);
        assertEquals(View.VISIBLE, choose.tabGroup.getVisibility());
        MallFragment malls = choose.mallFragment;
        assertTrue(waitFor(() -> malls.cityAdapter != null && malls.sideBar.isShown(), 10000));
        idle(200);
        assertTrue("the malls by city beside the letters", malls.mallGroupList.getHeight() > 0);

        choose.tabGroup.check(R.id.rb_right);
        choose.sendBroadcast(new Intent("action_location").putExtra("longitude", "121.47").putExtra("latitude", "31.23"));
        RecyclerView stores = choose.storeFragment.getView().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> choose.storeFragment.mStoreList.size() == 1, 10000));
        idle(200);
        View title = stores.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("距您最近的1家示例便利店", ((android.widget.TextView) title).getText().toString());
        assertTrue(visibleTexts(stores).contains("测试门店"));

        stores.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(waitFor(choose::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("S001", shadowOf(choose).getResultIntent().getStringExtra("mall_id"));
        assertTrue(server.table("members").toString().contains("\"member_id\":1001,\"phone\":\"13800000000\",\"password\":\"secret0\",\"username\":\"member1001\",\"store_code\":\"S001\""));
    }

    /**
     * As the cashier's cart opens it, for quick-shop malls only: before any position the malls are listed by city, and
     * the city's mall without quick shop, shown grey, is not taken.
     */
    @Test
    public void quickShopPickerListsTheCitiesBeforeAPosition() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(from, ChooseActivity.class).putExtra("onlyChoose", true).putExtra("isRecord", true);
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
        MallFragment malls = choose.mallFragment;
        assertTrue(waitFor(() -> malls.cityAdapter != null, 10000));
        idle(200);
        assertTrue(visibleTexts(malls.mallGroupList).containsAll(List.of("上海", "示例广场", "滨江广场")));
        GridView city = (GridView) malls.mallGroupList.getChildAt(1);
        city.performItemClick(city.getChildAt(1), 1, 1);   // 滨江广场, quick_shop 0
        assertFalse(choose.isFinishing());
        city.performItemClick(city.getChildAt(0), 0, 0);
        assertTrue(choose.isFinishing());
        assertEquals("1001", shadowOf(choose).getResultIntent().getStringExtra("mall_id"));
    }

    /** The current city shown from a position goes from the city list when the next position's request fails. */
    @Test
    public void aFailedPositionRequestTakesTheCurrentCityFromTheList() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseActivity.start(from, 1001L, "token-1001", 2);
        ChooseActivity choose = (ChooseActivity) follow(from);
        MallFragment malls = choose.mallFragment;
        assertTrue(waitFor(() -> malls.cityAdapter != null && malls.sideBar.isShown(), 10000));
        Intent position = new Intent("action_location").putExtra("longitude", "121.47").putExtra("latitude", "31.23");
        choose.sendBroadcast(position);
        assertTrue(waitFor(() -> visibleTexts(malls.mallGroupList).contains("当前城市"), 10000));

        malls.onLocationChanged("31.23", "121.47");   // the next position, as the broadcast hands it on
        StoreLocationRequest failing = malls.nearbyStoresRequest;
        failing.cancel();   // the network fails: no answer comes
        failing.getErrorListener().onErrorResponse(new NoConnectionError());
        idle(200);
        assertFalse(visibleTexts(malls.mallGroupList).contains("当前城市"));
    }
}
