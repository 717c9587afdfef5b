/*
 * AspectJ around-closure that, when run, unpacks its captured state and calls
 * ShopFragmentNew.createView with the fragment, inflater, container, saved state and join point.
 */
package cn.fenvonix.westore.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShopFragmentClosure extends AroundClosure {
    public ShopFragmentClosure(Object[] args) {
        super(args);
        InstantFixClassMap.get(3988, 30366);
    }
    
    @Override
    public Object run(Object[] args)
    {
        // If the Instant Run class map supplies a replacement for this method, that replacement
        // handles the call instead.
        IncrementalChange change = InstantFixClassMap.get(3988, 30367);
        if (change != null) {
            return change._access$dispatch(30367, this, args);
        }
        Object[] state = this.state;
        // The state array must hold fragment, inflater, container, Bundle and JoinPoint in that
        // order. Otherwise the casts throw ClassCastException.
        return ShopFragmentNew.createView((ShopFragmentNew)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
