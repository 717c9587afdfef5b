/*
 * Holds the captured onCreateView arguments so FragmentAspectj's around advice can run the real
 * layout inflation. UniversalListFragment builds the state array and links this closure to its
 * join point; when the advice proceeds, run ignores its own args and calls
 * UniversalListFragment.inflateListView with the stored state.
 */
package cn.fenvonix.westore.base.universal;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕通知的闭包
 */
public class UniversalAroundClosure extends AroundClosure {
    static {
        fixHelper.fixfunc(new int[]{2613, 1});
        // 条件恒不成立，仅用于引用 Exists2
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * state must hold five entries in the order run casts them; a shorter array fails with
     * ArrayIndexOutOfBoundsException when run is called.
     */
    public UniversalAroundClosure(Object[] state) {
        super(state);
        InstantFixClassMap.get(1633, 12438);
    }

    /**
     * Runs UniversalListFragment.inflateListView with the state captured at construction: fragment,
     * inflater, container, bundle, join point.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return UniversalListFragment.inflateListView((UniversalListFragment) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
