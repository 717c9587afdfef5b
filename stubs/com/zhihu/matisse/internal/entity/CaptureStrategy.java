// Stand-in for Matisse's camera capture setting (com.zhihu.matisse.internal.entity.CaptureStrategy); the
// stand-in picker takes no photos, so it keeps nothing.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
