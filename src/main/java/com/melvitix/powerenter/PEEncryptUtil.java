/*
 * Static facade over the PEJNILib helpers that need no handle, so text can be hashed or encrypted
 * without creating a keyboard instance.
 */
package com.melvitix.powerenter;

public class PEEncryptUtil {
	
	public static String getDesKey()
	{
		return PEJNILib.getDesKey();
	}
	
	public static String getMd5Hash(String text)
	{
		return PEJNILib.getTextMD5Hash(text);
	}
	
	public static String getRsaEcrypt(String pubkeyInfo)
	{
		return PEJNILib.getTextRSACiphertext(pubkeyInfo);
	}
	
	public static String getStandardEcrypt(String repeatKey, String plaintext)
	{
		return PEJNILib.getTextStandardCiphertext(repeatKey, plaintext);
	}
	
}
