package cn.fenvonix.westore.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Watches the captcha field and mirrors the phone watcher, except that any single character counts
 * as filled.
 */
public class NormalLoginFragment$2 implements TextWatcher {

    public final NormalLoginFragment fragment;
    public NormalLoginFragment$2(NormalLoginFragment loginFragment) {
        InstantFixClassMap.get(4458, 33142);
        this.fragment = loginFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4458, 33143);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(33143, new Object[] { this, charSequence, new Integer(i), new Integer(i1), new Integer(i2) });
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4458, 33144);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(33144, new Object[] { this, charSequence, new Integer(i), new Integer(i1), new Integer(i2) });
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A registered replacement takes over the whole callback, and the local logic is skipped.
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4458, 33145);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(33145, new Object[] { this, editable });
            return;
        }
            // One character is enough: "a" sets the flag, and clearing the field disables the
            // button at once.
            if (editable.length() > 0) {
                NormalLoginFragment.setCodeFilled(fragment, true);
                // The button is enabled only if the phone watcher has also reported a filled
                // number.
                if (NormalLoginFragment.isPhoneFilled(fragment)) {
                    NormalLoginFragment.getLoginButton(fragment).setEnabled(true);
                }
            } else {
                NormalLoginFragment.setCodeFilled(fragment, false);
                NormalLoginFragment.getLoginButton(fragment).setEnabled(false);
            }
            NormalLoginFragment.getLoginButton(fragment).requestLayout();

    }
}
