package com.melvitix.powerenter;

/** Told each time the secure keyboard's text changes: the callback name, keyboard name and text length. */
public interface PEKeyBoardUpdateInterface {
    void update(String funcName, String kbdName, int length);
}
