/*
 * Builds one TextView tag for each string given to setData and lays the tags out left to right,
 * starting a new row when the next tag would pass the inner width. onMeasure and onLayout apply
 * the same row-breaking rule, with itemSpace between tags and lineSpace between rows, so the
 * measured height matches the rows that are laid out. A click on a tag passes the tag and its
 * index in the data list to whichever ItemClickListener is set at that moment, and the click is
 * also reported to the analytics click handler.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.thbase.fonts.FontUtils;
import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Flow layout that wraps tags into rows and shows at most three rows. A child that would start a
 * fourth row, and every child after it, is not measured and is laid out with empty bounds.
 */
public class TabsGroupLayout extends ViewGroup {
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public Context context;

    public int lineSpace;

    public List<String> data;

    /** 每个子item之间的间隔 */
    public int itemSpace;

    public ItemClickListener itemClickListener;

    public int childViewBackground;

    public TabsGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5328, 38913);
        this.context = context;
        // When the styled attributes are absent, the tag gap falls back to lineSpace and the
        // background to bg_coupon_tags.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                cn.fenvonix.thbase.R.styleable.linewarplayout);
        // lineSpace always comes from this dimension resource at construction; only setLineSpace
        // changes it afterwards.
        lineSpace = (int)getResources().getDimension(R.dimen.dip_16);
        itemSpace = typedArray.getInt(0, lineSpace);
        childViewBackground = typedArray.getResourceId(1,
                R.drawable.bg_coupon_tags);
        typedArray.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IncrementalChange change = InstantFixClassMap.get(5328, 38920);
        if (change != null) {
            change._access$dispatch(38920, this, new Boolean(changed),
                    new Integer(l), new Integer(t), new Integer(r),
                    new Integer(b));
        } else {

            // height of the current line
            int mLineHeight = 0;
            int left = getPaddingLeft();
            int right = getPaddingRight();
            int top = getPaddingTop();
            // Inner width available to tags; a tag wraps when its right edge, measured from the
            // left padding, would pass this width.
            int viewWdith = getWidth() - left - right;

            int childLeft = left;
            int childTop = top;
            int childCount = getChildCount();
            int line = 1;
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);

                int childW = childView.getMeasuredWidth();
                int childH = childView.getMeasuredHeight();

                // childLeft - left already includes the trailing itemSpace of the previous tag,
                // which matches how mLineWidth is built in onMeasure.
                if (childW + childLeft - left > viewWdith) {
                    line++;

                    // at most three lines are shown
                    if (line > 3) {
                        // The remaining tags stay children, so the indexes of the visible tags
                        // still match their positions in data.
                        for (int j = i; j < childCount; j++) {
                            getChildAt(j).layout(0, 0, 0, 0);
                        }
                        return;
                    }
                    // The new row starts below the tallest child of the previous row plus
                    // lineSpace; mLineHeight is reset so the max below takes this child alone as
                    // the new row's height.
                    childTop = childTop + mLineHeight + lineSpace;
                    childView.layout(left, childTop, left + childW,
                            childTop + childH);
                    childLeft = left + childW + itemSpace;
                    mLineHeight = 0;
                } else {
                    childView.layout(childLeft, childTop, childLeft + childW,
                            childTop + childH);
                    childLeft = childLeft + childW + itemSpace;
                }
                mLineHeight = Math.max(mLineHeight, childH);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IncrementalChange change = InstantFixClassMap.get(5328, 38919);
        // The base measure gives only a provisional size; setMeasuredDimension at the end replaces
        // it.
        if (change == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            change._access$dispatch(38919, this, new Integer(widthMeasureSpec),
                    new Integer(heightMeasureSpec));
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();

        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int mLineWidth = 0;
        int mLineHeight = 0;
        int mWidth = 0;
        int mHeight = 0;
        int viewWdith = widthSize - left - right;
        int line = 1;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // measureChild sizes each tag against the parent spec, not against the space left in
            // the current row; the row check below then decides where the tag goes.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();
            // With an inner width of 300, itemSpace 16 and three tags 100 wide, the first two give
            // mLineWidth 116 then 232, and the third fails 232 + 100 = 332 > 300, so it opens row
            // 2 with mLineWidth 116.
            if (mLineWidth + childW > viewWdith) {
                line++;
                if (line > 3) {
                    break;
                }
                // Once any row wraps, the content width is reported as the full spec width.
                mWidth = widthSize;
                mHeight += mLineHeight + lineSpace;
                mLineWidth = childW + itemSpace;
                mLineHeight = childH;
            } else {
                mLineWidth += childW + itemSpace;
                mLineHeight = Math.max(mLineHeight, childH);
            }
        }
        // The last row's height is added after the loop, including when the loop stopped at a
        // fourth row; with rows 40 high and lineSpace 16, three rows give 56 + 56 + 40 = 152
        // before padding.
        mHeight += mLineHeight;
        mWidth = Math.max(mWidth, mLineWidth);
        mHeight = Math.max(mHeight, mLineHeight);

        // An exact spec overrides the computed size; for a height that is not exact, the top and
        // bottom padding are added instead.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }else {
            mHeight += top + bottom;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setChildViewBg(int drawableId) {
        IncrementalChange change = InstantFixClassMap.get(5328, 38915);
        if (change != null) {
            change._access$dispatch(38915, this, new Integer(drawableId));
        } else {
            this.childViewBackground = drawableId;
        }
    }

    public void setData(List<String> data) {
        IncrementalChange change = InstantFixClassMap.get(5328, 38914);
        if (change != null) {
            change._access$dispatch(38914, this, data);
        } else {
            // A null list leaves the existing tags and data untouched, while an empty list clears
            // all tags.
            if (null == data) {
                return;
            }
            this.data = data;
            int size = data.size();
            // Old tags are removed before rebuilding, so repeated calls replace the tags rather
            // than append to them.
            removeAllViews();
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(context);
                textView.setText(data.get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                textView.setTextColor(getResources().getColorStateList(
                        R.color.textcolor_tags_selector));
                textView.setGravity(Gravity.CENTER);
                // A background id of 0 means none is set, and the TextView keeps its default
                // background.
                if (childViewBackground != 0) {
                    textView.setBackgroundResource(childViewBackground);
                }

                // Copied into a final local so each listener keeps its own index.
                final int position = i;
                textView.setOnClickListener(new OnClickListener() {
                    private JoinPoint.StaticPart ajc$tjp_0 = null;

                    {
                        // The initializer prepares the join-point description before any click can
                        // use it.
                        InstantFixClassMap.get(5327, 38909);
                        ajc$preClinit();
                    }

                    private void ajc$preClinit() {
                        IncrementalChange preClinitChange = InstantFixClassMap.get(5327, 38912);
                        if (preClinitChange != null) {
                            preClinitChange._access$dispatch(38912);
                        } else {
                            Factory factory = new Factory("TabsGroupLayout.java", getClass());
                            ajc$tjp_0 = factory.makeSJP("method-execution",
                                    factory.makeMethodSig("1", "onClick",
                                            "cn.fenvonix.westore.ui.views.TabsGroupLayout$1",
                                            "android.view.View", "v", "", "void"), 61);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        try {
                            IncrementalChange clickChange = InstantFixClassMap.get(5327, 38910);
                            if (clickChange != null) {
                                clickChange._access$dispatch(38910, this, v);
                            } else {
                                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                                try {
                                    // The listener field is read at click time, so a listener set
                                    // after setData still receives clicks.
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(v, position);
                                    }
                                } finally {
                                    // Runs in finally so the click is reported to the analytics
                                    // handler even when the item listener throws; the error is
                                    // then rethrown unchanged.
                                    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                                }
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }
                });

                // 16dip converted to pixels for the current display; the top and bottom padding is
                // half of that.
                int padding = (int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16,
                        context.getResources().getDisplayMetrics());
                textView.setPadding(padding, padding / 2, padding, padding / 2);

                FontUtils.setViewFont(context, textView,
                        FontUtils.getFontNameFromManifest());
                addView(textView);
            }
        }
    }

    public void setLineSpace(int lineSpace) {
        IncrementalChange change = InstantFixClassMap.get(5328, 38917);
        if (change != null) {
            change._access$dispatch(38917, this, new Integer(lineSpace));
        } else {
            this.lineSpace = lineSpace;
        }
    }

    public void setMargin(int margin) {
        IncrementalChange change = InstantFixClassMap.get(5328, 38916);
        if (change != null) {
            change._access$dispatch(38916, this, new Integer(margin));
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        IncrementalChange change = InstantFixClassMap.get(5328, 38918);
        if (change != null) {
            change._access$dispatch(38918, this, listener);
        } else {
            // A null argument is ignored and the current listener is kept, so a listener cannot be
            // cleared this way.
            if (null != listener) {
                itemClickListener = listener;
            }
        }
    }

    // rethrows checked exceptions from the click aspect unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
