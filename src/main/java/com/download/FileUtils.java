/*
 * Maps a folder and file name to paths under a cache root and writes a streamed response to disk.
 * A download is saved under the plain name and renamed with COMPLETE_PREFIX in front once fully
 * read. getCompletedPath looks only for the prefixed name, so only a fully written file counts as
 * cached. The root is external storage when it is mounted, otherwise the app's cache directory.
 * Each method works the root out again, so if the mount state changes between calls the paths
 * point to a different root.
 */
package com.download;

import android.content.Context;
import android.os.Environment;

import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {
    /**
     * Placed in front of the file name to mark a finished download, so a name x becomes
     * COMPLETE_PREFIX + x.
     */
    public final static String COMPLETE_PREFIX = "comple";

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getCacheRoot(Context context) {
        return isExternalStorageMounted() ?
                Environment.getExternalStorageDirectory().getAbsolutePath() : context.getCacheDir().getAbsolutePath();
    }

    public static File getTargetFile(Context context, String folder, String fileName) {
        String cacheRoot = getCacheRoot(context);
        File tmpFolder = new File(cacheRoot, folder);
        if(!tmpFolder.exists()) {
            // mkdirs also creates missing parents, so a nested folder such as "a/b" works.
            tmpFolder.mkdirs();
        }
        File file = new File(tmpFolder, fileName);
        // Only the plain-named partial file is removed; the prefixed finished file has a different
        // name and is kept.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    public static void deleteTarget(Context context, String folder, String fileName) {
        String cacheRoot = getCacheRoot(context);
        File cacheFolder = new File(cacheRoot, folder);
        File file = new File(cacheFolder, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getCompletedPath(Context context, String folder, String fileName) {
        String cacheRoot = getCacheRoot(context);
        File cacheFolder = new File(cacheRoot, folder);

        File targetFile = new File(cacheFolder, COMPLETE_PREFIX + fileName);
        // Stays null, not an empty string, when no finished file exists; download tests it with
        // TextUtils.isEmpty.
        String completedPath = null;
        if (targetFile.exists()) {
            completedPath = targetFile.getPath();
        }
        return completedPath;
    }

    public static void saveResponse(Response<ResponseBody> response, File file, DownloadListener2 listener) {
        InputStream inputStream = response.body().byteStream();
        // contentLength is -1 when the server sends no length, and that value reaches onProgress
        // as the total.
        long totalLength = response.body().contentLength();
        OutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(file);

            // Each read returns at most 1024 bytes, and onProgress gets the running total after
            // each write; if every read fills the buffer, a 2500-byte body reports 1024, 2048 and
            // 2500.
            byte[] buffer = new byte[1024];
            int length = -1;
            long currentSize = 0;

            while((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                currentSize += length;
                if (listener != null) {
                    listener.onProgress(currentSize, totalLength);
                }
            }

            // Built the same way as the rename target, so the reported path is the name
            // getCompletedPath finds on a later call.
            String completedPath = file.getParent() + "/" + COMPLETE_PREFIX + file.getName();
            file.renameTo(new File(file.getParent() + "/" + COMPLETE_PREFIX + file.getName()));
            if (listener != null) {
                listener.onSuccess(completedPath);
            }
        } catch (Exception e) {
            // A failure while writing leaves the plain-named file behind, and download deletes it
            // before the next attempt.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }  finally {
            // Both streams are closed whether or not the copy succeeded; closing the body stream
            // releases the response.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }


}
