package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按控件宽度自动换行绘制文本
 *
 */
public class MyTextView extends TextView {
    private TextPaint mPaint;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Separate paint for the manual drawing. Its text size is copied once here, so later
        // setTextSize calls do not reach it.
        mPaint = new TextPaint();
        mPaint.setTextSize(getTextSize());
    }

    /**
     * super.onDraw is not called, so TextView's own text drawing is replaced. The first baseline
     * is descent - ascent, where ascent is negative: ascent -30 and descent 8 give 38. Each
     * following line adds leading plus that height.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = mPaint.getFontMetrics();

        float x = 0;
        float y = fm.descent - fm.ascent;
        String txt = getText().toString();
        String[] texts = autoSplit(txt, mPaint, getWidth() - getPaddingLeft()
                - getPaddingRight());
        for (String text : texts) {
            canvas.drawText(text, x, y, mPaint);
            y += fm.leading + (fm.descent - fm.ascent);
        }
    }

    /**
     * 自动分隔文本
     *
     * @param content
     *            需要分隔的文本
     * @param p
     *            画笔，用来根据字体测量文本的宽度
     * @param width
     *            最大的可显示宽度
     * @return 一个字符串数组，保存每行的文本
     */
    private String[] autoSplit(String content, Paint p, float width) {
        // Text that fits is returned as one line. Otherwise the line count is estimated as ceil(total width /
        // width), so 250 px in 100 px gives 3. end then grows one character at a time, and a line
        // is cut once the span from start overflows.
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }

        int start = 0, end = 1, i = 0;
        int lines = (int) Math.ceil(textWidth / width); // 计算行数
        List<String> lineTexts = new ArrayList<>(lines);
        while (start < length) {
            if (p.measureText(content, start, end) > width) { // 文本宽度超出控件宽度时
                int cut = end - start > 1 ? end - 1 : end;
                lineTexts.add((String) content.subSequence(start, cut));
                start = cut;
            }
            if (end == length) { // 不够一行的文本
                lineTexts.add((String) content.subSequence(start, end));
                break;
            }
            end += 1;
        }
        return lineTexts.toArray(new String[0]);
    }
}
