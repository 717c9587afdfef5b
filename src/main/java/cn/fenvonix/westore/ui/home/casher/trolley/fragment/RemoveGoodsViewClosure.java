/*
 * An AspectJ around closure that lets advice woven around
 * RemoveGoodsDialogFragment.buildContentView proceed with the captured call. The constructor keeps
 * the arguments as state. run then forwards to a patch from InstantFixClassMap if one exists, or
 * else unpacks the state and makes the call.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RemoveGoodsViewClosure extends AroundClosure {
    public RemoveGoodsViewClosure(Object[] objArr) {
        super(objArr);
        InstantFixClassMap.get(3315, 25264);
    }

    @Override
    public Object run(Object[] objArr) {
        IncrementalChange change = InstantFixClassMap.get(3315, 25265);
        Object result;
        // A non-null change means a patch is registered, and it receives this closure and the
        // arguments instead.
        if (change != null) {
            result = change._access$dispatch(25265, this, objArr);
        } else {
            // The slots must be, in order: fragment, inflater, parent ViewGroup, saved Bundle,
            // JoinPoint. A wrong type in any slot fails its cast with ClassCastException.
            Object[] extractState = this.state;
            result = RemoveGoodsDialogFragment.buildContentView((RemoveGoodsDialogFragment) extractState[0], (LayoutInflater) extractState[1], (ViewGroup) extractState[2], (Bundle) extractState[3], (JoinPoint) extractState[4]);
        }
        return result;
    }
}
