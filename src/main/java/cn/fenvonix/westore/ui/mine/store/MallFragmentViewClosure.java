/*
 * Closure handed to an around-advice so that the advice can run MallFragment.createFragmentView
 * later.
 */
package cn.fenvonix.westore.ui.mine.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MallFragmentViewClosure extends AroundClosure {
    public MallFragmentViewClosure(Object[] state) {
        super(state);
        InstantFixClassMap.get(4953, 36376);
    }

    @Override
    public Object run(Object[] args) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4953, 36377);
        // run ignores its args and unpacks the state array from the constructor by position:
        // fragment, inflater, container, saved state, join point; any other order fails the casts.
        return incrementalChange != null ? incrementalChange._access$dispatch(36377, this, args) : MallFragment.createFragmentView((MallFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
