/*
 * An Android Handler bound to the Looper given by the caller, which keeps a reference to its
 * LocalReportCache. Message handling is native, and each message runs on that Looper's thread.
 */
package cn.jiguang.cache2;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class MessageHandler extends Handler {
  public final LocalReportCache manager;

  public MessageHandler(LocalReportCache aManager, Looper aLooper) {
    super(aLooper);
    InstantFixClassMap.get(855, 6132);
    manager = aManager;
  }

  @Override
  public final native void handleMessage(Message msg);
  static {
    fixHelper.fixfunc(new int[]{3025, 1});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }

  }
}
