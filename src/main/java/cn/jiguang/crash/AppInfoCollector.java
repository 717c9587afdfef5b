/*
 * Gathers facts about the calling app and about every package installed on the device, using
 * PackageManager. getInstalledAppInfos walks the installed-package list and copies each package's
 * label, package name, version name and version code into InstalledAppInfo records. getAppInfoJson
 * turns that list into a JSONArray holding one object per package, keyed by entries of the strings
 * table. getPermissions returns the permissions requested by the calling app only. Every JSON key
 * and log text comes from strings, which the static initializer fills when the class loads, before
 * any method can run.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.log.LogHelper;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCollector {
    /**
     * Eight entries, filled once by the static initializer. Index 0 is the tag for every log call,
     * 1 to 4 are JSON keys, and 5 to 7 are log message texts.
     */
    public static final String[] strings;

    public static String[] getPermissions(Context context)
    {
        // Each method first asks InstantFixClassMap for a replacement. If one is registered, the
        // arguments are forwarded to it and its result is returned, and the body below is skipped.
        IncrementalChange change = InstantFixClassMap.get(767, 5278);
        if (change != null)
            return (String[])change._access$dispatch(5278, new Object[] { context });

        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;

        try{

            // GET_PERMISSIONS asks for requestedPermissions to be filled in. Without that flag the
            // field would not be populated.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            return packageInfo.requestedPermissions;

        }catch (PackageManager.NameNotFoundException e){
            // If the app's own package cannot be found, the exception is logged under strings[0]
            // and the method falls through to return null, so callers must check for null.
            LogHelper.error(strings[0], "", e);
        }

        return null;
    }

    public static JSONArray getAppInfoJson(Context context)
    {
        IncrementalChange change = InstantFixClassMap.get(767, 5280);
        if (change != null)
            return (JSONArray)change._access$dispatch(5280, new Object[] { context});

        ArrayList<InstalledAppInfo> apps = getInstalledAppInfos(context, true);

        JSONArray appsJson = new JSONArray();

        // A JSONException from any put ends the loop early. The catch then returns the objects
        // added so far, so the array may be partial but is never null.
        try{
            Iterator<InstalledAppInfo> iterator = apps.iterator();

            while (iterator.hasNext()){
                InstalledAppInfo appInfo = iterator.next();

                JSONObject appJson = new JSONObject();

                // The mapping is strings[4] for the label, strings[3] for the package name,
                // strings[1] for the version name and strings[2] for the int version code. With
                // org.json, putting a null value removes the key, so a package with no versionName
                // gives an object without that key.
                appJson.put(strings[4], appInfo.label);
                appJson.put(strings[3], appInfo.packageName);
                appJson.put(strings[1], appInfo.versionName);
                appJson.put(strings[2], appInfo.versionCode);

                appsJson.put(appJson);
            }

            return appsJson;

        }catch (JSONException e){

            return appsJson;

        }


    }

    public static ArrayList<InstalledAppInfo> getInstalledAppInfos(Context context, boolean paramBoolean)
    {
        IncrementalChange change = InstantFixClassMap.get(767, 5279);
        if (change != null)
            return (ArrayList)change._access$dispatch(5279, new Object[] { context, new Boolean(paramBoolean)});

        ArrayList<InstalledAppInfo> apps = new ArrayList<InstalledAppInfo>();

        try{

            PackageManager packageManager = context.getPackageManager();

            // Flags of 0 ask only for the basic PackageInfo fields, which is all the loop reads.
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);

            int i = 0;

            // If fetching the list fails, including when it is null and size() throws, control
            // goes to the outer handlers. Those log a fixed text and return the list built so far.
            while (i < packages.size()){

                // Each package has its own try, so one bad entry does not lose the rest. For
                // example, a null applicationInfo throws on loadLabel; that package is logged with
                // strings[5] plus the exception message and skipped. With ten packages and one
                // failure, nine records come back.
                try{
                    PackageInfo packageInfo = packages.get(i);

                    InstalledAppInfo appInfo = new InstalledAppInfo();

                    CharSequence label = packageInfo.applicationInfo.loadLabel(context.getPackageManager());

                    appInfo.label = label.toString();
                    appInfo.packageName = packageInfo.packageName;
                    appInfo.versionName = packageInfo.versionName;
                    appInfo.versionCode = packageInfo.versionCode;

                    apps.add(appInfo);

                }catch (Exception e){
                    String logTag = strings[0];
                    StringBuilder builder = new StringBuilder(strings[5]);

                    String errorMessage = e.getMessage();
                    builder.append(errorMessage);

                    String logMessage = builder.toString();
                    LogHelper.info(logTag, logMessage);
                }

                i++;
            }

        }catch (IndexOutOfBoundsException e){
            // The two outer handlers only log, under strings[6] or strings[7]. Records already
            // added stay in the returned list.
            LogHelper.info(strings[0], strings[6]);

        }catch (Exception e){
            LogHelper.info(strings[0], strings[7]);
        }

        // The result is never null. When collection fails it is empty or partial.
        return apps;
    }

    // Decodes the obfuscated string table.
    static {
        // The eight slots are filled one per pass of the outer loop and published only after the
        // last one is stored.
        String[] decoded = new String[8];
        int index = 0;
        String encoded = "";
        int state = -1;
        outer: while (true) {
            // In each pass, every character at position p is XORed with one of five keys chosen by
            // p % 5, and the finished text is interned.
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int skipDecode;
            // A one-character entry is transformed at once. Longer entries go through the length
            // check first, and a zero-length entry is finished without touching any character.
            if (length == 1) {
                skipDecode = 0;
            } else {
                skipDecode = 1;
            }
            while (true) {
                if (skipDecode == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 65;
                                break;
                            case 1:
                                key = 33;
                                break;
                            case 2:
                                key = 45;
                                break;
                            case 3:
                                key = 42;
                                break;
                            default:
                                key = 58;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    skipDecode = 1;
                    continue;
                }
                // When pos reaches length, the whole entry has been transformed and is ready to
                // store.
                if (length <= pos) {
                    String value = new String(chars).intern();
                    // State starts at -1, so the default branch stores slot 0. States 0 to 5 then
                    // store slots 1 to 6, each setting the next index. State 6 stores slot 7 and
                    // ends the loop.
                    switch (state) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            state = 1;
                            continue outer;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            state = 2;
                            continue outer;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            state = 3;
                            continue outer;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            state = 4;
                            continue outer;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            state = 5;
                            continue outer;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            state = 6;
                            continue outer;
                        case 6:
                            decoded[index] = value;
                            // strings is assigned only here, once all eight slots are set.
                            strings = decoded;
                            break outer;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            state = 0;
                            continue outer;
                    }
                }
                skipDecode = 0;
            }
        }
    }


}
