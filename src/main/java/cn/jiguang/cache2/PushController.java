/*
 * Keeps one lazily created PushController and routes push actions. The static block calls
 * initStatics, which decodes the string table and creates lock before getInstance can synchronize
 * on it. startPushService sends an action and optional extras to PushService and reports failure
 * as false. dispatchAction checks the current SessionConnection id, where 0 means no session, and
 * routes each action string to KeepAliveManager, Protocol or ServiceDispatcher. The static
 * wrappers isConnected and startService take the instance explicitly.
 */
package cn.jiguang.cache2;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.jiguang.cache.SharePrefs;
import cn.jiguang.task.KeepAliveManager;
import cn.jiguang.task.SessionConnection;
import cn.jiguang.core.util.codec.impl.DataCodec;
import cn.jiguang.log.LogHelper;
import cn.jiguang.service.Protocol;
import cn.jpush.android.service.PushService;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class PushController {
  /**
   * Volatile so that the double-checked read in getInstance sees a fully constructed object once
   * another thread has published it.
   */
  public static volatile PushController instance;
  public static Object lock;
  public static String[] strings;
  public boolean enabled;
  public Context context;
  public boolean paused;
  public boolean connected;

  static {
    fixHelper.fixfunc(new int[]{2918, 2919, 2920});
    // Must run in the static initializer: getInstance synchronizes on lock, which initStatics
    // creates.
    initStatics();
    // Never true on a real device
    if(Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  public PushController() {
    InstantFixClassMap.get(862, 6186);
  }

  public static PushController getInstance() {
    IncrementalChange change = InstantFixClassMap.get(862, 6187);
    PushController result;
    if(change != null) {
      result = (PushController) change._access$dispatch(6187);
    } else {
      // Double-checked locking: the unsynchronized test skips the lock once an instance exists,
      // and the second test stops two racing threads from each creating one.
      if(instance == null) {
        synchronized(lock) {
          if(instance == null) {
            instance = new PushController();
          }
        }
      }
      result = instance;
    }

    return result;
  }

  public static void initStatics() {
    // Decodes the obfuscated string table
    String[] encoded = {
        "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];
    for(int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      int position = 0;
      while (position < chars.length) {
        int key;
        // Same five-position repeating XOR as the other string tables, here with the key cycle 86,
        // 30, 82, 110, 25.
        switch(position % 5) {
          case 0:
            key = 86;
            break;
          case 1:
            key = 30;
            break;
          case 2:
            key = 82;
            break;
          case 3:
            key = 110;
            break;
          default:
            key = 25;
            break;
        }
        chars[position] = (char) (key ^ chars[position]);
        position++;
      }
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
    lock = new Object();
  }

  private native void a(Context context);

  public final native void a(Context context, String action, Bundle bundle);

  public final native void d(Context context, String action, Bundle bundle);

  /**
   * Returns true when startService returns without throwing. A SecurityException and any other
   * Throwable are logged with different prefixes (strings[5] and strings[4]), and both make the
   * result false.
   */
  private static boolean startPushService(Context context, String action, Bundle bundle) {
    boolean result = true;
    IncrementalChange change = InstantFixClassMap.get(862, 6191);
    if(change != null) {
      result = (Boolean) change._access$dispatch(6191, context, action, bundle);
    } else {
      try {
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(action);
        if(bundle != null) {
          intent.putExtras(bundle);
        }

        context.startService(intent);
      } catch (SecurityException securityException) {
        LogHelper.warnAll(strings[1], strings[5] + securityException.getMessage());
        result = false;
      } catch (Throwable throwable) {
        LogHelper.warnAll(strings[1], strings[4] + throwable.getMessage());
        result = false;
      }
    }
    return result;
  }

  /**
   * Every call logs the action and bundle and initializes KeepAliveManager with the controller's
   * context before branching. action must be non-null because the first test calls action.equals.
   */
  public static void dispatchAction(PushController that, String action, Bundle bundle) {
    IncrementalChange change = InstantFixClassMap.get(862, 6192);
    if(change != null) {
      change._access$dispatch(6192, that, action, bundle);
    } else {
      LogHelper.info(strings[1], strings[12] + action + strings[0] + bundle);
      KeepAliveManager.getInstance().init(that.context);
      // With no session (id 0) both this action and strings[18] only start a connection;
      // strings[6] does nothing when a session exists.
      if(action.equals(strings[6])) {
        if(SessionConnection.connectionId.get() == 0L) {
          KeepAliveManager.getInstance().startConnection();
        }
      } else if(action.equals(strings[18])) {
        if(SessionConnection.connectionId.get() == 0L) {
          KeepAliveManager.getInstance().startConnection();
        } else {
          // With a live session the byte array under strings[17] is transformed by DataCodec in
          // mode 1 and sent with the int under strings[8] as sequence number; the bundle must be
          // non-null here.
          byte[] payload = DataCodec.transform(bundle.getByteArray(strings[17]), 1);
          int seq = bundle.getInt(strings[8]);
          Protocol.SendData(SessionConnection.connectionId.get(), payload, seq);
        }
      } else {
        String address;
        if(strings[9].equals(action)) {
          KeepAliveManager.getInstance().onHeartbeatConfig(bundle);
        } else if(strings[15].equals(action)) {
          KeepAliveManager.getInstance().onConfigReceived(bundle);
        } else if(action.equals(strings[19])) {

          address = bundle.getString(strings[16]);

          ServiceDispatcher.getInstance();
          // Hands the address, the current connection id, the bundle and KeepAliveManager's
          // handler to ServiceDispatcher.
          ServiceDispatcher.runAction(that.context, address, SessionConnection.connectionId.get(), bundle, KeepAliveManager.getInstance().getHandler());
        } else if(action.equals(strings[11])) {
          address = bundle.getString(strings[16]);
          KeepAliveManager.getInstance().onRegisterResult(address, bundle, SharePrefs.getAddress());
        } else if(action.equals(strings[7])) {
          address = bundle.getString(strings[16]);
          KeepAliveManager manager = KeepAliveManager.getInstance();
          SharePrefs.getAddress();
          manager.onActionReceived(address, bundle);
        } else if(action.equals(strings[14])) {
          byte[] msg = bundle.getByteArray(strings[17]);
          int type = bundle.getInt(strings[13]);
          address = bundle.getString(strings[16]);
          KeepAliveManager.getInstance();
          // Unlike the strings[18] branch, these bytes go to sendCommand without the DataCodec
          // transform, together with the address and an int type.
          KeepAliveManager.sendCommand(msg, address, type);
        } else {
          // Unmatched actions are only logged; no service or connection call is made.
          LogHelper.warn(strings[1], strings[10] + action);
        }
      }

    }
  }

  public static boolean isConnected(PushController that) {
    IncrementalChange change = InstantFixClassMap.get(862, 6194);
    return change != null ? ((Boolean) change._access$dispatch(6194, that)).booleanValue() : that.connected;
  }

  /**
   * The context argument, not that.context, is the one used to start the service.
   */
  public static boolean startService(PushController that, Context context, String action, Bundle bundle) {
    IncrementalChange change = InstantFixClassMap.get(862, 6193);
    return change != null ? ((Boolean) change._access$dispatch(6193, that, context, action, bundle)).booleanValue() : startPushService(context, action, bundle);
  }
}
