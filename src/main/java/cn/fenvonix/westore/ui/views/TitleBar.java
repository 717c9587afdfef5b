/*
 * A title bar that inflates its own layout and sets up a back button, a title text and an action
 * button. Every constructor runs readAttributes, initLayout and initViews in that order, because
 * the views only exist after inflation and their setup reads the attribute values stored first.
 * Clicks on back and action both come to this class's onClick, which sends back presses to the
 * hosting Activity and action clicks to actionListener, and reports each click to the analytics
 * handler. The setters write the field and also update the view when it already exists.
 */
package cn.fenvonix.westore.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResUtils;
import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能：自定义TitleBar
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener{

    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public TextView backView;

    public TextView actionView;

    public OnClickListener actionListener;

    public boolean backEnabled;

    public int backgroundColor;

    /**
     * Selects the side of the action text where the drawable sits: 0 left, 1 top, 2 right, 3
     * bottom; the default 2 puts it on the right.
     */
    public int actionDrawablePosition = 2;

    public Drawable actionDrawable;

    public CharSequence actionText;

    public CharSequence title;

    public TextView mTvTitle;

    static {
        // Prepares the join-point description that onClick passes to the analytics handler.
        ajc$preClinit();
    }

    public TitleBar(Context context) {
        super(context);
        InstantFixClassMap.get(5330, 38930);
        // This constructor reads the default attributes, then inflates the layout and sets up
        // backView, actionView and mTvTitle.
        readAttributes(null, 0);
        initLayout();
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5330, 38931);
        readAttributes(attrs, 0);
        initLayout();
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5330, 38932);
        readAttributes(attrs, defStyle);
        initLayout();
        initViews();
    }

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(5330, 38943);
        if (change != null) {
            change._access$dispatch(38943);
        } else {
            Factory factory = new Factory("TitleBar.java", TitleBar.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.TitleBar",
                            "android.view.View", "view", "", "void"), 148);
        }
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        IncrementalChange change = InstantFixClassMap.get(5330, 38933);
        if (change != null) {
            change._access$dispatch(38933, this, attrs, new Integer(defStyle));
        } else {
            Context context = getContext();
            // With a null attribute set and no style, every getter below returns its default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.TitleBar, defStyle, 0);

            // When the attributes are missing, back defaults to enabled and the background to
            // white.
            backEnabled = typedArray.getBoolean(2, true);
            title = typedArray.getString(0);
            actionText = typedArray.getString(3);
            actionDrawable = typedArray.getDrawable(4);
            // Bounds are set here because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws nothing for a drawable that has no bounds.
            if (actionDrawable != null) {
                actionDrawable.setBounds(0, 0, actionDrawable.getIntrinsicWidth(),
                        actionDrawable.getIntrinsicHeight());
            }
            actionDrawablePosition = typedArray.getInt(5, 2);
            backgroundColor = typedArray.getColor(1, ResUtils
                    .getColor(getResources(), android.R.color.white));
            typedArray.recycle();
        }
    }

    private void initLayout() {
        IncrementalChange change = InstantFixClassMap.get(5330, 38934);
        if (change != null) {
            change._access$dispatch(38934, this);
        } else {
            // This view is passed as the parent, so the inflated views become its children and the
            // findViewById calls in initViews can reach them.
            inflate(getContext(), R.layout.title_bar_flat, this);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initViews() {
        IncrementalChange change = InstantFixClassMap.get(5330, 38935);
        if (change != null) {
            change._access$dispatch(38935, this);
        } else {
            setBackgroundColor(backgroundColor);

            backView = (TextView) findViewById(R.id.back);
            if (backEnabled) {
                backView.setVisibility(View.VISIBLE);
                backView.setOnClickListener(this);
            } else {
                // INVISIBLE rather than GONE keeps the back view's space in the layout.
                backView.setVisibility(View.INVISIBLE);
            }

            mTvTitle = (TextView) findViewById(R.id.title);
            // A null or empty title leaves whatever text the layout gives the title view.
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            actionView = (TextView) findViewById(R.id.title_action);
            // The action view always gets the listener, even when it has no text or drawable.
            actionView.setOnClickListener(this);
            if (actionText != null) {
                actionView.setText(actionText);
            }
            if (actionDrawable != null) {
                showActionDrawable();
            }
        }

    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange change = InstantFixClassMap.get(5330, 38940);
            if (change != null) {
                change._access$dispatch(38940, this, view);
            } else {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                try {
                    if (view == backView) {
                        // Only an Activity context can be asked to go back; with any other context
                        // a back click does nothing.
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).onBackPressed();
                        }
                    } else if (view == actionView) {
                        if (actionListener != null) {
                            actionListener.onClick(view);
                        }
                    }
                } finally {
                    // Runs in finally so each click is reported even if the back handler or the
                    // action listener throws; the error is then rethrown unchanged below.
                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the drawable, sizes it to its intrinsic bounds and shows it on the action view when
     * the view exists.
     */
    public void setActionDrawable(Drawable actionDrawable) {
        IncrementalChange change = InstantFixClassMap.get(5330, 38938);
        if (change != null) {
            change._access$dispatch(38938, this, actionDrawable);
        } else {
            this.actionDrawable = actionDrawable;
            if (actionDrawable != null) {
                actionDrawable.setBounds(0, 0, actionDrawable.getIntrinsicWidth(),
                        actionDrawable.getIntrinsicHeight());
            }
            // Passing null clears the action view's compound drawables, because showActionDrawable
            // sets all four slots.
            if (actionView != null) {
                showActionDrawable();
            }
        }
    }

    private void showActionDrawable() {
        // Each case sets all four compound slots, so the other three sides are cleared; a position
        // outside 0 to 3 changes nothing.
        switch (actionDrawablePosition) {
            case 0:
                actionView.setCompoundDrawables(actionDrawable, null, null, null);
                break;

            case 1:
                actionView.setCompoundDrawables(null, actionDrawable, null, null);
                // The top position also sets the text size to 12 and removes the top and bottom
                // padding, keeping the left and right padding.
                actionView.setTextSize(12);
                actionView.setPadding(actionView.getPaddingLeft(), 0,
                        actionView.getPaddingRight(), 0);
                break;

            case 2:
                actionView.setCompoundDrawables(null, null, actionDrawable, null);
                break;

            case 3:
                actionView.setCompoundDrawables(null, null, null, actionDrawable);
                break;
        }
    }

    public void setActionListener(OnClickListener actionListener) {
        IncrementalChange change = InstantFixClassMap.get(5330, 38939);
        if (change != null) {
            change._access$dispatch(38939, this, actionListener);
        } else {
            this.actionListener = actionListener;
        }
    }

    /**
     * Stores the flag and updates visibility and the back listener when the view exists.
     */
    public void setBackEnable(boolean enable) {
        IncrementalChange change = InstantFixClassMap.get(5330, 38936);
        if (change != null) {
            change._access$dispatch(38936, this, new Boolean(enable));
        } else {
            backEnabled = enable;
            if (backView != null) {
                backView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
                // Disabling also removes the click listener, which matches how initViews sets up a
                // bar with back disabled.
                backView.setOnClickListener(enable ? this : null);
            }
        }
    }

    public void setTitle(CharSequence sequence) {
        IncrementalChange change = InstantFixClassMap.get(5330, 38937);
        if (change != null) {
            change._access$dispatch(38937, this, sequence);
        } else {
            title = sequence;
            // A null or empty title is stored but leaves the shown text unchanged, so the previous
            // title stays visible.
            if (!TextUtils.isEmpty(title) && null != mTvTitle) {
                mTvTitle.setText(title);
            }
        }
    }

    /**
     * 获取右侧TextView
     */
    public TextView getRightActionTextView() {
        IncrementalChange change = InstantFixClassMap.get(5330, 38941);
        // Returns the same view that onClick compares against to recognise action clicks.
        return change != null ? (TextView)change._access$dispatch(38941, this) : actionView;
    }

    /**
     * 获取标题TextView
     */
    public TextView getTitleTextView() {
        return mTvTitle;
    }

    // rethrows checked exceptions from the click aspect unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
