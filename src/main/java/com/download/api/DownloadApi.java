/*
 * Retrofit GET to any given URL; @Streaming lets the body be read as it arrives instead of being
 * buffered whole.
 */
package com.download.api;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import retrofit2.Call;

import okhttp3.ResponseBody;

public interface DownloadApi {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

}
