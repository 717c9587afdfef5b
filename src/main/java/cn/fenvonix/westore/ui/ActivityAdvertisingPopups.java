/*
 * Shows a cached launch ad with a countdown, then opens the main screen. doInitData loads the ad
 * through loadAdBitmap, which also fills appInitEntity and startAdEntity. It then either shows the
 * ad and starts a countdown thread, or leaves at once. The thread lowers the shared volatile time
 * each second and posts to handler, which updates the skip text or navigates at zero. A skip or an
 * ad tap clears adDisplayed, which keeps the countdown from navigating a second time.
 */
package cn.fenvonix.westore.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.movie.ui.model.ObjectCache;
import cn.fenvonix.westore.models.entity.AppInitEntity;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.brand.utils.intent.IntentInterceptorFactory;

/**
 * 广告启动页面 ActivityAdvertisingPopups
 */
public class ActivityAdvertisingPopups extends BaseActivity {
	public ImageView adImageView;
	public TextView skipTextView;
	public volatile int time = 0;
	public AppInitEntity.StartAdEntity startAdEntity;
	public AppInitEntity appInitEntity;
	public DisplayMetrics displayMetrics;
	public boolean adDisplayed = true;
	@Override
	public int getContentView() {
		return R.layout.activity_advertising_popus;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}


	@Override
	public void doInitView() {
		super.doInitView();
		adImageView = (ImageView)findViewById(R.id.iv_ad);
		skipTextView = (TextView)findViewById(R.id.tv_skip);
	}

	@Override
	public void doInitData() {
		super.doInitData();
		time = 4;
		skipTextView.setText(time + " " + getString(R.string.skip));
		displayMetrics = getResources().getDisplayMetrics();
		// 请求的像素是根据真实尺寸
		float widgetPx = 1280f;
		float heightPx = 1920f;

		// Takes the larger ratio so the requested size covers at least 1280x1920; on a 1080x1920
		// screen, 1920/1920=1.0 and 1280/1080≈1.185, giving about 1280x2276.
		float multiple = heightPx / displayMetrics.heightPixels > widgetPx / displayMetrics.widthPixels ? heightPx / displayMetrics.heightPixels : widgetPx / displayMetrics.widthPixels;

		Bitmap bitmap = loadAdBitmap(multiple * displayMetrics.widthPixels, multiple * displayMetrics.heightPixels);
		if (bitmap == null) {
			startActivity(IntentInterceptorFactory.createInterceptor(1).mergeIntent(new Intent(mContext, MainActivityNew.class), getIntent()));
			finish();
		} else {
			// Shows the ad only while has_show_times is below day_show_times, and writes the
			// raised count back to the cache under the same tag; with 3 and 2 it shows and stores
			// 3, and the next launch skips the ad.
			if (startAdEntity.day_show_times > startAdEntity.has_show_times) {
				adImageView.setImageBitmap(bitmap);
				startAdEntity.has_show_times += 1;
				String tag = AppInitEntity.StartAdEntity.class.getName();
				ObjectCache.getInstance().put(this, appInitEntity, tag);
				adDisplayed = true;
				new Thread(new CountdownRunnable()).start();
			} else {
				startActivity(IntentInterceptorFactory.createInterceptor(1).mergeIntent(new Intent(mContext, MainActivityNew.class), getIntent()));
				finish();
			}
		}
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it handles messages
	 * on the main thread's looper, where views may be touched.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (time < 1) {
				if (adDisplayed) {
					startActivity(IntentInterceptorFactory.createInterceptor(1).mergeIntent(new Intent(mContext, MainActivityNew.class), getIntent()));
					finish();
				}
			} else {
				skipTextView.setText(time + " " + getString(R.string.skip));
			}
		}
	};

	public class CountdownRunnable implements Runnable {

		@Override
		public void run() {
			// After a skip sets time to 0, the loop still finishes its sleep, drops time to -1 and
			// posts once more; the handler ignores that message because adDisplayed is false.
			while (time > 0) {
				try {
					Thread.sleep(1000);
					time--;
					handler.sendMessage(new Message());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void doSetListener() {
		super.doSetListener();
		findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adDisplayed) {
					startActivity(IntentInterceptorFactory.createInterceptor(1).mergeIntent(new Intent(mContext, MainActivityNew.class), getIntent()));
					adDisplayed = false;
					time = 0;
					ActivityAdvertisingPopups.this.finish();
				}
			}
		});
		findViewById(R.id.rl_test).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityAdvertisingPopups.this.adDisplayed && startAdEntity != null && !TextUtils.isEmpty(startAdEntity.jump)){
					CActivityManager.openActivity(ActivityAdvertisingPopups.this, startAdEntity.jump);
					adDisplayed = false;
					time = 0;
					ActivityAdvertisingPopups.this.finish();
				}
			}
		});
	}

	public Bitmap loadAdBitmap(float width, float height) {
		String tag = AppInitEntity.StartAdEntity.class.getName();
		// Also stores appInitEntity and startAdEntity for doInitData, which uses them only after a
		// non-null bitmap comes back.
		appInitEntity = ObjectCache.getInstance().get(this, AppInitEntity.class, tag);
		if (appInitEntity == null) return null;
		startAdEntity = appInitEntity.startAd;
		// A missing cache entry, ad or image address yields null, which sends the user straight to
		// the main screen.
		if (startAdEntity == null || startAdEntity.img == null || TextUtils.isEmpty(startAdEntity.img)) return null;
		Bitmap bitmap = ImageEngine.getInstance().loadBitmap(startAdEntity.img, width, height);
		return bitmap;
	}

}
