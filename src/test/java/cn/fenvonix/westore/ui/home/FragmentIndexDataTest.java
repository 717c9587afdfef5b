package cn.fenvonix.westore.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.fenvonix.westore.SignedInShopTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.coupon.CouponMainFragmentNew;
import cn.fenvonix.westore.ui.home.search.SearchLayout;
import cn.fenvonix.westore.ui.home.search.SearchResultActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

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
 * home page and coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentIndexDataTest extends SignedInShopTest {

    private static MainActivityNew openHome() {
        UserPreference user = signIn();
        user.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        user.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        user.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
        intent.putExtra(MainActivityNew.KEY_CLS, FragmentIndexData.class.getName());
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
}
