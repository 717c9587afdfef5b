package com.melvitix.powerenter;

/** Settings of a secure input field and its keyboard, given to PEEditText.initialize. */
public class PEEditTextAttrSet {
    /** Field name, also the keyboard's name in the native library. */
    public String name;
    /** Characters the keyboard accepts (PEJNILib.setAcceptType). */
    public String accept;
    public int encryptType;
    public short softkbdType;
    public short softkbdMode;
    public boolean kbdRandom;
    public int maxLength = 20;
    public int minLength;
    public int textColor = 0xFF000000;
    public boolean kbdVibrator;
    public boolean clearWhenOpenKbd;
    public boolean whenMaxCloseKbd;
    public boolean immersiveStyle;
    public boolean inScrollView;
}
