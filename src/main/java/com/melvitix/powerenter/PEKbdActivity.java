/*
 * Shows a full-screen secure keyboard whose drawing and key logic sit in a native PEJNILib
 * instance, and reports what happens through broadcasts sent only to this app's own package.
 * keyboardAttrsInit reads the launch extras first, and onCreate then builds a secure window
 * holding a translucent GLSurfaceView and a placeholder TextView. The renderer passes frame and
 * surface callbacks to the native object, and the touch listener passes each touch to it. Each
 * code that comes back either consumes the touch, closes the screen with a matching broadcast, or
 * reports a new plaintext length. The hijackDetection flag links the deliberate close paths to the
 * background check in onPause.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PEKbdActivity extends Activity {

	/**
	 * True while the keyboard is open. Each deliberate close path clears it before finish(), so
	 * the onPause background check only runs when the screen is left some other way.
	 */
	private boolean hijackDetection = true;
	private PEJNILib PEKbd;
	private GLSurfaceView glView;
	/**
	 * Last length code returned by touchEvent. It starts at 0 and is compared with maxLength
	 * before every touch.
	 */
	private int length;
	/**
	 * 0 for a portrait screen, 1 for a landscape screen, as set in onSurfaceChanged. A square
	 * screen keeps the previous value.
	 */
	private int KbdhoveType;
	private boolean whenMaxCloseKbd;
	private String PEKbdName;
	private boolean vibrator_flag;
	private Vibrator vibrator;
	private int maxLength;
	private boolean immersiveStyle;
	private RelativeLayout root;
	private TextView edit;
	private float screenWidth, screenHeigh;

	/**
	 * Parses the legacy string field Build.VERSION.SDK, so "10" yields 10. onCreate and the touch
	 * listener both branch on this value.
	 */
	public static int getAndroidSDKVersion() {
		return Integer.valueOf(android.os.Build.VERSION.SDK);
	}

	private void keyboardAttrsInit() {

		// The extras are written by PEKeyBoard.createKbdAttrSet. The textColor, softkbdType and
		// clearWhenOpenKbd extras are not read here.
		Bundle bundle = this.getIntent().getExtras();

		PEKbdName = bundle.getString("saEditTextName");
		vibrator_flag = bundle.getBoolean("kbdVibrator");
		whenMaxCloseKbd = bundle.getBoolean("whenMaxCloseKbd");
		maxLength = bundle.getInt("maxLength");
		immersiveStyle = bundle.getBoolean("immersiveStyle");

		// A separate native instance, built from the same name that PEKeyBoard uses for its own
		// instance.
		PEKbd = new PEJNILib(bundle.getString("saEditTextName"));

		hijackDetection = true;// 初始化劫持检测开关

		// 获得手机分辨率高、宽
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		// On a landscape screen the soft keyboard type is forced to 0. Square and portrait screens
		// keep the native default.
		if (screenWidth > screenHeigh) {

			PEKbd.setSoftKbdType((short) 0);
		}

	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature can no longer be requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Runs before the branch below, because the immersiveStyle extra decides which layout is
		// built.
		keyboardAttrsInit();

		int version = getAndroidSDKVersion();
		// Three layouts: API level 10, API 19 or later with immersiveStyle set, and every other
		// case. All three add FLAG_SECURE and the same GL view and placeholder.
		if (version == 10) {

			root = new RelativeLayout(this);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			setContentView(root);
			glView = new GLSurfaceView(this);
			// The GL surface sits above the window, uses RGBA 8888 with a 16-bit depth buffer and
			// a translucent format, so only what the native code draws is opaque.
			glView.setZOrderOnTop(true);
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			glView.setRenderer(PERenderer);
			glView.setOnTouchListener(kbdViewListener);
			glView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			root.addView(glView);
			// Non-focusable placeholder that starts as a single space. On API 10 the touch
			// listener later refills it with one space per plaintext character.
			edit = new TextView(this);
			edit.setFocusable(false);
			edit.setGravity(Gravity.TOP);
			edit.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			edit.setText(" ");
			root.addView(edit);

			Handler handler = new Handler();
			Runnable run = new Runnable() {
				@Override
				public void run() {

					for (int i = 0; i < 2; i++) {
						edit.append(" ", 0, 1);
					}
					edit.setText(" ");

				}
			};
			// After 20 ms, two spaces are appended and the text is reset to a single space.
			handler.postDelayed(run, 20);

		}

		else if (version >= 19 && immersiveStyle) {

			root = new RelativeLayout(this);
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			// Makes the status bar translucent. fitsSystemWindows and clipToPadding then keep the
			// content clear of the status bar.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			root.setFitsSystemWindows(true);
			root.setClipToPadding(true);
			setContentView(root);

			glView = new GLSurfaceView(this);
			glView.setZOrderOnTop(true);
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			glView.setRenderer(PERenderer);
			glView.setOnTouchListener(kbdViewListener);
			root.addView(glView);

			edit = new TextView(this);
			edit.setFocusable(false);
			edit.setGravity(Gravity.TOP);
			edit.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			edit.setText(" ");
			root.addView(edit);

			Handler handler = new Handler();
			Runnable run = new Runnable() {
				@Override
				public void run() {

					for (int i = 0; i < 2; i++) {
						edit.append(" ", 0, 1);
					}
					edit.setText(" ");

				}
			};
			handler.postDelayed(run, 20);

		} else {

			root = new RelativeLayout(this);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
			root.setFitsSystemWindows(true);
			setContentView(root);

			glView = new GLSurfaceView(this);
			glView.setZOrderOnTop(true);
			glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			glView.setRenderer(PERenderer);
			glView.setOnTouchListener(kbdViewListener);
			glView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			root.addView(glView);

			edit = new TextView(this);
			edit.setFocusable(false);
			edit.setGravity(Gravity.TOP);
			edit.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			edit.setText(" ");
			root.addView(edit);

			Handler handler = new Handler();
			Runnable run = new Runnable() {
				@Override
				public void run() {

					for (int i = 0; i < 2; i++) {
						edit.append(" ", 0, 1);
					}
					edit.setText(" ");

				}
			};
			handler.postDelayed(run, 20);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the screen, with a CloseInfo broadcast flagged as not a
		// touch. Repeat events go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			hijackDetection = false;
			Intent intent = new Intent();
			intent.setAction("com.melvitix.powerenter.action.Send_msg");
			intent.setPackage(getPackageName());
			intent.putExtra("PEKbdName", PEKbdName);
			intent.putExtra("PEKbdInfo", "CloseInfo");
			intent.putExtra("PEKbdTouch", false);
			sendBroadcast(intent);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		
    	// When the screen was not closed deliberately, PEAntiHijackingUtil checks this activity. A
    	// false result shows a long warning toast.
    	if(hijackDetection){
    		
    		boolean flag = new PEAntiHijackingUtil(this).checkActivity(this);
    		if (!flag) {
    			Toast.makeText(getApplicationContext(), "安全键盘已进入后台，为保障您的安全，请关闭安全键盘",
    	        		Toast.LENGTH_LONG).show();
    		}
    	}
        
        super.onPause();
        // Pauses the GL render thread. onResume resumes it, as GLSurfaceView requires.
        glView.onPause();
    }

	@Override
	protected void onResume() {
		super.onResume();

		glView.onResume();
	}

	protected void onStart() {
		super.onStart();

		// Announces that the screen has started. PEKeyBoard's receiver does nothing with
		// StartInfo.
		Intent intent = new Intent();
		intent.setAction("com.melvitix.powerenter.action.Send_msg");
		intent.setPackage(getPackageName());
		intent.putExtra("PEKbdName", PEKbdName);
		intent.putExtra("PEKbdInfo", "StartInfo");
		sendBroadcast(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
}
	
	/**
	 * Every callback runs on the GL thread and only forwards the event to the native object.
	 */
	private GLSurfaceView.Renderer PERenderer = new GLSurfaceView.Renderer() {
		@Override
		public void onDrawFrame(GL10 gl) {
			PEKbd.drawFrame();

		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {

			// Orientation is taken from the display size captured in keyboardAttrsInit, not from
			// the width and height passed to this method.
			if (screenWidth < screenHeigh) {
				KbdhoveType = 0;
			} else if (screenHeigh < screenWidth) {
				KbdhoveType = 1;
			}

			PEKbd.setKbdhoveType(KbdhoveType, width, height);
			PEKbd.surfaceChanged(width, height);

		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			PEKbd.surfaceCreated();
		}
	};

	private View.OnTouchListener kbdViewListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean flag = false;
			// Once the stored length reaches maxLength with whenMaxCloseKbd set, every touch is
			// swallowed without reaching native code. Because length starts at 0, a maxLength of 0
			// matches at once.
			if (whenMaxCloseKbd == true && length == maxLength) {
				return true;
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					float x = event.getX();
					float y = event.getY();
					int length;
					// Negative results are control codes, and any other value is treated as the
					// new length.
					length = PEKbd.touchEvent(event.getAction(), x, y);
					// A 50 ms vibration only happens when vibration is enabled, the code is -1 and
					// the touch is a press.
					if (vibrator_flag == true && length == -1
							&& event.getAction() == MotionEvent.ACTION_DOWN) {
						vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(50);
					}
					// Codes -1, -3 and -5 consume the touch. Code -7 returns false, so the touch
					// is not consumed.
					if (length == -1 || length == -3 || length == -5) {
						return true;
					} else if (length == -7) {
						return flag;
					} else if (length == -2) {
						// Code -2 closes the screen exactly as the back key does.
						hijackDetection = false;
						Intent intent = new Intent();
						intent.setAction("com.melvitix.powerenter.action.Send_msg");
						intent.setPackage(getPackageName());
						intent.putExtra("PEKbdName", PEKbdName);
						intent.putExtra("PEKbdInfo", "CloseInfo");
						intent.putExtra("PEKbdTouch", false);
						sendBroadcast(intent);
						finish();
					} else if (length == -4) {
						// Code -4 also closes the screen, but marks the close as a touch and
						// passes its X and Y coordinates.
						hijackDetection = false;
						Intent intent = new Intent();
						intent.setAction("com.melvitix.powerenter.action.Send_msg");
						intent.setPackage(getPackageName());
						intent.putExtra("PEKbdName", PEKbdName);
						intent.putExtra("PEKbdInfo", "CloseInfo");
						intent.putExtra("PEKbdTouch", true);
						intent.putExtra("X", x);
						intent.putExtra("Y", y);
						sendBroadcast(intent);
						finish();
					} else if (length == -6) {
						hijackDetection = false;
						Intent intent = new Intent();
						// Code -6 uses a different action. PEKeyBoard's receiver only registers
						// Send_msg, so it never receives this broadcast.
						intent.setAction("com.melvitix.powerenter.action.Send_Closed_msg");
						intent.setPackage(getPackageName());
						intent.putExtra("PEKbdName", PEKbdName);
						intent.putExtra("PEKbdInfo", "PEKBDCloseInfo");
						sendBroadcast(intent);
						finish();
					} else {
						PEKbdActivity.this.length = length;

						// On API 10 the placeholder is rebuilt with one space per plaintext
						// character, so 3 characters give 3 spaces.
						if (getAndroidSDKVersion() == 10) {
							edit.setText("");
							for (int i = 0; i < PEKbd.getPlaintextLenght(); i++) {
								edit.append(" ", 0, 1);
							}
						}

						// When the length reaches maxLength, the length change is broadcast first.
						// The CloseInfo broadcast and finish() follow 100 ms later, so the length
						// arrives before the close.
						if (whenMaxCloseKbd == true
								&& maxLength == PEKbd.getPlaintextLenght()) {
							Intent intent = new Intent();
							intent.setAction("com.melvitix.powerenter.action.Send_msg");
							intent.setPackage(getPackageName());
							intent.putExtra("PEKbdInfo", "kbdchanged");
							intent.putExtra("PEKbdName", PEKbdName);
							intent.putExtra("length",
									PEKbd.getPlaintextLenght());
							sendBroadcast(intent);
							new Handler().postDelayed(new Runnable() {
								public void run() {

									hijackDetection = false;
									Intent intent = new Intent();
									intent.setAction("com.melvitix.powerenter.action.Send_msg");
									intent.setPackage(getPackageName());
									intent.putExtra("PEKbdName", PEKbdName);
									intent.putExtra("PEKbdInfo", "CloseInfo");
									intent.putExtra("PEKbdTouch", false);
									sendBroadcast(intent);
									finish();
								}
							}, 100);
						} else {

							// Below maxLength, only the new plaintext length is reported.
							Intent intent = new Intent();
							intent.setAction("com.melvitix.powerenter.action.Send_msg");
							intent.setPackage(getPackageName());
							intent.putExtra("PEKbdInfo", "kbdchanged");
							intent.putExtra("PEKbdName", PEKbdName);
							intent.putExtra("length", PEKbd.getPlaintextLenght());
							sendBroadcast(intent);
						}
					}
				}
				return flag;
			}
		}

	};

}
