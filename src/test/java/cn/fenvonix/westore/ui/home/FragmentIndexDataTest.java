package cn.fenvonix.westore.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.fenvonix.westore.TestSupport;
import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.home.search.SearchLayout;
import cn.fenvonix.westore.ui.home.search.SearchResultActivity;
import cn.fenvonix.westore.ui.home.search.adapter.ShopSearchWrapper;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;
import cn.fenvonix.westore.ui.views.ClickScrollerImage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The main screen's home tab: its search icon opens the search, whose typed word lists the server's matching goods
 * and whose suggestion opens the results; its mall title opens the mall picker, and the mall picked shows its own
 * home page and coupons; a mall the server has no home page for shows the error and the server's message. A tap on the home tab (before or after its page has come, as after a start from the launcher)
 * and a pull on the page refresh it, and once the page's answer has come the other tabs open again.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentIndexDataTest extends SignedInShopTest {

    private static MainActivityNew openHome() {
        return openMain(FragmentIndexData.class.getName());
    }

    /** The main screen for a member whose mall is kept; the start (launcher, advert page) names no tab. */
    private static MainActivityNew openMain(String tab) {
        UserPreference user = signIn();
        user.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        user.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, tab);
        return Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
    }

    @Test
    public void aTypedWordListsTheMatchingGoodsAndOpensTheResults() throws Exception {
        MainActivityNew main = openHome();
        FragmentIndexData home = (FragmentIndexData) main.findTabFragment(FragmentIndexData.class);
        home.searchIcon.performClick();
        SearchLayout search = home.searchLayout;
        assertTrue(search.isSearchMode());

        search.searchEdit.setText("保温杯");
        List<String> words = new ArrayList<>();
        assertTrue(waitFor(() -> search.keywordAdapter.getCount() > 0, 10000));
        search.keywordAdapter.keys.forEach(key -> words.add(key.getWord()));
        assertTrue(words.toString(), words.contains("日本保温杯") && words.contains("秒杀保温杯"));
        assertFalse(words.contains("澳洲羊毛被"));

        ListView list = search.keywordListView;
        int row = words.indexOf("日本保温杯");
        list.performItemClick(search.keywordAdapter.getView(row, null, list), row, row);
        Intent results = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("日本保温杯", results.getStringExtra("keyword"));
    }

    @Test
    public void theMallPickedShowsItsOwnHomePageAndCoupons() throws Exception {
        MainActivityNew main = openHome();
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(() -> visibleTexts(root).contains("示例广场欢迎您"), 15000));

        main.findViewById(cn.fenvonix.westore.R.id.linearStore).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
        ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, pick.intent).setup().get();
        GridView malls = choose.mallFragment.popularMallGrid;
        assertTrue(waitFor(() -> malls.getAdapter() != null && malls.getAdapter().getCount() == 2, 15000));
        View other = malls.getAdapter().getView(1, null, malls);
        assertTrue(find(other, "滨江广场") != null);
        malls.performItemClick(other, 1, malls.getAdapter().getItemId(1));
        assertTrue(choose.isFinishing());
        shadowOf(main).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        assertTrue(waitFor(() -> visibleTexts(root).contains("滨江广场欢迎您"), 15000));
        assertEquals("2002", main.mallId);

        main.tabHost.setCurrentTabByTag(CouponMainFragmentNew.class.getName());
        assertTrue(waitFor(() -> visibleTexts(root).contains("滨江百货满300减50"), 15000));
        assertFalse(visibleTexts(root).contains("百货满200减30"));   // a coupon of the first mall
    }

    @Test
    public void aMallWithoutAHomePageShowsTheErrorAndTheServersMessage() throws Exception {
        UserPreference user = signIn();
        user.putString(UserPreference.HOME_MALL_ID_KEY, "3003");
        user.putString(UserPreference.HOME_MALL_NAME_KEY, "江南广场");
        user.commit();
        int loads = homeLoads();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, FragmentIndexData.class.getName());
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        FragmentIndexData home = (FragmentIndexData) main.findTabFragment(FragmentIndexData.class);
        assertTrue(waitFor(() -> homeLoads() > loads && !home.isLoading, 15000));
        idle(500);
        assertEquals(View.VISIBLE, home.linear_error.getVisibility());
        assertEquals("该商场暂无首页", TestSupport.toastText());
    }

    private static boolean homePageShown(MainActivityNew main) throws Exception {
        return waitFor(() -> visibleTexts(main.getWindow().getDecorView()).contains("示例广场欢迎您"), 15000);
    }

    /** Waits for the answer to the home page's next load, then a tap on the shop tab opens it. */
    private static void refreshEndsAndAnotherTabOpens(MainActivityNew main, FragmentIndexData home) throws Exception {
        int loads = homeLoads();
        assertTrue(waitFor(() -> homeLoads() > loads && !home.isLoading, 15000));
        anotherTabOpens(main);
    }

    private static void anotherTabOpens(MainActivityNew main) {
        main.tabHost.setCurrentTab(1);   // as a tap on its tab (TabWidget) does
        assertEquals(1, main.tabHost.getCurrentTab());
    }

    private static int homeLoads() {
        return (int) server.calls().stream().filter("/home/index"::equals).count();
    }

    @Test
    public void aTapOnTheHomeTabAsItsFirstPageComesEndsWithThatPage() throws Exception {
        MainActivityNew main = openMain(null);
        FragmentIndexData home = (FragmentIndexData) main.findTabFragment(FragmentIndexData.class);
        idle(2 * main.loadDelay - 100);   // the first load asks 2 * loadDelay after the start
        main.tabHost.setCurrentTab(0);   // a tap on the home tab before its page has come
        assertTrue(main.refreshing);
        idle(100);
        // the answer comes before the refresh's own load would start (150 ms after the tap): the clock stands still
        long end = System.currentTimeMillis() + 15000;
        while (home.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(home.isLoading);
        assertTrue(homePageShown(main));
        anotherTabOpens(main);
    }

    @Test
    public void aTapOnTheHomeTabAtTheEndOfItsPageRefreshesIt() throws Exception {
        MainActivityNew main = openMain(null);
        FragmentIndexData home = (FragmentIndexData) main.findTabFragment(FragmentIndexData.class);
        assertTrue(homePageShown(main));
        home.scrollerImage.scrollTo(0, home.scrollerImage.getChildAt(0).getHeight());   // to the page's end
        main.tabHost.setCurrentTab(0);
        assertTrue(main.refreshing);
        refreshEndsAndAnotherTabOpens(main, home);
    }

    @Test
    public void aPullOnTheHomePageRefreshesIt() throws Exception {
        MainActivityNew main = openMain(null);
        FragmentIndexData home = (FragmentIndexData) main.findTabFragment(FragmentIndexData.class);
        assertTrue(homePageShown(main));
        View page = home.pullRefreshView;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 200, 600, 0));
        assertTrue(home.pullRefreshView.isPullRefreshing());
        refreshEndsAndAnotherTabOpens(main, home);
    }

    @Test
    public void aScrollThatStartsOnTheRadioMessageMovesThePage() throws Exception {
        MainActivityNew main = openHome();
        FragmentIndexData home = (FragmentIndexData) main.findTabFragment(FragmentIndexData.class);
        assertTrue(homePageShown(main));
        ClickScrollerImage page = home.scrollerImage;
        int[] at = new int[2];
        int[] message = new int[2];
        page.getLocationInWindow(at);
        page.mList.get(0).getLocationInWindow(message);   // the mall's one radio message, a link
        float x = message[0] - at[0] + 5;
        float y = message[1] - at[1] + 5;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y - step * 30, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y - 150, 0));
        assertTrue(page.getScrollY() > 0);
    }

    /** The search's shop row asked for another list is a row of that list; the row of the list before comes off it. */
    @Test
    public void theShopRowGoesToTheListItIsAskedFor() {
        MainActivityNew main = openHome();
        FragmentIndexData home = (FragmentIndexData) main.findTabFragment(FragmentIndexData.class);
        home.searchIcon.performClick();
        SearchLayout search = home.searchLayout;
        ShopSearchWrapper first = search.suggestFactory.obtain(main, search.keywordListView, search.keywordAdapter);
        first.setShown(true, "保温杯", search.keywordAdapter);
        assertEquals(1, search.keywordListView.getHeaderViewsCount());

        ListView other = new ListView(main);
        ShopSearchWrapper next = search.suggestFactory.obtain(main, other, search.keywordAdapter);
        assertTrue(next.parent == other);
        assertEquals(0, search.keywordListView.getHeaderViewsCount());
    }
}
