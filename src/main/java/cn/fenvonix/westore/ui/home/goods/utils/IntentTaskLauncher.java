/*
 * Static entry points that assemble a SignTask, give it a DefaultEncryptor and an InfoSigner, and
 * return whatever its execute call reports. runTask pairs a ContextSignTask with a UserInfoSigner.
 * runTaskWithExtra pairs a MerchantUrlLoader, which also receives a tag, with a LiveContactInfo.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

import android.content.Context;
import android.content.Intent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class IntentTaskLauncher {

    public IntentTaskLauncher() {
        InstantFixClassMap.get(3527, 27021);
    }

    public static boolean runTask(Context context, Intent intent, String appName,
            String appVersion) {
        IncrementalChange change = InstantFixClassMap.get(3527, 27022);
        if (change != null) {
            return ((Boolean) change._access$dispatch(27022, context, intent, appName, appVersion))
                    .booleanValue();
        }

        // Both setters run before execute, so the task already holds its encryptor and signer when
        // it runs; a new UserInfoSigner reads the stored session at this point.
        SignTask task = new ContextSignTask(context, intent, appName, appVersion);
        task.setEncryptor(new DefaultEncryptor());
        task.setInfoSigner(new UserInfoSigner());
        return task.execute();
    }

    public static boolean runTaskWithExtra(Context context, Intent intent, String appName,
            String appVersion, String tag) {
        IncrementalChange change = InstantFixClassMap.get(3527, 27023);
        if (change != null) {
            return ((Boolean) change._access$dispatch(27023, context, intent, appName, appVersion,
                    tag)).booleanValue();
        }

        SignTask task = new MerchantUrlLoader(context, intent, appName, appVersion, tag);
        task.setEncryptor(new DefaultEncryptor());
        task.setInfoSigner(new LiveContactInfo());
        return task.execute();
    }

}
