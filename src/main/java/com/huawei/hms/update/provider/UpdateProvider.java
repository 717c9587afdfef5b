package com.huawei.hms.update.provider;

import android.content.Context;

import java.io.File;

/** Where the downloaded package is kept: under the app's external files folder. */
public class UpdateProvider {
    public static File getLocalFile(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        try {
            return new File(dir, name).getCanonicalFile();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
