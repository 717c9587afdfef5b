/*
 * Shows a dialog for editing a whole-number quantity, with a text field plus increment and
 * decrement buttons, and reports the result to a CompleteListener on confirm. The start value
 * comes from the fragment arguments in onViewCreated, and currentValue then tracks the field:
 * typing updates it through a text watcher, while the buttons change it and write it back with
 * refreshText. The views are looked up in initView, and setListener and onViewCreated rely on that
 * having run first, since they use those fields directly.
 */
package cn.fenvonix.westore.daojia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.dialog.FragmentBaseDialog;
import cn.fenvonix.westore.R;

public class NumberDialogFragment extends FragmentBaseDialog {
    /**
     * Argument key for the starting value; a missing key gives 0 because Bundle.getLong defaults
     * to 0.
     */
    public static final String KEY_CURRENT_VALUE = "KEY_CURRENT_VALUE";
    private EditText etNumber;

    private ImageButton btnAdd, btnDel;
    private Button btnOk, btnCancel;
    private CompleteListener completeListener;
    /**
     * The number handed to the listener on confirm. It is kept equal to the parsed text whenever
     * the field is non-empty.
     */
    private long currentValue;
    /**
     * Makes the keyboard and focus request happen only on the first resume, so later resumes leave
     * them alone.
     */
    private boolean isFirst = true;

    public interface CompleteListener {
        void onComplete(long number);
    }

    public NumberDialogFragment() {
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            etNumber.requestFocus();
            isFirst = false;
        }
    }

    /**
     * get number
     */
    public long getNumber() {
        String string = etNumber.getText().toString();
        // Reads the field itself rather than currentValue, and an empty field counts as 1.
        return TextUtils.isEmpty(string) ? 1L : Long.valueOf(string);
    }

    /**
     * 对话框设置number
     */
    public void  setNumberText(long number) {
        etNumber.setText(number + "");
        // Moves the cursor to the end so that further typing appends digits.
        etNumber.setSelection(etNumber.getText().toString().length());

    }

    @Override
    public void createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.setContentView(R.layout.dialog_number);

    }

    public void setCompleteListener(CompleteListener CompleteListener) {
        this.completeListener = CompleteListener;
    }

    @Override
    public void initView() {
        super.initView();
        btnDel = (ImageButton) findViewById(R.id.ibDel);
        etNumber = (EditText) findViewById(R.id.etNumber);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips an empty field, which happens while the user clears it before typing a new
                // number.
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    return;
                }

                onNumberChanged();
            }
        });

        btnAdd = (ImageButton) findViewById(R.id.ibAdd);

        btnCancel = (Button) findViewById(R.id.btnCancle);
        btnOk = (Button) findViewById(R.id.btnOk);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null here, so the dialog has to be created with an arguments
        // bundle.
        currentValue = arguments.getLong(KEY_CURRENT_VALUE);
        // Setting the text also fires the watcher added in setListener, which parses it back into
        // the same currentValue.
        etNumber.setText(currentValue + "");
        etNumber.setSelection(etNumber.getText().toString().length());
    }

    public void setCurrentValue(long currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * Writing the text fires the setListener watcher, which re-parses it into currentValue, so
     * both stay in step.
     */
    private void refreshText() {
        etNumber.setText(currentValue + "");
        etNumber.setSelection(etNumber.getText().toString().length());
    }

    @Override
    public void setListener() {
        super.setListener();
        InputFilter[] filters = new InputFilter[1];
        // Limits the field to four characters, for example 9999 at most.
        filters[0] = new InputFilter.LengthFilter(4);

        etNumber.setFilters(filters);

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etNumber.getText().toString())) {

                    return;
                }
                // Keeps currentValue in step with typed input. The empty case is skipped above, so
                // the last non-empty value stays in place.
                currentValue = Long.valueOf(etNumber.getText().toString());
                onNumberChanged();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NumberDialogFragment.this.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty field blocks confirmation with a toast and keeps the dialog open.
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    ThToast.makeText(getActivity(), "购物车数量不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (completeListener != null) {
                    // Sends currentValue, which is the last non-empty value parsed from the field.
                    completeListener.onComplete(currentValue);
                }

                NumberDialogFragment.this.dismiss();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, 3 becomes 4 and the field then shows "4".
                currentValue=currentValue + 1;
                refreshText();
            }
        });
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // never step down to zero
                if (currentValue - 1==0){
                    return;
                }
                // Only a value of exactly 1 is refused, so 2 steps down to 1 and stops there.
                currentValue=currentValue - 1;
                refreshText();
            }
        });
    }

    private void onNumberChanged() {

    }
}
