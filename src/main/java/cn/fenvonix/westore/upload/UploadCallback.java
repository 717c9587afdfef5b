/*
 * Retrofit callback that also receives the started call and byte-level progress updates.
 */
package cn.fenvonix.westore.upload;

import retrofit2.Call;
import retrofit2.Callback;

public interface UploadCallback<T> extends Callback<T> {

    void attachCall(Call<T> call);

    void onProgress(Call<T> call, long total, long current);
}
