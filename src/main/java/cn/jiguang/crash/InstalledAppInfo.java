/*
 * Plain record of one installed app whose fields start as empty strings or 0 rather than null.
 * toString joins them with commas, as in "label,pkg,1.2,12", unless an IncrementalChange object
 * registered for the class supplies the string.
 */
package cn.jiguang.crash;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class InstalledAppInfo
{
  public String label;
  public String packageName;
  public String versionName;
  public int versionCode;

  public InstalledAppInfo()
  {
    InstantFixClassMap.get(770, 5306);
    this.label = "";
    this.packageName = "";
    this.versionName = "";
    this.versionCode = 0;
  }

  @Override
  public final String toString()
  {
    IncrementalChange change = InstantFixClassMap.get(770, 5307);
    if (change != null)
      return (String) change._access$dispatch(5307, this);
    return this.label + "," + this.packageName + "," + this.versionName + "," + this.versionCode;
  }
}
