/*
 * Scrolls a list of broadcast items vertically through two slots from the marquee_view layout: the
 * slot on screen slides up and out while the other, already filled with the following item, slides
 * in from below. setData() starts the cycle through switchTo(); when each slide-in ends, a posted
 * step calls jumpTo() with the next index, which swaps the roles of the two slots and refills
 * them, so the loop keeps itself running on the handler. The current and next fields name which
 * slot plays which role at the moment, and each slot's tag holds the list index it shows, which
 * the click listener turns into a link callback.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.RadioModuleEntity.DataBean.DataBeanChild;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 广播推送
 */

public class MarqueeView extends LinearLayout {
    public Context mContext;
    public SimpleDraweeView imageFirst;
    public SimpleDraweeView imageSecond;
    public TextView textFirst;
    public TextView textSecond;
    public RelativeLayout containerFirst;
    public RelativeLayout containerSecond;

    /**
     * Point at the slot now on screen; switchTo() swaps these with the next fields on every step.
     */
    public SimpleDraweeView currentImage;
    public TextView currentText;
    public RelativeLayout currentContainer;
    public SimpleDraweeView nextImage;
    public TextView nextText;
    public RelativeLayout nextContainer;
    /**
     * Message codes removed from the handler on detach; handleMessage only passes messages to
     * super.
     */
    public int MSG_SWITCH = 0;
    public int MSG_RESET = -1;
    /**
     * Stay -1 until switchTo() or a one-item setData() fills them.
     */
    public int currentPosition = -1;
    public int nextPosition = -1;

    /**
     * Milliseconds an item rests between slides, and the length of each slide.
     */
    public long intervalDelay = 2500;
    public long animDuration = 330;
    public List<DataBeanChild> dataList;
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public OnMarqueeListener listener;
    public MarqueeView(Context context){
        super(context);
        init(context);
    }

    public MarqueeView(Context context,@Nullable AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public void init(Context context){
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.marquee_view,this,true);
        containerFirst = (RelativeLayout) findViewById(R.id.rltfirst);
        containerSecond = (RelativeLayout) findViewById(R.id.rltSecond);
        imageFirst = (SimpleDraweeView) findViewById(R.id.sdv1);
        imageSecond = (SimpleDraweeView) findViewById(R.id.sdv2);
        textFirst = (TextView) findViewById(R.id.tv1);
        textSecond = (TextView) findViewById(R.id.tv2);
        containerFirst.setOnClickListener(itemClickListener);
        containerSecond.setOnClickListener(itemClickListener);
    }

    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(listener!=null) {
                // The tag is the list index set in switchTo(); a slot that was never tagged is
                // ignored.
                Object object = v.getTag();
                if(object==null)return;
                int position = ((Integer) object).intValue();

                // The index is checked against the current list, which setData() may have replaced
                // after the tag was set.
                if (null != dataList && dataList.size() - 1 >= position) {
                    DataBeanChild dataBeanChild = dataList.get(position);
                    listener.onLinkClick(dataBeanChild.getLink());
                }
            }
        }

    };

    public void setData(List<DataBeanChild> dataList,int position){
        this.dataList = dataList;
        // Removes the posted steps of an earlier cycle so it does not keep running alongside the
        // new one.
        handler.removeCallbacksAndMessages(null);
        if(this.dataList==null||this.dataList.size()==0)return;
        // One item: it is shown in the first slot without animation and no step is posted, so
        // nothing scrolls.
        if(dataList.size()==1){
            currentImage = imageFirst;
            currentText = textFirst;
            currentPosition = 0;
            setCurrentValue();
            return;
        }
        this.dataList = dataList;
        containerFirst.clearAnimation();
        containerSecond.clearAnimation();
        switchTo(position,true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(MSG_SWITCH);
        handler.removeMessages(MSG_RESET);
    }

    private void jumpTo(int position){
        switchTo(position,false);
    }

    private void switchTo(int position,boolean needLoop){
        // The first slot becomes current for index 0, on the first call, or when the second was
        // current; otherwise the second does, so successive jumpTo() calls alternate slots and the
        // slot that just slid in becomes the current one.
        if (position == 0 || currentContainer == containerSecond||currentContainer==null) {
            currentContainer = containerFirst;
            currentImage = imageFirst;
            currentText = textFirst;
            nextContainer = containerSecond;
            nextImage = imageSecond;
            nextText = textSecond;
        } else {
            currentContainer = containerSecond;
            currentImage = imageSecond;
            currentText = textSecond;
            nextContainer = containerFirst;
            nextImage = imageFirst;
            nextText = textFirst;
        }

        updatePosition(position);
        currentContainer.setTag(currentPosition);
        nextContainer.setTag(nextPosition);
        // From setData() the current item first rests for intervalDelay; from jumpTo() the pause
        // has already happened after the slide-in, so the swap starts at once.
        if (needLoop) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchViews(currentContainer, nextContainer);
                }
            }, intervalDelay);
        } else {
            switchViews(currentContainer, nextContainer);
        }
    }

    private void updatePosition(int position){
        if(dataList.size()==1)return;
        int lastPosition = dataList.size()-1;
        // Out-of-range indexes restart at 0: with 4 items, position 3 gives current 3 and next 0,
        // and the following jumpTo(4) gives current 0 and next 1.
        currentPosition = position>lastPosition||position<0?0:position;
        nextPosition = currentPosition+1>lastPosition?0:currentPosition + 1;
        setCurrentValue();
        updateNextItem();
        // The listener receives the corrected index on every switch.
        if(listener!=null){
            listener.onPositionChanged(currentPosition);
        }
    }

    private void updateNextItem(){
        DataBeanChild child = dataList.get(nextPosition);
        ImageEngine.getInstance().displayImageWithRatio(child.getIcon(), nextImage,
                R.drawable.image_default_120x120, R.drawable.image_default_120x120, child.getWidth()/child.getHeight());
        nextText.setText(child.getMessage());
    }

    private void setCurrentValue(){
        DataBeanChild child = dataList.get(currentPosition);
        ImageEngine.getInstance().displayImageWithRatio(child.getIcon(), currentImage, R.drawable.image_default_120x120, R.drawable.image_default_120x120,
                child.getWidth()/child.getHeight());
        currentText.setText(child.getMessage());
    }

    private void switchViews(final View current,View next){
        float section = current.getHeight();
        if (section == 0) {
            section = getResources().getDisplayMetrics().density * 30;
        }
        TranslateAnimation animOut = new TranslateAnimation(0,0,0,-section);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the slot held in currentContainer when the exit ends; it is still the
                // exiting slot, because the next swap is posted only after the equal-length
                // slide-in ends plus intervalDelay.
                currentContainer.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The slide-in runs alongside the slide-out, and its end is what schedules the next step.
        slideIn(next);
        current.setVisibility(VISIBLE);
        next.setVisibility(VISIBLE);
        animOut.setDuration(animDuration);
        current.startAnimation(animOut);
    }

    private void slideIn(View view) {
        float section = view.getHeight();
        if (section == 0) {
            // Not measured yet: fall back to 30dp.
            section = getResources().getDisplayMetrics().density * 30;
        }
        TranslateAnimation animFromBottom = new TranslateAnimation(0, 0, section, 0);
        animFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This posted step drives the loop: after intervalDelay the next index is shown
                // and the slots swap again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpTo(currentPosition + 1);
                    }
                }, intervalDelay);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animFromBottom.setDuration(animDuration);
        view.startAnimation(animFromBottom);
    }

    public interface OnMarqueeListener{
        void onPositionChanged(int position);

        void onLinkClick(String url);
    }

    /**
     * Set this before setData() to receive the first onPositionChanged call and link clicks.
     */
    public void setMyOnClickListener(OnMarqueeListener listener){
        this.listener = listener;
    }
}
