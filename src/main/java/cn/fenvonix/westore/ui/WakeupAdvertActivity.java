/*
 * Shows a cached wake-up ad full screen with a countdown skip label, then closes itself.
 * doInitData calls loadAdBitmap, which reads the cached AppInitEntity into fields and decodes the
 * ad image. doInitData then shows the image only while its daily show limit is not reached. It
 * saves the raised show count back to the cache and starts a one-second Handler countdown that
 * finishes the activity at zero. The skip label and the ad container are the only ways out,
 * because the back key is swallowed.
 */
package cn.fenvonix.westore.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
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

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class WakeupAdvertActivity extends BaseActivity {

    public ImageView adImageView;
    public TextView skipTextView;
    public AppInitEntity.WakeupAdEntity wakeupAdEntity;
    /**
     * Seconds left on the countdown. doInitData sets it to 4 and the handler counts it down to 0.
     */
    public int time = 0;
    public AppInitEntity appInitEntity;
    public DisplayMetrics displayMetrics;

    /**
     * Each message decrements time, refreshes the skip label, and either finishes at zero or posts
     * the next message a second later. From 4 the labels read 3, 2, 1, and the activity closes on
     * the fourth tick, about four seconds after display. The message code 1 is never inspected.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(5421, 39588);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(39588, this, msg);
                return;
            }
            super.handleMessage(msg);
            time--;
            skipTextView.setText(time + " " + getString(R.string.skip));
            if (time == 0) {
                finish();
            } else {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Launches the ad screen from any context. No extras are passed, since the ad data is read
     * from the object cache.
     */
    public static void start(Context mContext) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5422, 39590);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39590, mContext);
            return;
        }
        Intent intent = new Intent(mContext, WakeupAdvertActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getContentView() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5422, 39591);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(39591, this)).intValue();
        }
        return R.layout.activity_advertising_popus;
    }

    @Override
    public void doInitView() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5422, 39592);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39592, this);
        } else {
            // The two views found here are used by doSetListener and doInitData, so this must run
            // before them.
            super.doInitView();
            adImageView = (ImageView) findViewById(R.id.iv_ad);
            skipTextView = (TextView) findViewById(R.id.tv_skip);
        }
    }

    @Override
    public void doSetListener() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5422, 39593);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39593, this);
        } else {
            super.doSetListener();
            skipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5419, 39580);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(39580, this, v);
                        return;
                    }
                    // Pending countdown messages are dropped so the handler cannot touch the label
                    // or call finish again after the skip.
                    handler.removeCallbacksAndMessages(null);
                    finish();
                }
            });
            findViewById(R.id.rl_test).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(5420, 39584);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(39584, this, v);
                        return;
                    }
                    // A tap on the ad container follows the start ad's link, not the wakeup ad's.
                    // A missing entity, ad section or start ad, or an empty link, leaves the tap
                    // ignored and the countdown running.
                    if (appInitEntity != null && appInitEntity.appAd != null && appInitEntity.appAd.startAd != null) {
                        String startAd = appInitEntity.appAd.startAd.link;
                        if (!TextUtils.isEmpty(startAd)) {
                            // The countdown is stopped before launching so it cannot finish this
                            // activity in the middle of the hand-off.
                            handler.removeCallbacksAndMessages(null);
                            try {
                                Log.d("devuser","ad:"+startAd);
                                Uri uri = Uri.parse(startAd);
                                // The link travels as the data of a MainActivityNew intent, which
                                // interceptor 1 merges before start. If parsing or starting
                                // throws, the trace is printed and this activity stays open.
                                Intent intent = new Intent(mContext, MainActivityNew.class);
                                intent.setData(uri);
                                startActivity(IntentInterceptorFactory.createInterceptor(1).mergeIntent(intent,null));
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void doInitData() {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5422, 39594);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(39594, this);
        } else {
            super.doInitData();
            // The countdown starts at 4, so the label shows 4 before the first tick.
            time = 4;
            skipTextView.setText(time + " " + getString(R.string.skip));

            displayMetrics = getResources().getDisplayMetrics();
            // scale of the 1280x1920 reference size to the screen, the larger ratio wins
            float administrious;
            // Example: a 1080x1920 screen gives 1920/1920 = 1.0 and 1280/1080 ≈ 1.185. So 1.185 is
            // used, and the bitmap is requested at about 1280x2275, covering the reference size in
            // both dimensions.
            if (1920f / displayMetrics.heightPixels > 1280f / displayMetrics.widthPixels) {
                administrious = 1920f / displayMetrics.heightPixels;
            } else {
                administrious = 1280f / displayMetrics.widthPixels;
            }

            // loadAdBitmap also fills appInitEntity and wakeupAdEntity. A non-null bitmap implies
            // wakeupAdEntity is set, which the count check below relies on.
            Bitmap bitmap = loadAdBitmap(displayMetrics.widthPixels * administrious, displayMetrics.heightPixels * administrious);
            if (bitmap == null) {
                finish();
            } else {
                //可以显示，首先判断显示次数
                if (wakeupAdEntity.day_show_times > wakeupAdEntity.has_show_times) {
                    adImageView.setImageBitmap(bitmap);
                    //更新当前展示的广告的展示次数
                    wakeupAdEntity.has_show_times += 1;
                    // The whole AppInitEntity is written back under the same key loadAdBitmap
                    // reads, so the raised count carries over to the next launch.
                    String cacheFileName1 = AppInitEntity.WakeupAdEntity.class.getName();
                    ObjectCache.getInstance().put(this, appInitEntity, cacheFileName1);
                    // The first tick is posted only after the ad is shown. Both finish branches
                    // skip the countdown.
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Reads the cached AppInitEntity, stores it and its wakeup ad in fields for doInitData, and
     * decodes the ad image at the given size. Returns null when the cache is empty, there is no
     * wakeup ad, or its image string is empty.
     */
    public Bitmap loadAdBitmap(float width, float height) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5422, 39596);
        if (incrementalChange != null) {
            return (Bitmap) incrementalChange._access$dispatch(39596, this, width, height);
        }
        String cacheFileName = AppInitEntity.WakeupAdEntity.class.getName();

        appInitEntity = ObjectCache.getInstance().get(this, AppInitEntity.class, cacheFileName);
        if (appInitEntity == null) {
            return null;
        }

        if (appInitEntity.appAd != null) {
            // If appAd is null, wakeupAdEntity keeps its earlier value, which is null on a fresh
            // activity, and no bitmap is loaded.
            wakeupAdEntity = appInitEntity.appAd.wakeupAd;
        }
        Bitmap bitmap;
        if (wakeupAdEntity == null || wakeupAdEntity.img == null || TextUtils.isEmpty(wakeupAdEntity.img)) {
            bitmap = null;
        } else {
            bitmap = ImageEngine.getInstance().loadBitmap(wakeupAdEntity.img, width, height);
        }
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        IncrementalChange incrementalChange = InstantFixClassMap.get(5422, 39595);
        if (incrementalChange != null) {
            return (boolean) incrementalChange._access$dispatch(39595, this, keyCode, event);
        }
        // Back is consumed, so the ad can only be left through skip, the countdown or a tap on the
        // ad. Other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
