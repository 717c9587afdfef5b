/*
 * Rotates a set of child views one at a time in a single slot: each item slides in from below,
 * stays, then slides up and out while the next one follows. start() hides every view and begins
 * the cycle, which then keeps itself going as hide() posts advanceRunnable and show() posts
 * hideRunnable on the shared handler. position is the index in mList of the item on screen; end()
 * stops the cycle and empties the list.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LinearRadio  extends LinearLayout{

    /**
     * Items in the order they were added; position and getNextPosition() index into this list, not
     * into the child order.
     */
    public List<View> mList = new ArrayList<>();
    public Handler handler = new Handler();
    public int position = 0;
    /**
     * True only after start() with two or more items and before end(); onAttachedToWindow uses it
     * to resume after a detach.
     */
    private boolean looping = false;

    public LinearRadio(Context context) {
        super(context);
    }

    public LinearRadio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearRadio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Each view is inserted as the first child, so child order is the reverse of mList order;
     * visibility, not layout position, decides which item shows.
     */
    public void addItem(View view){
        mList.add(view);
        addView(view,0);
    }

    /**
     * Both pending steps are cancelled before the views are removed, so no scheduled show or hide
     * runs on them afterwards. position is reset to 0.
     */
    public void end(){
        looping = false;
        if(handler!=null){
            handler.removeCallbacks(hideRunnable);
            handler.removeCallbacks(advanceRunnable);
        }
        for(View view:mList) {
            view.clearAnimation();
            view.setVisibility(GONE);
        }
        removeAllViews();
        mList.clear();
        position = 0;
    }

    /**
     * Wraps past the last index: with 3 items, position 1 gives 2 and position 2 gives 0. An empty
     * list also gives 0.
     */
    public int getNextPosition(){
        int size = mList.size();
        int nextPosition = position+1>size-1?0:position+1;
        return nextPosition;
    }

    public void hide(){
        // With no items nothing is animated and no next step is posted, so the cycle stops here.
        if(mList.size()<1)return;
        final View currentView = mList.get(position);
        int nextPosition = getNextPosition();
        mList.get(nextPosition).setVisibility(GONE);
        currentView.setVisibility(VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1f);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        translateAnimation.setDuration(400);
        currentView.startAnimation(translateAnimation);
        // The next item starts sliding in 200 ms into this 400 ms exit, so the two animations
        // overlap.
        handler.postDelayed(advanceRunnable,200);
    }

    public void show(int position){
        final View currentView = mList.get(position);
        currentView.setVisibility(VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1f,
                Animation.RELATIVE_TO_SELF,0);
        translateAnimation.setDuration(400);
        currentView.startAnimation(translateAnimation);
        // The item leaves 3400 ms after its slide-in starts; with the 200 ms lead in hide(), a new
        // item starts every 3600 ms.
        handler.postDelayed(hideRunnable,3400);
    }

    public Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            position = getNextPosition();
            show(position);
        }
    };

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public void start(){
        if(handler!=null){
            handler.removeCallbacks(hideRunnable);
            handler.removeCallbacks(advanceRunnable);
        }
        for(View view:mList) {
            view.clearAnimation();
            view.setVisibility(GONE);
        }
        // A single item is shown without animation; with none, nothing is shown and looping stays
        // false.
        looping = mList.size()>1;
        if(mList.size()>1){
            // The cycle opens by sliding out the item at the current position rather than sliding
            // one in.
            hide();
        }else if(mList.size()==1){
            mList.get(0).setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(looping){
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending steps are dropped but looping is kept, so a later attach restarts the cycle
        // through start().
        if(handler!=null){
            handler.removeCallbacks(hideRunnable);
            handler.removeCallbacks(advanceRunnable);
        }
        super.onDetachedFromWindow();
    }
}
