package cn.fenvonix.westore.ui.mine.card;

import android.text.Editable;

import cn.fenvonix.westore.ui.views.InputTextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 功能说明： 修改手机号码输入第一个input监听器  。
 */
public class AChangePhone$1 extends InputTextWatcher {
    public final AChangePhone owner;

    /**
     * Runs after every edit of the phone field. It refreshes the submit state and sets the code
     * button's style to enabled only at exactly 11 characters.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 第一个输入框状态监听

        final IncrementalChange incrementalChange = InstantFixClassMap.get(4199, 31598);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31598, this, s);
            return;
        }

        super.afterTextChanged(s);
        String phone = s.toString();
        String authcode = AChangePhone.getAuthCodeEdit(owner).getText().toString();
        owner.updateSubmitState(phone, authcode);
        if (phone.length() == 11) {
            AChangePhone.getAuthCodeButton(owner).updateStyle(true);
        } else {
            AChangePhone.getAuthCodeButton(owner).updateStyle(false);
        }
    }

    public AChangePhone$1(AChangePhone aChangePhone) {
        super();
        InstantFixClassMap.get(4199, 31597);
        // Keeps the activity whose views this watcher reads and updates.
        this.owner = aChangePhone;
    }
}
