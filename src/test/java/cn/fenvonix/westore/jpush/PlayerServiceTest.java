/*
 * Runs PlayerService under Robolectric's shadow media player and follows the player's state across
 * two start commands with a completion between them. The player is read from the private
 * mediaPlayer field by reflection. The same player object is checked after the second start, so
 * the test requires the service to reuse it.
 */
package cn.fenvonix.westore.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;

import cn.fenvonix.westore.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The push sound: a start plays the shipped sound; a finished sound stops, and a later start plays it again. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest extends ShopServerTest {

    @Test
    public void startPlaysThePushSoundAndItStopsWhenFinished() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131230722");
        // Registers media info for the sound's resource URI: 800 ms long, with no preparation
        // delay. The shadow player can only open data sources it has info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(800, 0));

        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class).create().startCommand(0, 1);
        // Runs the main looper so work the service posted, such as an asynchronous prepare,
        // completes before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer player = shadowOf(player(controller.get()));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        player.invokeCompletionListener();
        // IDLE is the state MediaPlayer.reset leaves, so the completion handler resets the player.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());

        controller.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    /**
     * Reads the service's private mediaPlayer field by reflection; getDeclaredField throws
     * NoSuchFieldException if no field has that name.
     */
    private static MediaPlayer player(PlayerService service) throws Exception {
        Field field = PlayerService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(service);
    }
}
