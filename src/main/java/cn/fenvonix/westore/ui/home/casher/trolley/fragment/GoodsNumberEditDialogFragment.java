/*
 * Shows a dialog for editing the quantity of one goods line. The host calls setCallbacks to supply
 * a NumberProvider for the starting value and a NumberCallback for the outcome, then shows the
 * fragment. onCreateView builds the view through initView and sizes the panel by screen width, and
 * onResume brings up the soft keyboard on the first show. The +/- buttons and the TextWatcher all
 * edit the same EditText. OK parses that text into an int for onNumberConfirmed, and Cancel calls
 * onCancel; both dismiss the dialog first.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import org.aspectj.lang.JoinPoint;

/**
 * Dialog for editing a goods quantity. Use the +/- buttons or type a number. The value is kept
 * within 1..MAX_VALUE by the buttons, and typed values above MAX_VALUE are cleared. initView reads
 * the provider when setCallbacks has run before the view is created; a dialog the system recreates
 * has none and starts with an empty field.
 */
public class GoodsNumberEditDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Supplies the starting value, which is read in initView and also in setCallbacks when the
     * view already exists.
     */
    public NumberProvider provider;
    /**
     * Gets the outcome when Cancel or OK is pressed; if this is null, both clicks still dismiss
     * but make no call.
     */
    public NumberCallback callback;

    public ImageButton deleteButton;
    public EditText numberEditText;
    public ImageButton addButton;
    public Button cancelButton;
    public Button okButton;
    /**
     * Shared upper bound for the + button and the text watcher; the four-character length filter
     * lets 1000 to 9999 be typed, and the watcher clears those.
     */
    public final int MAX_VALUE = 999;

    public GoodsNumberEditDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置弹窗的style
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fragment_dialog_style);
    }

    /**
     * onCreateView as the aspect runtime's closure runs it.
     */
    public static View buildContentView(GoodsNumberEditDialogFragment fragment, LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState, JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view to the
        // dialog itself.
        View layoutView = inflater.inflate(R.layout.dialogfragment_goods_number_edit, container, false);
        initView(layoutView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;

        /**
         * 如果屏幕宽度不小于720 px，则用300dp，否则用250dp
         */
        int layoutWidth;

        // The threshold is in raw pixels but the widths are in dp, e.g. 1080 px at density 3.0
        // gives 300 * 3.0 = 900 px, and 480 px at density 1.5 gives 250 * 1.5 = 375 px.
        if (dm.widthPixels >= 720) {
            layoutWidth = (int) (300 * density);
        } else {
            layoutWidth = (int) (250 * density);
        }

        // Only the inner view with id layout gets the computed width; the root keeps its inflated
        // params.
        View layout = layoutView.findViewById(R.id.layout);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();

        layoutParams.width = layoutWidth;

        layout.setLayoutParams(layoutParams);

        return layoutView;
    }

    private void initView(View view) {
        deleteButton = (ImageButton) view.findViewById(R.id.ibDel);
        numberEditText = (EditText) view.findViewById(R.id.etNumber);
        addButton = (ImageButton) view.findViewById(R.id.ibAdd);
        cancelButton = (Button) view.findViewById(R.id.btnCancle);
        okButton = (Button) view.findViewById(R.id.btnOk);
        // Four characters at most, so any typed value is below 10000 before the watcher checks it.
        numberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // provider is null when the system recreates the dialog without setCallbacks.
        if (provider != null) {
            numberEditText.setText(String.valueOf(provider.getCurrentNumber()));
        }
        // Puts the cursor after the text; with no provider the field is empty and the position is
        // 0.
        numberEditText.setSelection(numberEditText.getText().toString().length());
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The watcher is added after the initial setText, so the starting value is not checked or
        // cleared by it.
        numberEditText.addTextChangedListener(new TextWatchImpl());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is forced only on the first resume; later resumes just move the cursor to
        // the end again.
        if (isFirst) {
            isFirst = false;
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            numberEditText.requestFocus();
        }
        /**
         * 设置光标的位置
         */
        numberEditText.setSelection(numberEditText.getText().length());
    }

    /**
     * 判断是不是第一次弹出
     */
    public boolean isFirst = true;

    /**
     * May be called before or after the view exists; afterwards it rewrites the field at once, and
     * then provider must not be null because getCurrentNumber is called on it.
     */
    public void setCallbacks(NumberProvider provider, NumberCallback callback) {
        this.provider = provider;
        this.callback = callback;
        if (null != numberEditText) {
            numberEditText.setText(String.valueOf(provider.getCurrentNumber()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibDel:
                dealDelClick();
                break;
            case R.id.ibAdd:
                dealAddClick();
                break;
            case R.id.btnCancle:
                dismiss();
                if (callback != null)
                    callback.onCancel();
                break;
            case R.id.btnOk:
                // The dialog is dismissed before parsing, so an empty or non-numeric field closes
                // it without calling onNumberConfirmed.
                dismiss();
                if (callback != null) {
                    try {
                        int goodsNumber = Integer.parseInt(numberEditText.getText().toString());
                        callback.onNumberConfirmed(goodsNumber);
                    } catch (NumberFormatException e) {
                        // 非数字输入时不处理
                    }
                }
                break;
        }
    }

    /**
     * 处理加号的单击事件
     */
    private void dealAddClick() {
        // Parses and increments; 999 becomes 1000, which is over MAX_VALUE, so a toast shows and
        // the field stays 999, while an empty field throws and nothing happens.
        try {
            String numberStr = numberEditText.getText().toString();
            int number = Integer.parseInt(numberStr);
            number++;
            if (number > MAX_VALUE) {
                ThToast.makeText(getActivity(), "当前可购数量最多为" + MAX_VALUE, 0).show();
                return;
            }
            // setText fires the text watcher, which accepts the value since it is at most
            // MAX_VALUE.
            numberEditText.setText("" + number);
            numberEditText.setSelection(String.valueOf(number).length());
        } catch (NumberFormatException e) {
            // 非数字输入时不处理
        }
    }

    /**
     * 处理减号的单击事件
     */
    private void dealDelClick() {
        try {
            int number = Integer.parseInt(numberEditText.getText().toString());
            // The count never drops below 1 by this button: at 1 or 0 the click does nothing.
            if (number > 1) {
                number--;
                numberEditText.setText("" + number);
                numberEditText.setSelection(String.valueOf(number).length());
            }
        } catch (NumberFormatException e) {
            // 非数字输入时不处理
        }
    }

    /**
     * 实现文本监听接口，用于输入时监控输入的内容
     */
    private class TextWatchImpl implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // Clearing the field runs this method again with empty text, which this check skips,
            // so each clear happens once.
            if (!TextUtils.isEmpty(text)) {
                try {
                    int i = Integer.parseInt(text);
                    // Inputs like "00" or "000" parse to 0 with length at least 2 and are wiped,
                    // while a lone "0" is kept.
                    if (s.length() >= 2 && i == 0) {
                        Editable editable1 = numberEditText.getText();
                        int len1 = editable1.length();
                        editable1.delete(0, len1);
                    }
                    // For example "1000" parses above 999, so the field is emptied and the limit
                    // toast is shown.
                    if (i > MAX_VALUE) {
                        try {
                            Editable editable = numberEditText.getText();
                            int len = editable.length();
                            editable.delete(0, len);
                            ThToast.makeText(getActivity(), "当前可购数量最多为" + MAX_VALUE, 0).show();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NumberFormatException e) {
                    // Text that Integer.parseInt rejects, such as one containing a letter, shows a
                    // toast and empties the field.
                    ThToast.makeText(getActivity(), "输入包含非法字符", 0).show();
                    Editable editable1 = numberEditText.getText();
                    int len1 = editable1.length();
                    editable1.delete(0, len1);
                }

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * 数值提供者
     */
    public interface NumberProvider {
        int getNumberLimit();

        /**
         * Value shown in the field when the view is built, and again on each setCallbacks call
         * after that.
         */
        int getCurrentNumber();
    }

    /**
     * 数值回调
     */
    public interface NumberCallback {
        void onCancel();

        /**
         * Called only when the field text parses as an int.
         */
        void onNumberConfirmed(int number);
    }
}
