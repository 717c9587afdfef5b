/*
 * Gives app code a small interface to one named native keyboard instance and launches
 * PEKbdActivity to collect input. initPESoftKeyBoard must run first: it pushes the settings into
 * the native object, keeps the ones the activity needs, registers a receiver and sets initial.
 * Before that call, and after destroy, most methods do nothing or return null, false or -11. The
 * receiver turns the activity's kbdchanged and CloseInfo broadcasts into update calls on the
 * interface, using the plaintext length read from this object's own native instance.
 */
package com.melvitix.powerenter;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

public class PEKeyBoard {
    static {
        fixHelper.fixfunc(new int[]{4885, 4886, 4887, 4888, 4889, 4890, 4891, 4892, 4893, 4894, 4895, 4896, 4897, 4898,
                4899, 4900, 4901, 4902, 4903, 4904, 4905, 4906});
        if (Build.VERSION.SDK_INT <= 0)
            Exists0.class.toString();
    }
	public void setSpecialRespondState(boolean b) {
		if (initial) {
			special = b;
			PeKbd.setSpecialRespondState(b);
		}
	}
	/**
	 * Returns false without calling native code when not initialised.
	 */
	public boolean setSpecialRespondRegion(int respondLenght,boolean succeed,float x ,float y,float z,float w) {
		if (!initial) {
			return false;
		}
		PeKbd.setSpecialRespondRigion(respondLenght, succeed, x, y, z, w);
		return true;
	}
	public void setWebViewUpdateFuncName(String funcName) {
		PeKbdFuncName = funcName;
	}
	public void reSetEncryptType(int encryptType) {
		if (initial) {
			PeKbd.setEncryptType(encryptType);
		}
	}
	public void setEncryptPublicKey(String encryptPublicKey) {
		if (initial) {
			PeKbd.setsm2PublicKey(encryptPublicKey);
		}
	}
	public void setWEEncryptFactor(String encrytFactor) {
		if (initial) {
			PeKbd.setEncryptFactor(encrytFactor);
		}
	}
	public String getContentDegree() {
		return initial ? PeKbd.getContentDegree() : null;
	}
	/**
	 * -11 is the result when not initialised, here and in validity_check and getLength.
	 */
	public int getContentType() {
		return initial ? PeKbd.getContentType() : -11;
	}
	public int validity_check() {
		return initial ? PeKbd.plaintextValidityCheck() : -11;
	}
	private void onStartActivity() {
		Intent intent = new Intent(Pecontext, PEKbdActivity.class);
		intent.putExtras(createKbdAttrSet());
		// A context that is not an Activity can only start an activity with
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(Pecontext instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		Pecontext.startActivity(intent);
	}
	public String getHash() {
		return initial ? PeKbd.getPlainHash() : null;
	}
	public void openPEKbd() {
		if (initial) {
			// With clearWhenOpenKbd set, each opening starts from empty plaintext.
			if (clearWhenOpenKbd) {
				PeKbd.clearPlaintext();
			}
			onStartActivity();
		}
	}
	/** The keyboard screen has closed: the page is told the final length. */
	public void closePEKbd() {
		if (initial && PeKbdInterface != null) {
			PeKbdInterface.update(PeKbdFuncName, PEKbdName, PeKbd.getPlaintextLenght());
		}
	}
	public String getValue(String engstring) {
		return initial ? PeKbd.getCiphertext(engstring) : null;
	}
	/** Sets the public key and answers its MD5 hash, so the caller can check which key is in use. */
	public String setPublicKeyWithMD5(String publicKey) {
		if (!initial) {
			return null;
		}
		PeKbd.setPublicKeyType(publicKey);
		return PEJNILib.getTextMD5Hash(publicKey);
	}
	/**
	 * Returns the key unchanged, or null when not initialised.
	 */
	public String setPublicKey(String publicKey) {
		if (!initial) {
			return null;
		}
		PeKbd.setPublicKeyType(publicKey);
		return publicKey;
	}
	/**
	 * The keys must match those read in PEKbdActivity.keyboardAttrsInit. immersiveStyle is read
	 * from attrSet, which is only set after initialisation.
	 */
	private Bundle createKbdAttrSet() {
		Bundle bundle = new Bundle();
		bundle.putString("saEditTextName", PEKbdName);
		bundle.putBoolean("kbdVibrator", vibrator);
		bundle.putInt("textColor", textColor);
		bundle.putShort("softkbdType", softkbdType);
		bundle.putBoolean("clearWhenOpenKbd", clearWhenOpenKbd);
		bundle.putBoolean("whenMaxCloseKbd", whenMaxCloseKbd);
		bundle.putInt("maxLength", maxLength);
		bundle.putBoolean("immersiveStyle", attrSet.immersiveStyle);
		return bundle;
	}
	public boolean initPESoftKeyBoard(PEEditTextAttrSet _attrSet) {
		// A second call returns false and registers no second receiver.
		if (initial) {
			return false;
		}
		attrSet = _attrSet;
		PeKbd.setEncryptType(attrSet.encryptType);
		PeKbd.setSoftKbdType(attrSet.softkbdType);
		PeKbd.setKbdRandom(attrSet.kbdRandom);
		PeKbd.setMaxLength(attrSet.maxLength);
		PeKbd.setMinLength(attrSet.minLength);
		PeKbd.setSoftKbdMode(attrSet.softkbdMode);
		PeKbd.setAcceptType(attrSet.accept);
		softkbdType = attrSet.softkbdType;
		textColor = attrSet.textColor;
		maxLength = attrSet.maxLength;
		vibrator = attrSet.kbdVibrator;
		whenMaxCloseKbd = attrSet.whenMaxCloseKbd;
		clearWhenOpenKbd = attrSet.clearWhenOpenKbd;
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter(receiveAction);
		// From API 33, a receiver registered from a context needs an export flag. Not exported
		// limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Pecontext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			Pecontext.registerReceiver(receiver, filter);
		}
		initial = true;
		return true;
	}
	public void destroy() {
		if (initial) {
			// Unregistering here is required before initPESoftKeyBoard can run again, because that
			// call registers a new receiver.
			Pecontext.unregisterReceiver(receiver);
			PeKbd.onDestroy();
			initial = false;
		}
	}
	public void setUpdateInterface(PEKeyBoardUpdateInterface _PEKeyBoardUpdateInterface) {
		PeKbdInterface = _PEKeyBoardUpdateInterface;
	}
	public void clear() {
		if (initial) {
			PeKbd.clearPlaintext();
		}
	}
	public int getLength() {
		return initial ? PeKbd.getPlaintextLenght() : -11;
	}
	private Context Pecontext;
	private PEEditTextAttrSet attrSet;
	private PEJNILib PeKbd;
	private short softkbdType;
	private int textColor;
	private boolean special;
	private int maxLength;
	private String PEKbdName;
	private String PeKbdFuncName;
	private PEKeyBoardUpdateInterface PeKbdInterface;
	private boolean vibrator;
    private boolean whenMaxCloseKbd;
    private MyReceiver receiver;
    /**
     * Must equal the action the activity sends for kbdchanged and CloseInfo.
     */
    private String receiveAction = "com.melvitix.powerenter.action.Send_msg";
    private boolean initial = false;
    private boolean clearWhenOpenKbd;

	public PEKeyBoard(Context context,String PEKbdName){
		this.Pecontext = context;
		this.PEKbdName = PEKbdName;
		this.PeKbd = new PEJNILib(PEKbdName);
	}

	
	/**
	 * It does not compare the PEKbdName extra, so every registered PEKeyBoard handles every
	 * broadcast of this action. It expects a PEKbdInfo extra, which every broadcast the activity
	 * sends includes.
	 */
	public class MyReceiver extends BroadcastReceiver
	{
	    public void onReceive(Context argContext, Intent intent)
	    {
	        Bundle bundle = intent.getExtras();
	        String message = bundle.getString("PEKbdInfo");
	        if(message.equals("kbdchanged")){
            // The length comes from the native state, not from the broadcast's length extra.
            // Nothing is reported while no PeKbdInterface is set.
            if (PeKbdInterface != null) {
                PeKbdInterface.update(PEKeyBoard.this.PeKbdFuncName,PEKeyBoard.this.PEKbdName,PeKbd.getPlaintextLenght());
            }
           
		    }
	        // A close from the back key, code -2 or -4, or reaching the maximum length all lead
	        // here.
	        if(message.equals("CloseInfo")){
	        	closePEKbd();
            }
	    }
	}
	
}
