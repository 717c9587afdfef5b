package cn.fenvonix.westore.ui.views.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index on the side of a sorted list: the letters are drawn top to bottom in equal rows,
 * and touching or sliding over one reports it to the listener and shows it in the dialog view
 * given by {@link #setTextView(TextView)} until the finger is lifted.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Listener to extend with only the callback needed: onTouchingLetterChanged passes the letter
     * on to onLetterChanged unless it is overridden.
     */
    public static abstract class LetterChangeListener implements OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            onLetterChanged(s);
        }

        public void onLetterChanged(String s) {
        }
    }

    public static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public String[] letters = DEFAULT_LETTERS;
    public int choose = -1;
    public int normalColor = Color.rgb(33, 65, 98);
    public int selectedColor = Color.rgb(63, 169, 245);
    public TextView mTextDialog;
    public OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setShowCharacters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        choose = -1;
        invalidate();
    }

    /**
     * @param normalColor   color of the letters
     * @param selectedColor color of the letter under the finger
     * @param textSize      letter size in pixels
     */
    public void setLetterStyle(int normalColor, int selectedColor, float textSize) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        paint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Same as {@link #setLetterStyle(int, int, float)}.
     */
    public void setIndicatorStyle(int normalColor, int selectedColor, float textSize) {
        setLetterStyle(normalColor, selectedColor, textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        int width = getWidth();
        float rowHeight = (float) getHeight() / letters.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? selectedColor : normalColor);
            float x = (width - paint.measureText(letters[i])) / 2;
            float y = rowHeight * i + (rowHeight - metrics.ascent - metrics.descent) / 2;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return super.dispatchTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (index != choose && index >= 0 && index < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        return true;
    }
}
