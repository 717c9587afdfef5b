/*
 * A TextView that switches between a normal look and a countdown look, and counts down in whole
 * seconds. The constructor reads the styled attributes once, and onAttachedToWindow fills in any
 * default text or color that the layout left out. start() loads remainingSeconds from
 * count_down_time, applies the countdown style and text, sets counting and starts a worker thread
 * that posts message 1 to handler every second. handler decrements the count and rewrites the
 * text; at zero it clears counting and restores the normal style and the default text. Clicks are
 * only passed on to clickListener.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.westore.R;

/**
 * 自定义倒计时TextView
 */
public class CountDownTextView extends TextView {

    // 计时器总共时长 120
    public int count_down_time;
    // 正常状态文字
    public int default_text_color;
    /**
     * Records whether a default text color was given, because the fallback -1 from getColor is
     * also opaque white and cannot mark absence on its own.
     */
    private boolean hasDefaultTextColor;
    public int default_bg;
    public String defaultText;

    // 倒计时状态文字
    public int count_down_text_color;
    public int count_down_text;
    public int count_down_bg;

    /**
     * Seconds still to show; only start() and the handler tick change it.
     */
    public int remainingSeconds = 0;

    /**
     * The style applied when a countdown ends; start() sets it to true, so a finished countdown
     * comes back clickable in the normal look.
     */
    public boolean isCanNormal = false;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(final Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index in styleable order; the duration falls back to 120 seconds
        // and the countdown text color to a resource color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CountDownTextViewStyle);
        defaultText = typedArray.getString(0);
        // -1 means "not set" for the resource fields. An unset background is left alone,
        // and an unset text color is taken from the view when it is attached.
        default_bg = typedArray.getResourceId(1, -1);
        hasDefaultTextColor = typedArray.hasValue(2);
        default_text_color = typedArray.getColor(2, -1);
        count_down_text = typedArray.getResourceId(3, -1);
        count_down_bg = typedArray.getResourceId(4, -1);
        count_down_text_color = typedArray.getColor(5, getResources().getColor(R.color.text_th_dip_grey));
        count_down_time = typedArray.getInt(6, 120);
        typedArray.recycle();
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCountDownClick();
                }
            }
        });
    }

    /**
     * 设置是否可点击；不在倒计时中时，按参数切换正常状态或倒计时状态的文字颜色和背景
     */
    public void updateStyle(boolean isCanNormal) {
        setClickable(isCanNormal);
        // While counting, only clickability changes, so a call during a countdown cannot overwrite
        // the countdown colors or background.
        if (!counting) {
            if (isCanNormal) {
                this.setTextColor(default_text_color);
                if (-1 != default_bg) {
                    setBackgroundResource(default_bg);
                }
            } else {
                this.setTextColor(count_down_text_color);
                if (-1 != count_down_bg) {
                    setBackgroundResource(count_down_bg);
                }
            }
        }
    }

    public boolean getStatus(){
        return counting;
    }

    /**
     * 进行倒计时，
     */
    public class CountDownTask implements Runnable {

        @Override
        public void run() {
            // Each pass waits one second and then posts one tick; the loop ends only after
            // counting turns false, and a failed sleep is swallowed so the loop goes on.
            while (counting) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }
        }
    }

    public boolean counting = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so the text
     * and style change there and not on the worker thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    --remainingSeconds;
                    // Example: with count_down_time 120 the text shows 120 at start, then 119 down
                    // to 1; the 120th tick reaches 0 and restores the default text and style.
                    if (remainingSeconds <= 0) {
                        counting = false;
                        updateStyle(isCanNormal);
                        setTextContent(true);
                    } else {
                        setText(getContext().getString(count_down_text,
                                remainingSeconds));
                    }
                    break;

                default:
                    break;
            }// end switch
            super.handleMessage(msg);
        }
    };

    /**
     * 设置textView的文字
     *
     * @param beginChange true的话，表示使用默认的文字，如果为false的话，使用倒计时的文字
     */
    public void setTextContent(boolean beginChange) {
        if (beginChange) {
            this.setText(defaultText);
        } else {
            // count_down_text is a format string resource that takes the remaining seconds as its
            // single argument.
            this.setText(getContext().getString(count_down_text,
                    remainingSeconds));
        }
    }

    // 点击监听
    public CountDownListener clickListener;

    /**
     * 初始化的时候保存布局文件的字符
     */
    public boolean initialized = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 保存布局文件字符串
        if (!initialized) {
            // The flag keeps a later re-attach from overwriting the saved text and color.
            initialized = true;
            if (defaultText == null) {
                defaultText = this.getText().toString();
            } else {
                this.setText(defaultText);
            }
            if (!hasDefaultTextColor) {
                default_text_color = getCurrentTextColor();
            }

            // The tick handler and setTextContent(false) both format this resource, so a missing
            // one is rejected on the first attach.
            if (-1 == count_down_text) {
                throw new RuntimeException("倒计时文字不能为空");
            }

        }
    }

    public void setClicked(CountDownListener listener) {
        this.clickListener = listener;
    }

    public void setIsCanNormal(boolean canNormal) {
        this.isCanNormal = canNormal;
    }

    // 倒计时的监听
    public interface CountDownListener {
        void onCountDownClick();
    }

    public void start() {
        remainingSeconds = count_down_time;
        setIsCanNormal(true);
        // This must run before counting is set, because updateStyle skips restyling while
        // counting; passing false also leaves the view unclickable for the whole countdown.
        updateStyle(false);
        setTextContent(false);
        counting = true;
        // The worker starts last, so its first tick already finds remainingSeconds and counting
        // set.
        new Thread(new CountDownTask()).start();
    }
}
