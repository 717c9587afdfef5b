// Stand-in for a picked media item (com.zhihu.matisse.internal.entity.Item): its content Uri.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    public final Uri uri;

    public Item(Uri uri, String mimeType) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && uri != null && uri.equals(((Item) o).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }
}
