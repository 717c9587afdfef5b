/*
 * Declares the image upload POST. The body is pre-framed multipart bytes, the boundary is fixed in
 * a constant header, and the local path goes in a header.
 */
package cn.fenvonix.westore.upload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;

import okhttp3.RequestBody;

public interface UploadApi {

    String BOUNDARY = "23482912313";
    String PATH_KEY = "path";

    @POST("/upload/image")
    @Headers({
            "Content-Type: multipart/form-data; boundary=" + BOUNDARY,
            "Accept: application/json"
    })
    Call<UpLoadImageEntity> uploadImage(@Body RequestBody body, @Header("path") String path);
}
