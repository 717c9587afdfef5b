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
    public static final String[] strings;

    public static String[] getPermissions(Context context)
    {
        IncrementalChange change = InstantFixClassMap.get(767, 5278);
        if (change != null)
            return (String[])change._access$dispatch(5278, new Object[] { context });

        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;

        try{

            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            return packageInfo.requestedPermissions;

        }catch (PackageManager.NameNotFoundException localNameNotFoundException){
            String str = strings[0];
            LogHelper.error(str, "", localNameNotFoundException);
        }

        return null;
    }

    public static JSONArray getAppInfoJson(Context context)
    {
        IncrementalChange change = InstantFixClassMap.get(767, 5280);
        if (change != null)
            return (JSONArray)change._access$dispatch(5280, new Object[] { context});

        ArrayList<CrashInfo> localArrayList = getInstalledAppInfos(context, true);

        JSONArray localJSONArray = new JSONArray();

        try{
            Iterator<CrashInfo> iterator = localArrayList.iterator();

            while (iterator.hasNext()){
                CrashInfo crashInfo = (CrashInfo)iterator.next();

                JSONObject localJSONObject = new JSONObject();

                localJSONObject.put(strings[4], crashInfo.tag);
                localJSONObject.put(strings[3], crashInfo.message);
                localJSONObject.put(strings[1], crashInfo.detail);
                localJSONObject.put(strings[2], crashInfo.code);

                localJSONArray.put(localJSONObject);
            }

            return localJSONArray;

        }catch (JSONException e){

            return localJSONArray;

        }


    }

    public static ArrayList<CrashInfo> getInstalledAppInfos(Context context, boolean paramBoolean)
    {
        IncrementalChange change = InstantFixClassMap.get(767, 5279);
        if (change != null)
            return (ArrayList)change._access$dispatch(5279, new Object[] { context, new Boolean(paramBoolean)});

        ArrayList<CrashInfo> localArrayList = new ArrayList<CrashInfo>();

        try{

            PackageManager localPackageManager = context.getPackageManager();

            List<PackageInfo> localList = localPackageManager.getInstalledPackages(0);

            int i = 0;

            while (i < localList.size()){

                try{
                    PackageInfo packageInfo = (PackageInfo)localList.get(i);

                    CrashInfo crashInfo = new CrashInfo();

                    CharSequence label = packageInfo.applicationInfo.loadLabel(context.getPackageManager());

                    crashInfo.tag = label.toString();
                    crashInfo.message = packageInfo.packageName;
                    crashInfo.detail = packageInfo.versionName;
                    crashInfo.code = packageInfo.versionCode;

                    localArrayList.add(crashInfo);

                }catch (Exception localException2){
                    String logTag = strings[0];
                    StringBuilder builder = new StringBuilder(strings[5]);

                    String errorMessage = localException2.getMessage();
                    builder.append(errorMessage);

                    String logMessage = builder.toString();
                    LogHelper.info(logTag, logMessage);
                }

                i++;
            }

        }catch (IndexOutOfBoundsException localIndexOutOfBoundsException){
            LogHelper.info(strings[0], strings[6]);

        }catch (Exception localException1){
            LogHelper.info(strings[0], strings[7]);
        }

        return localArrayList;
    }

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[8];
        int index = 0;
        String encoded = "";
        int state = -1;
        outer: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int skipDecode;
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
                if (length <= pos) {
                    String value = new String(chars).intern();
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
