/*
 * Runs the coupon drop animation in a real layout. A 40-pixel coupon view and a 20-pixel target
 * are placed in a frame by translation, and their window positions are read after layout.
 * DropAnimator is then launched between them. The main looper is advanced in 50 ms steps until the
 * end listener fires, and the flying image's final position is compared with the target's. Last,
 * the curve held by TrajectoryManager is sampled midway to check that it rises above the target.
 */
package cn.fenvonix.westore.ui.coupon.trajectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.fenvonix.westore.ShopServerTest;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coupon taken flies from where it was to its target, rising on the way, and the caller hears when it lands. */
@RunWith(RobolectricTestRunner.class)
public class DropAnimatorTest extends ShopServerTest {

    @Test
    public void theCouponFliesToItsTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        View coupon = new View(activity);
        View target = new View(activity);
        screen.addView(coupon, new FrameLayout.LayoutParams(40, 40));
        screen.addView(target, new FrameLayout.LayoutParams(20, 20));
        coupon.setTranslationX(10);
        coupon.setTranslationY(300);
        target.setTranslationX(250);
        target.setTranslationY(20);
        activity.setContentView(screen);
        // Idling lets the content view be laid out, so the window locations read next reflect the
        // translations.
        shadowOf(Looper.getMainLooper()).idle();
        int[] start = new int[2];
        coupon.getLocationInWindow(start);
        int[] end = new int[2];
        target.getLocationInWindow(end);

        DropAnimator animator = new DropAnimator();
        final boolean[] landed = new boolean[1];
        animator.launch(activity, new PointF(500, 500), coupon, target, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                landed[0] = true;
            }
        });
        // At most 40 steps of 50 ms, two seconds of animation time, before landing is asserted.
        for (int i = 0; i < 40 && !landed[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(landed[0]);
        // A tolerance of 1 pixel absorbs float rounding of the end position.
        assertEquals(end[0], animator.imageView.getX(), 1f);
        assertEquals(end[1], animator.imageView.getY(), 1f);
        // on the way it rises above both ends: the middle of its curve is higher than the target
        TrajectoryBase way = TrajectoryManager.getInstance().current;
        // Screen y grows downward, so a smaller value is higher. The sample x is the midpoint
        // between the coupon's centre (its x plus half its 40-pixel width) and the target's x;
        // with x values of 10 and 250 this gives (10 + 20 + 250) / 2 = 140.
        assertTrue(way.evaluate((start[0] + 20 + end[0]) / 2f) < end[1]);
    }
}
