/*
 * Tracks device location through the platform LocationManager and hands work to a NetworkManager
 * callback. The constructor takes the LocationManager from the given Context, creates a
 * LocationChangeListener bound to this tracker, stores the callback and starts provider empty. The
 * static helpers formatTime, getProvider, reportLocation and startUpdates each ask
 * InstantFixClassMap for an IncrementalChange and dispatch to it when one is returned; otherwise
 * they fall back to the local field or private method. Loading the class fills a 38-entry strings
 * table and builds the shared dateFormat from its last entry. The methods that reportLocation and
 * startUpdates forward to, and zO, are native.
 */
package cn.jiguang.cell;

import a.does.not.Exists2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Message;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LocationTracker {
   /**
    * Null until __clinit__ builds it from strings[37]; formatDate dereferences it, and that can
    * only be reached after class initialization has set it.
    */
   public static SimpleDateFormat dateFormat = null;
   public static String[] strings = null;
   /**
    * The constructor does not set this, so it is null on a new tracker; zO returns the same type.
    */
   public LocationInfo2 locationInfo;
   /**
    * Set to the empty string in the constructor, so getProvider returns a non-null value for a new
    * tracker until something reassigns it.
    */
   public String provider;
   /**
    * Created once per tracker with a back reference to it, so the callbacks it receives can reach
    * this tracker's fields.
    */
   public final LocationListener listener;
   public LocationManager locationManager;
   /**
    * Taken from the caller and stored without a null check.
    */
   public NetworkManager callback;

   static {
      fixHelper.fixfunc(new int[]{1073, 1074, 1075, 1076, 1077, 1078, 1079, 1080});
      // Runs after fixfunc, so strings and dateFormat exist before any constructor or static
      // helper of this class runs.
      __clinit__();
      if (Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   public LocationTracker(Context context, NetworkManager callback) {
      // The returned change object is discarded, so the constructor runs the same body whether or
      // not one exists.
      InstantFixClassMap.get(757, 5201);
      this.provider = "";
      this.listener = new LocationChangeListener(this);
      // Uses the Class-typed getSystemService overload, which the platform added in API level 23.
      this.locationManager = (LocationManager) context.getSystemService(LocationManager.class);
      this.callback = callback;
   }

   private static String formatDate(long time) {
      // When a change object is returned, the call goes to it with the time boxed as a Long, and
      // the result is cast to String. Otherwise the shared dateFormat formats the time, read as
      // epoch milliseconds.
      IncrementalChange change = InstantFixClassMap.get(757, 5200);
      return change != null ? (String) change._access$dispatch(5200, new Long(time)) : dateFormat.format(new Date(time));
   }

   // Decodes the string table and creates the date format from its last entry.
   public static void __clinit__() {
      // Unlike the tables in the other two classes, this one is written directly through table,
      // with no second alias, and is published in state 36.
      String[] table = new String[38];
      int index = 0;
      String encoded = "";
      // State -1 means nothing is stored yet, and state k stores into slot k + 1. The 37 numbered
      // states after the first therefore fill slots 1 to 37, 38 slots in all.
      int state = -1;
      next: while (true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos = 0;
         int ready;
         // A single character decodes at once; other lengths start ready, so an empty string
         // stores at once and a longer one decodes from position 0 onward.
         if (length == 1) {
            ready = 0;
         } else {
            ready = 1;
         }
         while (true) {
            if (ready != 0) {
               // Each character has been XORed once by the time pos reaches length, so the buffer
               // now holds the decoded text.
               if (length <= pos) {
                  String decoded = new String(chars).intern();
                  switch (state) {
                     case 0:
                        table[index] = decoded;
                        index = 2;
                        encoded = "";
                        state = 1;
                        continue next;
                     case 1:
                        table[index] = decoded;
                        index = 3;
                        encoded = "";
                        state = 2;
                        continue next;
                     case 2:
                        table[index] = decoded;
                        index = 4;
                        encoded = "";
                        state = 3;
                        continue next;
                     case 3:
                        table[index] = decoded;
                        index = 5;
                        encoded = "";
                        state = 4;
                        continue next;
                     case 4:
                        table[index] = decoded;
                        index = 6;
                        encoded = "";
                        state = 5;
                        continue next;
                     case 5:
                        table[index] = decoded;
                        index = 7;
                        encoded = "";
                        state = 6;
                        continue next;
                     case 6:
                        table[index] = decoded;
                        index = 8;
                        encoded = "";
                        state = 7;
                        continue next;
                     case 7:
                        table[index] = decoded;
                        index = 9;
                        encoded = "";
                        state = 8;
                        continue next;
                     case 8:
                        table[index] = decoded;
                        index = 10;
                        encoded = "";
                        state = 9;
                        continue next;
                     case 9:
                        table[index] = decoded;
                        index = 11;
                        encoded = "";
                        state = 10;
                        continue next;
                     case 10:
                        table[index] = decoded;
                        index = 12;
                        encoded = "";
                        state = 11;
                        continue next;
                     case 11:
                        table[index] = decoded;
                        index = 13;
                        encoded = "";
                        state = 12;
                        continue next;
                     case 12:
                        table[index] = decoded;
                        index = 14;
                        encoded = "";
                        state = 13;
                        continue next;
                     case 13:
                        table[index] = decoded;
                        index = 15;
                        encoded = "";
                        state = 14;
                        continue next;
                     case 14:
                        table[index] = decoded;
                        index = 16;
                        encoded = "";
                        state = 15;
                        continue next;
                     case 15:
                        table[index] = decoded;
                        index = 17;
                        encoded = "";
                        state = 16;
                        continue next;
                     case 16:
                        table[index] = decoded;
                        index = 18;
                        encoded = "";
                        state = 17;
                        continue next;
                     case 17:
                        table[index] = decoded;
                        index = 19;
                        encoded = "";
                        state = 18;
                        continue next;
                     case 18:
                        table[index] = decoded;
                        index = 20;
                        encoded = "";
                        state = 19;
                        continue next;
                     case 19:
                        table[index] = decoded;
                        index = 21;
                        encoded = "";
                        state = 20;
                        continue next;
                     case 20:
                        table[index] = decoded;
                        index = 22;
                        encoded = "";
                        state = 21;
                        continue next;
                     case 21:
                        table[index] = decoded;
                        index = 23;
                        encoded = "";
                        state = 22;
                        continue next;
                     case 22:
                        table[index] = decoded;
                        index = 24;
                        encoded = "";
                        state = 23;
                        continue next;
                     case 23:
                        table[index] = decoded;
                        index = 25;
                        encoded = "";
                        state = 24;
                        continue next;
                     case 24:
                        table[index] = decoded;
                        index = 26;
                        encoded = "";
                        state = 25;
                        continue next;
                     case 25:
                        table[index] = decoded;
                        index = 27;
                        encoded = "";
                        state = 26;
                        continue next;
                     case 26:
                        table[index] = decoded;
                        index = 28;
                        encoded = "";
                        state = 27;
                        continue next;
                     case 27:
                        table[index] = decoded;
                        index = 29;
                        encoded = "";
                        state = 28;
                        continue next;
                     case 28:
                        table[index] = decoded;
                        index = 30;
                        encoded = "";
                        state = 29;
                        continue next;
                     case 29:
                        table[index] = decoded;
                        index = 31;
                        encoded = "";
                        state = 30;
                        continue next;
                     case 30:
                        table[index] = decoded;
                        index = 32;
                        encoded = "";
                        state = 31;
                        continue next;
                     case 31:
                        table[index] = decoded;
                        index = 33;
                        encoded = "";
                        state = 32;
                        continue next;
                     case 32:
                        table[index] = decoded;
                        index = 34;
                        encoded = "";
                        state = 33;
                        continue next;
                     case 33:
                        table[index] = decoded;
                        index = 35;
                        encoded = "";
                        state = 34;
                        continue next;
                     case 34:
                        table[index] = decoded;
                        index = 36;
                        encoded = "";
                        state = 35;
                        continue next;
                     case 35:
                        table[index] = decoded;
                        index = 37;
                        encoded = "";
                        state = 36;
                        continue next;
                     case 36:
                        table[index] = decoded;
                        strings = table;
                        // Built just after strings is published, with its pattern taken from slot
                        // 37 and the device's default Locale, so locale-dependent output follows
                        // the device setting at class load.
                        dateFormat = new SimpleDateFormat(strings[37], Locale.getDefault());
                        return;
                     // Handles the first pass only, because state is -1 at that point; it stores
                     // slot 0 and moves the machine to state 0.
                     default:
                        table[index] = decoded;
                        index = 1;
                        encoded = "";
                        state = 0;
                        continue next;
                  }
               }
               ready = 0;
               continue;
            }
            // keyIndex tracks the position that picks the key, so the key depends only on where a
            // character sits, not on which string it belongs to.
            int keyIndex = pos;
            char[] buffer = chars;
            while (true) {
               char ch = buffer[pos];
               int key;
               // Position 12 gives 12 % 5 = 2 and key 24, and positions 4, 9 and 14 fall to the
               // default and take 107.
               switch (keyIndex % 5) {
                  case 0:
                     key = 2;
                     break;
                  case 1:
                     key = 41;
                     break;
                  case 2:
                     key = 24;
                     break;
                  case 3:
                     key = 16;
                     break;
                  default:
                     key = 107;
                     break;
               }
               buffer[pos] = (char) (key ^ ch);
               // Advances one place and sets ready, so control returns to the outer check before
               // the next character is decoded.
               pos = keyIndex + 1;
               if (length != 0) {
                  ready = 1;
                  break;
               }
               buffer = chars;
               keyIndex = pos;
               pos = length;
            }
         }
      }
   }

   /**
    * Public wrapper for the private formatDate with its own ID, 5210. It checks for a change
    * object first, so either method can be redirected on its own, and both routes end in a String.
    */
   public static String formatTime(long time) {
      IncrementalChange change = InstantFixClassMap.get(757, 5210);
      return change != null ? (String) change._access$dispatch(5210, new Long(time)) : formatDate(time);
   }

   /**
    * Static accessor that takes the tracker explicitly. On the fallback path it reads the field
    * directly, so a null tracker throws NullPointerException.
    */
   public static String getProvider(LocationTracker tracker) {
      IncrementalChange change = InstantFixClassMap.get(757, 5211);
      return change != null ? (String) change._access$dispatch(5211, tracker) : tracker.provider;
   }

   /**
    * Private and native; outside this class it is reached only through reportLocation.
    */
   private native void a(Location location, String source, boolean flag);

   /**
    * Boxes flag as a Boolean only for the dispatch path. Otherwise the location, source and flag
    * go unchanged to the private native overload, and a null tracker throws there.
    */
   public static void reportLocation(LocationTracker tracker, Location location, String source, boolean flag) {
      IncrementalChange change = InstantFixClassMap.get(757, 5212);
      if (change != null) {
         change._access$dispatch(5212, tracker, location, source, new Boolean(flag));
      } else {
         tracker.a(location, source, flag);
      }
   }

   private native void a(String text);

   /**
    * Static wrapper whose fallback calls the private native c(); a null tracker throws
    * NullPointerException on that path.
    */
   public static void startUpdates(LocationTracker tracker) {
      IncrementalChange change = InstantFixClassMap.get(757, 5213);
      if (change != null) {
         change._access$dispatch(5213, tracker);
      } else {
         tracker.c();
      }
   }

   private native boolean b();

   private native void c();

   private native void d();

   public final native void a(Context context);

   public final native void a(Message message);

   /**
    * Native, and returns a LocationInfo2, the same type that the locationInfo field holds.
    */
   public final native LocationInfo2 zO();
}
