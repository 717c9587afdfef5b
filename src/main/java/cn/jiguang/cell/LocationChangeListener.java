/*
 * Handles location callbacks for one LocationTracker, which is fixed at construction. Loading the
 * class passes the IDs 1046 to 1049 to fixHelper.fixfunc and then runs __clinit__ to fill a
 * five-entry strings table, so the table is ready before any instance is built. All four
 * LocationListener callbacks are declared native, so what they do with tracker on a location or
 * provider event lives in their native bodies.
 */
package cn.jiguang.cell;

import a.does.not.Exists2;

import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class LocationChangeListener implements LocationListener {
   /**
    * Stays null until __clinit__ finishes; it is assigned only after all five slots are written,
    * so a reader never sees a partly filled table.
    */
   public static String[] strings = null;
   public final LocationTracker tracker;

   static {
      fixHelper.fixfunc(new int[]{1046, 1047, 1048, 1049});
      // Runs inside the static block, so it completes before any constructor of this class can
      // run.
      __clinit__();
      if (Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   /**
    * LocationTracker passes itself here when it is built, so each tracker gets its own listener,
    * and the listener's callbacks can reach that tracker.
    */
   public LocationChangeListener(LocationTracker tracker) {
      InstantFixClassMap.get(758, 5215);
      this.tracker = tracker;
   }

   // Decodes the string table.
   public static void __clinit__() {
      String[] table = new String[5];
      String encoded = "";
      // State -1 sends the first string to the default branch, which stores it at index 0 and
      // moves to state 0; each later state stores into the next index, and state 3 writes slot 4
      // and then publishes the array.
      int state = -1;
      String[] result = table;
      int index = 0;
      next: while (true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos;
         int ready;
         // A one-character string goes straight to decoding, while any other length starts as
         // ready. An empty one then finishes at once, and a longer one drops into decoding for
         // position 0, so every character is XORed exactly once, in order.
         if (length == 1) {
            pos = 0;
            ready = 0;
         } else {
            pos = 0;
            ready = 1;
         }
         while (true) {
            if (ready != 0) {
               if (length <= pos) {
                  String decoded = new String(chars).intern();
                  switch (state) {
                     case 0:
                        table[index] = decoded;
                        encoded = "";
                        index = 2;
                        table = result;
                        state = 1;
                        continue next;
                     case 1:
                        table[index] = decoded;
                        encoded = "";
                        index = 3;
                        table = result;
                        state = 2;
                        continue next;
                     case 2:
                        table[index] = decoded;
                        index = 4;
                        table = result;
                        encoded = "";
                        state = 3;
                        continue next;
                     case 3:
                        table[index] = decoded;
                        strings = result;
                        return;
                     default:
                        table[index] = decoded;
                        encoded = "";
                        index = 1;
                        table = result;
                        state = 0;
                        continue next;
                  }
               }
               ready = 0;
               continue;
            }
            int keyIndex = pos;
            char[] buffer = chars;
            while (true) {
               char ch = buffer[pos];
               int key;
               // The key repeats every five positions: position 7 gives 7 % 5 = 2 and key 51, and
               // position 10 gives 0 and key 37.
               switch (keyIndex % 5) {
                  case 0:
                     key = 37;
                     break;
                  case 1:
                     key = 39;
                     break;
                  case 2:
                     key = 51;
                     break;
                  case 3:
                     key = 9;
                     break;
                  default:
                     key = 68;
                     break;
               }
               buffer[pos] = (char) (key ^ ch);
               // Advancing pos and setting ready returns control to the outer check. That check
               // either decodes the next character or, once pos reaches length, interns the text
               // and stores it.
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
    * Native, like the other three callbacks; any use of tracker when a location or provider
    * changes happens in the native body.
    */
   @Override
   public final native void onLocationChanged(Location location);

   @Override
   public final native void onProviderDisabled(String provider);

   @Override
   public final native void onProviderEnabled(String provider);

   @Override
   public final native void onStatusChanged(String provider, int status, Bundle extras);
}
