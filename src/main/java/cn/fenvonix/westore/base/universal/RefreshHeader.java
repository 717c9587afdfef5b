/*
 * Drives the pull-to-refresh header's animations from the pull callbacks of GestureRefreshLayout.
 * The constructor finds the two background images and the running image, takes the running image's
 * frame animation, and loads three translate animations, attaching the two left-moving ones to the
 * backgrounds. Pulling down starts the frames and the background slide. Moving up while the header
 * is still open slides the runner to the right, and the end of that slide stops the frames and
 * tells the AnimationCompleteListener. Once the header is fully closed, all of it is stopped and
 * cleared.
 */
package cn.fenvonix.westore.base.universal;

import a.does.not.Exists2;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import cn.fenvonix.westore.ui.widget.GestureRefreshLayout;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 下拉内容入口
 */
public class RefreshHeader extends ToggleViewHolder implements GestureRefreshLayout.PullListener {

    /**
     * translateToLeft and translateToLeftNext always start together on the two background images,
     * so the two backgrounds move as a pair; translateToRight moves the runner and is the only one
     * with a listener.
     */
    public Animation translateToLeft, translateToLeftNext, translateToRight;
    public ImageView refreshBackground, refreshBackgroundNext;
    public TextView refreshText;
    public ImageView refreshRunning;
    /**
     * Stays null until setAnimationCompleteListener is called; while null, the end of the right
     * slide only stops the frame animation.
     */
    public AnimationCompleteListener animationCompleteListener;
    public AnimationDrawable runningDrawable;

    static {
        fixHelper.fixfunc(new int[]{2511, 2512, 2513, 2514, 2515});
        // 条件恒不成立，仅用于引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public RefreshHeader(View view) {
        super(view);
        InstantFixClassMap.get(1624, 12392);
        refreshBackground = (ImageView) view.findViewById(R.id.refresh_background);
        refreshBackgroundNext = (ImageView) view.findViewById(R.id.refresh_background_next);
        refreshText = (TextView) view.findViewById(R.id.refresh_text);
        refreshRunning = (ImageView) view.findViewById(R.id.refresh_running);
        // The cast requires the running image's drawable to be an AnimationDrawable; if the image
        // has no drawable the field is null, which every later use checks.
        runningDrawable = (AnimationDrawable) refreshRunning.getDrawable();
        translateToLeft = AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_to_left);
        // setAnimation only attaches the animation to the view; onPullDown is what starts it.
        refreshBackground.setAnimation(translateToLeft);
        translateToLeftNext = AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_to_left_next);
        refreshBackgroundNext.setAnimation(translateToLeftNext);
        translateToRight = AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_to_right);
        // The end of this slide is the only place the complete listener is called from.
        translateToRight.setAnimationListener(new Animation.AnimationListener() {
            {
                InstantFixClassMap.get(1623, 12388);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                IncrementalChange change = InstantFixClassMap.get(1623, 12389);
                if (change != null) {
                    change._access$dispatch(12389, this, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IncrementalChange change = InstantFixClassMap.get(1623, 12390);
                if (change != null) {
                    change._access$dispatch(12390, this, animation);
                } else {
                    // The drawable and listener are read when the slide ends, not when it is
                    // built, so a listener set after construction is still told.
                    if (getRunningDrawable(RefreshHeader.this) != null) {
                        getRunningDrawable(RefreshHeader.this).stop();
                    }
                    if (getAnimationCompleteListener(RefreshHeader.this) != null) {
                        getAnimationCompleteListener(RefreshHeader.this).onAnimationComplete();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IncrementalChange change = InstantFixClassMap.get(1623, 12391);
                if (change != null) {
                    change._access$dispatch(12391, this, animation);
                }
            }
        });
    }

    /**
     * When InstantFixClassMap returns a change object, the value comes from its dispatch;
     * otherwise the field of the given header is returned.
     */
    public static AnimationDrawable getRunningDrawable(RefreshHeader header) {
        IncrementalChange change = InstantFixClassMap.get(1624, 12398);
        return change != null ? (AnimationDrawable) change._access$dispatch(12398, header) : header.runningDrawable;
    }

    public static AnimationCompleteListener getAnimationCompleteListener(RefreshHeader header) {
        IncrementalChange change = InstantFixClassMap.get(1624, 12399);
        return change != null ? (AnimationCompleteListener) change._access$dispatch(12399, header)
                : header.animationCompleteListener;
    }

    /**
     * Replaces any earlier listener; passing null turns the notification off.
     */
    public void setAnimationCompleteListener(AnimationCompleteListener listener) {
        animationCompleteListener = listener;
    }

    /** Pulled down: the runner runs and the scene behind it slides on. */
    @Override
    public void onPullDown(float deltaY) {
        // Pull events arrive on each move, so the isRunning check keeps the frames from being
        // restarted from the first frame on every event.
        if (runningDrawable != null && !runningDrawable.isRunning()) {
            runningDrawable.start();
        }
        // The slide is restarted only if it has never run or has finished, so a steady stream of
        // pull events does not restart it on each move; translateToLeftNext is not checked and is
        // always restarted alongside.
        if (!translateToLeft.hasStarted() || translateToLeft.hasEnded()) {
            startAnimation(refreshBackground, translateToLeft);
            startAnimation(refreshBackgroundNext, translateToLeftNext);
        }
    }

    /** Pushed back up: the header's own move is followed in onScroll. */
    @Override
    public void onPullUp(float deltaY) {
    }

    /**
     * reset rewinds the animation so the same Animation object can be played again from its start.
     */
    private void startAnimation(View view, Animation animation) {
        animation.reset();
        view.startAnimation(animation);
    }

    /**
     * Once the header goes back up (let go, or settling at the refresh distance), the runner runs off to the
     * right; the end of that run tells the listener. Closed, the header stops its animations.
     */
    @Override
    public void onScroll(float deltaY, float totalY) {
        // totalY at or below zero means the header is fully closed; for example, a release that
        // scrolls back to 0 ends with every animation cleared.
        if (totalY <= 0) {
            if (runningDrawable != null) {
                runningDrawable.stop();
            }
            refreshBackground.clearAnimation();
            refreshBackgroundNext.clearAnimation();
            // Clearing the runner also drops the right slide if it is still running.
            refreshRunning.clearAnimation();
        } else if (deltaY < 0 && (!translateToRight.hasStarted() || translateToRight.hasEnded())) {
            startAnimation(refreshRunning, translateToRight);
        }
    }

    /**
     * Told once each time the runner's slide to the right ends.
     */
    public interface AnimationCompleteListener {
        void onAnimationComplete();
    }
}
