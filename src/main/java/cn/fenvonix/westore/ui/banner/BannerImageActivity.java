/*
 * Shows a single banner picture under a title, both read from the launching intent's "image_url"
 * and "title" extras. The back view closes the screen.
 */
package cn.fenvonix.westore.ui.banner;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;

public class BannerImageActivity extends BaseActivity implements View.OnClickListener {

  public View backView;
  public TextView titleView;
  public SimpleDraweeView imageView;

  public static final String IMAGE_URL = "image_url";
  public static final String TITLE = "title";

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_banner_image);
    initView();
  }

  /** The banner's picture under its title. */
  private void initView() {
    // The views are looked up before the listener and intent data are applied to them.
    backView = findViewById(R.id.back);
    titleView = (TextView) findViewById(R.id.title);
    imageView = (SimpleDraweeView) findViewById(R.id.banner_image);
    backView.setOnClickListener(this);
    titleView.setText(getIntent().getStringExtra(TITLE));
    String url = getIntent().getStringExtra(IMAGE_URL);
    // A missing or empty URL leaves the image view without a picture instead of parsing an empty
    // Uri.
    if (!TextUtils.isEmpty(url)) {
      imageView.setImageURI(Uri.parse(url));
    }
  }

  @Override
  public void onClick(View v) {
    if (v == backView) {
      finish();
    }
  }
}
