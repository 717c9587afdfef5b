/*
 * Holds the arguments of an intercepted fragment view creation, and run passes them to
 * GoodsFollowFragment.onCreateView_aroundBody2 so the fragment's own body still builds the view.
 */
package cn.fenvonix.westore.ui.mine.follow.goods;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoriteGoodsAroundClosure extends AroundClosure {

    static {
        fixHelper.fixfunc(new int[]{1371, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * AroundClosure keeps args as state, which run reads by index.
     */
    public FavoriteGoodsAroundClosure(Object[] args) {
        super(args);
        InstantFixClassMap.get(4320, 32254);
    }

    /** Runs the fragment's own view creation with the arguments the aspect kept. */
    @Override
    public Object run(Object[] args) {
        // state must hold the fragment, inflater, container, saved state and join point at indexes
        // 0 to 4; any other order fails the casts.
        return GoodsFollowFragment.onCreateView_aroundBody2((GoodsFollowFragment) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }

}
