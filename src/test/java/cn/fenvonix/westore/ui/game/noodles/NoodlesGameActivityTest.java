/*
 * Plays the noodles game against a fake microphone. open installs a Robolectric audio source that
 * fills every read with the static amplitude, so each test sets the room's loudness by assigning
 * that field. The game screen is built through an ActivityController kept in screen, so close can
 * pause, stop and destroy it after each test and then clear the source. state reads the private
 * renderer's state by reflection. The home-screen test edits the server's noodle_activities row
 * and rebuilds NoodleGameManager's singleton before each home screen, so the game info is
 * requested again.
 */
package cn.fenvonix.westore.ui.game.noodles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ShopServerTest;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.game.noodles.widgets.NoodleGameManager;
import cn.fenvonix.westore.ui.home.MainActivityNew;

import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** The noodles game: blowing steadily into the microphone starts the noodles, silence ends the game. */
@RunWith(RobolectricTestRunner.class)
public class NoodlesGameActivityTest extends ShopServerTest {

    /** The microphone's level: the amplitude of each sample it reads. */
    private static volatile short amplitude;

    /**
     * Kept so close can tear the game down; it stays null when a test never opened the game.
     */
    private ActivityController<NoodlesGameActivity> screen;

    /** Closes the game: its fragment stops the drawing and recording threads. */
    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ShadowAudioRecord.clearSource();
    }

    private NoodlesGameActivity open() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every sample in the requested range gets the same value, and returning size
                // reports a full read.
                Arrays.fill(data, offset, offset + size, amplitude);
                return size;
            }
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NoodlesGameActivity.start(from);
        // The started intent is built into a controller instead of being followed, so the test
        // owns the game's lifecycle.
        screen = Robolectric.buildActivity(NoodlesGameActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        return screen.get();
    }

    /**
     * renderer is a private field whose class is not referenced here, so both it and its state
     * field are reached by reflection; the state is returned as its string form.
     */
    private static String state(SurfaceFragment8 game) throws Exception {
        Field renderer = SurfaceFragment8.class.getDeclaredField("renderer");
        renderer.setAccessible(true);
        Object noodles = renderer.get(game);
        Field state = noodles.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return String.valueOf(state.get(noodles));
    }

    @Test
    public void blowingStartsTheNoodlesAndSilenceEndsTheGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        amplitude = 10;   // a quiet room first: the game learns its level from the first 100 samples
        NoodlesGameActivity game = open();
        assertEquals("吃面啦", ((TextView) game.findViewById(R.id.title)).getText().toString());
        SurfaceFragment8 surface = (SurfaceFragment8) game.surfaceFragment;
        assertTrue(surface.isCountdownActive());
        // A condition that never holds just lets 4 seconds pass; 100 samples at 30 ms take about 3
        // seconds of that.
        waitFor(() -> false, 4000);   // 100 samples, 30 ms apart
        assertEquals("NOT_MOVING_YET", state(surface));

        amplitude = 1000;   // blowing, steadily
        // stateOf wraps the checked exceptions of state so it can be used inside the lambda.
        assertTrue(waitFor(() -> stateOf(surface).equals("NOODLES_MOVING"), 5000));
        amplitude = 2;   // quiet again
        assertTrue(waitFor(() -> !stateOf(surface).equals("NOODLES_MOVING"), 5000));
        // After silence the game may already be torn down, so both end states are accepted.
        assertTrue(Arrays.asList("GAME_OVER", "DESTROYED").contains(state(surface)));
        // The game ending does not close the screen.
        assertTrue(!game.isFinishing());
    }

    @Test
    public void aNoisyRoomIsToldToFindAQuietOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Close to the short maximum of 32767, loud enough that the quiet-room toast is expected.
        amplitude = 30000;
        NoodlesGameActivity game = open();
        assertTrue(waitFor(() -> "你周围太热闹了，换个安静的环境吧～".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void withoutTheMicrophoneTheGameCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        NoodlesGameActivity game = open();
        // With the permission denied, the permission result is fed in by hand, as the system
        // dialog would answer it.
        game.onRequestPermissionsResult(NoodlesGameActivity.REQUEST_CODE_RECORD_AUDIO,
                new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("需要开启录音权限，才可以玩游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    /** The home screen asks for the game's info: its noodles entry shows while the game runs, and not once it ended. */
    @Test
    public void theHomeScreenShowsTheGamesEntryWhileTheGameRuns() throws Exception {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One day in milliseconds; a start one day ago and an end one day ahead put the present
        // inside the game's run.
        long day = 24 * 3600 * 1000L;
        JsonObject noodles = server.table("noodle_activities").get(0).getAsJsonObject();
        noodles.addProperty("starttime", time.format(new Date(System.currentTimeMillis() - day)));
        noodles.addProperty("endtime", time.format(new Date(System.currentTimeMillis() + day)));
        // The entry returned by openHome is waited on until it is shown.
        assertTrue(waitFor(openHome()::isShown, 10000));

        // The end is moved one second into the past. The entry is checked only after the manager
        // stops requesting, so its hidden state comes from the answer and not from the screen's
        // initial state.
        noodles.addProperty("endtime", time.format(new Date(System.currentTimeMillis() - 1000)));
        View entry = openHome();
        assertTrue(waitFor(() -> !NoodleGameManager.getInstance().isRequesting(), 10000));
        assertFalse(entry.isShown());
    }

    /** The home tab of the main screen, in a new process (the game's info is asked for once a process), its mall chosen. */
    private static View openHome() throws Exception {
        // The constructor is private; storing a fresh instance in instance makes the next home
        // screen request the game info again.
        Constructor<NoodleGameManager> manager = NoodleGameManager.class.getDeclaredConstructor();
        manager.setAccessible(true);
        NoodleGameManager.instance = manager.newInstance();
        UserPreference preference = new UserPreference(RuntimeEnvironment.getApplication());
        // The home mall's id and name are stored and committed before the main screen is built on
        // the next line.
        preference.putString(UserPreference.HOME_MALL_ID_KEY, "1001");
        preference.putString(UserPreference.HOME_MALL_NAME_KEY, "示例广场");
        preference.commit();
        return Robolectric.buildActivity(MainActivityNew.class).setup().get().findViewById(R.id.iv_noodles);
    }

    private static String stateOf(SurfaceFragment8 game) {
        try {
            return state(game);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
