/*
 * Renders short tag labels as badges inside a TextView: each badge is a span that draws its text
 * over a background bitmap rasterized from a drawable resource. The public methods pick which tags
 * to show. They check the TextView's current text to avoid adding a tag twice, then append to it
 * or replace it and request a new layout. createTagSpanText and setTagSpan put a RelativeSizeSpan
 * and a TagSpan over the same range. TagSpan.draw relies on the width, height and font metrics
 * that getSize stored on the span.
 */
package cn.fenvonix.westore.common.richtext;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.log.AppLogger;
import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.goods.PriceUtils;

/**
 * 标签文本 Helper 类
 */

public class TagTextHelper {

    /**
     * Replaces its text range with a bitmap stretched to the text's measured width, then draws
     * that text on top, raised by a padding derived from padRatio.
     */
    public static class TagSpan extends ReplacementSpan {
        public int color;
        public Bitmap bitmap;
        public Paint mPaint;
        public int mWidth;
        public int mHeight;
        /**
         * Holds the caller's FontMetricsInt object itself, not a copy, so draw reads whatever
         * values that object holds at draw time; it stays null if getSize never received metrics.
         */
        public Paint.FontMetricsInt fontMetrics;
        public float padRatio;

        public TagSpan(Bitmap bitmap, int color, float padRatio) {
            super();
            this.bitmap = bitmap;
            this.color = color;
            mPaint = new Paint();
            mPaint.setColor(Color.BLUE);
            this.padRatio = padRatio;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                fontMetrics = fm;
                paint.getFontMetricsInt(fm);
                mHeight = fm.bottom - fm.top;
                AppLogger.error("getSize", "fm.top:" + fm.top + ";fm.bottom:" + fm.bottom
                        + ";fm.ascent:" + fm.ascent + ";fm.descent:" + fm.descent + ";fm.leading:" + fm.leading);
            }
            mWidth = Math.round(paint.measureText(text, start, end));
            return mWidth;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            // Reads the character at start + 1, so the span must cover at least two characters;
            // the builders here always wrap the tag in a space.
            AppLogger.error("draw" + text.charAt(start + 1), "start:" + start + ",end:" + end +
                    ",x:" + x + ",top:" + top + ",y:" + y + ",bottom:" + bottom);
            // Lifts the baseline by half the height that the scale removes: with mHeight 40 and
            // padRatio 0.8, padLeft is 40 * 0.2 / 2 = 4 pixels.
            float padLeft = Math.abs(mHeight) * (1 - padRatio) / 2;
            float padRight = fontMetrics != null ? fontMetrics.descent : padLeft;
            // The badge runs from the line top down to the baseline plus the descent, and the
            // whole bitmap is scaled into it.
            RectF rect = new RectF(x, top, x + mWidth, y + padRight);
            canvas.drawBitmap(bitmap, null, rect, null);//绘制标签背景
            // Changes the colour of the paint passed in, which the layout also uses.
            paint.setColor(color);
            // 以下基线候选值未被使用
            float baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            float baseline3 = y - fontMetrics.descent;
            float baseline4 = fontMetrics.bottom - fontMetrics.top;
            float baseline5 = baseline4 / 2 - fontMetrics.bottom;
            float baseline6 = rect.bottom - (rect.bottom - baseline4) / 2 - fontMetrics.bottom;
            // Draws the text padLeft pixels above the real baseline so it sits higher inside the
            // badge.
            canvas.drawText(text, start, end, x, y - padLeft, paint);

        }
    }

    /**
     * Shrinks the range to 70% and covers it with one TagSpan; the int pureTextColor is widened to
     * float and becomes the span's pad ratio.
     */
    private static void setTagSpan(Spannable spannable, int end, Bitmap bitmap, int textColor, int pureTextColor) {
        spannable.setSpan(new RelativeSizeSpan(0.7f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TagSpan(bitmap, textColor, pureTextColor), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The drawable needs a positive intrinsic width and height, because Bitmap.createBitmap throws
     * on zero or negative sizes. Any drawable that is not fully opaque gets ARGB_8888 so its
     * transparency is kept.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Creates a standalone badge using the single-tag shape with white text; v sets both the text
     * scale and the lift.
     */
    private static void appendTag(SpannableStringBuilder ssb, String content, float v, Resources resources) {
        Bitmap rightBmp0 = toBitmap(loadDrawable(resources, R.drawable.shape_tag));
        CharSequence s0 = createTagSpanText(content, rightBmp0, Color.WHITE, v);
        ssb.append(s0);
    }

    /**
     * Returns true, without changing anything, when the trimmed text already ends with content.
     * Because a badge's text is " content ", an added tag still matches after trimming.
     */
    private static boolean appendTagIfMissing(TextView textView, SpannableStringBuilder ssb, String content, float
            pureTextColor) {
        if (!textView.getText().toString().trim().endsWith(content)) {
            appendTag(ssb, content, pureTextColor, textView.getResources());
            textView.setText(ssb);
            return false;
        }
        return true;
    }

    /**
     * Uses contains rather than endsWith, so both tags count as present anywhere in the text. It
     * returns false once it has appended them with two spaces between and set the text.
     */
    private static boolean appendTwoTags(TextView textView, SpannableStringBuilder ssb, String tag1, String tag2,
                                         float v) {
        String text = textView.getText().toString();
        if (text.contains(tag1) && text.contains(tag2)) {
            return true;
        }
        appendTag(ssb, tag1, v, textView.getResources());
        ssb.append("  ");
        appendTag(ssb, tag2, v, textView.getResources());
        textView.setText(ssb);
        return false;
    }

    /**
     * Adds at most two tags. When shipType and sortTag are both set, dischargeMode is not shown.
     * The two spaces added first stay in the text even when an early return finds the tags already
     * there.
     */
    public static void addTags(TextView textView, float v, String shipType, String dischargeMode, String sortTag) {
        AppLogger.error("addTags-pre", "textView:" + textView.getHeight());
        textView.append("  ");
        SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText());
        if (!TextUtils.isEmpty(shipType) && !TextUtils.isEmpty(dischargeMode)) {
            if (!TextUtils.isEmpty(sortTag)) {
                if (appendTwoTags(textView, ssb, shipType, sortTag, v)) {
                    return;
                }
            } else {
                // createTagSpanText wraps each tag in single spaces, so the pair reads " ship
                // mode "; trimmed, it ends with ship, two spaces, mode, which is exactly what this
                // check looks for.
                if (textView.getText().toString().trim().endsWith(shipType + "  " + dischargeMode)) {
                    return;
                }
                // Only the shipType and dischargeMode pair uses the left and right shapes. They
                // are placed side by side with no separator: shipType in white on the left,
                // dischargeMode in red on the right.
                Bitmap bitmap = toBitmap(loadDrawable(textView.getResources(), R.drawable.shape_tag_left));
                Bitmap rightBmp0 = toBitmap(loadDrawable(textView.getResources(), R.drawable.shape_tag_right));
                ssb.append(createTagSpanText(shipType, bitmap, Color.WHITE, v));
                ssb.append(createTagSpanText(dischargeMode, rightBmp0, Color.parseColor("#ff5555"), v));
                textView.setText(ssb);
            }
        } else if (!TextUtils.isEmpty(shipType)) {
            if (!TextUtils.isEmpty(sortTag)) {
                if (appendTwoTags(textView, ssb, shipType, sortTag, v)) {
                    return;
                }
            } else {
                if (appendTagIfMissing(textView, ssb, shipType, v)) {
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(dischargeMode)) {
            if (!TextUtils.isEmpty(sortTag)) {
                if (appendTwoTags(textView, ssb, dischargeMode, sortTag, v)) {
                    return;
                }
            } else {
                if (appendTagIfMissing(textView, ssb, dischargeMode, v)) {
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(sortTag)) {
            if (appendTagIfMissing(textView, ssb, sortTag, v)) {
                return;
            }
        }
        // 尾部追加空格并重新布局父视图
        textView.append("  ");
        AppLogger.error("addTags-after", "textView:" + textView.getHeight());
        // requestLayout only schedules a layout pass, so the height logged after it is still the
        // old one. The TextView must have a parent and a grandparent, because getParent() is
        // called twice with no null check.
        textView.requestLayout();
        textView.getParent().requestLayout();
        textView.getParent().getParent().requestLayout();
        AppLogger.error("addTags-relayout", "textView:" + textView.getHeight());
    }

    /**
     * A null item leaves the view untouched. Otherwise the text is cleared, and the view is hidden
     * when the item has no sale type, transport type or tag.
     */
    public static void showTags(TextView tv, cn.fenvonix.westore.common.goods.GoodsItem item) {
        if (item != null) {
            tv.setText("");
            boolean b0 = TextUtils.isEmpty(item.getSaleTypeName());
            boolean b1 = TextUtils.isEmpty(item.getTransportTypeName());
            boolean b2 = TextUtils.isEmpty(item.getTag());
            if (b0 && b1 && b2) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                addTagsDefault(tv, item.getSaleTypeName(), item.getTransportTypeName(), item.getTag());
            }
        }
    }

    public static void addTagsDefault(TextView textView, String shipType, String dischargeMode, String sortTag) {
        // 0.8 renders tag text at 80% size and raises it by a tenth of the line height.
        addTags(textView, 0.8f, shipType, dischargeMode, sortTag);
    }

    /**
     * With one tag it appends a single badge to the existing text, and with none it does nothing.
     * With both it replaces the whole text with a left and right pair, using setTagSpan's fixed
     * 0.7 scale and v as the pad ratio.
     */
    public static void addTagPair(TextView textView, String shipType, String dischargeMode, int v) {
        // 只有一个标签时单独追加
        if (TextUtils.isEmpty(shipType) || TextUtils.isEmpty(dischargeMode)) {
            if (!TextUtils.isEmpty(shipType)) {
                SpannableStringBuilder single = new SpannableStringBuilder();
                appendTag(single, shipType, v, textView.getResources());
                textView.append(single);
            } else if (!TextUtils.isEmpty(dischargeMode)) {
                SpannableStringBuilder single = new SpannableStringBuilder();
                appendTag(single, dischargeMode, v, textView.getResources());
                textView.append(single);
            }
            return;
        }
        // The spaces go only between the two halves, so the pair reads "ship " followed by "
        // mode".
        shipType = shipType + " ";
        dischargeMode = " " + dischargeMode;

        SpannableStringBuilder ssb = new SpannableStringBuilder(shipType);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(dischargeMode);
        Bitmap bitmap = toBitmap(loadDrawable(textView.getResources(), R.drawable.shape_tag_left));
        Bitmap bitmap2 = toBitmap(loadDrawable(textView.getResources(), R.drawable.shape_tag_right));
        setTagSpan(ssb, shipType.length(), bitmap, Color.WHITE, v);
        setTagSpan(ssb2, dischargeMode.length(), bitmap2, Color.parseColor("#ff5555"), v);
        ssb.append(ssb2);

        textView.setText(ssb);
    }

    @Deprecated
    public static void addTagArray(TextView textView, String[] array, int v) {
        // A null or empty array returns before anything is appended.
        if (array == null || array.length <= 0) return;

        textView.append("  ");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Only the first two entries are shown; any further entries are ignored.
        if (array.length > 1) {
            Bitmap bitmap = toBitmap(loadDrawable(textView.getResources(), R.drawable.shape_tag_left));
            Bitmap rightBmp0 = toBitmap(loadDrawable(textView.getResources(), R.drawable.shape_tag_right));
            CharSequence s0 = createTagSpanText(array[0], bitmap, Color.WHITE, v);
            CharSequence s1 = createTagSpanText(array[1], rightBmp0, Color.parseColor("#ff5555"), v);
            ssb.append(s0);
            ssb.append(s1);
        } else if (array.length == 1) {
            appendTag(ssb, array[0], v, textView.getResources());
        }
        textView.append(ssb);

    }

    private static CharSequence createTagText(String text, Bitmap bitmap, int color) {
        // A scale of 1.0 keeps full-size text and makes padLeft zero, so the text sits on the real
        // baseline.
        return createTagSpanText(text, bitmap, color, 1.0f);
    }

    private static CharSequence createTagSpanText(String text, Bitmap bitmap, int color, float v) {
        // The surrounding spaces give the badge room on each side and keep the span at least two
        // characters long for TagSpan.draw.
        SpannableStringBuilder builder = new SpannableStringBuilder(" " + text + " ");
        builder.setSpan(new RelativeSizeSpan(v), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same v is used as the text scale and as the pad ratio, so shrinking the text also
        // raises it within the badge.
        TagSpan span = new TagSpan(bitmap, color, v);
        builder.setSpan(span, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private static Drawable loadDrawable(Resources resources, int id) {
        return ResourcesCompat.getDrawable(resources, id);
    }

    private static String padText(String str) {
        // Null or empty input is returned as is, so no badge of bare spaces is produced.
        if (TextUtils.isEmpty(str)) return str;
        return " " + str + " ";
    }
}
