/*
 * Drives one float along a fixed series of keyframes with a property animator and reports each
 * step to a listener. init picks a direction and stores the start and end values for that
 * direction only, along with an overflow value. startAnimaltion then builds an animator that
 * writes the matching cwValue or ccwValue field through its setter. On each frame
 * onAnimationUpdate copies that field into mCurrentValue and calls Change.change(), so a Change
 * can read getCurrentValue() to redraw. init must run before startAnimaltion, because the
 * animator's keyframes come from the fields init sets.
 */
package cn.fenvonix.westore.ui.home.park.animation;

import android.graphics.Path;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class DrawArc implements ValueAnimator.AnimatorUpdateListener {

    public float ccwValue;
    public float cwValue;
    public float mCurrentValue;
    public int time = 1500; // 动画运行时间
    public Change mChange;// 更新数据

    /**
     * init fills only the pair that matches mDirection, and the other pair keeps whatever it held
     * before.
     */
    public float mStartCWvalue, mEndCWvalue, mStartCCWvalue, mEndCCWvalue, mOver;// 起点终点值和溢出界限值
    public ValueAnimator.AnimatorUpdateListener listener;
    public Path.Direction mDirection; // 绘制的方向

    public void init(Path.Direction direction, float startCCW,
                     float endCCW, float over) {
        mDirection = direction;
        if (mDirection == Path.Direction.CCW) {
            mStartCCWvalue = startCCW;
            mEndCCWvalue = endCCW;
            ccwValue = mStartCCWvalue;
        } else {
            mStartCWvalue = startCCW;
            mEndCWvalue = endCCW;
            cwValue = mStartCWvalue;
        }
        // mCurrentValue takes the start value in either direction, so readers get a usable value
        // before the first frame.
        mCurrentValue = startCCW;
        mOver = over;
    }

    public void setChange(Change change) {
        mChange = change;
    }

    /**
     * 当前进度点
     */
    public float getCurrentValue() {
        return mCurrentValue;
    }

    /**
     * 当前进度点
     */
    public void setCurrentValue() {
        mCurrentValue = mOver;
    }

    // ccw
    public float getCcwValue() {
        return ccwValue;
    }

    public void setCcwValue(float f) {
        this.ccwValue = f;
    }

    // cw
    public float getCwValue() {
        return cwValue;
    }

    public void setCwValue(float f) {
        this.cwValue = f;
    }

    public float getBeginValue() {

        if (mDirection == Path.Direction.CCW) {
            return mStartCCWvalue;
        }
        return mStartCWvalue;
    }

    /**
     * 得到动画的运行方向，方便设置
     *
     * @return Path.Direction
     */
    public Path.Direction getDirection() {
        return mDirection;
    }

    /**
     * 开始动画
     */
    public Animator startAnimaltion() {
        Animator animator = null;
        if (mDirection == Path.Direction.CCW) {
            // The property name must match setCcwValue and getCcwValue, because ObjectAnimator
            // finds them by name, so renaming either breaks the animation. The keyframes run
            // start, end, back to start, then over: with start 0, end 100 and over 80, the value
            // goes 0 to 100 to 0 to 80 across the 1500 ms.
            animator = ObjectAnimator.ofFloat(this,
                    "ccwValue", new float[]{mStartCCWvalue, mEndCCWvalue,
                            mStartCCWvalue, mOver});
        } else {
            animator = ObjectAnimator.ofFloat(this,
                    "cwValue", new float[]{mStartCWvalue, mEndCWvalue,
                            mStartCWvalue, mOver});
        }
        ((ObjectAnimator) animator).setDuration(time);
        ((ObjectAnimator) animator).addUpdateListener(this);
        animator.setInterpolator(new AccelerateInterpolator(1));
        return animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This reads the field the animator just set rather than the animation's own value, so the
        // direction chosen in init decides which field counts.
        if (mDirection == Path.Direction.CCW) {
            mCurrentValue = ccwValue;
        } else {
            mCurrentValue = cwValue;
        }
        if (mChange != null) {
            mChange.change();
        }
    }

    /**
     * 改变比例
     */
    public interface Change {

        void end();

        public void change();

    }
}
