/*
 * Background thread that, when run, makes sure a subdirectory named dirName exists under the
 * application's private files directory, creating missing parents as well. The name is decoded
 * once at class load with the same position modulo 5 XOR scheme, using its own key cycle.
 */
package cn.jiguang.task;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.File;

public final class DirCreateThread
  extends Thread
{
  public static final String dirName;

  // Decodes the obfuscated directory name
  static
  {
    char[] chars = "".toCharArray();
    int pos = 0;
    while (pos < chars.length) {
      int key;
      switch (pos % 5)
      {
      case 0:
        key = 101;
        break;
      case 1:
        key = 76;
        break;
      case 2:
        key = 31;
        break;
      case 3:
        key = 50;
        break;
      default:
        key = 71;
      }
      chars[pos] = ((char)(key ^ chars[pos]));
      pos++;
    }
    dirName = new String(chars).intern();
  }

  public DirCreateThread(Context context)
  {
    InstantFixClassMap.get(822, 5831);
    this.context = context;
  }

  @Override
  public final void run()
  {
    IncrementalChange change = InstantFixClassMap.get(822, 5832);
    if (change != null)
    {
      change.access$dispatch(5832, new Object[] { this });
      return;
    }
    // getFilesDir can return null when storage is unavailable, and then nothing is created; the
    // result of mkdirs is ignored, so a failed creation goes unnoticed.
    File filesDir = this.context.getFilesDir();
    if (filesDir != null)
    {
      File dir = new File(filesDir, dirName);
      if (!dir.exists()) {
        dir.mkdirs();
      }
    }
  }
  
  public final Context context;
}
