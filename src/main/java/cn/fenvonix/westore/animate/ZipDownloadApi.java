/*
 * Retrofit GET for a zip at a caller-given URL, with the body streamed rather than buffered.
 */
package cn.fenvonix.westore.animate;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ZipDownloadApi {
    @GET
    @Streaming
    Call<ResponseBody> fetchZip(@Url String zipUrl);
}
