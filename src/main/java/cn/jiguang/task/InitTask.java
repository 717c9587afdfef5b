/*
 * Runnable that passes Config.initAction to DataReporter.report when run, unless a registered
 * replacement for method 5830 takes the call instead.
 */
package cn.jiguang.task;

import cn.jiguang.core.Config;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class InitTask
  implements Runnable
{
  public InitTask()
  {
    InstantFixClassMap.get(821, 5829);
  }

  @Override
  public final void run()
  {
    IncrementalChange change = InstantFixClassMap.get(821, 5830);
    if (change != null)
    {
      change.access$dispatch(5830, new Object[] { this });
      return;
    }
    DataReporter.report(Config.initAction);
  }
}
