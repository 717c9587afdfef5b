/*
 * Builds a DiskCache and file paths for images in a fixed folder on external storage, capped at
 * 1000 MiB with no entry limit; getDiskCache and getFilePath return null when that storage is not
 * mounted.
 */
package cn.fenvonix.thbase.network2;

import android.os.Environment;

import java.io.File;

/**
 * 图片磁盘缓存的配置
 */
public class DiskCacheConfig {

    // 图片缓存最大磁盘大小
    public static final long MAX_IMAGE_DISK_SIZE = 1024 * 1024 *1000;

    // 图片缓存最大条目 无限制
    public static final int MAX_IMAGE_ENTRY_COUNT = Integer.MAX_VALUE;

    /** 图片缓存目录 **/
    public static final String IMAGE_DIR = "/THBase/images";

    // 图片文件缓存对象, SD卡不可用时返回null
    public final DiskCache getDiskCache() {
        String sdPath = getSDCardPath();
        DiskCache diskCache = null;
        if(sdPath != null)
            diskCache = DiskCache.open(new File(sdPath+IMAGE_DIR), MAX_IMAGE_DISK_SIZE, MAX_IMAGE_ENTRY_COUNT);
        return diskCache;
    }

    /**
     * 获取磁盘文件存储 路径名称
     */
    public String getFileName(String key) {
        int index = key.lastIndexOf("/");
        // Keeps only the part after the last slash unless the slash is the final character:
        // "a/b.png" gives "b.png", while "a/b/" stays whole.
        if (-1 != index && index < key.length() - 1) {
            key = key.substring(index + 1);
        }
        return key;
    }


    /**
     * 获取磁盘文件存储 路径, SD卡不可用时返回null
     */
    public String getFilePath(String key) {

        String sdPath = getSDCardPath();
        if (null == sdPath)
            return null;

        int index = key.lastIndexOf("/");
        if (-1 != index && index < key.length() - 1) {
            key = key.substring(index + 1);
        }

        // The file is named by the hash of that last segment, so "x/p.jpg" and "y/p.jpg" map to
        // one file.
        return sdPath + IMAGE_DIR +"/"+key.hashCode();
    }

    /**
     * 获取SD卡地址, 未挂载时返回null
     */
    public final String getSDCardPath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            return sdcardDir.toString();
        } else {
            return null;
        }
    }

}
