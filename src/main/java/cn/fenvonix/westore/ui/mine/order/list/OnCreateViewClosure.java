/*
 * Lets an AspectJ around advice resume a wrapped view-creation call: the constructor keeps the
 * call's arguments as the closure's state, and run unpacks them for the static
 * SelfHelp.inflateContentView.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] args) {
        super(args);
        InstantFixClassMap.get(4687, 34582);
    }

    @Override
    public Object run(Object[] args) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4687, 34583);
        if (incrementalChange != null) {
            return incrementalChange._access$dispatch(34583, this, args);
        }
        // Slots 0 to 4 must hold the SelfHelp target, inflater, container, Bundle and JoinPoint in
        // that order, or the casts throw ClassCastException.
        Object[] state = this.state;
        return SelfHelp.inflateContentView((SelfHelp) state[0], (LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
