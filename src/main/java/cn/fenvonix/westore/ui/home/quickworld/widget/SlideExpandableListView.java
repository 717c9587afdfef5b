/*
 * Lets a row be dragged left to reveal a button area rightButtonWidth pixels wide at its right
 * edge, and reports a tap on that revealed area to a SlideRemoveListener. dispatchTouchEvent sees
 * each event first: on down it picks the row under the finger into slidePosition and slideView and
 * decides whether to ignore the gesture, close a row or arm a removal, and on move it sets
 * isSliding once speed or horizontal distance passes the thresholds. While isSliding is set,
 * onTouchEvent scrolls slideView instead of the list. On release, openSlide, closeSlide or
 * settleSlide start the shared Scroller, which computeScroll applies frame by frame.
 */
package cn.fenvonix.westore.ui.home.quickworld.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Scroller;

import cn.fenvonix.westore.R;

public class SlideExpandableListView extends ExpandableListView {
    /**
     * 移除监听器
     */
    public interface SlideRemoveListener {
        /**
         * 移除监听方法
         *
         * @param view     移除改变
         * @param position 位置
         */
        void onRemove(View view, int position);
    }

    /**
     * 界面上可以滑动的距离(删除图片的宽度)
     */
    public int rightButtonWidth;

    /**
     * 移除监听
     */
    public SlideRemoveListener removeListener;

    /**
     * Pixels per second from getScrollVelocity; above it a move starts a slide without passing
     * touchSlop, and below its negative a release snaps open.
     */
    public static final int VELOCITY_THRESHOLD = 600;

    /**
     * 屏幕的宽度
     */
    public int mScreenWidth;

    /**
     * 滚动器
     */
    public Scroller scroller;

    /**
     * 按下的点的X坐标
     */
    public int downX;

    /**
     * 按下的点Y坐标
     */
    public int downY;

    /**
     * 系统的最小滚动值
     */
    public int touchSlop;

    /**
     * 拖动速度
     */
    public VelocityTracker velocityTracker;

    /**
     * 手指按下的item的位置
     */
    public int slidePosition;

    /**
     * 可以滑动的按钮界面
     */
    public View slideView;

    /**
     * 是否正在滑动
     */
    public boolean isSliding = false;

    /**
     * 界面是否后视图被滑出
     */
    public boolean opened = false;

    /**
     * 是否忽略本次滑动
     */
    public boolean ignoreTouch = false;

    /**
     * 是否删除
     */
    public boolean deleteArmed = false;

    /**
     * 要删除的右边视图控件
     */
    public int removeViewId = 0;

    /**
     * 是否启用滑动
     */
    public boolean slideEnabled = true;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SlideExpandableListView(Context context) {

        this(context, null, 0);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性值
     */
    public SlideExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    属性值
     * @param defStyle 默认样式
     */
    public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read once here and not refreshed anywhere in this class.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // 滑动的可视范围
        rightButtonWidth = (int) (60 * getResources().getDisplayMetrics().density);

        // Runs after the defaults so an XML attribute can set removeViewId.
        applyAttributes(attrs, defStyle);
    }

    /**
     * 执行移除操作
     */
    private void performRemove() {
        // The listener gets the row while it is still shown open; opened clears only 500 ms later,
        // so a down in that time still takes the open-row branch of dispatchTouchEvent.
        if (removeListener != null) {
            removeListener.onRemove(slideView, slidePosition);
        }
        postDelayed(new Runnable() {

            @Override
            public void run() {
                opened = false;
            }
        }, 500);
    }

    /**
     * 滑出删除按钮视图界面
     */
    private void openSlide() {
        // Animates to exactly rightButtonWidth at 2 ms per pixel, e.g. from 40 to 120 px takes 160
        // ms; postInvalidate makes computeScroll apply the Scroller's positions.
        int delta = rightButtonWidth - slideView.getScrollX();
        int duration = Math.abs(delta) * 2;
        scroller.startScroll(slideView.getScrollX(), 0, delta, 0, duration);
        opened = true;
        postInvalidate();
    }

    /**
     * 根据已滑动的距离决定展开或收回
     */
    private void settleSlide() {
        // Opens once a third of the width is exposed; with 120 px a scroll of 40 opens and 39
        // closes.
        if (slideView.getScrollX() >= rightButtonWidth / 3) {
            openSlide();
        } else {
            closeSlide();
        }
    }

    /**
     * 应用属性值
     *
     * @param attrs    属性值
     * @param defStyle 默认样式
     */
    private void applyAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            // Reads index 0 of the SlideCutListView styleable as an int, default 0, and recycles
            // the TypedArray afterwards.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.SlideCutListView, defStyle, 0);
            removeViewId = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
    }

    private int getScrollVelocity() {
        // Units of 1000 give pixels per second; negative means the finger moves left. Needs the
        // tracker obtained by trackVelocity earlier in the gesture.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    /**
     * 释放拖动
     */
    private void releaseVelocityTracker() {
        if (null != velocityTracker) {
            // Nulling it lets trackVelocity obtain a fresh tracker on the next gesture.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 拖动轨迹控制
     *
     * @param event 拖动事件
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 关闭滑动界面（删除界面）
     */
    public void closeSlide() {
        if (slideView != null) {
            // Scrolls back to 0 at 2 ms per pixel; the flags clear only after that same duration,
            // so they stay set while the row animates shut.
            int delta = 0 - slideView.getScrollX();
            int duration = Math.abs(delta) * 2;
            scroller.startScroll(slideView.getScrollX(), 0, delta, 0, duration);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    opened = false;
                    deleteArmed = false;
                }
            }, duration);
            postInvalidate();
        }
    }

    /**
     * 是否打开
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * 查找指定项View
     *
     * @param position 要查找的项
     * @param id       指定要查找的ID
     * @return 返回指定的view
     */
    public View findViewInChild(int position, int id) {
        // position is an index among attached children, so callers subtract
        // getFirstVisiblePosition; the whole row comes back if id is 0 or not found in it.
        View v = getChildAt(position);
        if (id == 0 || v == null) {
            return v;
        }
        View target = v.findViewById(id);
        if (target != null) {
            return target;
        }
        return v;
    }

    /**
     * Called while drawing; each step moves the row to the Scroller's current X and requests
     * another frame until the animation ends.
     */
    @Override
    public void computeScroll() {
        // A press on a header row, or with sliding off, nulls slideView while a close may run.
        if (scroller.computeScrollOffset() && slideView != null) {
            slideView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("devuser1", "dispatchTouchEvent SlideCutListView");
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                Log.d("devuser1", "dispatchTouchEvent SlideCutListView ACTION_DOWN");
                trackVelocity(ev);
                // While an open or close is still animating, the down goes straight to the list
                // and the previous row state is kept.
                if (!scroller.isFinished()) {
                    return super.dispatchTouchEvent(ev);
                }
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                int savePosition = pointToPosition(downX, downY);
                // Presses outside any row skip all slide handling.
                if (savePosition == INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                // With a row open, any press other than on its button area closes it and ignores
                // the rest of the gesture.
                if (null != slideView && opened) {
                    // 按在已展开项的删除按钮区域内
                    if (savePosition == slidePosition && mScreenWidth - downX < rightButtonWidth) {
                        deleteArmed = true;
                        ignoreTouch = false;
                    } else {
                        closeSlide();
                        ignoreTouch = true;
                        deleteArmed = false;
                    }
                } else {
                    getAdapter();
                    if (savePosition != slidePosition) {
                        closeSlide();
                        ignoreTouch = true;
                        deleteArmed = false;
                    }
                    // && binds tighter than ||, so either a header row (e.g. position 0 with one
                    // header) or disabled sliding leaves no slideView.
                    if (getHeaderViewsCount() > 0 && savePosition < getHeaderViewsCount()
                            || !slideEnabled) {
                        slideView = null;
                        ignoreTouch = true;
                        deleteArmed = false;
                    } else {
                        slideView = findViewInChild(savePosition - getFirstVisiblePosition(), removeViewId);
                        ignoreTouch = false;
                        deleteArmed = false;
                    }
                }
                // Recorded on every path reaching here, header rows included.
                slidePosition = savePosition;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                Log.d("devuser1", "dispatchTouchEvent SlideCutListView ACTION_MOVE");
                trackVelocity(ev);
                // A slide starts on a fling over 600 px/s either way, or on a drag past touchSlop
                // horizontally while within it vertically; with slop 16, dx 20 and dy 10
                // qualifies, dy 16 does not.
                if (!ignoreTouch
                        && (Math.abs(getScrollVelocity()) > VELOCITY_THRESHOLD
                        || (Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getY() - downY) < touchSlop))) {
                    isSliding = true;
                    Log.d("devuser1", "slide dispatchTouchEvent SlideCutListView ACTION_MOVE:" + isSliding);
                }
                break;

            case MotionEvent.ACTION_UP:
                Log.d("devuser1", "dispatchTouchEvent SlideCutListView ACTION_UP");
                trackVelocity(ev);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                int pos = pointToPosition(downX, downY);
                if (deleteArmed) {
                    deleteArmed = false;
                    // Needs the same row, the button area and a fully open row; with width 120 and
                    // screen 1080, an up at x 1000 passes since 80 < 120.
                    if (pos == slidePosition && mScreenWidth - downX < rightButtonWidth && slideView.getScrollX() >= rightButtonWidth) {
                        Log.d("devuser1", "isTouchInDelect dispatchTouchEvent SlideCutListView ACTION_UP");
                        performRemove();
                        releaseVelocityTracker();
                        return super.dispatchTouchEvent(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag leaves the row where the position puts it, as a release does.
                if (isSliding && slideView != null) {
                    settleSlide();
                }
                isSliding = false;
                break;
            default:
                break;
        }

        // The list routes the event to onTouchEvent before the tracker is released, so
        // onTouchEvent's up can still read the velocity.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            releaseVelocityTracker();
        }
        return handled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("devuser1", "onTouchEvent SlideCutListView ");

        // While sliding, events move the row instead of scrolling the list; returning true keeps
        // the gesture coming here.
        if (isSliding && slidePosition != INVALID_POSITION) {
            int action = ev.getAction();
            int x = (int) ev.getX();

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    Log.d("devuser1", "onTouchEvent SlideCutListView ACTION_MOVE");
                    if (null != slideView) {

                        // Positive when the finger moves left, which grows the scroll and reveals
                        // the button.
                        int moveCount = downX - x;
                        downX = x;

                        // 删除按钮界面移出屏幕处理
                        if ((moveCount > 0 && slideView.getScrollX() >= rightButtonWidth)
                                || (moveCount < 0 && slideView.getScrollX() <= 0 - rightButtonWidth)) {

                            Log.w("--->", "-" + slideView.getScrollX());
                            break;
                        }

                        // Clamps the result to 0..rightButtonWidth; with width 120 and scroll 110,
                        // a 25 px step is cut to 10.
                        if (slideView.getScrollX() + moveCount >= rightButtonWidth) {
                            moveCount = rightButtonWidth - slideView.getScrollX();
                        }
                        if (slideView.getScrollX() + moveCount <= 0) {
                            moveCount = 0 - slideView.getScrollX();
                        }
                        slideView.scrollBy(moveCount, 0);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.d("devuser1", "onTouchEvent SlideCutListView ACTION_UP");
                    if (null != slideView) {
                        // A fast leftward fling opens regardless of distance; anything else is
                        // decided by settleSlide.
                        if (getScrollVelocity() < -VELOCITY_THRESHOLD) {
                            openSlide();// 快速左滑处理
                        } else {
                            settleSlide();// 释放后自处理
                        }

                        releaseVelocityTracker();
                        isSliding = false;
                        Log.d("devuser1", "slide onTouchEvent SlideCutListView ACTION_MOVE:" + isSliding);
                    }
                    break;
            }
            Log.d("devuser1", "onTouchEvent SlideCutListView return true");
            return true;
        } else {
            boolean ret = super.onTouchEvent(ev);
            Log.d("devuser1", "onTouchEvent SlideCutListView return :" + ret);

            return ret;
        }

    }

    /**
     * 打开/关闭滑动功能
     *
     * @param slideEnabled boolean enable
     */
    public void setEnableSlide(boolean slideEnabled) {
        // Checked only on a down when no row is open, so an open row is unaffected.
        this.slideEnabled = slideEnabled;
    }

    /**
     * 设置移除监听器
     *
     * @param removeListener the RemoveListener
     */
    public void setRemoveListener(SlideRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * 设置删除item View的id
     *
     * @param removeViewID id
     */
    public void setRemoveViewId(int removeViewID) {
        this.removeViewId = removeViewID;
    }

    /**
     * 设置限制宽度
     *
     * @param px 宽度
     */
    public void setmRightBuWidth(int px) {
        // Takes pixels, not dp, replacing the constructor's 60 dp default.
        rightButtonWidth = px;
    }
}
