/*
 * Checks a password's presence and length before it is accepted, and reports the first failing
 * rule to the user as a short toast.
 */
package cn.fenvonix.westore.common.badge;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PasswordValidator {

    public PasswordValidator() {
        InstantFixClassMap.get(1686, 12818);
    }

    /**
     * Returns true only for a non-empty value of 6 to 20 characters. On failure it shows a toast,
     * so context must be non-null for its getString and toast calls.
     */
    public static boolean checkPassword(String password, Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1686, 12819);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(12819, password, context))
                    .booleanValue();
        }
        boolean valid = false;
        if (TextUtils.isEmpty(password)) {//无密码;
            ThToast.makeText(context, context.getString(R.string.password_not_null),
                    Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 20) {//格式非法;
            ThToast.makeText(context, context.getString(R.string.user_pwd_length),
                    Toast.LENGTH_SHORT).show();
        } else {//格式合法;
            valid = true;
        }
        return valid;
    }
}
