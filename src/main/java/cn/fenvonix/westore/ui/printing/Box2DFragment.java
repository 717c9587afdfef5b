package cn.fenvonix.westore.ui.printing;

import a.does.not.Exists0;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.printing.GiftEntity;

import com.ali.fixHelper;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.zallalin.Box2dEffect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * All InputProcessor callbacks return false, reporting every key, touch and scroll event as
 * unhandled so libGDX passes it on.
 */
public class Box2DFragment extends AndroidFragmentApplication implements
		InputProcessor {
	public static final String TAG = "Box2DFragment";

	public static JoinPoint.StaticPart ajc$tjp_0 = null;
	public static JoinPoint.StaticPart ajc$tjp_1 = null;

	public Box2DFragment() {
	}

	public GiftEntity gift;

	public View rootView = null;

	public TextView countText;
	public TextView descText;

	public RelativeLayout container;

	public Box2dEffect particleController;

	public boolean resumed = false;

	public boolean finished = false;

	public native void Wk();

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// ajc$tjp_1 is set by the static initializer, which always completes before any instance
		// method can run.
		return inflateView(this, inflater, container, savedInstanceState,
				 Factory
						.makeJP(ajc$tjp_1, this, this, new Object[] { inflater,
								container, savedInstanceState }));

	}

	public static final View inflateView(Box2DFragment fragment,
			LayoutInflater inflater, ViewGroup group, Bundle bundle,
			JoinPoint point) {
		// Inflated without a parent, so the layout root's own layout params are not applied and
		// the view is not attached here.
		fragment.rootView = inflater.inflate(R.layout.lf_layout_giftparticle, null);
		fragment.countText = (TextView) fragment.rootView.findViewById(R.id.tvCount);
		fragment.descText = (TextView) fragment.rootView.findViewById(R.id.tvDes);
		return fragment.rootView;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private native View a(ApplicationListener listener);

	@Override
	public native void onViewCreated(View view,
			@Nullable Bundle savedInstanceState);

	public native void Wl();

	@Override
    public native void onResume();

	public native void setGift(GiftEntity gift);

	public boolean interactive = true;
	public boolean active = false;
	public native void Wm();

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	public native void dR(boolean bAddOrRemove);

	public int targetSize = 75;

	public int progress = 0;

	public int currentSize = 0;

	/**
	 * A no-arg Handler binds to the constructing thread's Looper, so the fragment must be created
	 * on a Looper thread, and updateTask runs there.
	 */
	public Handler handler = new Handler();

	public native void dS(boolean show);

	// 每50ms将 currentSize 加一，直到追上 progress（progress 不超过 targetSize）
	public Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			// Clamp first so currentSize never chases past targetSize. With targetSize 75 and
			// progress 90, counting from 0 stops at 75 after 75 ticks, about 3.75 s at 50 ms each.
			if (progress > targetSize) {
				progress = targetSize;
			}
			// Reposts itself only while the two differ, so the loop ends by itself once they
			// match.
			if (currentSize != progress) {
				dR(true);
				currentSize ++;
				handler.postDelayed(updateTask, 50);
			}
		}
	};



	@Override
	public native void onDestroyView();

	public native void Wn();

	public native int Wo();

	public native void Wp();

	private static void ajc$preClinit() {
		Factory factory = new Factory("Box2DFragment.java",
				Box2DFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig(
				"1", "onResume", "cn.fenvonix.westore.ui.printing.Box2DFragment",
				"", "", "", "void"), 91);
		ajc$tjp_1 = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig(
								"1",
								"onCreateView",
								"cn.fenvonix.westore.ui.printing.Box2DFragment",
								"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
								"inflater:container:savedInstanceState", "",
								"android.view.View"), 165);
	}
	static {
		// This runs before __clinit__, so both join-point statics are still null during the call.
		fixHelper.fixfunc(new int[]{5657,5658,5659,5660,5661,5662,5663,5664,5665,5666,5667,5668,5669,5670,5671,5672,5673,5674,5675,5676,5677,5678}
    );__clinit__();
		// SDK_INT 不会小于等于 0，此分支不会执行
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public static void __clinit__() {
		ajc$preClinit();
	}
}
