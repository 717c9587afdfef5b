package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * TextWatcher that does nothing: its users override the callbacks they need. The constructor only looks
 * up the fix map.
 */
public class InputTextWatcher implements TextWatcher {
    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{5145, 5146, 5147});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public InputTextWatcher() {
        InstantFixClassMap.get(5313, 38788);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
