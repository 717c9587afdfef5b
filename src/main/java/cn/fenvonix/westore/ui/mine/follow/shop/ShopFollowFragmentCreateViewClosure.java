/*
 * Wraps a call to ShopFollowFragment.onCreateView as an AspectJ around closure. The constructor
 * stores the arguments, and run() unpacks them and invokes onCreateView. Both first query
 * InstantFixClassMap, and run() hands the call to a non-null IncrementalChange instead.
 */
package cn.fenvonix.westore.ui.mine.follow.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShopFollowFragmentCreateViewClosure extends AroundClosure {
    public ShopFollowFragmentCreateViewClosure(Object[] args) {
        super(args);
        InstantFixClassMap.get(4334, 32333);
    }

    @Override
    public Object run(Object[] args) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4334, 32334);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(32334, new Object[] { this, args });
        }
        // The incoming array is replaced by the stored state. That state must hold the fragment,
        // inflater, container and bundle in this order, or the casts throw.
        args = this.state;
        return ((ShopFollowFragment)args[0]).onCreateView((LayoutInflater)args[1], (ViewGroup)args[2], (Bundle)args[3]);
    }
}
