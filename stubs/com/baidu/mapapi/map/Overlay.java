// Stand-in for an overlay put on the Baidu map (com.baidu.mapapi.map.Overlay).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
