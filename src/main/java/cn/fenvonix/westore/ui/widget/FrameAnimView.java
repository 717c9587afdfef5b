/*
 * Plays a timed sequence of image elements as a full-screen overlay. show() attaches the view to
 * the activity's decor view, builds a container sized from the canvas aspect ratio and the screen
 * height, and posts run() to the view's message queue. Each run() tick adds an ImageView for every
 * element whose time window holds currentTime, removes views whose window has passed, then
 * advances the clock. Subclasses supply the bitmaps through decodeFrame. frameViews, keyed by
 * element id, is the state shared by run(), stop() and dismiss().
 */
package cn.fenvonix.westore.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class FrameAnimView extends AbsoluteLayout implements View.OnClickListener, Runnable {

    /**
     * Built once in initJoinPoints and handed to the click aspect on every onClick.
     */
    public static JoinPoint.StaticPart onClickJoinPoint = null;
    /**
     * Stays null until applyFrameData stores the config's elements, and run() returns at once
     * while it is null.
     */
    public List<AnimationConfig.CanvasConfig.ElementConfig> frameList;

    public boolean ready = false;
    /**
     * Set when run() passes maxTime and cleared by reset(); while it is set, clicks no longer
     * toggle the pause.
     */
    public boolean finished;
    /**
     * 是否自动重复
     */
    public boolean repeat = false;
    /**
     * 是否点击后暂停播放
     */
    public boolean clickPaused = false;
    /**
     * 动画结束后是否保留在屏幕中
     */
    public boolean fillAfter = false;
    //当前播放进度
    public int currentTime = 100;

    /**
     * 最长动画时长
     */
    public long maxTime;
    /**
     * Copy of maxTime taken at the end of each tick, so it is 0 on the first tick and a newly
     * shown element is compared against the previous tick's maximum.
     */
    public long lastTime;

    /**
     * Container height is the screen height minus the status bar; the width follows the canvas
     * aspect ratio.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Milliseconds per tick, used both as the currentTime increment and as the postDelayed delay.
     */
    public int frameStep;
    /**
     * Container height divided by canvas height, applied to every decoded bitmap.
     */
    public float scale;
    public ViewGroup frameContainer;
    /**
     * Element id to the view on screen; two elements that share an id share one entry, so only one
     * of them is shown at a time.
     */
    public Map<String, ImageView> frameViews = new HashMap<>();
    public AnimationListener listener;
    public float statusBarHeight;

    /**
     * Looks up the platform dimen by name and returns 0 when the lookup yields no id.
     */
    public static int getStatusBarHeight(Resources resources) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39108);
        if (change != null) {
            return ((Number) change._access$dispatch(39108, resources)).intValue();
        }
        int result = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Same lookup for the navigation bar; returns 0 when the platform defines no such dimen.
     */
    public static int getNavigationBarHeight(Resources resources) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39107);
        if (change != null) {
            return ((Number) change._access$dispatch(39107, resources)).intValue();
        }
        int result = 0;
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public interface AnimationListener {

        void onAnimationEnd();
    }

    public FrameAnimView(Context context) {
        this(context, null);
        InstantFixClassMap.get(5357, 39103);
    }

    public FrameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5357, 39104);
    }

    private void start() {
        IncrementalChange change = InstantFixClassMap.get(5357, 39110);
        if (change != null) {
            change._access$dispatch(39110, this);
            return;
        }
        reset();
    }

    /**
     * Removing pending callbacks before posting keeps a single tick chain alive, so restarting
     * while playing does not double the speed.
     */
    private void reset() {
        IncrementalChange change = InstantFixClassMap.get(5357, 39111);
        if (change != null) {
            change._access$dispatch(39111, this);
            return;
        }
        currentTime = 0;
        frameStep = 100;
        removeCallbacks(this);
        post(this);
        finished = false;
    }

    /**
     * A null bitmap leaves the view added but empty and unpositioned; the unscaled source is
     * recycled only when createBitmap returned a new object.
     */
    private void loadFrameImage(ImageView imageView, AnimationConfig.CanvasConfig.ElementConfig elementConfig) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39118);
        if (change != null) {
            change._access$dispatch(39118, this, imageView, elementConfig);
            return;
        }
        Bitmap bitmap = decodeFrame(elementConfig);
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imageView.setImageBitmap(scaled);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            // The size passed is the scaled one; for example, a 200x100 bitmap at scale 1.5 gives
            // 300x150.
            positionFrameView(imageView, elementConfig, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
        }
    }

    /**
     * Needs AbsoluteLayout.LayoutParams, which the view gets from being added to the
     * AbsoluteLayout container before this is called.
     */
    private void positionFrameView(ImageView imageView, AnimationConfig.CanvasConfig.ElementConfig elementConfig, int width, int height) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39121);
        if (change != null) {
            change._access$dispatch(39121, this, imageView, elementConfig, new Integer(width), new Integer(height));
            return;
        }
        int[] pos = computeFramePosition(elementConfig, width, height);
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.x = pos[0];
        layoutParams.y = pos[1];
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The first call builds the container and stores the elements; once frameList is set, later
     * data is ignored and only a detached container is re-added.
     */
    private void applyFrameData(AnimationConfig animationData) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39105);
        if (change != null) {
            change._access$dispatch(39105, this, animationData);
            return;
        }
        if (this.frameList == null && animationData != null) {
            setupFrameViews(animationData);
            this.frameList = animationData.canvasInfo.elements;
        } else if (frameContainer != null && frameContainer.getParent() == null) {
            addView(frameContainer);
        }
    }

    private int[] computeFramePosition(AnimationConfig.CanvasConfig.ElementConfig frame, int width, int height) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39120);
        if (change != null) {
            return (int[]) change._access$dispatch(39120, this, frame, new Integer(width), new Integer(height));
        }
        double[] center = {frame.centerX, frame.centerY};
        // centerX and centerY are fractions of the container; with centerX 0.5, frameWidth 600 and
        // a width of 300, x = 300 - 150 = 150.
        return new int[]{(int) (center[0] * this.frameWidth - width / 2), (int) (center[1] * this.frameHeight - height / 2)};
    }

    public abstract Bitmap decodeFrame(AnimationConfig.CanvasConfig.ElementConfig frame);

    /**
     * Example: on a 1080x1920 screen with a 60 px status bar, frameHeight is 1860; a 750x1334
     * canvas gives frameWidth 1045 and scale of about 1.394, and left = 35 / 2 = 17 by integer
     * division.
     */
    private void setupFrameViews(AnimationConfig animationData) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39106);
        if (change != null) {
            change._access$dispatch(39106, this, animationData);
            return;
        }
        DisplayMetrics screen = getResources().getDisplayMetrics();
        statusBarHeight = getStatusBarHeight(getResources());
        frameHeight = (int) (screen.heightPixels - statusBarHeight);
        float[] canvasSize = {animationData.canvasInfo.mWidth, animationData.canvasInfo.mHeight};
        frameWidth = (int) (canvasSize[0] / canvasSize[1] * frameHeight);
        scale = frameHeight / canvasSize[1];
        float left = (screen.widthPixels - frameWidth) / 2;
        frameContainer = new AbsoluteLayout(getContext());
        addView(frameContainer, new LayoutParams(frameWidth, frameHeight, (int) left, (int) statusBarHeight));
        // Alpha runs from 0 to 1 and becomes 0 to 255; with alpha 0.5, 127 formats as "7f" and
        // "0xRRGGBB" becomes "#7fRRGGBB".
        double alpha = animationData.canvasInfo.alpha * 255.0;
        // 透明度需占两位十六进制，组成 #AARRGGBB
        int bgColor = Color.parseColor(animationData.canvasInfo.backgroundName.replace(
                "0x", "#" + String.format("%02x", (int) alpha)));
        // The color fills this whole view, including the margins beside the centered container.
        setBackgroundColor(bgColor);
    }

    public boolean isFinished() {
        IncrementalChange change = InstantFixClassMap.get(5357, 39115);
        return change != null ? ((Boolean) change._access$dispatch(39115, this)).booleanValue() : this.finished;
    }

    /**
     * Called from run() as a hook; the body here does nothing, so subclasses override it to add
     * content.
     */
    public void onFrameProgress(ViewGroup frameContainer, int frameWidth, int frameHeight, float scale) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39113);
        if (change != null) {
            change._access$dispatch(39113, this, frameContainer, new Integer(frameWidth), new Integer(frameHeight), new Float(scale));
        }
    }

    /**
     * 展示动画
     */
    public void show(AnimationConfig data) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39109);
        if (change != null) {
            change._access$dispatch(39109, this, data);
            return;
        }
        // The view is attached here only when the context is an Activity.
        if (getContext() instanceof Activity) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this, layoutParams);
        }
        // The data must be applied before start(), because run() does nothing while frameList is
        // null.
        applyFrameData(data);
        start();
    }

    public void dismiss() {
        IncrementalChange change = InstantFixClassMap.get(5357, 39117);
        if (change != null) {
            change._access$dispatch(39117, this);
            return;
        }
        // Cancelling ticks first stops a pending run() from re-adding views; removeAllViews also
        // detaches the container, which applyFrameData re-adds on a later show().
        stop();
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39122);
        if (change != null) {
            change._access$dispatch(39122, this, v);
            return;
        }
        // The join point is created before the body and reported in finally, so the click aspect
        // sees every click, even when the body throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // Pausing only sets the flag, so the next tick returns without reposting; resuming
            // reposts to restart the chain from the current time.
            if (!finished) {
                clickPaused = !clickPaused;
                if (!clickPaused && frameContainer != null) {
                    removeCallbacks(this);
                    post(this);
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    @Override
    public void run() {
        IncrementalChange change = InstantFixClassMap.get(5357, 39112);
        if (change != null) {
            change._access$dispatch(39112, this);
            return;
        }
        // Returning here posts nothing, so ticks stay stopped until a click resumes them.
        if (clickPaused || frameList == null) {
            return;
        }

        for (AnimationConfig.CanvasConfig.ElementConfig frame : frameList) {
            // maxTime only grows and is never reset, so it carries over into repeated plays.
            maxTime = Math.max(maxTime, frame.getEndTime());
            // The window is half-open: an element with start 0 and end 300, at a 100 ms step,
            // shows at ticks 0, 100 and 200 and is removed at 300.
            if (currentTime >= frame.getStartTime() && currentTime < frame.getEndTime()) {
                if (!frameViews.containsKey(frame.elementId)) {
                    Log.d("run:display ", frame.elementId);
                    ImageView imageView = new ImageView(getContext());
                    frameContainer.addView(imageView);
                    loadFrameImage(imageView, frame);
                    frameViews.put(frame.elementId, imageView);
                    if (lastTime == frame.getEndTime()) {
                        onFrameProgress(frameContainer, frameWidth, frameHeight, scale);
                    }
                }
            } else {
                if (frameViews.containsKey(frame.elementId)) {
                    Log.d("run:remove ", frame.elementId);
                    ImageView imageView = frameViews.remove(frame.elementId);
                    // With fillAfter, on the tick where currentTime equals maxTime, the
                    // last-ending elements leave the map but stay on screen; at a 100 ms step this
                    // only happens when maxTime is a multiple of 100.
                    if (fillAfter && currentTime == maxTime && frame.getEndTime() == maxTime) {
                        continue;
                    }
                    frameContainer.removeView(imageView);
                }
            }
        }
        lastTime = maxTime;
        currentTime += frameStep;
        // The tick at maxTime itself still runs; with maxTime 300, ticks run at 0, 100, 200 and
        // 300, then currentTime becomes 400 and play ends.
        if (currentTime <= maxTime) {
            Log.d("run", "postDelayed" + currentTime);
            postDelayed(this, frameStep);
        } else {
            Log.d("run", "end");
            removeCallbacks(this);
            finished = true;
            // A listener takes precedence over repeat and dismissal; with repeat and fillAfter
            // both set, the last frame stays and nothing restarts.
            if (listener != null) {
                listener.onAnimationEnd();
            } else if (repeat) {
                if (!fillAfter) {
                    start();
                }
            } else if (!fillAfter) {
                dismiss();
            }
        }
    }

    public void setFillAfter(boolean fillAfter) {
        IncrementalChange change = InstantFixClassMap.get(5357, 39114);
        if (change != null) {
            change._access$dispatch(39114, this, new Boolean(fillAfter));
        } else {
            this.fillAfter = fillAfter;
        }
    }

    public void stop() {
        IncrementalChange change = InstantFixClassMap.get(5357, 39116);
        if (change != null) {
            change._access$dispatch(39116, this);
            return;
        }
        // Clearing the map lets a later tick add fresh views for elements that are still in their
        // window.
        removeCallbacks(this);
        frameViews.clear();
        if (frameContainer != null) {
            frameContainer.removeAllViews();
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        IncrementalChange change = InstantFixClassMap.get(5357, 39124);
        if (change != null) {
            change._access$dispatch(39124, new Object[0]);
            return;
        }
        // Describes the public onClick(View) method so the aspect can report its execution.
        Factory factory = new Factory("FrameAnimView.java", FrameAnimView.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.widget.FrameAnimView", "android.view.View", "v", "", "void"), 253);
    }
}
