// Stand-in for the Baidu map controller (com.baidu.mapapi.map.BaiduMap). No tiles are drawn and nothing can
// be tapped: it keeps the camera state (centre, zoom, target screen point) and the "my location" data.
package com.baidu.mapapi.map;

import android.graphics.Point;

public class BaiduMap {

    static final float DEFAULT_ZOOM = 12f;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private MapStatus status = new MapStatus.Builder().zoom(DEFAULT_ZOOM).build();
    private MyLocationData locationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        view.invalidate();
        return options.createOverlay();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            status = update.applyTo(status);
            view.invalidate();
        }
    }

    /** No animation here: the change is applied at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    Point targetScreenPoint() {
        if (status.targetScreen != null) {
            return new Point(status.targetScreen);
        }
        return new Point(view.getWidth() / 2, view.getHeight() / 2);
    }
}
