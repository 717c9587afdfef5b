/*
 * Serves as an AspectJ around-closure for a fragment's view creation. run ignores its argument
 * array and unpacks the state captured at construction. It then calls onCreateView with the
 * inflater, container and saved Bundle and returns the resulting view.
 */
package cn.fenvonix.westore.ui.mine.order.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * AspectJ环绕通知的闭包，转调片段的视图创建方法
 */
public class ViewInflateAroundClosure extends org.aspectj.runtime.internal.AroundClosure {
    public ViewInflateAroundClosure(Object[] args) {
        super(args);

    }


    @Override
    public Object run(Object[] args) {
        // The constructor's array must hold, in order, fragment, inflater, container, Bundle and
        // join point.
        Object[] state = ((Object[]) (this).state);


        OrdinaryShopAndDaoJiaCommonFragment fragment = (OrdinaryShopAndDaoJiaCommonFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];

        return fragment.onCreateView(inflater, container, savedInstanceState);
    }
}
