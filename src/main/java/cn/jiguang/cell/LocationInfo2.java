/*
 * Holds one location result, either a full fix or just an address string. Each constructor sets
 * only its own fields. An address-only instance therefore keeps zero coordinates, a null provider
 * and valid false, while a full fix leaves address null. Loading the class passes two IDs to
 * fixHelper.fixfunc and then runs __clinit__, which fills a three-entry strings table. a() and b()
 * are native and return a String.
 */
package cn.jiguang.cell;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public final class LocationInfo2 {
   public static String[] strings = null;
   /**
    * The fields are public and mutable, and nothing here checks ranges, so any latitude or
    * longitude is kept exactly as given.
    */
   public double latitude;
   public double longitude;
   public double altitude;
   public float accuracy;
   public float speed;
   public String provider;
   public long time;
   /**
    * Only the full constructor sets this; the address-only constructor leaves it false.
    */
   public boolean valid;
   public String address;

   static {
      fixHelper.fixfunc(new int[]{1016, 1017});
      __clinit__();
      if (Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   public LocationInfo2(double latitude, double longitude, double altitude, float accuracy, float speed, String provider, long time, boolean valid) {
      InstantFixClassMap.get(759, 5222);
      this.latitude = latitude;
      this.longitude = longitude;
      this.altitude = altitude;
      this.accuracy = accuracy;
      this.speed = speed;
      this.provider = provider;
      this.time = time;
      this.valid = valid;
   }

   /**
    * Leaves every numeric field at zero and valid at false, so such an instance is told apart from
    * a real fix at 0,0 only by address or by valid.
    */
   public LocationInfo2(String address) {
      InstantFixClassMap.get(759, 5221);
      this.address = address;
   }

   // Decodes the string table.
   public static void __clinit__() {
      String[] table = new String[3];
      String encoded = "";
      // There are three states. The default branch fills slot 0, state 0 fills slot 1, and state 1
      // fills slot 2 and assigns strings.
      int state = -1;
      String[] result = table;
      int index = 0;
      next: while (true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int pos;
         int ready;
         if (length == 1) {
            pos = 0;
            ready = 0;
         } else {
            pos = 0;
            ready = 1;
         }
         while (true) {
            if (ready != 0) {
               // Reached once pos passes the last character; the whole buffer is interned and
               // stored, and encoded is reset before the next round.
               if (length <= pos) {
                  String decoded = new String(chars).intern();
                  switch (state) {
                     case 0:
                        table[index] = decoded;
                        index = 2;
                        table = result;
                        encoded = "";
                        state = 1;
                        continue next;
                     case 1:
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
               // The key rotates with the position mod 5. Position 3 takes key 66, and position 8,
               // also 3 mod 5, takes it again.
               switch (keyIndex % 5) {
                  case 0:
                     key = 119;
                     break;
                  case 1:
                     key = 31;
                     break;
                  case 2:
                     key = 29;
                     break;
                  case 3:
                     key = 66;
                     break;
                  default:
                     key = 64;
                     break;
               }
               // XOR with the same key is its own inverse, so each character is changed in place
               // and the buffer is reused for the result.
               buffer[pos] = (char) (key ^ ch);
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

   public final native String a();

   public final native String b();
}
