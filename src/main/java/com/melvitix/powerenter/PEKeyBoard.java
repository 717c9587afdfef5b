package com.melvitix.powerenter;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
	public native void setSpecialRespondState(boolean b);
	public native boolean setSpecialRespondRegion(int respondLenght,boolean succeed,float x ,float y,float z,float w);
	public native void setWebViewUpdateFuncName(String funcName);
	public native void reSetEncryptType(int encryptType);
	public native void setEncryptPublicKey(String encryptPublicKey);
	public native void setWEEncryptFactor(String encrytFactor);
	public native String getContentDegree();
	public native int getContentType();
	public native int validity_check();
	private native void onStartActivity();
	public native String getHash();
	public native void openPEKbd();
	public native void closePEKbd();
	public native String getValue(String engstring);
	public native String setPublicKeyWithMD5(String publicKey);
	public native String setPublicKey(String publicKey);
	private native Bundle createKbdAttrSet();
	public native boolean initPESoftKeyBoard(PEEditTextAttrSet _attrSet);
	public native void destroy();
	public native void setUpdateInterface(PEKeyBoardUpdateInterface _PEKeyBoardUpdateInterface);
	public native void clear();
	public native int getLength();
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
     * Matches the action PEKbdActivity uses for kbdchanged and CloseInfo. Send_Closed_msg is not
     * received here.
     */
    private String receiveAction = "com.melvitix.powerenter.action.Send_msg";
    private boolean initial = false;
    private boolean clearWhenOpenKbd;

	/**
	 * The PEJNILib built from the same name is the one queried for the plaintext length when the
	 * activity reports a change.
	 */
	public PEKeyBoard(Context context,String PEKbdName){
		this.Pecontext = context;
		this.PEKbdName = PEKbdName;
		this.PeKbd = new PEJNILib(PEKbdName);
	}

	
	/**
	 * Acts on every Send_msg broadcast regardless of its PEKbdName extra. StartInfo messages are
	 * ignored.
	 */
	public class MyReceiver extends BroadcastReceiver
	{
	    public void onReceive(Context argContext, Intent intent)
	    {
	        // Throws if the Intent has no extras or no PEKbdInfo.
	        Bundle bundle = intent.getExtras();
	        String message = bundle.getString("PEKbdInfo");
	        if(message.equals("kbdchanged")){
            // The length comes from the native state, not from the broadcast's length extra.
            // PeKbdInterface must be set before the first kbdchanged arrives.
            PeKbdInterface.update(PEKeyBoard.this.PeKbdFuncName,PEKeyBoard.this.PEKbdName,PeKbd.getPlaintextLenght());
           
		    }
	        if(message.equals("CloseInfo")){
	        	// Any CloseInfo, whether from Back, a close key or reaching the maximum length,
	        	// closes the native keyboard.
	        	closePEKbd();
            }
	    }
	}
	
}
