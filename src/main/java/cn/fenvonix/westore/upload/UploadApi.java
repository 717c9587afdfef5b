package cn.fenvonix.westore.upload;

import b.b.i;
import b.b.k;
import b.b.o;

import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;

import okhttp3.RequestBody;

public interface UploadApi {

    /**
     * Must match the boundary lines that ImageUploader writes into the body by hand.
     */
    String BOUNDARY = "23482912313";
    String PATH_KEY = "path";

    @o("/upload/image")
    @k({
            "Content-Type: multipart/form-data; boundary=" + BOUNDARY,
            "Accept: application/json"
    })
    b.b_2<UpLoadImageEntity> uploadImage(@b.b.a_2 RequestBody body, @i("path") String path);
}
