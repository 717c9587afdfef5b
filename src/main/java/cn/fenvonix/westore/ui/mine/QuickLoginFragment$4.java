package cn.fenvonix.westore.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Watches the captcha field. It reacts only after each change.
 */
public class QuickLoginFragment$4 implements TextWatcher {
    public final QuickLoginFragment fragment;

    public QuickLoginFragment$4(QuickLoginFragment fragment) {
        InstantFixClassMap.get(4819, 35534);
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        IncrementalChange change = InstantFixClassMap.get(4819, 35535);
        if (change != null) {
            change._access$dispatch(35535, this, s, new Integer(start), new Integer(count), new Integer(after));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        IncrementalChange change = InstantFixClassMap.get(4819, 35536);
        if (change != null) {
            change._access$dispatch(35536, this, s, new Integer(start), new Integer(before), new Integer(count));
        }
    }

    /**
     * An empty captcha always disables submit. Otherwise submit follows whether the phone field
     * has exactly 11 characters. This matches the phone watcher, so editing either field gives the
     * same result.
     */
    @Override
    public void afterTextChanged(Editable s) {
        IncrementalChange change = InstantFixClassMap.get(4819, 35537);
        if (change != null) {
            change._access$dispatch(35537, this, s);
        } else if (s.toString().length() == 0) {
            fragment.setSubmitEnabled(false);
        } else if (QuickLoginFragment.getPhoneEdit(fragment).getText().length() == 11) {
            fragment.setSubmitEnabled(true);
        } else {
            fragment.setSubmitEnabled(false);
        }
    }
}
