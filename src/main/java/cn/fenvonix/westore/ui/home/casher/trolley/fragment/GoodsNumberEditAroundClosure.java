/*
 * Lets the AspectJ runtime resume an advised call. The constructor's array becomes the closure
 * state, holding the fragment, inflater, container, bundle and join point in that order, and run
 * hands them to GoodsNumberEditDialogFragment.buildContentView.
 */
package cn.fenvonix.westore.ui.home.casher.trolley.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoodsNumberEditAroundClosure extends AroundClosure {
    public GoodsNumberEditAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is not read. A state array in another order or of shorter length
        // throws on cast or index.
        Object[] state = (Object[]) this.state;
        GoodsNumberEditDialogFragment ajc$this = (GoodsNumberEditDialogFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle bundle = (Bundle) state[3];
        JoinPoint ajc$tjp_0 = (JoinPoint) state[4];
        return GoodsNumberEditDialogFragment.buildContentView(ajc$this, inflater, container, bundle, ajc$tjp_0);
    }
}
