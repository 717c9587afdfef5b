/*
 * Shows a long counter between minus and plus image buttons inflated from a layout, with optional
 * bounds. Each click steps the value by one, redraws the text, calls the action listener and then
 * the change listener, while setCurrentValue sets the value from outside. After either path the
 * buttons are enabled or disabled by comparing the value with whichever bounds were set.
 */
package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;

public class NumberController extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "NumberController";
    public ImageButton minusButton;
    public ImageButton plusButton;
    public TextView valueText;
    /**
     * Starts at 0, and the constructor does not write it to valueText; the text is first set by a
     * click or by setCurrentValue.
     */
    public long currentValue;

    public long maxValue;
    public long minValue;

    public NumberChangeListener changeListener;
    public NumberActionListener actionListener;

    public NumberController(Context context) {
        this(context, null);
    }

    public NumberController(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.number_controller, this);

        setGravity(Gravity.CENTER);

        minusButton = (ImageButton) findViewById(R.id.ib_minus);
        plusButton = (ImageButton) findViewById(R.id.ib_plus);
        valueText = (TextView) findViewById(R.id.tv_number);

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        // The extreme long values act as "no bound" markers, and a bound left at its marker leaves
        // that button's enabled state untouched.
        minValue = Long.MIN_VALUE;
        maxValue = Long.MAX_VALUE;

    }

    private void notifyValueChanged() {
        // Refreshes both buttons before the change listener runs, so a listener that calls
        // setCurrentValue, setPlusEnable or setMinusEnable has the final say.
        setButtonsEnable(false);
        if (changeListener != null) {
            changeListener.onValueChanged(currentValue);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity, and the action listener hears the click only after
        // the new value is displayed.
        if (v == minusButton) {
            currentValue--;
            updateValueText();
            if (actionListener != null) {
                actionListener.onMinusClicked();
            }
            notifyValueChanged();
        } else if (v == plusButton) {
            currentValue++;
            updateValueText();
            if (actionListener != null) {
                actionListener.onPlusClicked();
            }
            notifyValueChanged();
        }
    }

    private void updateValueText() {
        valueText.setText(String.valueOf(currentValue));
    }

    public long getCurrentValue() {
        return currentValue;
    }

    public void setPlusEnable(boolean enable) {
        plusButton.setEnabled(enable);
    }

    public void setMinusEnable(boolean enable) {
        minusButton.setEnabled(enable);
    }

    public void setCurrentValue(long currentValue) {
        this.currentValue = currentValue;
        updateValueText();
        setButtonsEnable(true);
    }

    private void setButtonsEnable(boolean validUnwrapCurrentValue) {
        setMinusButtonEnable(validUnwrapCurrentValue);
        setPlusButtonEnable(validUnwrapCurrentValue);
    }

    // Only applies when a minimum has been set
    private void setMinusButtonEnable(boolean validUnwrapCurrentValue) {
        // Example: with minValue 1 and currentValue 2, a minus click makes the value 1, and 1 > 1
        // is false, so minus becomes disabled.
        if (minValue != Long.MIN_VALUE) {
            if (validUnwrapCurrentValue) {
                minusButton.setEnabled(currentValue > minValue);
            } else {
                minusButton.setEnabled(currentValue > minValue);
            }
        }
    }

    // Only applies when a maximum has been set
    private void setPlusButtonEnable(boolean validUnwrapCurrentValue) {
        if (maxValue != Long.MAX_VALUE) {
            if (validUnwrapCurrentValue) {
                // Example: with maxValue 5 and currentValue 5, plus stays disabled, while any
                // value below 5 enables it.
                plusButton.setEnabled(currentValue < maxValue);
            } else {
                plusButton.setEnabled(currentValue < maxValue);
            }
        }
    }

    /**
     * Storing a bound does not refresh the buttons; it takes effect on the next click or
     * setCurrentValue call.
     */
    public void setMinValue(long minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setOnNumberActionListener(NumberActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnNumberChangeListener(NumberChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface NumberChangeListener {
        void onValueChanged(long number);
    }

    public interface NumberActionListener {
        void onMinusClicked();

        void onPlusClicked();
    }

}
