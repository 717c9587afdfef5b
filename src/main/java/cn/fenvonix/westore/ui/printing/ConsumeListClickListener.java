/*
 * Opens the host activity's consume list when the stamp count is tapped, and reports each tap to
 * ViewOnClickListenerAspectj.
 */
package cn.fenvonix.westore.ui.printing;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Box2DFragment的点击监听器，点击后交给 PrintDetailActivity 处理
 * 
 */
public class ConsumeListClickListener implements
		View.OnClickListener {

	/**
	 * Kept to reach the hosting activity at click time.
	 */
	public final Box2DFragment fragment;

	public ConsumeListClickListener(Box2DFragment f) {
		fragment = f;
	}

	public static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		ajc$preClinit();
	}

	/**
	 * Records onClick's signature in ajc$tjp_0 when the class loads, before any click builds a
	 * join point from it.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("Box2DFragment.java",
				ConsumeListClickListener.class);
		ajc$tjp_0 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig(
								"1",
								"onClick",
								"cn.fenvonix.westore.ui.printing.Box2DFragment$2",
								"android.view.View", "v", "", "void"), 228);
	}

	@Override
	public void onClick(View v) {
		// The aspect gets this point once whether openConsumeList returns or throws; a failure,
		// such as a host that is not a PrintDetailActivity, is reported and then rethrown.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
		try {
			((PrintDetailActivity) fragment.getActivity()).openConsumeList();
		} catch (Throwable thrown) {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
			throw thrown;
		}
		ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
	}
}
