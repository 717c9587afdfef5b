/*
 * An EditText whose input is kept by a native PEJNILib instance while the field shows one asterisk
 * per stored character. A tap or openPEKbd starts PEKbdActivity with a Bundle of settings, and the
 * system input method is hidden. Broadcasts on one shared action carry PEKbdName and PEKbdInfo
 * extras. MyReceiver filters them by field name to refresh the mask, track keyboard state and
 * scroll the activity content. initialize must run first: until then, and after onDestroy, the
 * getters return null or -11 and the setters do nothing.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

public class PEEditText extends EditText {

	/**
	 * Created in initialize and released in onDestroy, so every use is guarded by initial.
	 */
	private PEJNILib PeKbd;
	private PEEditTextAttrSet attr;
	/**
	 * True between initialize and onDestroy; the public methods check it and otherwise fall back
	 * to null, -11 or no action.
	 */
	private boolean initial;
	public	Context Pecontext;
	/**
	 * These copies of the attribute set feed createKbdAttrSet on every keyboard launch.
	 */
	private int textColor;
	private boolean  vibrator;
	private short softkbdType;
	private  boolean  clearWhenOpenKbd;
	private  boolean  whenMaxCloseKbd;
	private int maxLength;
	private  String saEditTextName;
	private boolean immersiveStyle;
	private  MyReceiver receiver;
	/**
	 * Every field listens on this same action, and MyReceiver tells the fields apart by the
	 * PEKbdName extra.
	 */
	private String receiveAction =  "com.melvitix.powerenter.action.Send_msg";  
	/**
	 * Set to 1 by a StartInfo broadcast and to 0 by CloseInfo; reported by getkbdStation.
	 */
	private int kbdSatation = 0;
	/**
	 * height is the space in pixels from the field's bottom to the screen bottom; keyheight is the
	 * estimated keyboard height.
	 */
	private int height,keyheight;
	/**
	 * The activity content view that gets scrolled; set only by the two-argument initialize.
	 */
	private View mView;
	private Activity mActivity;
	private boolean activityBound = false;
	private boolean inScrollView = false;

	/**
	 * Public switch that turns off the automatic scrolling done in MyReceiver.
	 */
	public boolean whetherAutoMove = true;
	
	public PEEditText(Context context) {
		super(context);
		initial = false;
		Pecontext = context;
	}

	public PEEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial = false;
		Pecontext = context;
	}

	public PEEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initial = false;
		Pecontext = context;
	}
	
	// Reads the status bar height from the internal Android dimension resource
	private int getStatusBarHeight() {
        int result = 0;

        try {
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			// The reflected field holds a resource id, which is converted to pixels; any failure
			// along the way leaves the result at 0.
			result = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

        return result;
    }
	
	/**
	 * Rebuilds the shown text from the native length. For a length of 3 it clears the field and
	 * appends three asterisks, each through append("*", 0, 1). PeKbd must already exist.
	 */
	private void onSetContentWithMask()
	{
		this.setText("");
		for(int i = 0; i < PeKbd.getPlaintextLenght(); i++)
		{
			this.append("*", 0, 1);
		}
	}
	
	public void clear()
	{
		if(initial)
		{
			this.setText("");
			PeKbd.clearPlaintext();
		}
	}
	
	/**
	 * Packs the copied settings into the Bundle passed as extras to PEKbdActivity, so the key
	 * strings have to match the ones that activity reads.
	 */
	public Bundle createKbdAttrSet()
	{
		Bundle attrSet = new Bundle();
		attrSet.putString("saEditTextName", saEditTextName);
		attrSet.putBoolean("kbdVibrator", vibrator);
		attrSet.putInt("textColor", textColor);
		attrSet.putShort("softkbdType", softkbdType);
		attrSet.putBoolean("clearWhenOpenKbd", clearWhenOpenKbd);
		attrSet.putBoolean("whenMaxCloseKbd", whenMaxCloseKbd);
		attrSet.putInt("maxLength", maxLength);
		attrSet.putBoolean("immersiveStyle", immersiveStyle);
		return attrSet;
	}
	
	public String getContentDegree()
	{
		if(initial)
		{
			return PeKbd.getContentDegree();
		}
		else
		{
			return null;
		}
	}
	
	public int getContentType()
	{
		if(initial)
		{
			return PeKbd.getContentType();
		}
		else
		{
			// -11 is the sentinel for an uninitialized field, shared by getContentType, getLength,
			// getkbdStation and validity_check.
			return -11;
		}
	}
	
	public String getHash()
	{
		if(initial)
		{
			return PeKbd.getPlainHash();
		}
		else
		{
			return null;
		}
	}
	
	public int getLength()
	{
		if(initial)
		{
			return PeKbd.getPlaintextLenght();
		}
		else
		{
			return -11;
		}
	}
	
	public String getPEKbdVersion()
	{
		return "PEKbdVersion:2.0.0 2016-10-10";
	}
	
	/**
	 * Returns the native ciphertext of the stored input for the given public key info.
	 */
	public String getValue(String pubkeyInfo)
	{
		if(initial)
		{
			return PeKbd.getCiphertext(pubkeyInfo);
		}
		else
		{
			return null;
		}
	}
	
	public int getkbdStation()
	{
		if(initial)
		{
			return kbdSatation;
		}
		else
		{
			return -11;
		}
	}
	
	/**
	 * Encrypts the caller's plaintext through this field's native handle, not the stored input.
	 */
	public String gettextEcrypt(String repeatKey, String plaintext)
	{
		if(initial)
		{
			return PeKbd.getTextCiphertext(repeatKey, plaintext);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Ignored if already initialized. The native handle is created under attr.name, and the same
	 * name goes to saEditTextName for matching broadcasts.
	 */
	public void initialize(PEEditTextAttrSet initAttr)
	{

		if(!initial)
		{

			attr = initAttr;
			PeKbd = new PEJNILib(attr.name);			
			this.setSingleLine(true);
			this.setTextColor(attr.textColor);
			PeKbd.setEncryptType(attr.encryptType);
			PeKbd.setSoftKbdType(attr.softkbdType);
			PeKbd.setKbdRandom(attr.kbdRandom);
			PeKbd.setMaxLength(attr.maxLength);
			PeKbd.setMinLength(attr.minLength);
			PeKbd.setSoftKbdMode(attr.softkbdMode);
			PeKbd.setAcceptType(attr.accept);
			inScrollView = attr.inScrollView;
			saEditTextName = attr.name;
	        textColor = attr.textColor;
	        vibrator = attr.kbdVibrator;
	        softkbdType = attr.softkbdType;
	        clearWhenOpenKbd = attr.clearWhenOpenKbd;
	        whenMaxCloseKbd = attr.whenMaxCloseKbd;
	        maxLength = attr.maxLength;
	        immersiveStyle = attr.immersiveStyle;
			initial = true;
			onSetContentWithMask();
			receiver = new MyReceiver();  
	        IntentFilter filter = new IntentFilter();  
	        filter.addAction(receiveAction);  
	        registerKbdReceiver(filter);
		}
	}

	/**
	 * Android 13 (TIRAMISU) and later accept an export flag; RECEIVER_NOT_EXPORTED keeps other
	 * apps from delivering to this receiver.
	 */
	private void registerKbdReceiver(IntentFilter filter)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Pecontext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			Pecontext.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Same setup as initialize(attr), plus binding to origin so the field can scroll its content
	 * view and replay taps when the keyboard closes.
	 */
	public void initialize(PEEditTextAttrSet initAttr, Activity origin)
	{

		if(!initial)
		{

			attr = initAttr;
			PeKbd = new PEJNILib(attr.name);
			this.setSingleLine(true);
			this.setTextColor(attr.textColor);
			PeKbd.setEncryptType(attr.encryptType);
			PeKbd.setSoftKbdType(attr.softkbdType);
			PeKbd.setKbdRandom(attr.kbdRandom);
			PeKbd.setMaxLength(attr.maxLength);
			PeKbd.setMinLength(attr.minLength);
			PeKbd.setSoftKbdMode(attr.softkbdMode);
			PeKbd.setAcceptType(attr.accept);
			inScrollView = attr.inScrollView;
			saEditTextName = attr.name;
			textColor = attr.textColor;
			vibrator = attr.kbdVibrator;
			softkbdType = attr.softkbdType;
			clearWhenOpenKbd = attr.clearWhenOpenKbd;
			whenMaxCloseKbd = attr.whenMaxCloseKbd;
			maxLength = attr.maxLength;
			immersiveStyle = attr.immersiveStyle;
			initial = true;
			onSetContentWithMask();
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(receiveAction);
			registerKbdReceiver(filter);
			mActivity = origin;
			mView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
			activityBound = true;

			// Estimates the keyboard height from the screen shape. A 1920 px portrait height gives
			// 1920 * 0.375 = 720, and a 1080 px landscape height gives (int)(1080 * 0.5625) = 607.
			// A square screen matches neither branch and leaves keyheight at 0, so scrolling only
			// happens if the field already reaches past the screen bottom.
			if(origin.getResources().getDisplayMetrics().heightPixels> origin.getResources().getDisplayMetrics().widthPixels){

				keyheight = (int)(origin.getResources().getDisplayMetrics().heightPixels*0.375);

			}

			else if(origin.getResources().getDisplayMetrics().heightPixels< origin.getResources().getDisplayMetrics().widthPixels){

				keyheight = (int)(origin.getResources().getDisplayMetrics().heightPixels*0.5625);

			}

		}
	}
	
	/**
	 * Unregisters the receiver and releases the native keyboard. A second call does nothing, and
	 * initialize may then run again.
	 */
	public void onDestroy()
	{
		if(initial)
		{
			Pecontext.unregisterReceiver(receiver);
			PeKbd.onDestroy();
			initial = false;
			activityBound = false;
		}
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect)
	{
		// Focus in either direction hides the system input method; the cursor shows only while the
		// field has focus.
		if(focused)
		{
			((InputMethodManager)Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
			setCursorVisible(true);
		}
		else
		{
			((InputMethodManager)Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			setCursorVisible(false);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event)
	{
		// Before initialize, touches are swallowed without reaching EditText, because the method
		// still returns true.
		if(initial)
		{
			switch(event.getAction())
	        {
	        	// Only a finger lift opens the keyboard. It optionally clears the native input,
	        	// redraws the mask, then starts PEKbdActivity with the current settings.
	        	case MotionEvent.ACTION_UP:
					if (inScrollView){

						// Inside a scroll view, the launch is posted 100 ms later on this thread's
						// looper instead of running at once.
						new Handler().postDelayed(new Runnable(){
							@Override
							public void run() {
								if(clearWhenOpenKbd)
								{
									PeKbd.clearPlaintext();
								}
								onSetContentWithMask();
								Intent intent = new Intent(Pecontext, PEKbdActivity.class);
								intent.putExtras(createKbdAttrSet());
								Pecontext.startActivity(intent);
							}
						}, 100);

					}else {

						if(clearWhenOpenKbd)
						{
							PeKbd.clearPlaintext();
						}
						onSetContentWithMask();
						Intent intent = new Intent(Pecontext, PEKbdActivity.class);
						intent.putExtras(createKbdAttrSet());
						Pecontext.startActivity(intent);

					}
						
					break;
	        	default:
	        		break;		        				
	        }
			// The event still goes to EditText; afterwards the cursor is forced to the end and the
			// system keyboard is hidden again.
			super.onTouchEvent(event);
			setSelection(this.length());
			((InputMethodManager)Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return true;
	}
	
	/**
	 * Opens the keyboard without a touch, running the same steps as the tap path outside a scroll
	 * view.
	 */
	public void openPEKbd()
	{
		if(initial)
		{
			if(clearWhenOpenKbd)
			{
				PeKbd.clearPlaintext();
			}
			onSetContentWithMask();
			Intent intent = new Intent(Pecontext, PEKbdActivity.class);
			intent.putExtras(createKbdAttrSet());
			Pecontext.startActivity(intent);
		}
	}
	
	/**
	 * Only encryptType is read from the given set.
	 */
	public void reSetEncryptType(PEEditTextAttrSet initAttr)
	{
		if(initial)
		{
			PeKbd.setEncryptType(initAttr.encryptType);
		}
	}
	
	public void setEncryptPublicKey(String publicKey)
	{
		if(initial)
		{
			PeKbd.setsm2PublicKey(publicKey);
		}
	}
	
	public void setPEEncryptFactor(String repeatKey)
	{
		if(initial)
		{
			PeKbd.setEncryptFactor(repeatKey);
		}
	}
	
	public void setPublicKey(String newKeyType)
	{
		if(initial)
		{
			PeKbd.setPublicKeyType(newKeyType);
		}
	}
	
	public int validity_check()
	{
		if(initial)
		{
			return PeKbd.plaintextValidityCheck();
		}
		else
		{
			return -11;
		}
	}

	/**
	 * Handles messages on receiveAction keyed by PEKbdInfo. kbdchanged refreshes the mask, while
	 * StartInfo and CloseInfo update kbdSatation and the scroll.
	 */
	private class MyReceiver extends BroadcastReceiver {  
		  
        @SuppressLint("Recycle")
		@Override  
        public void onReceive(Context context, Intent intent) {  
            Bundle bundle = intent.getExtras();
            // Broadcasts meant for other fields arrive on the same action, so this name check
            // drops them.
            if(bundle.getString("PEKbdName").equals(saEditTextName))
            {
            	String kbdInfo = bundle.getString("PEKbdInfo");
            	if(kbdInfo.equals("kbdchanged"))
            	{
            		onSetContentWithMask();
            	}
            	if (kbdInfo.equals("StartInfo")) {
            		kbdSatation = 1;
            		if(activityBound){
            			if (whetherAutoMove){
            				mView.scrollTo(0,0);
							int[] location = new int[2];
							getLocationOnScreen(location);
							// Example: on a 1920 px screen, a field with its top at 1500 and 100
							// px tall gives height 320. With keyheight 720 the content scrolls up
							// by 400, which puts the field just above the keyboard area.
							height = mActivity.getResources().getDisplayMetrics().heightPixels-location[1]-getHeight();
							if (height < keyheight) {
								mView.scrollTo(0, keyheight - height);
							}
            			}
					}
				}
            	if (kbdInfo.equals("CloseInfo")) {
                    kbdSatation = 0;
            	    if (activityBound) {
						// When PEKbdTouch is set, a tap at the X and Y extras is replayed into the
						// activity as DOWN then UP, with Y shifted down by the status bar height.
						if (bundle.getBoolean("PEKbdTouch")) {
							mActivity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
									SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
									bundle.getFloat("X"), bundle.getFloat("Y") + getStatusBarHeight(), 0));
							mActivity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
									SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
									bundle.getFloat("X"), bundle.getFloat("Y") + getStatusBarHeight(), 0));
							if (whetherAutoMove) {
								mView.scrollTo(0, 0);
							}
						} else {
							if (whetherAutoMove) {
								mView.scrollTo(0, 0);
							}
						}
             	    }
 				}
            }
        }  
    }
}
