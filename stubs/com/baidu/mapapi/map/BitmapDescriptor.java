// Stand-in for the Baidu map marker image (com.baidu.mapapi.map.BitmapDescriptor): keeps the drawable
// resource id it was made from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
