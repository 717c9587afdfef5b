/*
 * Shows a member's stamp count and need in two text views and, over them, a libgdx Box2D effect
 * that drops one ball per stamp. onCreateView inflates the layout, and onViewCreated adds the
 * effect on a transparent gdx surface. setGift, which needs the view inflated, fills the text and
 * sets progress. updateTask then runs on handler every 50 ms and asks addBallOrClear to post one
 * ball to the gdx thread until currentSize reaches progress. onResume and onDestroyView restart,
 * show and stop this loop as the fragment's life goes on.
 */
package cn.fenvonix.westore.ui.printing;

import a.does.not.Exists0;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.printing.GiftEntity;

import com.ali.fixHelper;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.zallalin.Box2dEffect;
import com.zallalin.widget.RingParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Box2DFragment extends AndroidFragmentApplication implements
		InputProcessor {
	public static final String TAG = "Box2DFragment";

	/**
	 * Static join-point parts filled by ajc$preClinit from the static block; tjp_1 feeds the
	 * JoinPoint built in onCreateView.
	 */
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

	/**
	 * Shows the member's stamps: how many there are (a tap opens their record) and what they still need.
	 */
	public void showStamps() {
		countText.setText(gift.getPri_number());
		descText.setText(gift.getPri_need());
		countText.setOnClickListener(new ConsumeListClickListener(this));
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Delegates to inflateView with a JoinPoint of this call; inflateView does not read the
		// point.
		return inflateView(this, inflater, container, savedInstanceState,
				 Factory
						.makeJP(ajc$tjp_1, this, this, new Object[] { inflater,
								container, savedInstanceState }));

	}

	public static final View inflateView(Box2DFragment fragment,
			LayoutInflater inflater, ViewGroup group, Bundle bundle,
			JoinPoint point) {
		// Inflated with no parent, so nothing is attached here; the fragment framework attaches
		// the returned root, and the two text views are kept for showStamps.
		fragment.rootView = inflater.inflate(R.layout.lf_layout_giftparticle, null);
		fragment.countText = (TextView) fragment.rootView.findViewById(R.id.tvCount);
		fragment.descText = (TextView) fragment.rootView.findViewById(R.id.tvDes);
		return fragment.rootView;
	}

	/**
	 * The gdx view of the listener, transparent and over the screen, so that the balls fall on it.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private View createGameView(ApplicationListener listener) {
		// Eight bits each for red, green, blue and alpha give the surface an alpha channel, which
		// the translucent format below relies on.
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.r = 8;
		config.g = 8;
		config.b = 8;
		config.a = 8;
		config.useAccelerometer = false;
		config.useCompass = false;
		View view = initializeForView(listener, config);
		// Only a SurfaceView gets the translucent format and is put above the window, so the balls
		// draw over the layout while empty pixels stay clear.
		if (view instanceof SurfaceView) {
			((SurfaceView) view).getHolder().setFormat(PixelFormat.TRANSLUCENT);
			((SurfaceView) view).setZOrderOnTop(true);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view,
			@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		container = (RelativeLayout) view.findViewById(R.id.container);
		// particleController stays null until here, so addBallOrClear and setShown leave the
		// effect alone before this point.
		particleController = new Box2dEffect(getActivity(), new RingParams(getActivity()));
		container.addView(createGameView(particleController));
	}

	/**
	 * Starts counting the balls up to the stamps shown.
	 */
	public void startCounting() {
		// Removing any queued run first keeps a single chain of updateTask alive; two chains would
		// add two balls each tick.
		handler.removeCallbacks(updateTask);
		handler.post(updateTask);
	}

	@Override
    public void onResume() {
		super.onResume();
		// Shows and runs the effect again, and resumes the ball count if a gift was set before the
		// fragment resumed.
		resumed = true;
		setShown(true);
		if (gift != null) {
			startCounting();
		}
	}

	public void setGift(GiftEntity gift) {
		// Needs the view inflated, as showStamps writes to countText; progress is set before
		// resetCount so the reset compares against the new count.
		this.gift = gift;
		showStamps();
		progress = ballCount();
		resetCount();
		startCounting();
	}

	public boolean interactive = true;
	public boolean active = false;
	/**
	 * A new count of stamps: the balls start again from none.
	 */
	public void resetCount() {
		// Only a count lower than the balls already added clears them and restarts from zero: 5
		// added and a new count of 8 keeps them and adds 3, while a new count of 2 clears all and
		// adds 2.
		if (currentSize > progress) {
			currentSize = 0;
			addBallOrClear(false);
		}
	}

	/**
	 * Every InputProcessor callback returns false, leaving each key, touch and scroll event
	 * unhandled.
	 */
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
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Adds a ball, or takes them all away. The world belongs to the gdx thread, so the change is made there.
	 */
	public void addBallOrClear(final boolean add) {
		// Before onViewCreated there is no effect, and the call is dropped without a ball.
		if (particleController == null) {
			return;
		}
		// The runnable runs before the next gdx frame is rendered, so balls from successive ticks
		// arrive in order.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				if (add) {
					particleController.addBody(true);
				} else {
					particleController.clear();
				}
			}
		});
	}

	/**
	 * Upper bound on balls; ballCount and updateTask both clamp to it.
	 */
	public int targetSize = 75;

	/**
	 * Ball count to reach, set by setGift from ballCount.
	 */
	public int progress = 0;

	/**
	 * Balls added so far; updateTask raises it by one a tick and resetCount sets it back to 0.
	 */
	public int currentSize = 0;

	/**
	 * Built with the looper of the thread creating the fragment, on which updateTask runs.
	 */
	public Handler handler = new Handler();

	public void setShown(boolean show) {
		// When show is false the effect is both hidden and paused.
		active = show;
		if (particleController != null) {
			particleController.setVisible(show);
			particleController.setRunning(show);
		}
	}

	// 每50ms将 currentSize 加一，直到追上 progress（progress 不超过 targetSize）
	public Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			// Example: progress 3 and currentSize 0 add balls at 0, 50 and 100 ms, then the fourth
			// run sees 3 equal 3 and posts nothing, ending the chain; a progress of 80 is first
			// cut to 75.
			if (progress > targetSize) {
				progress = targetSize;
			}
			if (currentSize != progress) {
				addBallOrClear(true);
				currentSize ++;
				handler.postDelayed(updateTask, 50);
			}
		}
	};



	@Override
	public void onDestroyView() {
		// Counting stops first so no queued tick posts a ball while the view is torn down, and the
		// sensor is released before super destroys the view.
		stopCounting();
		releaseSensor();
		super.onDestroyView();
	}

	/**
	 * Stops counting.
	 */
	public void stopCounting() {
		handler.removeCallbacks(updateTask);
	}

	/**
	 * The balls to show: one a stamp, and no more than the ring holds.
	 */
	public int ballCount() {
		// stamps stays 0 on a number that does not parse, null included: 12 gives 12, 120 is
		// capped to 75, abc gives 0.
		int stamps = 0;
		try {
			stamps = Integer.parseInt(gift.getPri_number());
		} catch (NumberFormatException e) {
			// no count
		}
		return Math.min(stamps, targetSize);
	}

	/**
	 * The view is gone: its sensor is let go.
	 */
	public void releaseSensor() {
		// finished is set even when there is no sensor; release is only called when the effect has
		// a gravity sensor.
		finished = true;
		if (particleController != null && particleController.gravitySensor != null) {
			particleController.release();
		}
	}

	/**
	 * Builds the method-execution signatures for onResume and onCreateView that the ajc$tjp fields
	 * hold.
	 */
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
		// Runs fixHelper.fixfunc with these ints, then __clinit__ fills the join-point fields.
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
