package cn.fenvonix.westore.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Watches the phone field. It reacts only after each change.
 */
public class QuickLoginFragment$3 implements TextWatcher {
    public final QuickLoginFragment fragment;

    public QuickLoginFragment$3(QuickLoginFragment fragment) {
        InstantFixClassMap.get(4818, 35530);
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        IncrementalChange change = InstantFixClassMap.get(4818, 35531);
        if (change != null) {
            change._access$dispatch(35531, this, s, new Integer(start), new Integer(count), new Integer(after));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        IncrementalChange change = InstantFixClassMap.get(4818, 35532);
        if (change != null) {
            change._access$dispatch(35532, this, s, new Integer(start), new Integer(before), new Integer(count));
        }
    }

    /**
     * Only an 11-character phone field unlocks the countdown view. Any other length, including an
     * empty field, locks it and disables submit. Submit is enabled only when the phone has 11
     * characters and the captcha field is not empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        IncrementalChange change = InstantFixClassMap.get(4818, 35533);
        if (change != null) {
            change._access$dispatch(35533, this, s);
        } else if (s.length() == 11) {
            QuickLoginFragment.getCountDownView(fragment).setIsCanNormal(true);
            // Clickability is restored only when getStatus() returns false.
            if (!QuickLoginFragment.getCountDownView(fragment).getStatus()) {
                QuickLoginFragment.getCountDownView(fragment).updateStyle(true);
            }
            if (QuickLoginFragment.getCaptchaEdit(fragment).getText().length() != 0) {
                fragment.setSubmitEnabled(true);
            } else {
                fragment.setSubmitEnabled(false);
            }
        } else {
            QuickLoginFragment.getCountDownView(fragment).setIsCanNormal(false);
            // updateClickable is called only when the view is still clickable.
            if (QuickLoginFragment.getCountDownView(fragment).isClickable()) {
                QuickLoginFragment.getCountDownView(fragment).updateStyle(false);
            }
            fragment.setSubmitEnabled(false);
        }
    }
}
