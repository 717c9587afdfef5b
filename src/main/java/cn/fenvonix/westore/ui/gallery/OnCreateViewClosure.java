/*
 * Around-closure that lets the FragmentAspectj aspect run ImageFragment's real view-building code.
 * Its state array must hold the fragment, inflater, container, saved state and join point in that
 * order, as ImageFragment.onCreateView builds it. run ignores its own args and unpacks only that
 * state.
 */
package cn.fenvonix.westore.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {
    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        return ImageFragment.createFragmentView((ImageFragment) obj[0], (LayoutInflater) obj[1], (ViewGroup) obj[2], (Bundle) obj[3], (JoinPoint) obj[4]);
    }
}
