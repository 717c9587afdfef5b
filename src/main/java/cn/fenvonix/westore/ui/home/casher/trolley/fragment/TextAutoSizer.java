/*
 * Picks a text size in pixels that lets a TextView's text fit a fixed width, searching between a
 * maximum and a minimum size by repeatedly halving the range. autoSize finds the width left after
 * padding and the text as displayed. computeTextSize then measures that text with a copy of the
 * view's paint and caches the sizes it finds by search.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.LinkedHashMap;

public class TextAutoSizer {
    public final int maxWidth;
    public final float maxTextSize, minTextSize;
    public final TextPaint paint = new TextPaint();
    public final float precision = 0.5F;
    /**
     * Keyed by text only, so the same text reuses its size even on a view with another font or
     * padding.
     */
    public LinkedHashMap<CharSequence, Float> sizeCache = new LinkedHashMap<CharSequence, Float>();

    public TextAutoSizer(int maxWidth, float maxTextSize, float minTextSize) {
        this.maxWidth = maxWidth;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    private float computeTextSize(TextView textView, int tvWidth, CharSequence text) {
        //获取缓存的字体大小
        Float cachedValue = sizeCache.get(text);
        if (cachedValue != null) {
            return cachedValue;
        }
        //初始化画笔
        paint.set(textView.getPaint());
        //用画笔测量文字的宽度，计算出调整后的字体大小
        paint.setTextSize(maxTextSize);
        // Text that fits at the maximum size keeps that size and is not cached.
        if (paint.measureText(text, 0, text.length()) > tvWidth) {

            paint.setTextSize(minTextSize);
            // Text too wide even at the minimum size gets the minimum and is not cached.
            if (paint.measureText(text, 0, text.length()) > tvWidth) {
                //用最小字体也显示不下，还是用最小字体
                return minTextSize;
            }
            float textSize;
            float curMaxTextSize = maxTextSize, curMinTextSize = minTextSize;
            float tempTextSize;
            // Example: with sizes 40 and 20, the search starts at 30 and halves the range from 20
            // through 10, 5, 2.5, 1.25 and 0.625. That is six measurements before the gap falls to
            // 0.5 or below. An exact fit stops early.
            textSize = (curMaxTextSize + curMinTextSize) / 2;
            //二分法查找字体大小
            while (curMaxTextSize - curMinTextSize > precision) {
                //调整字体大小
                paint.setTextSize(textSize);
                //测量字符串宽度
                tempTextSize = paint.measureText(text, 0, text.length());
                if (tempTextSize > tvWidth) { //如果大于最大值，更新最大值
                    curMaxTextSize = textSize;
                } else if (tempTextSize < tvWidth) { //如果小于最小值，更新最小值
                    curMinTextSize = textSize;
                } else {
                    break;
                }
                textSize = (curMaxTextSize + curMinTextSize) / 2;
            }
            // Caches the midpoint of the last range, or the exact-fit size.
            sizeCache.put(text, textSize);
            return textSize;
        } else {
            //原来的字体刚好满足条件，使用最大字体
            return maxTextSize;
        }
    }

    public void autoSize(TextView textView) {

        //获取textView中去除左右padding值的宽度
        int tvWidth = maxWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        // Leaves the size unchanged when padding uses up the width.
        if (tvWidth <= 0) {
            return;
        }
        //获取要显示的text文本
        CharSequence text = textView.getText();
        //获取textView样式的text，可能场景有，passwordview下的文本内容
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // Measures the text as displayed, such as a password field's masked form.
            text = method.getTransformation(text, textView);
        }


        float newTextSize = computeTextSize(textView, tvWidth, text);
        // Uses the pixel unit, so maxTextSize and minTextSize are read as pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
    }
}
