/*
 * Declares a support-library fragment whose view creation is a native method; a static block
 * passes an int array to fixHelper.fixfunc and references Exists2 only when SDK_INT is zero or
 * less.
 */
package cn.fenvonix.westore.ui.mine.order.trolley;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

public class TrolleyFragmentNew extends Fragment {
    static {
        fixHelper.fixfunc(new int[]{732, 733});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
