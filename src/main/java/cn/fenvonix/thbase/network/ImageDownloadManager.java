/*
 * Gives the app one process-wide image downloader that forwards every call unchanged to the
 * implementation chosen by ImageDownloaderFactory. Callers use getInstance, and cancelling,
 * downloading with or without status, preloading and bitmap lookup all go straight to the
 * delegate.
 */
package cn.fenvonix.thbase.network;

import android.graphics.Bitmap;

import cn.fenvonix.thbase.network.ImageDownLoader.DownloadListener2;
import cn.fenvonix.thbase.network.ImageDownLoader.IDownloadStatus;
import cn.fenvonix.thbase.network.ImageDownLoader.ImageDownloader;
import cn.fenvonix.thbase.network.ImageDownLoader.ImageDownloaderFactory;

/**
 * Manage the download of image file
 */
public class ImageDownloadManager implements ImageDownloader {
    /**
     * Created eagerly when the class loads, so this instance asks the factory only once.
     */
    public static ImageDownloadManager sInstance = new ImageDownloadManager();
    public ImageDownloader delegate;

    public ImageDownloadManager() {
        // The delegate is picked once; a later factory choice does not affect this instance.
        delegate = ImageDownloaderFactory.getDownloader();
    }

    public static ImageDownloadManager getInstance() {
        return sInstance;
    }

    @Override
    public void cancel(String url) {
        delegate.cancel(url);
    }

    @Override
    public void downloadWithStatus(String url, DownloadListener2 listener, IDownloadStatus status) {
        delegate.downloadWithStatus(url, listener, status);
    }

    @Override
    public void download(String url, DownloadListener2 listener) {
        delegate.download(url, listener);
    }

    @Override
    public void preload(String url, IDownloadStatus status) {
        delegate.preload(url, status);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return delegate.getBitmap(url);
    }
}
