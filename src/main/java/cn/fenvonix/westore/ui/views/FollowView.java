/*
 * Follow toggle built from a CheckBox under an overlaid status view, with fade animations between
 * the two states. Clicks are reported through FollowStateListener as the state about to be taken,
 * and the caller then drives playFollowAnimation, playUnfollowAnimation or setFollowed. The
 * checkbox's checked state is the only stored follow flag. Both play methods store the caller's
 * listener in animationListener, which FollowView's own callbacks and FollowHideListener read
 * later, so a newer call can replace the listener an older animation notifies.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.ali.fixHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FollowView extends FrameLayout implements View.OnClickListener, Animation.AnimationListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public CheckBox checkBox;
    public View statusView;
    public View placeholderView;
    /**
     * Milliseconds; used both as the fade length and as the extra delay before the chained end
     * callbacks.
     */
    public static final int animationDuration = 300;
    public Animation.AnimationListener animationListener;
    public FollowStateListener stateChangeListener;

    static {
        // The native method bodies of this class are bound at runtime by the hotfix framework
        fixHelper.fixfunc(new int[]{3989, 3990, 3991, 3992, 3993, 3994, 3995, 3996, 3997, 3998, 3999, 4000, 4001, 4002});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createChildren runs before readText reads the XML attributes. Keep this order.
        createChildren();
        readText(attrs);
    }

    /**
     * Children are added in drawing order, so statusView sits on top of the checkbox, and it
     * starts GONE so the checkbox shows first. The checkbox is not clickable, so taps reach this
     * frame's onClick instead of toggling the box.
     */
    private void createChildren() {
        placeholderView = new View(getContext());
        checkBox = new CheckBox(getContext());
        checkBox.setClickable(false);
        statusView = new View(getContext());
        statusView.setVisibility(View.GONE);
        addView(placeholderView);
        addView(checkBox);
        addView(statusView);
        setOnClickListener(this);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Static accessors used by FollowHideListener to reach this view's fields.
     */
    public static View getStatusView(FollowView followView) {
        return followView.statusView;
    }

    public static CheckBox getCheckBox(FollowView followView) {
        return followView.checkBox;
    }

    public static Animation.AnimationListener getAnimationListener(FollowView followView) {
        return followView.animationListener;
    }

    /** Shows the followed state: the status view stands in for the checkbox. */
    public void showFollowed() {
        checkBox.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    /** Shows the checkbox again. */
    public void showCheckBox() {
        statusView.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
    }

    /**
     * The box is checked immediately, before the fade starts, so isFollowed is already true during
     * the animation. With a null listener this view handles the callbacks, and because
     * animationListener is then also null they do nothing; otherwise FollowChainListener adds a
     * 300 ms delay before the end reaches the caller.
     */
    public void playFollowAnimation(Animation.AnimationListener listener) {
        animationListener = listener;
        setFollowed(true);
        showFollowed();
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(animationDuration);
        animation.setAnimationListener(listener == null ? this : new FollowChainListener(this, listener));
        statusView.startAnimation(animation);
    }

    /**
     * Unlike playFollowAnimation, the box stays checked until the fade-out ends, when
     * FollowHideListener unchecks it and shows the checkbox again.
     */
    public void playUnfollowAnimation(Animation.AnimationListener listener) {
        animationListener = listener;
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(animationDuration);
        animation.setAnimationListener(new FollowHideListener(this));
        statusView.startAnimation(animation);
    }

    /**
     * mutate keeps the tint from reaching other drawables that share the same state, and wrap lets
     * DrawableCompat tint on older platform versions.
     */
    public Drawable tint(Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    public boolean isFollowed() {
        return checkBox.isChecked();
    }

    /** Takes the android:text of the XML as the checkbox label. */
    public void readText(AttributeSet attrs) {
        if (attrs != null) {
            // A resource reference wins over a literal string; 0 means the attribute is not a
            // resource.
            int textId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            checkBox.setText(textId != 0 ? getContext().getString(textId)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
    }

    public void setFollowed(boolean followed) {
        checkBox.setChecked(followed);
    }

    public void setOnFollowStateChangeListener(FollowStateListener listener) {
        stateChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only reports the proposed state, for example true when currently unfollowed; nothing
        // changes here until the listener acts.
        if (stateChangeListener != null) {
            stateChangeListener.onFollowStateWillChanged(!isFollowed());
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animationListener != null) {
            animationListener.onAnimationRepeat(animation);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FollowView.java", FollowView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.FollowView", "android.view.View", "v", "", "void"), 84);
    }

    public interface FollowStateListener {
        void onFollowStateWillChanged(boolean followed);
    }

}
