/*
 * Shows a receipt photo whose file path arrives in the launching intent, downsampled for display,
 * and on commit JPEG-encodes it, wraps it in a hand-built multipart body and uploads it through a
 * Retrofit service on the assets host. Upload progress drives a wave view and a percent label.
 * When the upload response carries an asset URL, a ticket request commits that URL with the mall
 * id from the intent, and success opens the result screen. The uploading flag is shared by these
 * callbacks to refuse a second upload while one is in flight, and start copies the extras the
 * screen reads.
 */
package cn.fenvonix.westore.ui.receipt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.exception.ResponseError;
import cn.fenvonix.westore.models.entity.mine.UpLoadImageEntity;
import cn.fenvonix.westore.upload.UploadApi;
import cn.fenvonix.westore.upload.UploadCallback;
import cn.fenvonix.westore.upload.UploadRequestBody;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.receipt.commit.CommitResponse;
import cn.fenvonix.westore.ui.receipt.commit.ResultActivity;
import cn.fenvonix.westore.ui.receipt.commit.TicketUploadRequest;
import cn.fenvonix.westore.ui.widget.WaveView;

import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own UploadCallback, so attachCall, onProgress, onResponse and onFailure all run
 * against this activity's views and flag.
 */
public class UploadReceiptActivity extends BaseActivity implements UploadCallback<UpLoadImageEntity> {
  /**
   * Intent extra holding the photo's absolute path; it is read both when the view is built and
   * again when the upload call is created.
   */
  public static final String PHOTO_PATH_KEY = "KEY_PHOTO_PATH";
  public Bitmap mBitmap;
  public WaveView waveView;
  /**
   * Last rounded fraction from 0 to 1 given to the wave view, kept so repeated equal values skip
   * setPercent.
   */
  public float progress;
  public TextView progressText;
  public boolean uploading;

  @Override
  public int getContentView() {
    return R.layout.activity_update_receipt;
  }

  @Override
  public void doInitData() {
    super.doInitData();
  }

  @Override public void doInitView() {
    super.doInitView();
    waveView = (WaveView) findViewById(R.id.wv);
    progressText = (TextView) findViewById(R.id.tv_progress);
    ImageView receiptView = (ImageView) findViewById(R.id.iv_receipt);
    // new File(null) throws NullPointerException, so the activity must be launched with this extra
    // set, as start does; a missing file leaves mBitmap null and commit then does nothing.
    File imageFile = new File(getIntent().getStringExtra(PHOTO_PATH_KEY));
    if (imageFile.exists()) {
      mBitmap = decodeSampledBitmap(imageFile.getAbsolutePath());
      receiptView.setImageBitmap(mBitmap);
      waveView.setBackground(mBitmap);
    }
    TextView shopNameView = (TextView) findViewById(R.id.tv_shop_name);
    String shopName = getIntent().getStringExtra("MALL_NAME");
    shopNameView.setText(shopName);
  }

  public static void start(Activity host, String photo) {
    Intent intent = new Intent(host, UploadReceiptActivity.class);
    intent.putExtra(PHOTO_PATH_KEY, photo);
    // The mall name and id are forwarded from the host's own intent, so the host must carry them;
    // otherwise the shop name is blank and the commit sends a null mall id.
    intent.putExtra("MALL_NAME", host.getIntent().getStringExtra("MALL_NAME"));
    intent.putExtra("MALL_ID", host.getIntent().getStringExtra("MALL_ID"));
    host.startActivity(intent);
  }

  /**
   * The sample size doubles only while both half-dimensions still exceed the target. Example:
   * 8000x6000 against 2000x2000 gives halves 4000 and 3000, so 1 becomes 2, then 4000/2 is not
   * above 2000 and it stops at 2. An image of 6000x4000 stays at 1 because 2000 is not above 2000.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
      int reqHeight) {
    // 源图片的高度和宽度
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;
    if (height > reqHeight || width > reqWidth) {
      final int heightRatio = height / 2;
      final int widthRatio = width / 2;
      // 采样率按2的倍数增大，直到宽高的一半除以采样率不再同时超过目标宽高
      while ((heightRatio / inSampleSize) > reqHeight && (widthRatio / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }
    return inSampleSize;
  }

  private Bitmap decodeSampledBitmap(String imagePath) {
    // 首先解码图片的边长用于计算缩放比
    BitmapFactory.Options options = new BitmapFactory.Options();
    // 设置成了true,不占用内存，只获取bitmap宽高
    options.inJustDecodeBounds = true;
    // With inJustDecodeBounds set this pass returns no bitmap and only fills outWidth and
    // outHeight for the size calculation.
    BitmapFactory.decodeFile(imagePath, options);
    // 利用计算的缩放比例值获取bitmap
    options.inSampleSize = calculateInSampleSize(options, 2000, 2000);
    options.inJustDecodeBounds = false;// inJustDecodeBounds 设为false表示把bitmap读取到内存中去
    // Returns null if the file is not a decodable image, leaving the view empty and commit inert.
    final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
    return bitmap;
  }

  public void commit(View view) {
    // uploading is set once a call is queued and cleared on transport failure, when the upload
    // returns no asset URL, or when the receipt commit succeeds or fails, so repeated taps can't
    // start a second upload.
    if (uploading) {
      ThToast.makeText(UploadReceiptActivity.this, "小主~小票已在上传中，请耐心再等等噢！", Toast.LENGTH_SHORT).show();
      return;
    }
    // Nothing happens on a tap when no bitmap was decoded.
    if (null != mBitmap) {
      compressAndUpload(mBitmap);
    }
  }

  private void compressAndUpload(Bitmap bitmap) {
    if (bitmap != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The downsampled bitmap is re-encoded at quality 100, so the upload carries the sampled
      // image rather than the original file bytes.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
      byte[] bytes = baos.toByteArray();
      uploadImage(bytes);
    }
  }

  private void uploadImage(byte[] bytes) {
    // The same boundary opens the single file part and, followed by two dashes, closes the body.
    final String boundary = "23482912313";
    // A fresh Retrofit instance is built on every upload, using Gson for the UpLoadImageEntity
    // response.
    Retrofit retrofit =
        new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(
            ApiEndpoints.getAssetsHost()).build();

    UploadApi service = retrofit.create(UploadApi.class);
    // 手动拼接multipart表单：分隔线、文件头、图片数据
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    try {
      outputStream.write(("--" + boundary + "\r\n").getBytes());
      outputStream.write(
          ("Content-Disposition: form-data; name=\"file\"; filename=\"file.jpg" + "\"" + "\r\n").getBytes());
      outputStream.write(("Content-Type: multipart/form-data\r\n").getBytes());
      outputStream.write(("Content-Transfer-Encoding: binary\r\n").getBytes());
      outputStream.write("\r\n".getBytes());
      outputStream.write(bytes);
      String end_data = "\r\n--" + boundary + "--\r\n";// 定义最后数据分隔线
      outputStream.write(end_data.getBytes());

      byte[] data = outputStream.toByteArray();

      // The request body receives this activity as its UploadCallback, and the photo's absolute
      // path is passed as the second argument.
      Call<UpLoadImageEntity>
          call =
          service.uploadImage(new UploadRequestBody<>(data, this),
              new File(getIntent().getStringExtra(PHOTO_PATH_KEY)).getAbsolutePath());
      // enqueue returns at once; attachCall then sets the flag and shows the progress views before
      // any callback can clear them.
      call.enqueue(this);
      attachCall(call);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override public void attachCall(Call<UpLoadImageEntity> call) {
    uploading = true;
    waveView.setVisibility(View.VISIBLE);
    progressText.setVisibility(View.VISIBLE);
  }

  @Override public void onProgress(Call<UpLoadImageEntity> call, long total, long progress) {
    // Progress is rounded to two decimals. Example: 1000 of 3000 bytes gives 0.3333, times 100
    // rounds to 33, so 0.33.
    float percent = 1.0f * progress / total;
    percent = Math.round(percent * 100f) / 100f;
    if (this.progress != percent) {
      Log.d("onProgress: " + percent, progress + "/" + total);
      this.progress = percent;
      waveView.setPercent(this.progress);
    }
    // Builds a label such as "33%" and shrinks only its last character, the percent sign, to half
    // size.
    SpannableStringBuilder ssb = new SpannableStringBuilder((int)(percent * 100) + "%");
    ssb.setSpan(new RelativeSizeSpan(0.5f), ssb.length() - 1, ssb.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    progressText.setText(ssb);
  }

  @Override
  public void onResponse(Call<UpLoadImageEntity> call, Response<UpLoadImageEntity> response) {
    waveView.setVisibility(View.GONE);
    progressText.setVisibility(View.GONE);
    // Retrofit gives a null body for an unsuccessful HTTP status, which is handled like a missing
    // URL.
    UpLoadImageEntity upLoadImageEntity = response.body();
    if (upLoadImageEntity != null) {
      Log.d("onResponse: ", String.valueOf(upLoadImageEntity.getAssetsUrl()));
      if (!TextUtils.isEmpty(upLoadImageEntity.getAssetsUrl())) {
        // The flag stays set here; the commit callbacks clear it once the ticket request finishes.
        submitReceipt(response);
      } else {
        uploading = false;
      }
    } else {
      uploading = false;
      Log.d("onResponse: ", "empty body");
    }
  }

  /**
   * A transport failure hides the progress views and allows a new attempt.
   */
  @Override public void onFailure(Call<UpLoadImageEntity> call, Throwable t) {
    uploading = false;
    waveView.setVisibility(View.GONE);
    progressText.setVisibility(View.GONE);
  }

  /**
   * Only called from onResponse after the body and its asset URL were checked, so body() is
   * non-null here.
   */
  public void submitReceipt(Response<UpLoadImageEntity> response) {
    String mallId = getIntent().getStringExtra("MALL_ID");
    TicketUploadRequest uploadRequest =
        new TicketUploadRequest(mallId, response.body().getAssetsUrl(),
            new RequestCallback() {
              public void onCommitStart(TicketUploadRequest clazz) {

              }

              public void onCommitSuccess(TicketUploadRequest request, CommitResponse response) {
                uploading = false;
                ResultActivity.start(UploadReceiptActivity.this, response);
              }

              public void onCommitError(TicketUploadRequest request, VolleyError error) {
                uploading = false;
                // Only ResponseError messages are shown to the user; other errors just clear the
                // flag.
                if (error instanceof ResponseError) {
                  ThToast.makeText(UploadReceiptActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
              }

              // The generic callbacks forward to the commit-specific ones by casting; a result
              // that is not a CommitResponse throws ClassCastException.
              @Override
              public void onFailure(THBaseRequest request, VolleyError error) {
                onCommitError((TicketUploadRequest) request, error);
              }

              @Override
              public void onStart(EntityPresenter request) {
                onCommitStart((TicketUploadRequest) request);
              }

              @Override
              public void onSuccess(THBaseRequest request, Object result) {
                onCommitSuccess((TicketUploadRequest) request, (CommitResponse) result);
              }
            });
    uploadRequest.buildRequest();
  }

  /**
   * Shows a dialog with the given text whose OK button only dismisses it.
   */
  private void showConfirmDialog(CharSequence message) {
    final CommonDialog mThDialog = new CommonDialog(this);
    mThDialog.setContent(message);
    mThDialog.setOkClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mThDialog.dismiss();
      }
    });
    mThDialog.show();
  }

}
