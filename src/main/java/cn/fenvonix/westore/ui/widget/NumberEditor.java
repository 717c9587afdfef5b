/*
 * Implements a numeric stepper view: a text field between add and cut buttons, with the double
 * currentValue as the source of truth. Buttons, long-press repeat, typing and a dialog all pass a
 * new value through clampValue and setValue, which store it, toggle the buttons at the bounds and
 * notify listeners. The text field is refreshed afterwards by updateRunnable, which
 * postValueUpdate posts either at once or after inputTimeout. A Zoomer decides the step size, and
 * QuickControlThread drives repeated clicks from a background thread through a Handler.
 */
package cn.fenvonix.westore.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.daojia.NumberDialogFragment;

public class NumberEditor extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, TextView.OnEditorActionListener {
    /**
     * Both defaults match the literals the constructor assigns to inputTimeout and
     * quickControlSpeed, in milliseconds.
     */
    public static final long DEFAULT_INPUT_TIMEOUT = 2000L;
    public static final long DEFAULT_QUICK_CONTROL_SPEED = 150L;
    public final Button addButton;
    public final Button cutButton;
    public final EditText editText;
    /**
     * Set only while displayValue writes the text, so afterTextChanged can tell a programmatic
     * update from user typing and does not parse the value back in.
     */
    public boolean updatingText;
    public QuickControlThread quickControlThread;

    public NumberEditor.Zoomer zoomer;
    /**
     * Starts at -1 until a value is set by typing, a button, the dialog or setCurrentValue.
     */
    public double currentValue = -1.0D;
    public double maxValue;
    public double minValue;
    public NumberEditor.ValueChangeListener valueChangeListener;
    public String text;
    public NumberEditor.ValueRangeListener valueRangeListener;
    public int textColor;
    public String hint;
    /**
     * True until a value is stored; afterTextChanged sets it back to true when the field is
     * cleared, which makes updateTextIfAllowed hold off refilling the field.
     */
    public boolean empty = true;
    public InputMethodManager inputMethodManager;
    public long inputTimeout;
    public long quickControlSpeed;
    /**
     * Always displays currentValue at the moment it runs, not the value that was passed when it
     * was posted.
     */
    public Runnable updateRunnable;
    public android.view.View.OnFocusChangeListener focusChangeListener;
    public NumberFormatter numberConvertor;
    public NumberEditor.ZoomListener zoomListener;
    public static final String TAG = "NumberEditor";

    public NumberEditor(Context context) {
        this(context, (AttributeSet)null);
    }

    public NumberEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default step has scale 0, so each button press adds or subtracts exactly 1.
        this.zoomer = new ZoomerBase() {
            @Override
            public int scale() {
                return 0;
            }
        };
        // These defaults equal the int range and act as sentinels that clampValue treats as no
        // bound, so setting a bound to exactly these values disables it.
        this.maxValue = 2.147483647E9D;
        this.minValue = -2.147483648E9D;
        this.inputTimeout = 2000L;
        this.quickControlSpeed = 150L;
        this.updateRunnable = new Runnable() {
            @Override
            public void run() {
                NumberEditor.this.applyValueUpdate(NumberEditor.this.currentValue);
            }
        };
        // Inflation must come before the findViewById calls, and setupViews needs all three views
        // assigned.
        this.inflate(context, R.layout.number_editor, this);
        this.readAttributes(context, attrs);
        this.addButton = (Button)this.findViewById(R.id.bt_number_add);
        this.cutButton = (Button)this.findViewById(R.id.bt_number_cut);
        this.editText = (EditText)this.findViewById(R.id.et_number);
        this.setupViews();
        this.setGravity(Gravity.CENTER);
        this.inputMethodManager = (InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE );
    }

    private void setupViews() {
        if(!TextUtils.isEmpty(this.text)) {
            this.editText.setText(this.text);
        }

        if(this.textColor != 0) {
            this.editText.setTextColor(this.textColor);
        }

        if(!TextUtils.isEmpty(this.hint)) {
            this.editText.setHint(this.hint);
        }

        this.editText.addTextChangedListener(this);
        this.editText.setOnFocusChangeListener(this);
        this.editText.setOnEditorActionListener(this);
        // Tapping the text field opens a dialog for entering the number
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberDialogFragment numberDialogFragment = new NumberDialogFragment();
                Bundle bundle=new Bundle();
                // The cast to long drops any fraction, so 3.7 is offered to the dialog as 3; the
                // dialog's result goes back through setCurrentValue and is clamped.
                bundle.putLong("KEY_CURRENT_VALUE",(long)NumberEditor.this.getCurrentValue());
                numberDialogFragment.setArguments(bundle);
                numberDialogFragment.setCompleteListener(new NumberDialogFragment.CompleteListener() {
                    @Override
                    public void onComplete(long number) {
                        NumberEditor.this.setCurrentValue(number);
                    }
                });
                // Requires the view's context to be a FragmentActivity, otherwise this cast throws
                // when the field is tapped.
                numberDialogFragment.show(((FragmentActivity) NumberEditor.this.getContext()).getSupportFragmentManager(),"NumberDialogFragment");
            }
        });
        this.addButton.setOnClickListener(this);
        this.addButton.setOnLongClickListener(this);
        this.cutButton.setOnClickListener(this);
        this.cutButton.setOnLongClickListener(this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        this.getContext().obtainStyledAttributes(attrs, R.styleable.NumberEditor, 0, 0).recycle();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text written by displayValue is ignored here, which stops a refresh from feeding back
        // into the value.
        if(!this.updatingText) {
            if(TextUtils.isEmpty(s.toString())) {
                this.empty = true;
            } else {
                this.empty = false;

                double e=0;
                try{
                    // Text that does not parse leaves e at 0, so that value is clamped and stored.
                    e=Double.valueOf(s.toString());
                }
                catch (NumberFormatException exception){
                    exception.printStackTrace();
                }

                Log.d(TAG,"afterTextChanged: " + s.toString());
                // The value is clamped and stored at once, while the text refresh waits for
                // inputTimeout; each keystroke cancels the pending refresh. With max 100, typing
                // 150 stores 100 and after 2000 ms shows 100.0 (or the formatter's output).
                this.setValue(this.clampValue(e));
                this.postValueUpdate(e, this.inputTimeout);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void clearFocus() {
        this.editText.clearFocus();
    }

    /**
     * Steps the value through the zoomer, clamps it, refreshes the text with no delay and then
     * tells zoomListener the new value; also called repeatedly by the long-press handler.
     */
    public void handleButtonClick(View view) {
        int id = view.getId();
        if(id == R.id.bt_number_add) {
            Log.d(TAG,"onTouchEventTrigger: "+currentValue);
            this.setValue(this.clampValue(this.zoomer.zoomIn(this.currentValue)));
            Log.d(TAG,"onTouchEventTrigger:after "+currentValue);
            this.postValueUpdate(this.currentValue, 0L);
            if(this.zoomListener != null) {
                this.zoomListener.onZoomIn(this.currentValue);
            }
        } else if(id == R.id.bt_number_cut) {
            Log.d(TAG,"onTouchEventTrigger-cut: "+currentValue);
            this.setValue(this.clampValue(this.zoomer.zoomOut(this.currentValue)));
            Log.d(TAG,"onTouchEventTrigger-cut-after: "+currentValue);
            this.postValueUpdate(this.currentValue, 0L);
            if(this.zoomListener != null) {
                this.zoomListener.onZoomOut(this.currentValue);
            }
        }

    }

    public double getCurrentValue() {
        return this.currentValue;
    }

    @Override
    public void onClick(View v) {
        this.handleButtonClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeat thread so it does not keep sending messages after the view leaves the
        // window.
        this.stopQuickControl();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is the keyboard's Done action; it refreshes the text right away. Returning false lets
        // the default handling run as well.
        if(actionId == 6) {
            this.postValueUpdate(this.currentValue, 0L);
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus refreshes the text now instead of waiting for the input timeout, and hides
        // the soft keyboard if it is serving this field.
        if(!hasFocus) {
            this.postValueUpdate(this.currentValue, 0L);
            if (inputMethodManager.isActive(editText)) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }

        // Outside listeners are stored by the overridden setOnFocusChangeListener instead of being
        // registered on the layout, so they hear about the inner field's focus.
        if(this.focusChangeListener != null) {
            this.focusChangeListener.onFocusChange(v, hasFocus);
        }

    }

    @Override
    public boolean onLongClick(final View v) {
        // Repeats the button's action while it stays pressed
        this.quickControlThread = new QuickControlThread(new Handler() {
            // The Handler is created on the thread that handles the long click, so the clicks run
            // there while the thread only times them; releasing the button ends the repeat on the
            // next tick.
            @Override
            public void handleMessage(Message msg) {
                if (v.isPressed()) {
                    NumberEditor.this.handleButtonClick(v);
                } else {
                    NumberEditor.this.stopQuickControl();
                }
            }
        });
        this.quickControlThread.setInterval(this.quickControlSpeed);
        this.quickControlThread.setRunning(true);
        this.quickControlThread.start();
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void postValueUpdate(double value, long delay) {
        // Removing first keeps only one refresh pending, so a later call replaces the earlier
        // delay.
        this.removeCallbacks(this.updateRunnable);
        this.postDelayed(this.updateRunnable, delay);
    }

    public void requestInputFocus() {
        this.editText.requestFocus();
        this.editText.requestFocusFromTouch();
    }

    public void setAddEnabled(boolean enabled) {
        this.addButton.setEnabled(enabled);
        if(!enabled) {
            this.stopQuickControl();
        }
    }

    /**
     * Returns the value limited to the active bounds and re-enables or disables each button
     * against that bound as a side effect. For example with max 10, an input of 12 returns 10,
     * calls onReachMax(12, 10) and disables add.
     */
    private double clampValue(double value) {
        double old = value;
        // 2.147483647E9 means no upper bound has been set
        if(this.maxValue != 2.147483647E9D) {
            if(value > this.maxValue) {
                value = this.maxValue;
                if(this.valueRangeListener != null) {
                    this.valueRangeListener.onReachMax(old, this.maxValue);
                }

                // Disabling also stops any running long-press repeat, so holding add stops once
                // the maximum is reached.
                this.setAddEnabled(false);
            } else {
                this.setAddEnabled(true);
            }
        }
        // -2.147483648E9 means no lower bound has been set
        if(this.minValue != -2.147483648E9D) {
            if(value < this.minValue) {
                value = this.minValue;
                if(this.valueRangeListener != null) {
                    this.valueRangeListener.onReachMin(old, this.minValue);
                }

                this.setCutEnabled(false);
            } else {
                this.setCutEnabled(true);
            }
        }

        return value;
    }

    private void applyValueUpdate(double newValue) {
        this.updateTextIfAllowed(newValue);
    }

    private void updateTextIfAllowed(double value) {
        // Skips refreshing only when the field is empty, focused and its keyboard is active,
        // so a cleared field is not refilled while being typed into.
        if(!this.isEmpty() || !this.editText.hasFocus() || !this.inputMethodManager.isActive(editText)) {
            this.displayValue(value);
        }
    }

    private void displayValue(double value) {
        // Without a formatter the double's own text form is used, so 5 shows as 5.0.
        String valueStr = this.numberConvertor != null?this.numberConvertor.format(value):String.valueOf(value);
        this.updatingText = true;
        this.editText.setText(valueStr);
        // Clearing focus after the write fires onFocusChange if the field was focused, which posts
        // one more refresh; that refresh finds no focus and does not loop.
        this.clearFocus();
        this.updatingText = false;
    }

    /**
     * Stores the value unclamped; callers clamp first. Sitting at or below min disables cut, and
     * at or above max disables add, before valueChangeListener hears the value.
     */
    private void setValue(double newValue) {
        this.currentValue = newValue;
        this.empty = false;
        if(newValue <= this.minValue) {
            this.setCutEnabled(false);
        } else if(newValue >= this.maxValue) {
            this.setAddEnabled(false);
        } else {
            this.setAddEnabled(true);
            this.setCutEnabled(true);
        }

        if(this.valueChangeListener != null) {
            this.valueChangeListener.onValueChange(this, this.currentValue);
        }

    }

    public void setCurrentValue(double newValue) {
        Log.d(TAG,"setCurrentValue: "+newValue);
        newValue=this.clampValue(newValue);
        Log.d(TAG,"setCurrentValue-after: "+newValue);
        this.setValue(newValue);
        // A delay of 0 makes the text follow on the next pass of the message queue.
        this.postValueUpdate(newValue, 0L);
    }

    public void setCutEnabled(boolean enabled) {
        this.cutButton.setEnabled(enabled);
        if(!enabled) {
            this.stopQuickControl();
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.setAddEnabled(enabled);
        this.setCutEnabled(enabled);
        this.editText.setEnabled(enabled);
    }

    @Override
    public void setGravity(int gravity) {
        // editText is null until the constructor assigns it, so a call made before then does
        // nothing; afterwards gravity applies to the text field and not to the layout.
        if(this.editText != null) {
            this.editText.setGravity(gravity);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        this.editText.setHint(this.hint);
    }

    public void setInputFilter(InputFilter filter) {
        // Replaces any filters already on the field with this single one.
        this.editText.setFilters(new InputFilter[]{filter});
    }

    public void setInputTimeout(long timeout) {
        this.inputTimeout = timeout;
    }

    public void setMaxValue(double maxValue) {
        // A new bound is only stored; the current value is not re-clamped until the next change.
        if(this.maxValue != maxValue) {
            this.maxValue = maxValue;
        }
    }

    public void setMinValue(double minValue) {
        if(this.minValue != minValue) {
            this.minValue = minValue;
            Log.d(TAG,"setMinValue: "+minValue);
        }
    }

    public void setNumberConvertor(NumberFormatter numberConvertor) {
        this.numberConvertor = numberConvertor;
    }

    @Override
    public void setOnFocusChangeListener(android.view.View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setOnValueChangeListener(NumberEditor.ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setOnValueReachRangeListener(NumberEditor.ValueRangeListener valueRangeListener) {
        this.valueRangeListener = valueRangeListener;
    }

    public void setSpeedOfQuickControl(long speed) {
        this.quickControlSpeed = speed;
    }

    public void setZoom(NumberEditor.Zoomer zoomer) {
        this.zoomer = zoomer;
    }

    public void setZoomListener(NumberEditor.ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * Clearing the running flag ends the loop after its current sleep, and the interrupt wakes the
     * sleep so the thread returns at once.
     */
    public void stopQuickControl() {
        if(this.quickControlThread != null) {
            this.quickControlThread.setRunning(false);
            this.quickControlThread.interrupt();
            this.quickControlThread = null;
        }

    }

    public boolean isEmpty() {
        return this.empty;
    }

    public class QuickControlThread extends Thread {
        /**
         * Overwritten with quickControlSpeed by onLongClick before the thread starts.
         */
        public long interval = 250L;
        public Handler handler;
        /**
         * Read by the loop on the background thread and written from the thread that calls
         * stopQuickControl.
         */
        public boolean running = true;


        public QuickControlThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            while (running) {
                // Sends one message, which becomes one click, per interval until stopped.
                handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException interrupted) {
                    // Restores the interrupt flag before leaving so the thread's interrupted state
                    // is kept.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }

    public interface Zoomer {
        double zoomIn(double value);

        double zoomOut(double value);
    }

    public abstract static class ZoomerBase implements NumberEditor.Zoomer {
        public ZoomerBase() {
        }

        // One unit at the given number of decimal places
        private double step() {
            // For scale 2 this gives 0.01, and a negative scale gives a larger step, so scale -1
            // gives 10.
            return BigDecimal.ONE.movePointLeft(this.scale()).doubleValue();
        }

        public abstract int scale();

        @Override
        public double zoomIn(double val) {
            // new BigDecimal(double) keeps the exact binary value of val; only the step is built
            // from its decimal string. With scale 2, 1.5 becomes 1.51.
            BigDecimal temp = new BigDecimal(val);
            return temp.add(BigDecimal.valueOf(this.step())).doubleValue();
        }

        @Override
        public double zoomOut(double val) {
            BigDecimal temp = new BigDecimal(val);
            return temp.subtract(BigDecimal.valueOf(this.step())).doubleValue();
        }
    }

    public interface ValueRangeListener {
        /**
         * Receives the value before clamping and the bound it was clamped to.
         */
        void onReachMax(double value, double maxValue);

        void onReachMin(double value, double minValue);
    }

    public interface ValueChangeListener {
        /**
         * Called by setValue after every stored change, including changes made while typing.
         */
        void onValueChange(NumberEditor editor, double value);
    }

    public interface ZoomListener {
        void onZoomIn(double value);

        void onZoomOut(double value);
    }
}
