/*
 * Runs on the thread of the Looper it is given and turns messages into steps of the
 * KeepAliveManager stored in service. A message whose bundle names an action other than
 * Config.selfAction is handed whole to ServiceDispatcher; any other message is chosen by its what
 * code: refresh and launch, data collection, connecting, heartbeats, request lifecycle and queued
 * sends. Some codes post later codes back to this same handler, so 1006 leads to 1011 after 3000
 * ms and 1007 leads to 1010 after 200 ms. Any exception thrown by a branch is caught and dropped.
 */
package cn.jiguang.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.core.Config;
import cn.jiguang.cache2.ServiceDispatcher;
import cn.jiguang.core.service.ServiceLauncher;
import cn.jiguang.core.service.ServiceMonitor;
import cn.jiguang.data.collect.DataCollector;
import cn.jiguang.log.LogHelper;
import cn.jiguang.util.StringUtils;
import cn.jiguang.util.SystemUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class MessageHandler
  extends Handler
{
  public MessageHandler(KeepAliveManager manager, Looper looper)
  {
    super(looper);
    InstantFixClassMap.get(824, 5866);
    this.service = manager;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    IncrementalChange change = InstantFixClassMap.get(824, 5867);
    if (change != null)
    {
      change.access$dispatch(5867, new Object[] { this, message });
      return;
    }
    super.handleMessage(message);
    LogHelper.verbose(STRINGS[11], STRINGS[3] + message.toString());
    try
    {
      // The action starts empty, so a message that carries no bundle falls through to the switch
      // on what.
      String action = "";
      Bundle data = message.getData();
      if (data != null) {
        action = data.getString(STRINGS[5]);
      }
      // Forwarding happens before the switch and returns, so the what code of a forwarded message
      // is never handled here.
      if ((!StringUtils.isEmpty(action)) && (!action.equals(Config.selfAction)))
      {
        ServiceDispatcher.getInstance().sendMessage(KeepAliveManager.getContext(this.service), action, data);
        return;
      }
      switch (message.what)
      {
      case 1001:
        LogHelper.info(STRINGS[11], STRINGS[12]);
        SystemUtils.refresh(KeepAliveManager.getContext(this.service).getApplicationContext());
        ServiceLauncher.launch(KeepAliveManager.getContext(this.service), TaskConfig.params);
        break;
      case 1002:
        DataCollector.collect(KeepAliveManager.getContext(this.service));
        break;
      case 1003:
        this.service.tryConnect();
        break;
      case 1004:
        KeepAliveManager.sendHeartbeat(this.service, true);
        break;
      case 1005:
        KeepAliveManager.sendHeartbeat(this.service, false);
        break;
      case 1006:
        // Dropping pending 1011 and 1010 first restarts the timer on each 1006: 1006 at 0 ms and
        // again at 2000 ms yields a single 1011 at 5000 ms, and any queued check is discarded.
        removeMessages(1011);
        removeMessages(1010);
        sendEmptyMessageDelayed(1011, 3000L);
        break;
      case 1007:
        // Earlier 1010 messages are not removed here, so two 1007 messages sent 100 ms apart queue
        // two checks.
        sendEmptyMessageDelayed(1010, 200L);
        break;
      case 1010:
        // getConnection is called twice, and the null check covers only the first result.
        if (KeepAliveManager.getConnection(this.service) != null) {
          KeepAliveManager.getConnection(this.service).check();
        }
        break;
      case 1011:
        this.service.startConnection();
        break;
      case 1022:
        KeepAliveManager.onHeartbeatTimeout(this.service);
        break;
      case 1031:
        SystemUtils.refresh(KeepAliveManager.getContext(this.service).getApplicationContext());
        break;
      case 1032:
        ServiceMonitor.getInstance().check(KeepAliveManager.getContext(this.service));
        break;
      case 7301:
        // Message.getData creates an empty Bundle when none was set, so a missing request id reads
        // as 0.
        KeepAliveManager.startRequest(this.service, message.getData().getLong(STRINGS[7]));
        break;
      case 7303:
        KeepAliveManager.finishRequest(this.service, message.getData().getLong(STRINGS[7]));
        break;
      case 7304:
        KeepAliveManager.cancelRequest(this.service, message.getData().getLong(STRINGS[7]));
        break;
      case 7306:
        // arg2 carries the failure code passed along with the request id.
        KeepAliveManager.failRequest(this.service, message.getData().getLong(STRINGS[7]), message.arg2);
        break;
      case 7307:
        RequestState.busy.set(false);
        break;
      case 7401:
      {
        Bundle requestData = message.getData();
        if (requestData == null)
        {
          LogHelper.error(STRINGS[11], STRINGS[9]);
          break;
        }
        int number = requestData.getInt(STRINGS[2]);
        byte[] bytes = requestData.getByteArray(STRINGS[4]);
        String text = requestData.getString(STRINGS[8]);
        // Missing keys arrive as 0 or null and are passed on unchanged.
        PendingSendManager.getInstance().addTask(bytes, text, number);
        break;
      }
      case 7402:
      {
        Bundle requestData = message.getData();
        if (requestData == null)
        {
          LogHelper.error(STRINGS[11], STRINGS[13]);
          break;
        }
        String text = requestData.getString(STRINGS[8]);
        PendingSendManager.getInstance().onResponse(message.getData().getLong(STRINGS[7]), text, message.obj);
        break;
      }
      case 7403:
        // A timeout needs a Task in obj; a null or foreign object only logs a warning.
        if (message.obj != null)
        {
          if ((message.obj instanceof Task))
          {
            PendingSendManager.getInstance().dispatchTimeout((Task)message.obj);
            break;
          }
          LogHelper.warnSafe(STRINGS[11], STRINGS[1]);
          break;
        }
        LogHelper.warnSafe(STRINGS[11], STRINGS[10]);
        break;
      case 7404:
        if (message.obj != null)
        {
          if ((message.obj instanceof Task))
          {
            // Retries follow the same rule as timeouts: only a Task in obj is acted on.
            PendingSendManager.getInstance().retryTask((Task)message.obj);
            break;
          }
          LogHelper.warnSafe(STRINGS[11], STRINGS[0]);
          break;
        }
        LogHelper.warnSafe(STRINGS[11], STRINGS[14]);
        break;
      default:
        // Unrecognised codes are logged with the numeric what appended.
        LogHelper.warnSafe(STRINGS[11], STRINGS[6] + message.what);
        break;
      }
    }
    catch (Exception ignored)
    {
      // Failures while handling a message are ignored
    }
  }
  
  /**
   * Manager that supplies the context, connection and request operations for every branch; set
   * once by the constructor.
   */
  public final KeepAliveManager service;
  
  /**
   * Built by the static block below with its own key cycle; handleMessage reads indexes 0 to 14,
   * so the table must keep fifteen entries in this order.
   */
  public static final String[] STRINGS;

  // Decodes the obfuscated string table
  static
  {
    String[] values = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    for (int n = 0; n < values.length; n++)
    {
      char[] chars = values[n].toCharArray();
      int pos = 0;
      while (pos < chars.length) {
        int key;
        switch (pos % 5)
        {
        case 0:
          key = 13;
          break;
        case 1:
          key = 66;
          break;
        case 2:
          key = 125;
          break;
        case 3:
          key = 89;
          break;
        default:
          key = 74;
        }
        chars[pos] = ((char)(key ^ chars[pos]));
        pos++;
      }
      values[n] = new String(chars).intern();
    }
    STRINGS = values;
  }
}
