// Stand-in for the Baidu map projection (com.baidu.mapapi.map.Projection): a plain Web Mercator mapping
// between coordinates and view pixels around the map's current centre and zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Pixels come from a plain Web Mercator formula around the current camera, ignoring rotation and
 * overlook, not from the SDK's map engine.
 */
public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        MapStatus status = map.getMapStatus();
        double scale = scale(status);
        Point origin = map.targetScreenPoint();
        LatLng centre = status.target != null ? status.target : location;
        double dx = (mercX(location.longitude) - mercX(centre.longitude)) * scale;
        double dy = (mercY(location.latitude) - mercY(centre.latitude)) * scale;
        return new Point((int) Math.round(origin.x + dx), (int) Math.round(origin.y + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        double scale = scale(status);
        Point origin = map.targetScreenPoint();
        LatLng centre = status.target != null ? status.target : new LatLng(0, 0);
        double x = mercX(centre.longitude) + (point.x - origin.x) / scale;
        double y = mercY(centre.latitude) + (point.y - origin.y) / scale;
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    private static double scale(MapStatus status) {
        float zoom = Float.isNaN(status.zoom) ? BaiduMap.DEFAULT_ZOOM : status.zoom;
        return 256.0 * Math.pow(2, zoom);
    }

    private static double mercX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
