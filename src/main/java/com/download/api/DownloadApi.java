package com.download.api;

import b.b.f;
import b.b.v;
import b.b.w;
import b.b_2;

import okhttp3.ResponseBody;

/**
 * Returns the raw body so the caller can stream it to disk.
 */
public interface DownloadApi {

    @f
    @v
    b_2<ResponseBody> downloadFile(@w String url);

}
