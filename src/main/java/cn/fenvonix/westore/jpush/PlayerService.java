/*
 * Bound and started service that plays one bundled audio resource with a single MediaPlayer,
 * tracked by a three-value state. onCreate builds the player, its listeners and the binder, and
 * each start command calls togglePlayback unless the service is already playing. Playback begins
 * asynchronously: prepare hands the resource to the player, and only the prepared callback starts
 * it and marks the state as playing. Completion or stopPlayback resets the player and returns the
 * state to stopped, ready for the next prepare.
 */
package cn.fenvonix.westore.jpush;

import stub.does.not.Exists2;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ali.fixHelper;

import java.io.FileNotFoundException;
import java.io.IOException;

public class PlayerService extends Service
{
  private IBinder binder;
  private MediaPlayer mediaPlayer;
  private Uri mediaUri = null;
  // -1 stopped, 0 paused, 1 playing
  private int state;
  
  private void setState(int state)
  {
    this.state = state;
  }
  
  public void prepare()
  {
    // Any state other than stopped means the player already holds a data source, so it is stopped
    // and reset first, because setDataSource needs a reset player.
    if (this.state > -1) {
      stopPlayback();
    }
    try
    {
      this.mediaPlayer.setDataSource(this, this.mediaUri);
      // prepareAsync returns at once, and the state stays -1 until onPrepared starts playback;
      // errors are only printed, leaving the state unchanged.
      this.mediaPlayer.prepareAsync();
      return;
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IllegalStateException e)
    {
      e.printStackTrace();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public void togglePlayback()
  {
    // From stopped a full prepare is needed, while from paused the prepared player simply resumes.
    switch (this.state)
    {
    case -1:
      prepare();
      break;
    case 0:
      this.mediaPlayer.start();
      setState(1);
      break;
    case 1:
      this.mediaPlayer.pause();
      setState(0);
      break;
    default:
      break;
    }
  }
  
  public void stopPlayback()
  {
    this.mediaPlayer.stop();
    this.mediaPlayer.reset();
    setState(-1);
  }
  
  @Override
  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // The URI points at a raw resource of this app, addressed by package name and numeric resource
    // id.
    this.mediaUri = Uri.parse("android.resource://" + getPackageName() + "/2131230722");
    setState(-1);
    this.mediaPlayer = new MediaPlayer();
    this.mediaPlayer.setAudioStreamType(3);
    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
    {
      @Override
      public void onCompletion(MediaPlayer player)
      {
        // Resetting to stopped on completion means the next toggle prepares the track again from
        // the start.
        PlayerService.this.stopPlayback();
      }
    });
    this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
    {
      @Override
      public void onPrepared(MediaPlayer player)
      {
        Log.d("devtrace", "onPrepared");
        if (PlayerService.this.mediaPlayer != null) {
          try
          {
            PlayerService.this.mediaPlayer.start();
          }
          catch (Exception e)
          {
            System.out.print(e.getMessage());
          }
          PlayerService.this.setState(1);
        }
      }
    });
    this.binder = new PlayerBinder();
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // Example: state 0 resumes and -1 prepares, while 1 is left alone, so a repeated start never
    // pauses playback.
    if (this.state != 1) {
      togglePlayback();
    }
    return super.onStartCommand(intent, flags, startId);
  }
  
  @Override
  public boolean onUnbind(Intent intent)
  {
    return super.onUnbind(intent);
  }
  
  @Override
  public void onDestroy()
  {
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
      // Nulling the field makes a late onPrepared callback skip start on the released player.
      this.mediaPlayer = null;
    }
    super.onDestroy();
  }
  
  public class PlayerBinder
    extends Binder
  {
    PlayerService service;
    
    // Native method bodies are registered by the hot-fix helper
    static
    {
      fixHelper.fixfunc(new int[] { 2773, 1 });
      // Never true; keeps the stub class referenced
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }
    
    public PlayerBinder() {}
  }
}
