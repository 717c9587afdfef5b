package cn.fenvonix.westore.ui.mine.card;

import android.text.Editable;

import cn.fenvonix.westore.ui.views.InputTextWatcher;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class AChangePhone$2 extends InputTextWatcher {
    public final AChangePhone owner;

    public AChangePhone$2(AChangePhone aChangePhone) {
        super();
        InstantFixClassMap.get(4200, 31599);
        this.owner = aChangePhone;
    }

    // 第二个输入框的输入监听
    @Override
    public void afterTextChanged(Editable s) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(4200, 31600);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(31600, this, s);
            return;
        }

        super.afterTextChanged(s);
        String phone = AChangePhone.getPhoneEdit(owner).getText().toString();
        String authcode = s.toString();
        owner.updateSubmitState(phone, authcode);
    }
}
