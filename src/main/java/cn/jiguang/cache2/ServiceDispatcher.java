/*
 * A process-wide registry that routes SDK traffic to pluggable modules. ServiceAction objects
 * keyed by name receive actions, commands, events, timeouts and messages. ServiceChecker objects
 * keyed by name vote on whether a register or login step may go ahead. Both maps, the lock and the
 * default DefaultAction registration are set up in the static initialiser, and modules are built
 * by reflection from class names. Every static method except sendDefaultTimeout and initStrings
 * first offers the call to an InstantFixClassMap replacement and runs its own body only when none
 * is returned.
 */
package cn.jiguang.cache2;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import cn.jiguang.api.ServiceAction;
import cn.jiguang.api.ServiceChecker;
import cn.jiguang.core.Config;
import cn.jiguang.core.protocol.message.base.Command;
import cn.jiguang.task.KeepAliveManager;
import cn.jiguang.task.SessionConnection;
import cn.jiguang.device.StringUtils;
import cn.jiguang.log.LogHelper;

public final class ServiceDispatcher {

  /**
   * It is volatile so that the double-checked creation in getInstance publishes a fully built
   * instance to other threads.
   */
  public static volatile ServiceDispatcher instance = null;

  /**
   * Both maps are keyed by registration name and shared by all static methods with no locking
   * around reads or writes.
   */
  public static HashMap<String, ServiceAction> services;
  public static HashMap<String, ServiceChecker> checkers;


  private ServiceDispatcher() {InstantFixClassMap.get(851, 6078);}

  public static ServiceDispatcher getInstance() {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6079);
    if (incrementalChange != null) {
      return (ServiceDispatcher) incrementalChange._access$dispatch(6079, new Object[0]);
    } else {
      if (null == instance) {
        // The second check inside the lock covers another thread creating the instance between the
        // first check and taking the lock. The lock is assigned during class initialisation, so it
        // exists before this runs.
        synchronized (lock) {
          if (null == instance) {
            instance = new ServiceDispatcher();
          }
        }
      }
      return instance;
    }
  }


  public static void runAction(Context context, String action, long sessionId, Bundle bundle,
      Handler handler) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6084);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(6084, new Object[]{context, action, new Long(sessionId), bundle, handler});
    } else {
      // Only the module registered under exactly this name runs. An unknown name does nothing.
      ServiceAction skdAction = services.get(action);
      if (skdAction != null) {
        skdAction.onActionRun(context, sessionId, bundle, handler);
      }
    }
  }

  public static void dispatchTimeout(Context context, long sessionId, int timeout) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6088);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(6088, new Object[]{context, new Long(sessionId), new Integer(timeout)});
    } else {
      // This is a broadcast: every non-null module gets the timeout together with the current
      // connection id from SessionConnection.connId.
      for (HashMap.Entry<String, ServiceAction> entry : services.entrySet()) {
        ServiceAction skdAction = entry.getValue();
        if (skdAction != null) {
          skdAction.dispatchTimeOutMessage(context, SessionConnection.connId.get(),
              sessionId, timeout);
        }
      }
    }
  }

  public static void dispatchEvent(Context context, long sessionId, int event) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6087);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(6087, new Object[]{context, new Long(sessionId), new Integer(event)});
    } else {
      // Every non-null module gets the event, in HashMap iteration order.
      for (HashMap.Entry<String, ServiceAction> entry : services.entrySet()) {
        ServiceAction skdAction = entry.getValue();
        if (skdAction != null) {
          skdAction.onEvent(context, sessionId, event);
        }
      }
    }
  }

  public static void dispatchCommand(Context context, Command command,
      ByteBuffer buffer) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6086);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(6086, new Object[]{context, command, buffer});
    } else {
      // The first module that supports the command code handles it, and iteration order decides
      // the winner when several do. The id returned by its dispatchMessage is written into the
      // command before KeepAliveManager forwards it under that module's name. The break stops any
      // later module from seeing it. If no module supports the code, nothing is forwarded.
      for (HashMap.Entry<String, ServiceAction> entry : services.entrySet()) {
        ServiceAction skdAction = entry.getValue();
        if ((skdAction != null) && skdAction.isSupportedCMD(command.getCommand())) {
          long connId =
              skdAction.dispatchMessage(context, SessionConnection.connId.get(),
                  command.getCommand(), command, buffer);
          command.setId(connId);
          KeepAliveManager.getInstance().forwardToService(entry.getKey(), command);
          break;
        }
      }
    }
  }

  public static void sendMessage(Context context, String action, Object obj) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6085);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(6085, new Object[]{context, action, obj});
    } else {
      LogHelper.debug(strings[1], strings[20] + action);
      // An empty action name broadcasts to every registered module. Otherwise only the named
      // module is called, and an unknown name does nothing. The session id is fetched from
      // KeepAliveManager once per module call.
      if (StringUtils.isEmpty(action)) {
        for (HashMap.Entry<String, ServiceAction> entry : services.entrySet()) {
          ServiceAction skdAction = entry.getValue();
          skdAction
              .handleMessage(context, KeepAliveManager.getInstance().getSessionId(), obj);
        }
      } else {
        ServiceAction skdAction = services.get(action);
        if (skdAction != null) {
          skdAction
              .handleMessage(context, KeepAliveManager.getInstance().getSessionId(), obj);
        }
      }
    }
  }

  public static void registerService(String serviceName, String serviceClass) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6080);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(6080, new Object[]{serviceName, serviceClass});
    } else {
      LogHelper.debug(strings[1], strings[22] + serviceName + strings[3] + serviceClass);
      // A blank class name registers nothing. If a name is already present, the first module stays
      // and the later registration is only logged.
      if (!TextUtils.isEmpty(serviceClass)) {
        if (!services.containsKey(serviceName)) {
          try {
            // The class needs an accessible no-argument constructor. An object that is not a
            // ServiceAction is dropped without a log, while load or construction failures are
            // caught and logged with the class name.
            Object obj = Class.forName(serviceClass).newInstance();
            if (obj instanceof ServiceAction) {
              services.put(serviceName, (ServiceAction) obj);
            }
          } catch (Throwable e) {
            LogHelper.error(strings[1],
                strings[8] + serviceClass + strings[7] + e);
          }
        } else {
          LogHelper.info(strings[1], strings[21]);
        }
      }
    }
  }

  public static void registerChecker(String checkerName, String checkerClass) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6081);
    if (incrementalChange != null) {
      incrementalChange._access$dispatch(6081, new Object[]{checkerName, checkerClass});
    } else {
      LogHelper.debug(strings[1], strings[10] + checkerName + strings[11] + checkerClass);
      // Unlike registerService, the class name is not tested for blankness first. A class that
      // builds but is not a ServiceChecker is logged at info level, and an existing name keeps its
      // first checker.
      if (!checkers.containsKey(checkerName)) {
        try {
          Object obj = Class.forName(checkerClass).newInstance();
          if (obj instanceof ServiceChecker) {
            checkers.put(checkerName, (ServiceChecker) obj);
          } else {
            LogHelper.info(strings[1], strings[9]);
          }
        } catch (Throwable e) {
          LogHelper.error(strings[1],
              strings[8] + checkerClass + strings[7] + e);
        }
      } else {
        LogHelper.info(strings[1], strings[6]);
      }
    }
  }


  public static IBinder getBinder(String serviceName, String type) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6089);
    if (incrementalChange != null) {
      return (IBinder) incrementalChange._access$dispatch(6089, new Object[]{serviceName, type});
    } else {
      // Returns null when no module is registered under that name. Otherwise the module decides
      // what the type maps to.
      ServiceAction skdAction = services.get(serviceName);
      if (skdAction != null) {
        return skdAction.getBinderByType(type);
      }
      return null;
    }
  }

  public static String getSdkVersion(String serviceName, String sdkversion) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6091);
    if (incrementalChange != null) {
      return (String) incrementalChange._access$dispatch(6091, new Object[]{serviceName, sdkversion});
    } else {
      // Returns the caller's sdkversion unless the module exists and reports a non-blank version.
      // For example, a missing module, a null entry or a blank module version with a caller value
      // of "1.0" all return "1.0", each after a different debug line.
      if (services.containsKey(serviceName)) {
        ServiceAction action = services.get(serviceName);
        if (action != null) {
          if (!TextUtils.isEmpty(action.getSdkVersion())) {
            sdkversion = action.getSdkVersion();
          } else {
            LogHelper.debug(strings[1],
                serviceName + strings[13] + action.getSdkVersion());
          }
        } else {
          LogHelper.debug(strings[1], serviceName + strings[12]);
        }
      } else {
        LogHelper.debug(strings[1], serviceName + strings[14]);
      }
      return sdkversion;
    }
  }

  private static Object invokePreAction(ServiceChecker checker, Context context,
      int protocalVersion, String data, int preact) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6083);
    if (incrementalChange != null) {
      return incrementalChange
          ._access$dispatch(6083, new Object[]{checker, context, new Integer(protocalVersion), data, new Integer(preact)});
    } else {
      Object result = null;
      if (checker != null) {
        try {
          // A preact of 0 asks beforRegister and 1 asks beforLogin. Any other value, a null
          // checker or a checker that throws yields null, and a throw is only logged.
          switch (preact) {
            case 0:
              result = checker.beforRegister(context, protocalVersion, data);
              break;
            case 1:
              result = checker.beforLogin(context, protocalVersion, data);
              break;
          }
        } catch (Throwable e) {
          LogHelper.error(strings[1], strings[0] + e);
        }
      }
      return result;
    }
  }

  public final native ArrayList<Object> a(Context context, String action,
      int protocalVersion, String data, int preact);

  public final native boolean a(JSONObject jo);

  public static boolean checkAllActions(int preact) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(851, 6092);
    if (incrementalChange != null) {
      return (Boolean) incrementalChange._access$dispatch(6092, new Object[]{new Integer(preact)});
    } else {
      // Every checker is asked about the given action
      for (HashMap.Entry<String, ServiceChecker> entry : checkers.entrySet()) {
        ServiceChecker checker = entry.getValue();
        if (checker != null) {
          try {
            // checkAction is called twice per checker, once for this log line and once for the
            // decision below.
            LogHelper.verbose(strings[1], strings[2] + preact + strings[4]
                + entry.getKey() + strings[3] + checker.checkAction(preact));
            if (!checker.checkAction(preact)) {
              // A single false answer vetoes, and later checkers are not asked. A checker that
              // throws is logged and skipped, counting as a pass. With no checkers registered the
              // result is true.
              return false;
            }
          } catch (Throwable e) {
            LogHelper.warn(strings[1], strings[5] + e.getMessage());
          }
        }
      }
      return true;
    }
  }

  /**
   * Assigned at the end of initStrings. getInstance synchronises on it.
   */
  public static Object lock = null;
  public static String[] strings = null;

  static {
    fixHelper.fixfunc(new int[]{2747, 2748});
    initStrings();
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }

  }

  /**
   * Decodes the masked string table; every character is XORed with a key picked by its
   * position. Afterwards the service maps are created and the default service is registered.
   */
  public static void initStrings() {
    // Twenty-three slots are filled. The first pass writes slot 0 through the default branch,
    // cases 0 to 20 each move on to the next slot, and case 21 is reached right after slot 22 is
    // written.
    String[] temp = new String[23];
    String data = "";
    int temp3 = -1;
    int temp4 = 0;
    while (true) {
      char[] temp2 = data.toCharArray();
      int i = 0;
      while (i < temp2.length) {
        int opsKey;
        // The key repeats every five positions. For example, position 6 gives 6 % 5 = 1, which
        // selects key 66.
        switch (i % 5) {
          case 0:
            opsKey = 78;
            break;
          case 1:
            opsKey = 66;
            break;
          case 2:
            opsKey = 96;
            break;
          case 3:
            opsKey = 69;
            break;
          default:
            opsKey = 53;
            break;
        }
        temp2[i] = (char) (opsKey ^ temp2[i]);
        i++;
      }
      temp[temp4] = new String(temp2).intern();
      switch (temp3) {
        case 0:
          data = "";
          temp4 = 2;
          temp3 = 1;
          break;
        case 1:
          data = "";
          temp4 = 3;
          temp3 = 2;
          break;
        case 2:
          data = "";
          temp4 = 4;
          temp3 = 3;
          break;
        case 3:
          data = "";
          temp4 = 5;
          temp3 = 4;
          break;
        case 4:
          data = "";
          temp4 = 6;
          temp3 = 5;
          break;
        case 5:
          data = "";
          temp4 = 7;
          temp3 = 6;
          break;
        case 6:
          data = "";
          temp4 = 8;
          temp3 = 7;
          break;
        case 7:
          data = "";
          temp4 = 9;
          temp3 = 8;
          break;
        case 8:
          data = "";
          temp4 = 10;
          temp3 = 9;
          break;
        case 9:
          data = "";
          temp4 = 11;
          temp3 = 10;
          break;
        case 10:
          data = "";
          temp4 = 12;
          temp3 = 11;
          break;
        case 11:
          data = "";
          temp4 = 13;
          temp3 = 12;
          break;
        case 12:
          data = "";
          temp4 = 14;
          temp3 = 13;
          break;
        case 13:
          data = "";
          temp4 = 15;
          temp3 = 14;
          break;
        case 14:
          data = "";
          temp4 = 16;
          temp3 = 15;
          break;
        case 15:
          data = "";
          temp4 = 17;
          temp3 = 16;
          break;
        case 16:
          data = "";
          temp4 = 18;
          temp3 = 17;
          break;
        case 17:
          data = "";
          temp4 = 19;
          temp3 = 18;
          break;
        case 18:
          data = "";
          temp4 = 20;
          temp3 = 19;
          break;
        case 19:
          data = "";
          temp4 = 21;
          temp3 = 20;
          break;
        case 20:
          data = "";
          temp4 = 22;
          temp3 = 21;
          break;
        case 21:
          // The order matters. strings must be set before registerService logs with it, and both
          // maps must exist before it inserts. lock is assigned only after that registration.
          strings = temp;
          services = new HashMap<>();
          checkers = new HashMap<>();
          registerService(Config.ACTION_SERVICE_USERAGENT, DefaultAction.class.getName());
          lock = new Object();
          return;
        default:
          data = "";
          temp4 = 1;
          temp3 = 0;
          break;
      }
    }
  }


  /** Tells every module that a request of no known module timed out. */
  public static void sendDefaultTimeout(Context context, long requestId, int type) {
    // This is the same broadcast as dispatchTimeout but without the replacement lookup. requestId
    // and type reach every non-null module unchanged.
    for (HashMap.Entry<String, ServiceAction> entry : services.entrySet()) {
      ServiceAction skdAction = entry.getValue();
      if (skdAction != null) {
        skdAction.dispatchTimeOutMessage(context, SessionConnection.connId.get(), requestId, type);
      }
    }
  }
}
