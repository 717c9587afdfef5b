// Stand-in for the Baidu map marker image (com.baidu.mapapi.map.BitmapDescriptor); nothing is drawn, so the
// image is not kept.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor(int resourceId) {
    }
}
