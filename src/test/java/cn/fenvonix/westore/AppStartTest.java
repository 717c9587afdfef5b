package cn.fenvonix.westore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.ui.ActivityAdvertisingPopups;
import cn.fenvonix.westore.ui.LauncherActivity;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import server.ShopServer;

/**
 * The start, as Android runs it, on the stand-in shop server: Robolectric creates WestoreApplication from the
 * manifest, then the launcher shows its splash and, on a first run, the guide; leaving the guide opens the advert
 * page and the main screen, whose home tab asks for a mall (ChooseActivity) and then shows that mall's home page
 * from the server. A later start skips the guide. Each screen passed is printed (activity, title, visible texts).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ShopServerTest {

    @Test
    public void startsFromLauncherToMainScreenWithServerData() throws Exception {
        JsonObject home = server.table("home_pages").get(0).getAsJsonObject();
        String notice = home.getAsJsonArray("radio").get(0).getAsJsonObject().get("message").getAsString();
        System.out.println("API host: " + ApiEndpoints.apiHost);

        // Launcher: splash, then (first run) the guide after 500 ms.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        print("splash", launcher);
        // The launcher's tamper check (AppUtils.exitIfTampered) finds no shipped signing certificate on this host: it
        // opens the home screen and kills the process, which Robolectric records but does not carry out.
        System.out.println("[tamper check] process killed: " + ShadowProcess.wasKilled(Process.myPid()));
        idle(600);
        print("guide", launcher);
        ViewPager guide = launcher.findViewById(R.id.viewpager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        idle(100);
        guide.performClick();   // a tap on the last guide page leaves the guide

        // Advert page: no start advert cached on a first run, so it goes straight on.
        Activity advert = follow(launcher);
        assertEquals(ActivityAdvertisingPopups.class, advert.getClass());
        print("advert", advert);

        // Main screen: the home tab has no mall yet and opens the mall picker.
        Activity main = follow(advert);
        assertEquals(MainActivityNew.class, main.getClass());
        print("main", main);
        final ShadowActivity mainShadow = shadowOf(main);
        final ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        assertTrue("the home tab asks for a mall", waitFor(() -> (pick[0] = mainShadow.getNextStartedActivityForResult()) != null, 5000));
        assertEquals(ChooseActivity.class.getName(), pick[0].intent.getComponent().getClassName());

        // Mall picker: the malls come from the server; the first one is picked.
        Activity choose = Robolectric.buildActivity(ChooseActivity.class, pick[0].intent).setup().get();
        final View chooseRoot = choose.getWindow().getDecorView();
        assertTrue("the server's malls are listed", waitFor(() -> findMallGrid(chooseRoot) != null, 15000));
        print("choose mall", choose);
        GridView malls = findMallGrid(chooseRoot);
        malls.performItemClick(malls.getAdapter().getView(0, null, malls), 0, malls.getAdapter().getItemId(0));
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        mainShadow.receiveResult(pick[0].intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // Main screen again: the mall's home page (picture and notice line) comes from the server.
        final View mainRoot = main.getWindow().getDecorView();
        boolean shown = waitFor(() -> visibleTexts(mainRoot).contains(notice), 20000);
        print("main", main);
        System.out.println("server calls: " + server.calls());
        assertTrue("the main screen shows the server's notice \"" + notice + "\"", shown);
        assertTrue(server.calls().contains("/app/init"));
        assertTrue(server.calls().contains("/home/index"));

        // A later start skips the guide and goes on to the advert page.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        idle(600);
        print("later start", again);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityAdvertisingPopups.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStartFetchesThePicturesThatTheNextStartShowsAsAdvertAndTabs() throws Exception {
        new UserPreference(RuntimeEnvironment.getApplication()).saveBoolean(UserPreference.IS_FIRST_V1_KEY, false);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        String key = AppInitEntity.StartAdEntity.class.getName();
        assertTrue("the start data is kept", waitFor(() -> ObjectCache.getInstance()
                .get(RuntimeEnvironment.getApplication(), AppInitEntity.class, key) != null, 10000));
        idle(600);   // the splash's 500 ms

        // No picture on the device yet: the advert page goes straight on; the main screen has the built-in tabs, opens
        // the server's pop-up page once and fetches the pictures the start data names.
        MainActivityNew main = (MainActivityNew) follow(follow(launcher));
        assertEquals(5, main.tabViews.size());
        Intent pop;   // the home tab's mall picker is started too
        do {
            pop = shadowOf(main).getNextStartedActivity();
        } while (pop != null && !BannerUrlActivity.class.getName().equals(pop.getComponent().getClassName()));
        assertNotNull("the pop-up page is opened", pop);
        assertEquals(server.host() + "/pages/pop_ad.html", pop.getStringExtra("url"));
        String picture = server.table("app_init").get(0).getAsJsonObject().get("img").getAsString()
                .replace("{host}", server.host());
        assertTrue("the start's picture is fetched", waitFor(() -> ImageEngine.getInstance().getBitmap(picture) != null, 10000));

        // The next start: the advert page shows the server's start advert, counted against its daily times.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        idle(600);
        ActivityAdvertisingPopups advert = (ActivityAdvertisingPopups) follow(again);
        assertNotNull(((ImageView) advert.findViewById(R.id.iv_ad)).getDrawable());
        assertFalse(advert.isFinishing());
        assertEquals(1, ObjectCache.getInstance().get(advert, AppInitEntity.class, key).startAd.has_show_times);
        advert.findViewById(R.id.tv_skip).performClick();

        // Main screen: the server's four tabs on its colour.
        main = (MainActivityNew) follow(advert);
        assertEquals(4, main.tabViews.size());
        assertEquals(Color.parseColor("#fff5f5"),
                ((ColorDrawable) main.tabHost.getTabWidget().getBackground()).getColor());
    }

    @Test
    public void oneLeftwardDragOnTheLastGuidePageOpensTheAdvertPageOnce() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        idle(600);   // the splash's 500 ms, then the guide
        ViewPager guide = launcher.findViewById(R.id.viewpager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        idle(100);
        shadowOf(launcher).clearNextStartedActivities();   // the tamper check's home screen, opened at the start
        int slop = ViewConfiguration.get(launcher).getScaledPagingTouchSlop();
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 400, 0));
        for (int i = 1; i <= 3; i++) {   // each move further left, past the slop
            guide.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 600 - slop - i * 20, 400, 0));
        }
        Intent advert = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(advert);
        assertEquals(ActivityAdvertisingPopups.class.getName(), advert.getComponent().getClassName());
        assertNull("the advert page is started once", shadowOf(launcher).getNextStartedActivity());
    }

    private static GridView findMallGrid(View view) {
        if (view instanceof GridView && view.isShown() && ((GridView) view).getAdapter() != null
                && ((GridView) view).getAdapter().getCount() > 0) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findMallGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
