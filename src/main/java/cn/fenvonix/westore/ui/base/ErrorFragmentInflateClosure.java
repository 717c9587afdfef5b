/*
 * AspectJ around-closure whose run uses its captured state instead of its argument and passes it
 * to ErrorFragment.inflateErrorLayout, cast in slot order: fragment, inflater, container, Bundle,
 * then join point; an array in any other order fails with ClassCastException.
 */
package cn.fenvonix.westore.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ErrorFragmentInflateClosure extends AroundClosure {

    public ErrorFragmentInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        //noinspection UnnecessaryLocalVariable
        Object[] state = this.state;
        return ErrorFragment.inflateErrorLayout(((ErrorFragment)state[0]), ((LayoutInflater)state[1]), ((ViewGroup)state[2]), ((Bundle)state[3]), ((JoinPoint)state[4]));
    }
}
