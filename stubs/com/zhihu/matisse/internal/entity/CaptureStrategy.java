// Stand-in for Matisse's camera capture setting (com.zhihu.matisse.internal.entity.CaptureStrategy):
// whether a photo goes to public storage and the FileProvider authority for it.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
