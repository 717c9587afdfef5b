/*
 * Turns each list row into a horizontally swipeable item that reveals a delete button on its
 * right, while vertical scrolling stays with the base list. dispatchTouchEvent classifies each
 * gesture on ACTION_DOWN, deciding which row may slide and whether the touch hits an open row's
 * button, and it flags a horizontal slide on ACTION_MOVE. While that flag is set, onTouchEvent
 * drags the row and snaps it open or shut on release. openItem and closeItem animate through the
 * shared Scroller, which computeScroll applies to slidingView on every frame.
 */
package cn.fenvonix.westore.common.ui.pulltorefresh;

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
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import cn.fenvonix.thbase.ui.pulltorefresh.PullListView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyGoodsAdapter;

public class SlideCutListView extends PullListView {

    /**
     * Speed in pixels per second: a horizontal fling faster than this starts a slide, and a
     * leftward release faster than this opens the row.
     */
    public static final int SNAP_VELOCITY = 600;

    public int touchSlop;
    public boolean isSliding = false;
    /**
     * Set as soon as an open animation starts, but cleared only once a close animation's duration
     * has passed.
     */
    public boolean expanded = false;
    /**
     * Set on ACTION_DOWN when the gesture must not slide: header rows, cart rows that are not
     * slidable, disabled sliding, or a touch that closes an open row.
     */
    public boolean ignoreTouch = false;
    public boolean deleteTouched = false;

    // 手指按下X的坐标
    public int downX;
    public int downY;
    // 删除按钮的宽度
    public int rightButtonWidth;
    // 按下的Item位置
    public int touchPosition;
    public int mScreenWidth;
    // 正在滑动的View
    public View slidingView;
    // 滑动类
    public Scroller scroller;
    public VelocityTracker velocityTracker;
    public OnRemoveListener removeListener;
    public int removeViewId = 0;
    public boolean enableSlide = true;

    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Touch x is relative to the view, so comparing it with this width finds the rightmost
        // rightButtonWidth pixels of the screen when the list starts at the screen's left edge.
        mScreenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        float scale = getResources().getDisplayMetrics().density;
        // 60dp in pixels, for example 180 at density 3. It is both the furthest a row can slide
        // and the width of the delete hit band.
        rightButtonWidth = (int) (60 * scale) ;
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SlideCutListView, defStyle, 0);
            removeViewId = a.getInt(0, 0);
            a.recycle();
        }
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public void setRemoveViewId(int id) {
        removeViewId = id;
    }

    public void setmRightBuWidth(int w) {
        this.rightButtonWidth = w;
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw. While the animation lasts it moves slidingView and asks for another
        // frame, so slidingView must stay non-null until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            // 让ListView item根据当前的滚动偏移量进行滚动
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int getScrollVelocity() {
        // Units of 1000 give pixels per second, and a negative value means the finger moves left.
        // The tracker must already hold events, which trackVelocity ensures inside
        // dispatchTouchEvent.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("devuser1", "dispatchTouchEvent SlideCutListView");
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("devuser1", "dispatchTouchEvent SlideCutListView ACTION_DOWN");
                trackVelocity(ev);

                // 如果滚动还未结束，直接交给父类处理
                if (!scroller.isFinished())  return super.dispatchTouchEvent(ev);

                // Reached only when no animation is running, so a touch in the middle of an
                // animation keeps the previous row, flags and touchPosition.
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                int pos = pointToPosition(downX, downY);

                if (pos == AdapterView.INVALID_POSITION)  return super.dispatchTouchEvent(ev);
                if (slidingView == null || !expanded) {

                    ListAdapter adapter = getAdapter();
                    // For the cart adapter only rows of view type 1 may slide, whatever
                    // enableSlide says.
                    if (adapter instanceof TrolleyGoodsAdapter) {
                        int type = adapter.getItemViewType(pos);
                        if (type != 1) {
                               slidingView = null;
                               ignoreTouch = true;
                               deleteTouched = false;
                        } else {
                            // Child indexes count from the first visible row, for example pos 12
                            // with first visible 10 is child 2.
                            slidingView = findChildView(pos - getFirstVisiblePosition(), removeViewId);
                            ignoreTouch = false;
                            deleteTouched = false ;
                        }
                    }else if ((getHeaderViewsCount() > 0 && pos < getHeaderViewsCount()) || !enableSlide) {
                        slidingView = null;
                        ignoreTouch = true;
                        deleteTouched = false;
                    } else {
                        slidingView = findChildView(pos - getFirstVisiblePosition(), removeViewId);
                        ignoreTouch = false;
                        deleteTouched = false;
                    }
                } else {
                    // 已经展开状态下点击
                    if (pos == touchPosition && mScreenWidth - downX < rightButtonWidth) {
                        // For example, with a 1080px screen and a 180px button, a touch at x 950
                        // on the open row counts as the button; any other touch starts closing the
                        // row and is kept from sliding.
                        deleteTouched = true;
                        ignoreTouch = false;
                    } else {
                        closeItem();
                        ignoreTouch = true;
                        deleteTouched = false;
                    }
                }
                touchPosition = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("devuser1", "dispatchTouchEvent SlideCutListView ACTION_MOVE");
                trackVelocity(ev);
                if (!ignoreTouch) {
                    // A slide starts on either a fast fling or a move past the slop horizontally
                    // while staying within it vertically. For example, with slop 24, dx 30 and dy
                    // 10 starts a slide, but dy 30 does not. Once set, isSliding lasts until
                    // release or cancel.
                    if (Math.abs(getScrollVelocity()) > SNAP_VELOCITY
                            || ((Math.abs(ev.getX() - downX) > touchSlop) && (Math.abs(ev.getY() - downY) < touchSlop))) {
                        isSliding = true;

                        Log.d("devuser1", "slide dispatchTouchEvent SlideCutListView ACTION_MOVE:" + isSliding);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("devuser1", "dispatchTouchEvent SlideCutListView ACTION_UP");
                trackVelocity(ev);
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                int pos1 = pointToPosition(downX, downY);

                if (deleteTouched) {
                    deleteTouched = false;
                    // Deletes only if the release is on the same row, is still in the button band,
                    // and the row is fully open. Returning true keeps the list from seeing this
                    // release as a click.
                    if (pos1 == touchPosition && mScreenWidth - downX < rightButtonWidth && slidingView.getScrollX() >= rightButtonWidth) {
                        Log.d("devuser1", "isTouchInDelect dispatchTouchEvent SlideCutListView ACTION_UP");
                        deleteItem();
                        releaseVelocityTracker();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag leaves the row where the position puts it, as a release does.
                if (isSliding && slidingView != null) {
                    settleItem();
                }
                isSliding = false;
                break;
            default:
                break;
        }
        // The tracker is freed only after the base dispatch, because onTouchEvent reads the
        // release velocity during that call.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            releaseVelocityTracker();
        }
        return handled;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d("devuser1", "onTouchEvent SlideCutListView ");
        // Without an active slide the base list scrolls and handles clicks as usual.
        if (!isSliding || touchPosition == AdapterView.INVALID_POSITION) {
            boolean handled = super.onTouchEvent(ev);
            Log.d("devuser1", "onTouchEvent SlideCutListView return :" + handled);
            return handled;
        }

        final int action = ev.getAction();
        final int x = (int) ev.getX();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                Log.d("devuser1", "onTouchEvent SlideCutListView ACTION_MOVE");
                if (slidingView != null) {
                    // Positive when the finger moves left, which raises scrollX and reveals the
                    // button. downX follows the finger, so each event applies only its own step.
                    int deltaX = downX - x;
                    downX = x;
                    if (deltaX > 0 && slidingView.getScrollX() >= rightButtonWidth) {
                        Log.w("--->","-" + slidingView.getScrollX());
                        break;
                    } else if (deltaX < 0 && slidingView.getScrollX() <= 0 - rightButtonWidth) {
                        Log.w("--->","-" + slidingView.getScrollX());
                        break;
                    }
                    // Clamps scrollX to the range 0 to rightButtonWidth. For example, with width
                    // 180, scrollX 160 and deltaX 40 becomes 20, while scrollX 10 and deltaX -30
                    // becomes -10.
                    if (slidingView.getScrollX() + deltaX >= rightButtonWidth) {
                        deltaX = rightButtonWidth - slidingView.getScrollX();
                    }
                    if (slidingView.getScrollX() + deltaX <= 0) {
                        deltaX = 0 - slidingView.getScrollX();
                    }
                    slidingView.scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d("devuser1", "onTouchEvent SlideCutListView ACTION_UP");
                if (slidingView != null) {
                    // A leftward fling past the snap speed opens the row however far it moved; in
                    // every other case the position decides.
                    if (getScrollVelocity() < -SNAP_VELOCITY) {
                        openItem();
                    } else {
                        settleItem();
                    }
                    releaseVelocityTracker();
                    isSliding = false;
                    Log.d("devuser1", "slide onTouchEvent SlideCutListView ACTION_MOVE:" + isSliding);
                }
                break;
        }
        Log.d("devuser1", "onTouchEvent SlideCutListView return true");

        // Consuming every event while sliding keeps the list from scrolling vertically under the
        // drag.
        return true;
    }

    private void openItem() {
        final int delta = rightButtonWidth - slidingView.getScrollX();
        // Two milliseconds per remaining pixel, for example scrollX 60 with width 180 animates
        // 120px over 240ms.
        int duration = Math.abs(delta) * 2 ;
        scroller.startScroll(slidingView.getScrollX(), 0, delta, 0, duration);
        expanded = true;

        // 触发重绘
        postInvalidate();
    }

    public void closeItem() {
        final int delta = 0 - slidingView.getScrollX();
        int duration = Math.abs(delta) * 2;
        scroller.startScroll(slidingView.getScrollX(), 0, delta, 0, duration);
        // The flags clear only after the animation's duration. slidingView must be non-null
        // whenever this runs, including through resetItem.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                expanded = false ;
                deleteTouched = false ;
            }
        }, duration);
        // 触发重绘
        postInvalidate();
    }

    private void settleItem() {
        // Opens at a third of the button width or more, for example with width 180, scrollX 60
        // opens and 59 closes.
        if (slidingView.getScrollX() >= rightButtonWidth / 3) {
            openItem();
        } else {
            closeItem();
        }
    }

    private void deleteItem(){
        if (removeListener != null) {
            // The listener gets the sliding view (the removeViewId child when one was found) and
            // the list position under the finger, which counts header rows.
            removeListener.onRemove(slidingView, touchPosition);
        }
        // The row is not scrolled back here; expanded clears after 500ms, and touches after that
        // treat the list as closed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                expanded = false ;
            }
        }, 500);

    }

    /**
     * Falls back to the whole row when id is 0 or the row has no such child, and returns null when
     * index has no visible child.
     */
    public View findChildView(int index, int id) {
        View v = getChildAt(index);
        if (id != 0 && v != null) {
            View view = v.findViewById(id);
            if (view != null) return view;
        }
        return v;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Read at the next ACTION_DOWN; it has no effect for the cart adapter, whose view types decide
     * instead.
     */
    public void setEnableSlide(boolean enableSlide) {
        this.enableSlide = enableSlide;
    }

    public interface OnRemoveListener {
        public void onRemove(View slideView, int position);
    }

    /**
     * The remove listener under the name the cart screen uses.
     */
    public interface OnItemRemoveListener extends OnRemoveListener {
    }

    public void resetItem() {
        closeItem();
    }

    public boolean isSliding() {
        return isSliding;
    }
}
