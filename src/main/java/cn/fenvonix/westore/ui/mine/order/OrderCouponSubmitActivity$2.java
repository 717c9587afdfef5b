package cn.fenvonix.westore.ui.mine.order;

import a.does.not.Exists2;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.ali.fixHelper;

/**
 * Text watcher for the activity. The platform calls beforeTextChanged, then onTextChanged, then
 * afterTextChanged for each edit, and all three are handled natively.
 */
public class OrderCouponSubmitActivity$2 implements TextWatcher {
    
    public String previousText;
    public final OrderCouponSubmitActivity capturedActivity;

    static {
        fixHelper.fixfunc(new int[]{1341, 1342, 1343});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    public OrderCouponSubmitActivity$2(OrderCouponSubmitActivity capturedActivity){this.capturedActivity = capturedActivity;}
    
    /** The remark keeps at most 50 characters: a longer text goes back to the one before. */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 50) {
            s.replace(0, s.length(), previousText);
        } else {
            capturedActivity.remark = s.toString();
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
