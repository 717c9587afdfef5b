/*
 * Shows the load error layout and passes clicks on its reload button to a listener that the host
 * sets. The host shows or hides the fragment through transactions that tolerate state loss. View
 * creation and clicks also go through analytics aspects: onCreateView hands the inflation to the
 * fragment aspect as a closure that ends in inflateErrorLayout, and onClick reports the click once
 * the listener has run.
 */
package cn.fenvonix.westore.ui.base;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;

import com.ali.fixHelper;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ErrorFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{inflater, container, savedInstanceState});
        try {
            // The state order must match the casts in ErrorFragmentInflateClosure.run.
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // The closure is run by the aspect. Any Throwable it raises, including checked ones,
            // is rethrown wrapped in a RuntimeException.
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new ErrorFragmentInflateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 加载错误页布局
     */
    public static final View inflateErrorLayout(ErrorFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // With attachToRoot false, the container only supplies layout params; the fragment manager
        // adds the view itself.
        return inflater.inflate(R.layout.load_err_layout, container, false);
    }

    /**
     * The reload button of load_err_layout goes to onClick.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // load_err_layout must contain reload_bu; otherwise findViewById returns null and this
        // line throws.
        view.findViewById(R.id.reload_bu).setOnClickListener(this);
    }


    /**
     * Null until setOnRetryClickListener is called.
     */
    public View.OnClickListener clickListener;

    /**
     * Replaces any earlier listener; passing null makes clicks only get reported.
     */
    public void setOnRetryClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        fixHelper.fixfunc(new int[]{1325, 1326, 1327, 1328, 1329, 1330});
        ajc$preClinit();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Builds the join point descriptions for onCreateView and onClick once at class load, before
     * any instance can use them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ErrorFragment.java", ErrorFragment.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onCreateView", "cn.fenvonix.westore.ui.base.ErrorFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 23);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.base.ErrorFragment", "android.view.View", "view", "", "void"), 42);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
        try {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        } finally {
            // Reported in finally, so the click is tracked even if the listener throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }


    public void show(FragmentManager fragmentManager) {
        // Only changes the visibility of a fragment that is already added. Allowing state loss
        // lets this run after the state is saved, at the cost that the change may be lost if the
        // activity is recreated.
        fragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
    }

    public void hide(FragmentManager fragmentManager) {
        fragmentManager.beginTransaction().hide(this).commitAllowingStateLoss();
    }
}
