/*
 * Runs a vertical ticker over a list of entries, each shown as a name and a message, using two
 * rows that take turns as the outgoing and incoming row. setData stops any earlier cycle and
 * starts a new one. showIndex assigns the two roles, selectIndex fills both rows and wraps the
 * positions, and swapViews slides the outgoing row up while animateIn slides the incoming row in.
 * When the slide-in ends, animateIn posts the next showIndexNoAnim after switchDelay, which keeps
 * the loop going. All steps share currentIndex, nextIndex, the current and next view references,
 * and the handler.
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

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.distribution.DistributionEntity;

import java.util.List;

public class MarqueeViewSecond extends LinearLayout {
    public Context mContext;

    /**
     * Each row carries its list position as a tag, which clickListener reads.
     */
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public TextView name1;
    public TextView name2;
    public TextView message1;
    public TextView message2;


    // 需要消失的layout
    public RelativeLayout currentLayout;
    public TextView currentName;
    public TextView currentMessage;


    // 下一个即将要显示的layout
    public RelativeLayout nextLayout;
    public TextView nextName;
    public TextView nextMessage;

    // 消息列表
    public List<DistributionEntity.NewsBean.ListBean> messages;

    /**
     * selectIndex calls onPositionChanged each time a list of more than one entry moves, and
     * clickListener calls onMessageClick. It may be null, and both call sites check for that.
     */
    public MarqueeMessageListener listener;


    // handler逻辑信息
    public int msgWhatFirst = 0;
    public int msgWhatSecond = -1;
    // 当前显示的层
    public int currentIndex = -1;
    // 下一个将显示的层
    public int nextIndex = -1;

    /**
     * 显示时间
     */
    public long switchDelay = 2500;

    /**
     * 动画时间
     */
    public long animDuration = 330;


    // handler处理视图的变换
    public Handler handler = new Handler() {
        // 处理Msg之间切换，使得两个View循环切换
        @Override
        public void handleMessage(Message msg) {
            swapViews(currentLayout, nextLayout);
        }
    };


    /**
     * Inflates with attach set to true, so the findViewById calls find the inflated children on
     * this view. Both constructors call it before any setData.
     */
    public void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.marquee_view_second, this, true);
        firstLayout = (RelativeLayout) findViewById(R.id.rltfirst);
        secondLayout = (RelativeLayout) findViewById(R.id.rltSecond);
        message1 = (TextView) findViewById(R.id.tvMessage1);
        message2 = (TextView) findViewById(R.id.tvMessage2);
        name1 = (TextView) findViewById(R.id.tvName1);
        name2 = (TextView) findViewById(R.id.tvName2);

        // One listener serves both rows and tells them apart by the tag that showIndex sets.
        firstLayout.setOnClickListener(clickListener);
        secondLayout.setOnClickListener(clickListener);
    }


    public MarqueeViewSecond(Context context) {
        super(context);
        init(context);
    }

    public MarqueeViewSecond(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 启动轮播
     *
     * @param messages     轮播的消息
     * @param currentIndex 开始的位置
     */
    public void setData(List<DistributionEntity.NewsBean.ListBean> messages, int currentIndex) {
        // Pending delayed Runnables and running slides are dropped first, so steps from an earlier
        // list do not fire against this one.
        this.messages = messages;
        // 将之前所有的动画取消
        firstLayout.clearAnimation();
        secondLayout.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        // A null or empty list returns here, after any earlier cycle has been stopped.
        if (this.messages == null || this.messages.size() == 0) {
            return;
        }

        // A single entry is written into the first row and left in place. No roles, tags or
        // delayed steps are set, so no rotation starts and onPositionChanged is not called.
        if (messages.size() == 1) {
            currentName = name1;
            currentMessage = message1;
            this.currentIndex = 0;
            setCurrentValue();

        } else {
            // An out-of-range start index falls back to 0 in selectIndex.
            showIndex(currentIndex, true);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Rotation steps are posted on this handler, so they are cleared when the view leaves the
        // window.
        handler.removeMessages(msgWhatFirst);
        handler.removeMessages(msgWhatSecond);
    }

    /**
     * 当位置改变时，以动画形式显示
     *
     * @param newIndex 要显示的位置
     */
    private void showIndex(int newIndex, boolean animation) {
        // 选择上一个消失是哪一个View，
        // 选择将要出现的是哪个View
        if (newIndex == 0 || currentLayout == secondLayout || currentLayout == null) {
            // The first row becomes current on a fresh start (index 0, or no roles yet) or when
            // the second row was current. Otherwise the second row takes over, so consecutive
            // steps alternate the two rows.
            currentLayout = firstLayout;
            currentName = name1;
            currentMessage = message1;
            nextLayout = secondLayout;
            nextName = name2;
            nextMessage = message2;
        } else {
            currentLayout = secondLayout;
            currentName = name2;
            currentMessage = message2;
            nextLayout = firstLayout;
            nextName = name1;
            nextMessage = message1;
        }

        // Must run before the tags are set, because it computes the currentIndex and nextIndex
        // that the tags copy.
        selectIndex(newIndex);

        // 设置tag可以为了在点击事件里知道点击的是哪个位置
        currentLayout.setTag(currentIndex);
        nextLayout.setTag(nextIndex);
        // Only setData asks for the delay before the first slide. Later steps come from animateIn
        // after switchDelay has already passed, so they swap at once.
        if (animation) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延迟后播放动画
                    swapViews(currentLayout, nextLayout);
                }
            }, switchDelay);
        } else {
            swapViews(currentLayout, nextLayout);
        }
    }

    private void showIndexNoAnim(int newIndex) {
        showIndex(newIndex, false);
    }


    private void updateNextText() {
        // selectIndex has already wrapped nextIndex to 0 past the last entry, so the read stays in
        // range.
        DistributionEntity.NewsBean.ListBean message = messages.get(nextIndex);
        nextName.setText(message.getNickname());
        nextMessage.setText(message.getMessageX());
    }

    private void setCurrentValue() {
        // Reads currentIndex, so callers set it first: setData does this for a single entry and
        // selectIndex does it otherwise.
        DistributionEntity.NewsBean.ListBean message = messages.get(currentIndex);
        currentName.setText(message.getNickname());
        currentMessage.setText(message.getMessageX());
    }

    /**
     * 视图位置改变时，给两个视图赋值
     *
     * @param newIndex 中间显示的位置
     */
    private void selectIndex(int newIndex) {
        // Single-entry lists are handled in setData, so nothing changes here for them.
        if (messages.size() != 1) {
            int maxIndex = messages.size() - 1;
            // Out-of-range input restarts at 0. With three entries, 3 gives current 0 and next 1,
            // while 2 gives current 2 and next 0 through the wrap below.
            currentIndex = (newIndex > maxIndex || newIndex < 0) ? 0 : newIndex;
            if (currentIndex + 1 > maxIndex) {
                nextIndex = 0;
            } else {
                nextIndex = currentIndex + 1;
            }
            setCurrentValue();
            updateNextText();
            if (listener != null) {
                listener.onPositionChanged(currentIndex);
            }
        }
    }

    /**
     * 前后两个View打开的动画效果
     *
     * @param current 当前显示的View，将要飞出
     * @param next    下一个点将要显示的View，将要飞入
     */
    private void swapViews(View current, View next) {
        // 基因默认高度
        float gene = current.getHeight();
        // A row that has not been laid out reports 0, so a 30dp fallback is used; at density 2
        // that is 60px.
        if (0 == gene) {
            gene = getResources().getDisplayMetrics().density * 30;
        }
        // Holds the full height, so the outgoing row moves up by exactly one row height.
        final float halfGene = gene;

        // 上飞出动画
        TranslateAnimation upTransAni = new TranslateAnimation(0, 0, 0, -halfGene);
        upTransAni.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            ;

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            ;

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            ;

        });
        // 下一个飞入，两个都显示
        animateIn(next);
        current.setVisibility(View.VISIBLE);
        next.setVisibility(View.VISIBLE);
        upTransAni.setDuration(animDuration);
        current.startAnimation(upTransAni);
    }

    /**
     * 飞入进来的动画(Y轴上移)
     * 从下方一个视图高度的位置飞入
     *
     * @param view 将要飞入的View
     */
    private void animateIn(final View view) {
        // Same height rule as swapViews, taken from the incoming row, which starts one height
        // below its place and moves up to 0.
        float gene = view.getHeight();
        if (0 == gene) {
            gene = getResources().getDisplayMetrics().density * 30;
        }
        final float halfGene = gene;
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, halfGene, 0);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            ;


            @Override
            public void onAnimationEnd(Animation animation) {
                // 飞入完成后，延迟切换到下一条
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // currentIndex + 1 can pass the end, and selectIndex then wraps it to 0,
                        // so the list loops.
                        showIndexNoAnim(currentIndex + 1);
                    }
                }, switchDelay);
            }

            ;
            public void onAnimationRepeat(Animation animation) {
            }

            ;
        });
        transAnim.setDuration(animDuration);
        view.startAnimation(transAnim);
    }

    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // tag中保存的是该视图对应的位置
            Object tag = v.getTag();
            // Only showIndex sets tags, so a row that has never been given a position has a null
            // tag and its click is ignored. The size check guards against a tag left over from a
            // longer earlier list.
            if (listener != null && messages != null && tag instanceof Integer
                    && (Integer) tag < messages.size()) {
                listener.onMessageClick(messages.get((Integer) tag).getMessageX());
            }
        }
    };


    public void setMyOnClickListener(MarqueeMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host follow the rotation position and receive the message text of a tapped row.
     */
    public interface MarqueeMessageListener {
        public void onPositionChanged(int position);
        public void onMessageClick(String content);
    }

}
