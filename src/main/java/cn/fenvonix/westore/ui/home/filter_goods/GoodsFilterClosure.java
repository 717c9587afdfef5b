/*
 * An around-advice closure for GoodsFilterFragment inflation. run() casts the five state slots in
 * order (fragment, LayoutInflater, container ViewGroup, saved Bundle, JoinPoint) and forwards them
 * to the fragment's static inflateView, returning the inflated result. Whoever builds the state
 * array must keep that order, or a cast fails.
 */
package cn.fenvonix.westore.ui.home.filter_goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Auto-generated 'around' advice abstraction, binding advice state and triggering the proceed() closure.
 */
public class GoodsFilterClosure extends AroundClosure{

    public GoodsFilterClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // A change object from InstantFixClassMap.get, if present, handles the call, and the
        // inflateView call below is skipped.
        IncrementalChange change = InstantFixClassMap.get(3396, 25924);
        if (change != null) {
            return change._access$dispatch(25924, new Object[] { this, args });
        }
        return GoodsFilterFragment.inflateView((GoodsFilterFragment)this.state[0], (LayoutInflater)this.state[1], (ViewGroup)this.state[2], (Bundle)this.state[3], (JoinPoint)this.state[4]);
    }
}
