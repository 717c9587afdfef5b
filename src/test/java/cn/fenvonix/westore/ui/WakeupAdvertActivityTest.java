/*
 * Seeds the two caches WakeupAdvertActivity reads, then opens the advert through its start helper.
 * The app-init entity goes into ObjectCache and the ad picture into the image pipeline's disk
 * cache. The first test follows the count-down and the daily count stored back into the cached
 * entity. The second taps the picture and checks that the main screen is started with the ad's
 * link as its data.
 */
package cn.fenvonix.westore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.ui.home.MainActivityNew;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wake-up advert: the cached ad picture shows with a four-second count-down, as often a day as the ad allows; a tap
 * on it follows the ad's link on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeupAdvertActivityTest extends ShopServerTest {

    /**
     * The cache key the entity is stored under, and the one the test reads it back with.
     */
    private static final String KEY = AppInitEntity.WakeupAdEntity.class.getName();

    /** The ad as the app keeps it: the entity in the object cache, its picture in the image pipeline's disk cache. */
    private static void cacheAd(int timesADay, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String img = server.host() + "/images/home_bg.png";
        // The entity carries the wake-up ad's picture and daily limit, and the start ad's link
        // that a tap follows.
        AppInitEntity entity = new Gson().fromJson("{\"appAd\":{\"wakeupAd\":{\"img\":\"" + img + "\",\"day_show_times\":"
                + timesADay + "},\"startAd\":{\"link\":\"" + link + "\"}}}", AppInitEntity.class);
        ObjectCache.getInstance().put(app, entity, KEY);
        byte[] picture;
        try (InputStream in = new URL(img).openStream()) {
            picture = in.readAllBytes();
        }
        // The picture is fetched from the test server and stored under the pipeline's own encoded
        // cache key for that URI, so a lookup for the same URI finds it on disk.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(img), null), out -> out.write(picture));
    }

    private static Activity open() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WakeupAdvertActivity.start(from);
        return follow(from);
    }

    @Test
    public void showsTheAdOnceADayCountingDown() throws Exception {
        cacheAd(1, "");
        Activity ad = open();
        assertNotNull(((ImageView) ad.findViewById(R.id.iv_ad)).getDrawable());
        TextView skip = ad.findViewById(R.id.tv_skip);
        assertEquals("4 跳过", skip.getText().toString());
        // Two seconds of virtual time take the count from 4 to 2, one step a second.
        idle(2000);
        assertEquals("2 跳过", skip.getText().toString());
        // Showing the ad counts it: has_show_times reaches 1 in the cached entity, which with
        // day_show_times 1 uses up today's showings.
        assertEquals(1, ObjectCache.getInstance().get(ad, AppInitEntity.class, KEY).appAd.wakeupAd.has_show_times);
        skip.performClick();
        assertTrue(ad.isFinishing());

        // Opened again with the daily limit reached, the advert finishes at once.
        Activity again = open();
        assertTrue("shown as often as the ad allows today", again.isFinishing());
    }

    @Test
    public void aTapOnTheAdFollowsItsLink() throws Exception {
        String link = "http://shop.example/downloadPage/view/download.html?type=ticket";
        cacheAd(3, link);
        Activity ad = open();
        // rl_test is the view whose click follows the ad's link.
        ad.findViewById(R.id.rl_test).performClick();
        Intent main = shadowOf(ad).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        assertEquals(link, main.getDataString());
        assertTrue(ad.isFinishing());
    }
}
