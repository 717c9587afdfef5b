package cn.fenvonix.westore.ui.views;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Fills "0" into an empty quantity field when the user presses done, so the field is not left
 * blank.
 */
public class SkuPopupWindow$4 implements TextView.OnEditorActionListener {
    public final SkuPopupWindow this$0;

    public SkuPopupWindow$4(SkuPopupWindow skuPopupWindow) {
        InstantFixClassMap.get(5317, 38798);
        this.this$0 = skuPopupWindow;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5317, 38799);
        if (incrementalChange != null) {
            return (Boolean)incrementalChange._access$dispatch(38799, this, textView, actionId, keyEvent);
        }
        // 6 is the IME "done" action
        if (actionId == 6 && SkuPopupWindow.getQuantityEdit(this.this$0).getText().toString().isEmpty()) {
            SkuPopupWindow.getQuantityEdit(this.this$0).setText((CharSequence)String.valueOf(0));
        }
        // Returning false leaves the action to the default editor handling.
        return false;
    }
}
