package cn.fenvonix.westore.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Watches the phone field and keeps the phone flag and the login button state in step with it.
 */
public class NormalLoginFragment$1 implements TextWatcher {

    public final NormalLoginFragment fragment;
    public NormalLoginFragment$1(NormalLoginFragment loginFragment) {
        InstantFixClassMap.get(4457, 33138);
        this.fragment = loginFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4457, 33139);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(33139, new Object[] { this, charSequence, new Integer(i), new Integer(i1), new Integer(i2) });
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4457, 33140);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(33140, new Object[] { this, charSequence, new Integer(i), new Integer(i1), new Integer(i2) });
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A registered replacement takes over the whole callback, and the local logic is skipped.
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(4457, 33141);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(33141, new Object[] { this, editable });
            return;
        }
            // Six or more characters count as a filled phone number. "12345" leaves the button
            // disabled, while "123456" sets the flag.
            if (editable.length() > 5) {
                NormalLoginFragment.setPhoneFilled(fragment, true);
                // Enabling also needs the captcha flag, but disabling below is unconditional.
                if (NormalLoginFragment.isCodeFilled(fragment)) {
                    NormalLoginFragment.getLoginButton(fragment).setEnabled(true);
                }
            } else {
                NormalLoginFragment.setPhoneFilled(fragment, false);
                NormalLoginFragment.getLoginButton(fragment).setEnabled(false);
            }
            // Runs on every edit, whichever branch was taken.
            NormalLoginFragment.getLoginButton(fragment).requestLayout();
    }
}
