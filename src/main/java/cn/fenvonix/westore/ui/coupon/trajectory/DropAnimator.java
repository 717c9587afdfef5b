/*
 * Moves a coupon image along a trajectory over an Activity's window. launch calls prepare, which
 * puts a hidden ImageView overlay on the decor view, then asks TrajectoryManager to animate from
 * the centre of target to the window position of end. PositionUpdateListener moves the overlay to
 * each animated point. OverlayCleanupListener removes the overlay when the animation ends and
 * passes every event on to the caller's listener. A second image, made by createFloatView and
 * moved by setStartPoint, is kept apart from the overlay and stays until release.
 */
package cn.fenvonix.westore.ui.coupon.trajectory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

public class DropAnimator {

    /**
     * Factor applied on top of the dp-to-pixel conversion in createImageView.
     */
    public final float scale = 1.1f;
    /**
     * When false, prepare does nothing, while launch still starts the animation.
     */
    public boolean enabled = true;
    
    public ViewGroup container;
    public ImageView imageView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;
    
    public DropAnimator() {
    }
    
    public void launch(Context context, PointF startPoint, View target, View end,
            AnimatorListener listener) {
        prepare(context);
        
        // Without end the target point stays at (0, 0), the window's top-left corner; with end it
        // is that view's top-left corner, not its centre.
        PointF endPoint = new PointF();
        if (end != null) {
            int[] endLocations = new int[2];
            end.getLocationInWindow(endLocations);
            endPoint.x = endLocations[0];
            endPoint.y = endLocations[1];
        }
        
        TrajectoryManager manager = TrajectoryManager.getInstance();
        manager.setIndex(0);
        // Duration comes from startPoint, while the path itself starts at target's centre, so the
        // two may describe different distances.
        manager.launch(context, endPoint, target, end, new OverlayCleanupListener(this, listener),
                new PositionUpdateListener(this), computeDuration(context, startPoint.x, startPoint.y));
    }
    
    public void moveTo(float x, float y) {
    	if (imageView == null) {
    		return;
    	}
    	// The point becomes the overlay's top-left corner, not its centre.
    	imageView.setX(x);
    	imageView.setY(y);
    	imageView.invalidate();
    }
    
    // Scales a base duration of 500 ms by the distance relative to half the screen diagonal
    public long computeDuration(Context context, float x, float y) {
    	DisplayMetrics display = context.getResources().getDisplayMetrics();
    	float width = display.widthPixels / 2;
    	float height = display.heightPixels / 2;
    	float apart = (float) Math.sqrt(width * width + height * height);
		float distance = (float) Math.sqrt(x * x  + y * y);
		// Example on a 1080x1920 screen: half-diagonal = sqrt(540² + 960²) ≈ 1101.5, so a point at
		// (540, 960) lies that far from the origin and gets 500 ms, while a point at (0, 0) gets 0
		// ms. The distance is measured from the top-left corner.
		return (long) ((distance / apart) * 500);
	}

	public ImageView createImageView(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 40 dp at density 2.0 gives 1.1 × 40 × 2.0 = 88 pixels a side.
        bitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (scale * width * metrics.density),
                (int) (scale * height * metrics.density), true);
        ImageView v = new ImageView(context);
        v.setImageBitmap(bitmap);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);

        return v;
    }
    
    public void prepare(Context context) {
        if (!enabled)
            return;
        Activity activity = (Activity) ((context instanceof Activity) ? context : null);
        if (activity == null)
            return;
        // Removing the earlier overlay first keeps repeated launches from stacking images in the
        // decor view.
        if (imageView != null && container != null) {
            container.removeView(imageView);
        }
        container = (ViewGroup) activity.getWindow().getDecorView();
        imageView = new ImageView(activity);
        // Starts hidden; moveTo only changes its position.
        imageView.setVisibility(View.GONE);
        container.addView(imageView);
    }
    
    /**
     * The coupon image that screens show at a point before it drops; separate from the overlay
     * that launch moves.
     */
    public ImageView floatView;
    public ViewGroup floatContainer;

    /**
     * Adds a 40x40 dp image of resId to the activity's decor view at (x, y) and returns it, or
     * returns null when the context is not an Activity. An image added earlier is removed first.
     */
    public ImageView createFloatView(Context context, int x, int y, int resId) {
        if (!(context instanceof Activity)) {
            return null;
        }
        // Release runs before the fields are reassigned, so the old image leaves its own container
        // even if that belonged to a different activity.
        release(context);
        floatContainer = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        floatView = createImageView(context, resId, 40, 40);
        floatContainer.addView(floatView);
        setStartPoint(x, y);
        return floatView;
    }

    /**
     * Moves the image from createFloatView to (x, y) in window pixels.
     */
    public void setStartPoint(int x, int y) {
        if (floatView != null) {
            floatView.setX(x);
            floatView.setY(y);
        }
    }

    /**
     * Removes the image from createFloatView, if any; safe to call more than once.
     */
    public void release(Context context) {
        if (floatView != null && floatContainer != null) {
            floatContainer.removeView(floatView);
        }
        floatView = null;
        floatContainer = null;
    }

    public static boolean isEnabled(DropAnimator animator) {
        return animator.enabled;
    }

    public static ImageView getImageView(DropAnimator animator) {
        return animator.imageView;
    }

    public static ViewGroup getContainer(DropAnimator animator) {
        return animator.container;
    }

    /**
     * Wraps the caller's listener, which may be null, and forwards each of the four callbacks only
     * when it is set.
     */
    public static class OverlayCleanupListener implements AnimatorListener {

    	public final DropAnimator dropAnimator;
    	public final AnimatorListener listener;

    	public OverlayCleanupListener(DropAnimator dropAnimator, AnimatorListener listener) {
    		this.dropAnimator = dropAnimator;
    		this.listener = listener;
    	}

    	@Override
    	public void onAnimationCancel(Animator animator) {
    		if (listener != null) {
    			listener.onAnimationCancel(animator);
    		}
    	}

    	@Override
    	public void onAnimationEnd(Animator animator) {
    		// Runs before the caller's onAnimationEnd, so the image is already gone there. container
    		// is only set once prepare has received an Activity.
    		if (DropAnimator.getContainer(dropAnimator) != null)
    			DropAnimator.getContainer(dropAnimator).removeView(DropAnimator.getImageView(dropAnimator));
    		if (listener != null) {
    			listener.onAnimationEnd(animator);
    		}
    	}

    	@Override
    	public void onAnimationRepeat(Animator animator) {
    		if (listener != null) {
    			listener.onAnimationRepeat(animator);
    		}
    	}

    	@Override
    	public void onAnimationStart(Animator animator) {
    		if (listener != null) {
    			listener.onAnimationStart(animator);
    		}
    	}
    }

    /**
     * Expects the animated value to be a PointF, as the trajectory's evaluator produces; moveTo
     * ignores updates when no overlay exists.
     */
    public static class PositionUpdateListener implements AnimatorUpdateListener {

    	public final DropAnimator dropAnimator;

    	public PositionUpdateListener(DropAnimator dropAnimator) {
    		this.dropAnimator = dropAnimator;
    	}

    	@Override
    	public void onAnimationUpdate(ValueAnimator animator) {
    		PointF pointf = (PointF) animator.getAnimatedValue();
    		dropAnimator.moveTo(pointf.x, pointf.y);
    	}
    }
}
