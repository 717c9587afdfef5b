package cn.fenvonix.westore.common.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that invokes the woven method body with the captured arguments.
 */

    public class ReceiveCouponsDialogClosure extends AroundClosure { public ReceiveCouponsDialogClosure(Object[] state) { super(state); } @Override public Object run(Object[] args) { Object[] state = this.state; Object ret = FragmentReceiveCouponsDialog.createContentView((FragmentReceiveCouponsDialog)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]); return ret; }}
