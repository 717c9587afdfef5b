package com.zallalin;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int bg_shape=0x7f02007e;
    }
    public static final class string {
        public static final int app_name=0x7f09005f;
    }
}
