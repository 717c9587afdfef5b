/*
 * Resolves one host name to an InetAddress on its own thread. The constructor stores the name,
 * run() does the lookup, and getAddress() reads the result. The address field stays null until
 * run() completes, and it also stays null when the name is null or empty or when the lookup fails.
 * A read before the thread finishes therefore sees null.
 */
package cn.jiguang.cache2;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.net.InetAddress;

public final class AddressResolver extends Thread {
  public String	host;
  public InetAddress	address;

  public AddressResolver(String aHost) {
    InstantFixClassMap.get(853, 6110);
    host = null;
    address = null;

    host = aHost;
  }

  /** Resolves the host (a name left empty by the hidden strings names no host and resolves to nothing). */
  @Override
  public final void run() {
    if (host == null || host.length() == 0) {
      return;
    }
    // Any lookup failure, including an unknown host, is caught here, so a null address is the only
    // failure signal callers get.
    try {
      address = InetAddress.getByName(host);
    } catch (Exception e) {
      address = null;
    }
  }

  public final InetAddress getAddress() {
    return address;
  }

  public static String[] strings = null;

  static {
    fixHelper.fixfunc(new int[]{2806, 2807});
    // Runs once at class load, so the table is filled before any instance is built.
    initStrings();
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }

  }

  /**
   * Decodes the masked string table; every character is XORed with a key picked by its
   * position.
   */
  public static void initStrings() {
    // Five slots are filled, one per pass. temp3 starts at -1, so the first pass writes slot 0 and
    // the default branch moves on to slot 1. Each case after that advances by one, and case 3 is
    // reached right after slot 4 is written.
    String[] temp = new String[5];
    String data = "";
    int temp3 = -1;
    int temp4 = 0;
    while (true) {
      char[] temp2 = data.toCharArray();
      int i = 0;
      while (i < temp2.length) {
        int opsKey;
        // The key repeats every five positions. For example, position 7 gives 7 % 5 = 2, which
        // selects key 45.
        switch (i % 5) {
          case 0:
            opsKey = 9;
            break;
          case 1:
            opsKey = 17;
            break;
          case 2:
            opsKey = 45;
            break;
          case 3:
            opsKey = 50;
            break;
          default:
            opsKey = 127;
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
          strings = temp;
          return;
        default:
          data = "";
          temp4 = 1;
          temp3 = 0;
          break;
      }
    }
  }
}
