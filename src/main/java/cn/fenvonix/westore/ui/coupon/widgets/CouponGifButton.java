/*
 * Shows an image inside a FrameLayout and plays a chained animation on it in a loop. Construction
 * builds red oval and rectangle backgrounds and adds the image at zero size. init then fills the
 * Params with a 40dp square size and an 8dp top margin, loads the drawable at alpha 0, chains five
 * animators into one AnimatorSet and starts it. The set's end listener notifies the Params
 * listener and calls start again 8 seconds later, so the sequence repeats. The image gets a real
 * size only when onSizeChanged first reports a non-zero size, using the Params values or the
 * measured view size.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenvonix.westore.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class CouponGifButton extends FrameLayout {
    /**
     * The only child view. configureImageView creates it once and afterwards only resizes it, so
     * every animator and start() work on this same instance.
     */
    public ImageView imageView;
    /**
     * restartAnimations replaces this with a new set, so anyone holding the old reference will not
     * see the rebuilt one.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Stays zero until the first non-zero onSizeChanged fills it, and defaultHeight, with this
     * view's size. Both are the fallback when a Params width or height is 0.
     */
    public int defaultWidth;
    public int defaultHeight;
    /**
     * Nothing in this class assigns it, so it stays 0 and a zero Params top margin falls back to
     * no margin.
     */
    public int defaultTopMargin;
    public GradientDrawable ovalBackground;
    public GradientDrawable rectBackground;
    /**
     * Java runs field initialisers before the constructor bodies call initView, so init always
     * sees a non-null Params unless setParam later passes null.
     */
    public Params params = new Params();
    /**
     * The value is in dp and init converts it. For example, 40dp at density 2.0 gives 80px for
     * both image sides.
     */
    public final int defaultSize = 40;
    /**
     * Holds the mutated drawable loaded in init. start() sets its alpha to 0 before each run, and
     * the alpha animator raises it again.
     */
    public Drawable drawable;
    /**
     * Builds the 3700ms animator that drives the whole view and comes first in the set. Returns
     * null when params is null.
     */
    private Animator buildInitialAnimator() {
        Animator animator = null;
        if (null != params)
            animator = (ValueAnimator) new BackgroundFrameAnimator(getContext(), this, 3700L, 1000, 1050, 2550, 2600, 2650, 2700, 3700).getAnimator();
        return animator;
    }

    /**
     * Runs for 1000ms on the image after the initial animator. It uses the Params top margin, or
     * the default when that is 0.
     */
    private Animator buildGifAnimator() {
        Animator animator = null;
        if (null != params)
            animator = (ValueAnimator) new CouponProgressAnimator(getContext(), this, imageView, 1000L, params.getTopMargin() != 0 ? params.getTopMargin() : defaultTopMargin, 1000, 1050, 2550, 2600, 2650, 2700, 3700).getAnimator();
        return animator;
    }

    /**
     * Builds the 500ms size animation on the image, which is third in the sequence.
     */
    private Animator buildBounceAnimator() {
        Animator animator = null;
        if (null != params)
            animator = (ValueAnimator) new ImageSizeAnimator(getContext(), imageView, 500L, 1000, 1050, 2550, 2600, 2650, 2700, 3700).getAnimator();
        return animator;
    }


    /**
     * Builds the 550ms shrink on the image, which plays together with the alpha animator as the
     * final step.
     */
    private Animator buildFadeAnimator() {
        Animator animator = null;
        if (null != params)
            animator = (ValueAnimator) new ShrinkImageAnimator(getContext(), imageView, 550L, 1000, 1050, 2550, 2600, 2650, 2700, 3700).getAnimator();
        return animator;
    }

    /**
     * Animates the drawable's "alpha" property through 0, 128 and 255 over 550ms, so the image
     * fades in while it shrinks.
     */
    private Animator buildDrawableAlphaAnimator() {
        Animator animator = null;
        if (null != params)
            animator = (ObjectAnimator) new DrawableValueAnimation(getContext(), drawable, "alpha", 550L,0,128,255).getAnimator();
        return animator;
    }



    public CouponGifButton(Context context) {
        super(context);
        initView(context);
    }

    public CouponGifButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouponGifButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Both backgrounds use the same red resource colour. The image is added at 0x0, so nothing
     * shows before sizing, and it stays invisible; start() also resets it to invisible before
     * every run.
     */
    private void initView(Context context) {
        ovalBackground = createOvalDrawable(getResources().getColor(R.color.th_color_red));
        rectBackground = createRectDrawable(getResources().getColor(R.color.th_color_red));
        configureImageView(context, 0, 0, defaultTopMargin);
        imageView.setVisibility(View.INVISIBLE);
        imageView.setBackgroundDrawable(ovalBackground);
        // ImageView's own setForegroundGravity exists only from API 23 (M), so the call is
        // guarded. FrameLayout's version on the next line has no such limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            imageView.setForegroundGravity(Gravity.CENTER);
        setForegroundGravity(Gravity.CENTER);
        init(context);
    }

    /**
     * The first call creates and adds the image with topMargin set to 0 whatever the argument.
     * Later calls change the existing LayoutParams and set them again, so the next layout pass
     * picks up the new size and margin. Horizontal padding is 6dp, which is 12px at density 2.0.
     */
    private void configureImageView(Context context, int width, int height, int topMargin) {
        if (null == imageView) {
            imageView = new ImageView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = 0;
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.setPadding(dpToPx(6), dpToPx(0), dpToPx(6), dpToPx(0));
            addView(imageView);
        } else {
            FrameLayout.LayoutParams lparams = (LayoutParams) imageView.getLayoutParams();
            lparams.width = width;
            lparams.height = height;
            lparams.gravity = Gravity.CENTER;
            lparams.topMargin = topMargin;
            imageView.setPadding(dpToPx(6), dpToPx(0), dpToPx(6), dpToPx(0));
            imageView.setLayoutParams(lparams);
        }
    }

    /**
     * Each value falls back on its own: the Params value when non-zero, otherwise the measured
     * default. After init the Params hold 40dp sides and an 8dp margin, so at density 2.0 the
     * image becomes 80x80px with a 16px top margin.
     */
    private void updateImageLayout(int oldSizeW, int oldsizeH) {
        if (null != params) {
            configureImageView(getContext(), params.getWidth() != 0 ? params.getWidth() : defaultWidth,
                    params.getHeight() != 0 ? params.getHeight() : defaultHeight,
                    params.getTopMargin() != 0 ? params.getTopMargin() : defaultTopMargin);
        } else {
            configureImageView(getContext(), defaultWidth, defaultHeight, defaultTopMargin);
        }
    }

    /**
     * The int cast truncates, so for example 1dp at density 0.75 gives 0px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics
                        ());
    }

    /**
     * The intrinsic size is 1dp square and the stroke width is 0. As the image background, the
     * oval is stretched to the image bounds.
     */
    private GradientDrawable createOvalDrawable(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setStroke(0, 0xFFFFFF);
        gd.setSize(dpToPx(1), dpToPx(1));
        gd.setColor(color);
        return gd;
    }

    private GradientDrawable createRectDrawable(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(0, 0xFFFFFF);
        gd.setSize(dpToPx(1), dpToPx(1));
        gd.setColor(color);
        return gd;
    }

    private Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * Overwrites any Params width, height and top margin with 40dp, 40dp and 8dp.
     * restartAnimations runs before the listener is added, so the listener lands on the rebuilt
     * set, and later rebuilds copy it across. start is called last, so the first run begins as
     * soon as the view is built.
     */
    private void init(Context context) {
        if (null != params) {
            params.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSize, getResources()
                    .getDisplayMetrics()));
            params.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSize, getResources()
                    .getDisplayMetrics()));
            params.setTopMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
                    .getDisplayMetrics()));
            // mutate keeps the alpha changes on this drawable from reaching other users of the
            // same resource.
            drawable = loadDrawable(params.getDrawableId()).mutate();
            drawable.setAlpha(0);
            imageView.setImageDrawable(drawable);
            restartAnimations();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The Params listener is optional and is looked up when the run ends, so
                    // setParam can swap it between runs.
                    if (null != CouponGifButton.this.params && null != CouponGifButton.this.params.getListener())
                        CouponGifButton.this.params.getListener().onAnimationEnd();
                    // Replay the whole sequence after a pause
                    CouponGifButton.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // start() returns false if the set is already running or started, so a
                            // run begun by hand during the 8-second pause is not started twice.
                            CouponGifButton.this.start();
                        }
                    }, 8000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            start();
        }
    }

    /**
     * Rebuilds the chain: initial (3700ms), then progress (1000ms), then bounce (500ms), then
     * shrink and alpha together (550ms), about 5750ms in all. It does not start the set, and with
     * null params it does nothing; it returns this for chaining.
     */
    public CouponGifButton restartAnimations() {
        if (null != params) {
            // Stops any active run before the animators are added to a fresh set with the same listeners.
            animatorSet.cancel();
            AnimatorSet rebuilt = new AnimatorSet();
            // Copying the listeners keeps the 8-second replay loop attached across rebuilds.
            if (null != animatorSet.getListeners())
                for (Animator.AnimatorListener listener : animatorSet.getListeners())
                    rebuilt.addListener(listener);
            animatorSet = rebuilt;
            Animator initialAnimator = buildInitialAnimator();
            Animator progressAnimator = buildGifAnimator();
            Animator bounceAnimator = buildBounceAnimator();
            Animator fadeAnimator = buildFadeAnimator();
            Animator alphaAnimator = buildDrawableAlphaAnimator();
            animatorSet.play(initialAnimator);
            animatorSet.play(progressAnimator).after(initialAnimator);
            animatorSet.play(bounceAnimator).after(progressAnimator);
            // Using with together with after makes the shrink and alpha animators both begin when
            // the bounce ends.
            animatorSet.play(fadeAnimator).with(alphaAnimator).after(bounceAnimator);
        }
        return this;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldSizeW, int oldSizeH) {
        super.onSizeChanged(w, h, oldSizeW, oldSizeH);
        // Only the first non-zero size is recorded. Later size changes leave the defaults and the
        // image layout as they are.
        if (defaultHeight == 0 && defaultWidth == 0 && w != 0 && h != 0) {
            defaultHeight = this.getHeight();
            defaultWidth = this.getWidth();
            updateImageLayout(defaultWidth, defaultHeight);
        }

    }

    /**
     * Sets the image to 0x0 with the new top margin, without rebuilding the animations or
     * reloading the drawable; only updateImageLayout gives it a real size again. A null argument
     * leaves the layout untouched.
     */
    public void setParam(Params params) {
        this.params = params;
        if (null != params) {
            configureImageView(getContext(), 0, 0, this.params.getTopMargin() != 0 ? this.params.getTopMargin() : defaultTopMargin);
        }
    }

    /**
     * Returns the view's own Params object, so changes made through it affect later animator
     * builds and layout.
     */
    public static CouponGifButton.Params getParams(CouponGifButton around) {
        return around.params;
    }

    /**
     * Both branches reset the background, the alpha and the visibility, then start the set. Below
     * API 14 only isRunning is checked. From 14 on, isStarted must also be false, so a set still
     * in its start delay is not restarted. Returns true only when a run was started.
     */
    public boolean start() {
        if (null != animatorSet && !animatorSet.isRunning()) {
            if (Build.VERSION.SDK_INT < 14) {
                imageView.setBackgroundDrawable(ovalBackground);
                drawable.setAlpha(0);
                imageView.setVisibility(View.INVISIBLE);
                animatorSet.start();
                return true;
            } else if (!animatorSet.isStarted()) {
                imageView.setBackgroundDrawable(ovalBackground);
                drawable.setAlpha(0);
                imageView.setVisibility(View.INVISIBLE);
                animatorSet.start();
                return true;
            }
        }
        return false;
    }

    /**
     * A settings holder whose setters all return this for chaining. A width, height or top margin
     * of 0 means the view's default is used.
     */
    public static class Params {
        public int topMargin;
        public int color;
        public int duration = 7350;
        public int width;
        public int height;
        /**
         * init reads this once, during construction, to load the image drawable.
         */
        public int drawableId = R.drawable.icon_exchange_xiaotian_03;
        public List<Integer> imageIds;
        public AnimationEndListener listener;

        public Params() {
        }

        public static Params create() {
            return new Params();
        }

        // The given list is ignored; the two default frames are always used.
        public Params withImageIds(List<Integer> imageIds) {
            this.imageIds = new ArrayList<Integer>();
            this.imageIds.add(R.drawable.icon_exchange_xiaotian_01);
            this.imageIds.add(R.drawable.icon_exchange_xiaotian_02);
            return this;
        }

        public Params setListener(AnimationEndListener listener) {
            this.listener = listener;
            return this;
        }

        public Params setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public List<Integer> getImageIds() {
            return this.imageIds;
        }

        public int getColor() {
            return this.color;
        }

        public int getDuration() {
            return this.duration;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public Params setColor(int color) {
            this.color = color;
            return this;
        }

        public Params setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params setHeight(int height) {
            this.height = height;
            return this;
        }

        public Params setDrawableId(int id) {
            this.drawableId = id;
            return this;
        }

        public int getDrawableId() {
            return this.drawableId;
        }

        public AnimationEndListener getListener() {
            return listener;
        }

        public Params setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getTopMargin() {
            return this.topMargin;
        }
    }

    /**
     * Called each time a full sequence ends, before the 8-second delay to the next run.
     */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
