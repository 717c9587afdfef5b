/*
 * Plays a coupon frame animation described by a JSON config in the assets, decoding each frame
 * bitmap from the "znq/" asset folder. Playback begins inside the constructor. On the first
 * frame-progress callback, a centered black TextView holding the stored text is laid over the draw
 * layer, sized and placed from the given scale and margins. After that, tapping the view dismisses
 * it. Tapping the draw layer's first child dismisses it and notifies clickListener, but only once
 * the animation has finished.
 */
package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CouponAnimView extends FrameAnimView{

    public static final String TAG = "CouponAnimView";

    public String text;
    /**
     * Becomes true once the text overlay has been added. It also gates whether tapping the view
     * dismisses it.
     */
    public boolean textAdded;
    public OnClickListener clickListener;


    public CouponAnimView(Context context) {
        this(context, null);
    }

    public CouponAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFillAfter(true);

        // Taps on the whole view dismiss it only after the text overlay exists, so earlier taps
        // are ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textAdded)
                    dismiss();
            }
        });

        // Playback starts during construction, before a caller can set text. The text is read
        // later, when the overlay is created in onFrameProgress.
        show(loadConfig());

    }

    /**
     * Reads the whole asset into a string and parses it with Gson. On an IOException it prints the
     * stack trace and returns null.
     */
    private AnimationConfig loadConfig() {
        AnimationConfig config = null;
        try (InputStream is = getContext().getAssets().open("config.json")) {
            String jsonStr = readStream(is);
            config = new Gson().fromJson(jsonStr, AnimationConfig.class);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return config;
    }


    @Override
    public Bitmap decodeFrame(AnimationConfig.CanvasConfig.ElementConfig e) {
        return loadFrameBitmap("znq/", e);
    }

    /**
     * Builds the asset path by joining the folder and the element's image name, such as "znq/" +
     * mImage. It returns null if the asset cannot be opened.
     */
    private Bitmap loadFrameBitmap(String parent, AnimationConfig.CanvasConfig.ElementConfig e){
        String path = parent + e.mImage;
        Bitmap bitmap;
        try (InputStream is = getResources().getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException m) {
            m.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    @Override
    public void onFrameProgress(ViewGroup drawLayer, int leftMargins, int topMargins, float widthScale) {
        // 显示叠加区域
        Log.d(TAG, "onLastFrameBeginDisplay: ");
        // Only the first progress call adds the TextView. Later calls skip this block, so text set
        // afterwards never appears.
        if (!textAdded) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(text);
            tv.setTextSize(30F);

            //TODO 粗略计算
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    (int) (148F * widthScale),
                    (int) (85F * widthScale),
                    (int) (0.472 * leftMargins),
                    (int) (0.4 * topMargins));

            drawLayer.addView(tv, params);

            textAdded = true;
        }

        // 设置 Click
        View view = drawLayer.getChildAt(0);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished()) {
                        dismiss();

                        if (clickListener != null)
                            clickListener.onClick(v);

                        Log.d("onTouch: ", "播放结束");
                    } else {
                        Log.d("onTouch: ", "关闭");
                    }
                }
            });
        }
    }

    public void showText(String text){
         // Only stores the text, so it affects the overlay only if called before the first
         // frame-progress callback.
         setText(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * readLine strips line terminators, so the lines are joined without newlines, which JSON
     * parsing tolerates. Bytes are decoded with the platform default charset.
     */
    private String readStream(InputStream is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }


    /**
     * Returns this, so the call can be chained after construction.
     */
    public CouponAnimView setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
