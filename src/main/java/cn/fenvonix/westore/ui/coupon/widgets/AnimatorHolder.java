/*
 * Base class for the coupon widget animators. The constructor stores the context and builds the
 * animator through the subclass's createAnimator, so each subclass constructor finds the animator
 * ready and configures it. The helpers let update callbacks resize a view in dp or set its top
 * margin.
 */
package cn.fenvonix.westore.ui.coupon.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;

public abstract class AnimatorHolder<T extends Animator> {
    public Context mContext;
    public T animator;
    
    /**
     * Reference size in dp for ImageSizeAnimator's steps; for example, 4/5 of it is 32 dp.
     */
    public final int baseSize = 40;

    public AnimatorHolder(Context context) {
        mContext = context;
        animator = createAnimator();
    }

    /**
     * Runs inside the base constructor before any subclass field is assigned, so an implementation
     * must not read those fields and should only return a fresh animator.
     */
    public abstract T createAnimator();

    public T getAnimator() {
        return animator;
    }

    /**
     * Width and height are in dp and are converted by dpToPx. The cast needs MarginLayoutParams or
     * it throws ClassCastException. A view with no layout params is left unchanged.
     */
    public void setViewSize(View view, int width, int height) {
        if (view.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            lp.width = dpToPx(width);
            lp.height = dpToPx(height);
            view.setLayoutParams(lp);

            view.invalidate();
        }
    }

    /**
     * Unlike setViewSize, topMargin is applied as raw pixels and is not converted from dp.
     */
    public void setTopMargin(View view, int topMargin) {
        if (view.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            lp.topMargin = topMargin;
            view.setLayoutParams(lp);

            view.invalidate();
        }
    }
    
    private int dpToPx(int dp) {
        // applyDimension returns a float that the cast truncates; for example, 40 dp at density
        // 1.5 gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
