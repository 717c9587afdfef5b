package cn.fenvonix.westore.ui.banner;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.ui.base.BaseActivity;

import com.facebook.drawee.view.SimpleDraweeView;

public class BannerImageActivity extends BaseActivity implements View.OnClickListener {

  public View backView;
  public TextView titleView;
  public SimpleDraweeView imageView;

  /**
   * These keys must match the literals "image_url" and "title" that BannerAdapter puts when it
   * opens this screen.
   */
  public static final String IMAGE_URL = "image_url";
  public static final String TITLE = "title";

  /**
   * Called when the activity is first created.
   */
  @Override
  public native void onCreate(Bundle savedInstanceState);

  private native void initView();

  @Override
  public native void onClick(View v);
}
