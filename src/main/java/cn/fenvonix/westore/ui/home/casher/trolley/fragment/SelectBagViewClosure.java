/*
 * An AspectJ around closure that lets advice woven around SelectBagDialogFragment.createView
 * proceed with the captured call. The state array passed to the constructor holds the call's
 * arguments. run sends the call to a patch found in InstantFixClassMap, or makes the original call
 * from that state.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectBagViewClosure extends AroundClosure {
    public SelectBagViewClosure(Object[] objArr) {
        super(objArr);
        InstantFixClassMap.get(3317, 25278);
    }

    @Override
    public Object run(Object[] objArr) {
        IncrementalChange change = InstantFixClassMap.get(3317, 25279);
        Object result;
        // When a patch exists, it takes the whole call, and the state array is not read here.
        if (change != null) {
            result = change._access$dispatch(25279, this, objArr);
        } else {
            // Indices 0 to 4 must hold the fragment, inflater, parent ViewGroup, saved Bundle and
            // JoinPoint. Any other type fails its cast.
            Object[] extractState = this.state;
            result = SelectBagDialogFragment.createView((SelectBagDialogFragment) extractState[0], (LayoutInflater) extractState[1], (ViewGroup) extractState[2], (Bundle) extractState[3], (JoinPoint) extractState[4]);
        }
        return result;
    }
}
