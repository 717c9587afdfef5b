// Stand-in for the Baidu map overlay description (com.baidu.mapapi.map.OverlayOptions): builds the overlay
// that BaiduMap.addOverlay keeps.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
