/*
 * Java front for a native keyboard engine. Each instance holds an int handle from
 * createNativeKbdHandle and forwards every call, with that handle, to a private native method, so
 * input, limits, encryption settings and drawing are all handled natively. The static methods need
 * no handle and cover one-off hashing and encryption of given text. The constructor must run
 * before any instance call; onDestroy hands the handle to onNativeDestroy, and PEEditText makes no
 * further calls on that instance afterwards.
 */
package com.melvitix.powerenter;

public class PEJNILib {
	/**
	 * Starts at -1 and is replaced by the native create result in the constructor; this class
	 * never changes it after that.
	 */
	public int kbd_handle = -1;
	
	static{
		// Runs once when the class is first loaded. If the library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError and no method here can be used.
		System.loadLibrary("csiipowerenter");
	}
	/**
	 * KbdName is the same name PEEditText later uses to match keyboard broadcasts.
	 */
	public PEJNILib(String KbdName)
	{
		kbd_handle = createNativeKbdHandle(KbdName);
	}
	
	public void clearPlaintext()
	{
		clearNativePlaintext(this.kbd_handle);
	}
	
	public void drawFrame()
	{
		setNativeDrawFrame(this.kbd_handle);
	}
	
	/**
	 * Returns whatever String the native side produces for the stored input and the given key
	 * info; PEEditText exposes it as getValue.
	 */
	public String getCiphertext(String pubkeyInfo)
	{
		return getNativeCiphertext(this.kbd_handle, pubkeyInfo);
	}
	
	public String getContentDegree()
	{
		return getNativePlainDegree(this.kbd_handle);
	}
	
	public int getContentType()
	{
		return getNativeContentType(this.kbd_handle);
	}
	
	/**
	 * Static, like getFileMD5Hash, getTextMD5Hash, getTextRSACiphertext and
	 * getTextStandardCiphertext: none of them needs an instance or a handle. PEEncryptUtil wraps
	 * all of them except getFileMD5Hash.
	 */
	public static String getDesKey()
	{
		return getNativeDesKey();
	}
	
	/**
	 * Takes the directory and the file name as two separate strings.
	 */
	public static String getFileMD5Hash(String path, String filename)
	{
		return getNativeFileMD5Hash(path, filename);
	}
	
	public String getLastErrorInfor()
	{
		return getNativeLastErrorInfor(this.kbd_handle);
	}
	
	public String getPlainHash()
	{
		return getNativePlainHash(this.kbd_handle);
	}
	
	/**
	 * PEEditText draws one asterisk per unit of this count.
	 */
	public int getPlaintextLenght()
	{
		return getNativePlaintextLenght(this.kbd_handle);
	}
	
	/**
	 * Unlike getCiphertext, this encrypts the caller's plaintext rather than the stored input, yet
	 * it still goes through this handle.
	 */
	public String getTextCiphertext(String repeatKey, String plaintext)
	{
		return getNativeTextCiphertext(this.kbd_handle, repeatKey, plaintext);
	}
	
	public static String getTextMD5Hash(String text)
	{
		return getNativeTextMD5Hash(text);
	}
	
	public static String getTextRSACiphertext(String pubkeyInfo)
	{
		return getNativeTextRSACiphertext(pubkeyInfo);
	}
	
	public static String getTextStandardCiphertext(String repeatKey, String plaintext)
	{
		return getNativeTextStandardCiphertext(repeatKey, plaintext);
	}
	
	public void onDestroy()
	{
		onNativeDestroy(this.kbd_handle);
	}
	
	public int plaintextValidityCheck()
	{
		return plaintextNativeValidityCheck(this.kbd_handle);
	}
	
	public void setAcceptType(String acceptStr)
	{
		setNativeAcceptType(this.kbd_handle, acceptStr);
	}
	
	public void setEncryptFactor(String repeatKey)
	{
		setNativeEncryptFactor(this.kbd_handle, repeatKey);
	}
	
	public void setEncryptType(int encryptType)
	{
		setNativeEncryptType(this.kbd_handle, encryptType);
	}
	
	public void setKbdRandom(boolean kbdRandom)
	{
		setNativeKbdRandom(this.kbd_handle, kbdRandom);
	}
	
	/**
	 * Forwards a press state and coordinates unchanged; what they mean is decided natively.
	 */
	public void setKbdhoveType(int press, float x, float y)
	{
		setNativeKbdhoveType(this.kbd_handle, press, x, y);
	}
	
	public void setMaxLength(int max)
	{
		setNativeMaxlength(this.kbd_handle, max);
	}
	
	public void setMinLength(int min)
	{
		setNativeMinlength(this.kbd_handle, min);
	}

	public void setPublicKeyType(String pubkeyInfo)
	{
		setNativePublicKeyType(this.kbd_handle, pubkeyInfo);
	}
	
	public void setSoftKbdMode(short softKbdMode)
	{
		setNativeSoftKbdMode(this.kbd_handle, softKbdMode);
	}
	
	public void setSoftKbdType(short softkbdType)
	{
		setNativeSoftKbdType(this.kbd_handle, softkbdType);
	}
	
	/**
	 * Passes a key number, a flag and the corners (x0, y0) and (x1, y1) of a region straight
	 * through.
	 */
	public void setSpecialRespondRigion(int keyNum, boolean linenum, float x0, float y0, float x1, float y1)
	{
		setNativeSpecialRespondRigion(this.kbd_handle, keyNum, linenum, x0, y0, x1, y1);
	}
	
	public void setSpecialRespondState(boolean state)
	{
		setNativeSpecialRespondState(this.kbd_handle, state);
	}
	
	public void setsm2PublicKey(String smKey)
	{
		setNativeSm2PublicKey(this.kbd_handle, smKey);
	}
	
	/**
	 * The sizes are passed on as given, with no check for zero or negative values.
	 */
	public void surfaceChanged(int width, int height)
	{
		setNativeSurfaceChanged(this.kbd_handle, width, height);
	}
	
	public void surfaceCreated()
	{
		setNativeSurfaceCreated(this.kbd_handle);
	}
	
	/**
	 * Returns the native result code directly to the caller.
	 */
	public int touchEvent(int action, float x, float y)
	{
		return touchNativeEvent(this.kbd_handle, action, x, y);
	}
	
	// Native methods implemented in the csiipowerenter library
	private native int createNativeKbdHandle(String KbdName);
	/**
	 * Every instance native takes the handle as its first argument.
	 */
	private native void onNativeDestroy(int KbdHandle);
	private native void setNativeSurfaceCreated(int KbdHandle);
	private native void setNativeSurfaceChanged(int KbdHandle, int mWidth, int mHeight);
	private native void setNativeDrawFrame(int KbdHandle);
	private native int touchNativeEvent(int KbdHandle, int action, float x, float y);
	private native int getNativeContentType(int KbdHandle);
	private native void clearNativePlaintext(int KbdHandle);
	private native int getNativePlaintextLenght(int KbdHandle);
	private native String getNativeLastErrorInfor(int KbdHandle);
	private native String getNativePlainHash(int KbdHandle);
	private native String getNativePlainDegree(int KbdHandle);
	private native int plaintextNativeValidityCheck(int KbdHandle);
	private native String getNativeCiphertext(int KbdHandle, String pubkeyInfo);
	private native void setNativeEncryptType(int KbdHandle, int encryptType);
	private native void setNativeEncryptFactor(int KbdHandle, String repeatKey);
	private native String getNativeTextCiphertext(int KbdHandle, String repeatKey,String plaintext);
	private native void setNativeSm2PublicKey(int KbdHandle, String smKey);
	private native void setNativePublicKeyType(int KbdHandle, String pubkeyInfo);
	private native void setNativeKbdhoveType(int KbdHandle, int press, float x, float y);
	private native void setNativeKbdRandom(int KbdHandle, boolean kbdRandom);
	private native void setNativeSoftKbdMode(int KbdHandle, short softKbdMode);
	private native void setNativeSoftKbdType(int KbdHandle, short softkbdType);
	private native void setNativeSpecialRespondRigion(int KbdHandle, int keyNum, boolean linenum, float x0, float y0, float x1, float y1);
	private native void setNativeSpecialRespondState(int KbdHandle, boolean state);
	private native void setNativeMaxlength(int KbdHandle, int max);
	private native void setNativeMinlength(int KbdHandle, int min);
	private native void setNativeAcceptType(int KbdHandle, String acceptStr);
	/**
	 * The static natives from here down take no handle.
	 */
	private static native String getNativeDesKey();
	private static native String getNativeTextMD5Hash(String text);
	private static native String getNativeTextRSACiphertext(String pubkeyInfo);
	private static native String getNativeTextStandardCiphertext(String repeatKey,String plaintext);
	private static native String getNativeFileMD5Hash(String path, String filename);
}
