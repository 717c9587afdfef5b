package cn.fenvonix.westore.ui.mine;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.fenvonix.westore.ui.ShowTextActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Clickable text span that opens ShowTextActivity with show_type 1.
 */
public class QuickLoginFragment$5 extends ClickableSpan {
    public final QuickLoginFragment fragment;

    public QuickLoginFragment$5(QuickLoginFragment fragment) {
        InstantFixClassMap.get(4820, 35538);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        IncrementalChange change = InstantFixClassMap.get(4820, 35539);
        if (change != null) {
            change._access$dispatch(35539, this, widget);
            return;
        }
        // getActivity() is read at click time, so the span must only be clickable while the
        // fragment is attached.
        Intent intent = new Intent(fragment.getActivity(), ShowTextActivity.class);
        intent.putExtra("show_type", 1);
        fragment.startActivity(intent);
    }
}
