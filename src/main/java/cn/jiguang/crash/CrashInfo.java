package cn.jiguang.crash;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class CrashInfo
{
  public String tag;
  public String message;
  public String detail;
  public int code;

  public CrashInfo()
  {
    InstantFixClassMap.get(770, 5306);
    this.tag = "";
    this.message = "";
    this.detail = "";
    this.code = 0;
  }

  @Override
  public final String toString()
  {
    IncrementalChange change = InstantFixClassMap.get(770, 5307);
    if (change != null)
      return (String) change._access$dispatch(5307, this);
    return this.tag + "," + this.message + "," + this.detail + "," + this.code;
  }
}
