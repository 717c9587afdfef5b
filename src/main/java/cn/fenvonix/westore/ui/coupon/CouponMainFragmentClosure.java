package cn.fenvonix.westore.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CouponMainFragmentClosure extends AroundClosure {
        public CouponMainFragmentClosure(Object[] state) {
            super(state);
        }

    @Override
    public Object run(Object[] args) {
        Object state[] = this.state;
        // The state array must hold, in this order: fragment, inflater, container, saved state and
        // join point. Proceeding runs the fragment's onCreateView with them.
        return ((CouponBaseMainFragment) state[0]).onCreateView((LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3]);
    }
}
