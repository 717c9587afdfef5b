package cn.fenvonix.westore.ui.mine.settings;

import a.does.not.Exists0;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.utils.SmsCodeObserver;
import cn.fenvonix.westore.models.TemplateModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.views.CountDownTextView;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static final int STATE_RESET = 0;
    public static final int STATE_SEND = 1;

    public View            contentView;
    public TextView        hintTextView;
    public EditText        phoneEdit;
    public EditText        codeEdit;
    public CountDownTextView countDownView;
    public View            submitButton;

    public TemplateModel   userController;
    public SmsCodeObserver validator;
    public boolean            isSubmitting;
    public LoadingDialog   loadingDialog;

    static {
        fixHelper.fixfunc(new int[]{5709, 5710, 5711, 5712, 5713, 5714, 5715, 5716, 5717, 5718, 5719});
        // This builds the click join point while the class loads, so ajc$tjp_0 is non-null before
        // any onClick can run.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ForgetPasswordActivity() {
        super();
        InstantFixClassMap.get(4898, 36021);
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    // Static accessors used by the click listener and the text watcher
    public static void runReset(ForgetPasswordActivity activity) {
        // Each accessor first looks for a replacement registered under its own id. It reads the
        // activity directly only when none exists.
        IncrementalChange change = InstantFixClassMap.get(4898, 36033);
        if (change != null) {
            change._access$dispatch(36033, activity);
        } else {
            activity.reset();
        }
    }

    public static EditText getPhoneEdit(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36034);
        return change != null ? (EditText) change._access$dispatch(36034, activity) : activity.phoneEdit;
    }

    public static CountDownTextView getCountDownView(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36035);
        return change != null ? (CountDownTextView) change._access$dispatch(36035, activity) : activity.countDownView;
    }

    public static boolean checkCanSubmit(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36036);
        return change != null ? ((Boolean) change._access$dispatch(36036, activity)).booleanValue() : activity.canSubmit();
    }

    public static View getSubmitButton(ForgetPasswordActivity activity) {
        IncrementalChange change = InstantFixClassMap.get(4898, 36037);
        return change != null ? (View) change._access$dispatch(36037, activity) : activity.submitButton;
    }

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    private native void initView();

    @Override
    public native void onFailure(SecureModel request, VolleyError error);


    @Override
    public native void onSuccess(SecureModel request, Object result);


    @Override
    public native void onClick(View v);

    private native void reset();

    /**
     * This reads the phone field on every change, whichever field it is attached to, and drives
     * the countdown view and submit button from it.
     */
    public TextWatcher phoneWatcher = new TextWatcher() {
        {
            InstantFixClassMap.get(4897, 36017);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing happens before or during a change unless a replacement is registered. All
            // the built-in work is in afterTextChanged.
            IncrementalChange change = InstantFixClassMap.get(4897, 36018);
            if (change != null) {
                change._access$dispatch(36018, this, s, new Integer(start), new Integer(count), new Integer(after));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IncrementalChange change = InstantFixClassMap.get(4897, 36019);
            if (change != null) {
                change._access$dispatch(36019, this, s, new Integer(start), new Integer(before), new Integer(count));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            IncrementalChange change = InstantFixClassMap.get(4897, 36020);
            if (change != null) {
                change._access$dispatch(36020, this, s);
                // A registered replacement handles the whole edit. Returning here keeps the
                // built-in logic from running a second time.
                return;
            }
            // Eleven or more characters enable the countdown view and fewer disable it. Only the
            // length is checked, so a 12-character entry also counts.
            if (getPhoneEdit(ForgetPasswordActivity.this).getText().toString().length() >= 11) {
                getCountDownView(ForgetPasswordActivity.this).setIsCanNormal(true);
                getCountDownView(ForgetPasswordActivity.this).updateStyle(true);
            } else {
                getCountDownView(ForgetPasswordActivity.this).setIsCanNormal(false);
                getCountDownView(ForgetPasswordActivity.this).updateStyle(false);
            }
            // The submit button is re-checked on every edit, after the countdown view has been
            // updated, so both always reflect the same text.
            if (checkCanSubmit(ForgetPasswordActivity.this)) {
                getSubmitButton(ForgetPasswordActivity.this).setEnabled(true);
            } else {
                getSubmitButton(ForgetPasswordActivity.this).setEnabled(false);
            }
        }
    };

    private native boolean canSubmit();

    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(4898, 36039);
        if (change != null) {
            change._access$dispatch(36039);
        } else {
            Factory factory = new Factory("ForgetPasswordActivity.java", ForgetPasswordActivity.class);
            // This describes the public onClick(View v) of this class. The trailing number is the
            // source line recorded with the join point.
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.settings.ForgetPasswordActivity", "android.view.View", "v", "", "void"),
                    230);
        }
    }
}
