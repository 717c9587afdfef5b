/*
 * Manages plugin APKs kept under the app's external files directory. installPlugin copies a named
 * file from the "plugins/" assets folder into that directory, isPluginInstalled checks whether the
 * file is there, and startPluginActivity launches an activity by explicit package and class name.
 * Installing and checking both depend on getPluginDir, which yields null when external storage is
 * unavailable. Each method first asks InstantFixClassMap for a replacement and dispatches to it
 * when one exists.
 */
package cn.fenvonix.westore.base.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.File;

/**
 * 插件管理
 *
 */
public class PluginUtils {

    public PluginUtils() {
        InstantFixClassMap.get(1618, 12349);
    }

    public static void installPlugin(Context context, String name) {
        IncrementalChange change = InstantFixClassMap.get(1618, 12350);
        if (change != null) {
            change._access$dispatch(12350, context, name);
        } else {
            String pluginDir = getPluginDir(context);
            // A null or empty directory stops the install and shows a short toast instead of
            // extracting.
            if (!TextUtils.isEmpty(pluginDir)) {
                // The asset and the installed file share one name: "demo.apk" is read from
                // plugins/demo.apk in assets, and isPluginInstalled later looks for
                // <pluginDir>/demo.apk.
                String filePath = "plugins/" + name;
                // 从aseets下抽取插件apk，默认解压至插件apk目录下
                AssetsUtils.extractAsset(context, filePath, pluginDir, name, null);
            } else
                Toast.makeText(context, "插件安装失败，安装目录无效",
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 插件是否已安装
     */
    public static boolean isPluginInstalled(Context context, String name) {
        boolean exist = false;
        IncrementalChange change = InstantFixClassMap.get(1618, 12353);
        if (change != null) {
            exist = (Boolean) change._access$dispatch(12353, context, name);
        } else {
            String pluginDir = getPluginDir(context);
            // With no usable directory, exist stays false.
            if (!TextUtils.isEmpty(pluginDir)) {
                // Only existence is tested, not the file's content or size.
                File file = new File(pluginDir, name);
                exist = file.exists();
            }
        }
        return exist;
    }

    /**
     * 获取插件apk本地路径
     *
     * @return eg:
     * /storage/emulated/0/Android/data/{packageName}/files/plugins
     */
    public static String getPluginDir(Context context) {
        String path = null;
        IncrementalChange change = InstantFixClassMap.get(1618, 12351);
        if (change != null) {
            path = (String) change._access$dispatch(12351, context);
        } else {
            // getExternalFilesDir returns null when shared storage is not available, which leaves
            // path null for callers.
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                path = dir.getAbsolutePath() + "/plugins";
            }
        }
        return path;
    }

    public static void startPluginActivity(Context context, String packageName,
                                           String activity) {
        IncrementalChange change = InstantFixClassMap.get(1618, 12352);
        if (change != null) {
            change._access$dispatch(12352, context, packageName, activity);
        } else {
            Intent intent = new Intent();
            intent.setClassName(packageName, activity);
            context.startActivity(intent);
        }
    }
}
