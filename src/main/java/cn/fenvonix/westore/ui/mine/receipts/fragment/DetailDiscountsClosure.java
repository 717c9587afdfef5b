/*
 * Packs the arguments of DetailDiscountsDialogFragment.onCreateView into an AroundClosure, so
 * FragmentAspectj's around advice can still run the real view inflation through run.
 */
package cn.fenvonix.westore.ui.mine.receipts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DetailDiscountsClosure extends AroundClosure {
    public DetailDiscountsClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        // The args parameter is ignored, and the casts must follow the order of the state array
        // built in onCreateView: fragment, inflater, container, bundle, join point.
        return DetailDiscountsDialogFragment.inflateDialogView((DetailDiscountsDialogFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
