package cn.fenvonix.westore.ui.game.noodles;

import a.does.not.Exists2;

import android.os.Build;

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
     * The body is native, and the argument array is simply passed to the superclass.
     */
    @Override
    public native Object run(Object[] args);
}
