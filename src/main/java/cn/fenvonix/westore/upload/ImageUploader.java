/*
 * Builds a single-part multipart body from image bytes and posts it with Retrofit, reporting the
 * path, the call and upload progress to an optional callback. An instance starts from either a
 * path or raw bytes. A path-based instance has no bytes until compress decodes the file and
 * re-encodes it as JPEG, so compress must run before upload. The path is also sent as a request
 * header after non-printable characters are removed.
 */
package cn.fenvonix.westore.upload;

import android.text.TextUtils;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.image.decode.BitmapDecoder;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ImageUploader {

    byte[] imageBytes;

    String mPath;

    private ImageUploader(byte[] bytes) {
        this.imageBytes = bytes;
    }

    private ImageUploader(String path) {
        this.mPath = path;
    }

    public static ImageUploader fromPath(String path) {
        return new ImageUploader(path);
    }

    /**
     * Keeps only ASCII 32 through 126, so "a\nb" becomes "ab"; null stays null.
     */
    private String sanitizePath(String unsafePath) {
        if (unsafePath == null) {
            return null;
        }
        StringBuffer safePath = new StringBuffer();
        int length = unsafePath.length();
        for (int i = 0; i < length; i++) {
            char c_i = unsafePath.charAt(i);
            // Only include printable characters.
            if (c_i > 31 && c_i < 127) {
                safePath.append(c_i);
            }
        }
        return safePath.toString();
    }

    public static ImageUploader fromBytes(byte[] bytes) {
        return new ImageUploader(bytes);
    }

    /**
     * Steps run in this order: report the path, build the body in memory, create the call, hand
     * the call to the body so progress events can name it, enqueue, and finally attach the call to
     * the callback.
     */
    public void upload(final PathUploadCallback<UpLoadImageEntity> callback) {

        Retrofit m = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiEndpoints.getAssetsHost())
                .build();

        UploadApi uploadApi = m.create(UploadApi.class);
        ByteArrayOutputStream allStream = new ByteArrayOutputStream();
        try {
            if (callback != null) {
                callback.onPathReady(mPath);
            }
            // Hand-built multipart framing: this boundary must match the one in UploadApi's
            // Content-Type header, and the closing delimiter ends with the extra "--".
            allStream.write(("--" + UploadApi.BOUNDARY + "\r\n").getBytes());
            allStream.write("Content-Disposition: form-data; name=\"file\"; filename=\"file.jpg\"\r\n".getBytes());
            allStream.write("Content-Type: multipart/form-data\r\n".getBytes());
            allStream.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());
            allStream.write(imageBytes);
            allStream.write(("\r\n--" + UploadApi.BOUNDARY + "--\r\n").getBytes());
            final UploadRequestBody uploadBody = new UploadRequestBody(allStream.toByteArray(), callback);
            Call<UpLoadImageEntity> call = uploadApi.uploadImage(uploadBody, sanitizePath(mPath));
            uploadBody.setCall(call);
            if (callback != null) {
                call.enqueue(callback);
            } else {
                // With no callback, the response is ignored, but enqueue still sends the request.
                call.enqueue(new Callback<UpLoadImageEntity>() {
                    @Override
                    public void onResponse(Call<UpLoadImageEntity> c, Response<UpLoadImageEntity> r) {
                    }

                    @Override
                    public void onFailure(Call<UpLoadImageEntity> c, Throwable t) {
                    }
                });
            }
            if (callback != null) {
                callback.attachCall(call);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only path-based instances are changed; byte-based ones keep their bytes, and this is
     * returned for chaining.
     */
    public ImageUploader compress(int width, int height) {
        if (!TextUtils.isEmpty(mPath)) {
            imageBytes = BitmapDecoder.fromPath(mPath).decode(width, height).compressToJpeg();
        }
        return this;
    }
}
