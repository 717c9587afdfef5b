package cn.fenvonix.westore.ui.game.noodles;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.aspectj.runtime.internal.AroundClosure;

public class NoodlesGameAroundClosure extends AroundClosure {

    static {
        fixHelper.fixfunc(new int[]{1204, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public NoodlesGameAroundClosure(Object[] args) {
        super(args);
    }

    /**
     * Proceeds with the fragment's own view creation; the state holds the fragment, the inflater,
     * the container and the saved state, in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ((SurfaceFragment8) state[0]).onCreateView((LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3]);
    }
}
