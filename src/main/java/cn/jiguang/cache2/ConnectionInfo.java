/*
 * Holds values for one connection: a session id, a token and an int state, tied to the
 * LocalReportCache passed in. Static accessors take the instance as an argument. Each accessor
 * first asks InstantFixClassMap for a replacement; when one is returned, the call is forwarded
 * through _access$dispatch and that result is returned without touching the field. Setters return
 * the value they store. State starts at 0.
 */
package cn.jiguang.cache2;

import a.does.not.Exists2;

import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class ConnectionInfo {
  public String sessionId;
  public String token;
  public int	state;
  public final LocalReportCache owner;

  private ConnectionInfo(LocalReportCache aOwner) {
    InstantFixClassMap.get(856, 6134);
    owner = aOwner;
    sessionId = "";
    token = "";
    state = 0;
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  /**
   * The public constructor leaves all setup to the private one, so owner and the initial values
   * are set before the second map lookup.
   */
  public ConnectionInfo(LocalReportCache aOwner, byte ignored) {
    this(aOwner);
    InstantFixClassMap.get(856, 6138);
  }

  /**
   * When no replacement is returned, a null info throws NullPointerException on the field read.
   * The same holds for every accessor here.
   */
  public static String getSessionId(ConnectionInfo info) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(856, 6135);
    if (incrementalChange != null) {
      return (String) incrementalChange._access$dispatch(6135, new Object[]{info});
    } else {
      return info.sessionId;
    }
  }

  public static String setSessionId(ConnectionInfo info, String newId) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(856, 6139);
    if (incrementalChange != null) {
      return (String) incrementalChange._access$dispatch(6139, new Object[]{info, newId});
    } else {
      // Replacing the stored id here is what later getSessionId calls return.
      info.sessionId = newId;
      return newId;
    }
  }

  public static String getToken(ConnectionInfo info) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(856, 6136);
    if (incrementalChange != null) {
      return (String) incrementalChange._access$dispatch(6136, new Object[]{info});
    } else {
      return info.token;
    }
  }

  public static String setToken(ConnectionInfo info, String newToken) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(856, 6140);
    if (incrementalChange != null) {
      return (String) incrementalChange._access$dispatch(6140, new Object[]{info, newToken});
    } else {
      info.token = newToken;
      return newToken;
    }
  }

  public static int getState(ConnectionInfo info) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(856, 6137);
    if (incrementalChange != null) {
      return ((Number) incrementalChange._access$dispatch(6137, new Object[]{info})).intValue();
    } else {
      return info.state;
    }
  }

  public static int setState(ConnectionInfo info, int newState) {
    IncrementalChange incrementalChange = InstantFixClassMap.get(856, 6141);
    if (incrementalChange != null) {
      // The int is boxed for dispatch, and the returned Number is unboxed back to int.
      return ((Number) incrementalChange._access$dispatch(6141, new Object[]{info, new Integer(newState)})).intValue();
    } else {
      info.state = newState;
      return newState;
    }
  }
}
