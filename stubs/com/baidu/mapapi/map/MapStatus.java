// Stand-in for the Baidu map camera state (com.baidu.mapapi.map.MapStatus): centre, zoom level and the
// screen point where the centre is shown (null: the middle of the view).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Only centre, screen point and zoom are kept, while the SDK's MapStatus also holds rotation and
 * overlook. A NaN zoom marks zoom as unset here.
 */
public final class MapStatus {

    public final LatLng target;
    public final Point targetScreen;
    public final float zoom;

    MapStatus(LatLng target, Point targetScreen, float zoom) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private Point targetScreen;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder(MapStatus status) {
            this.target = status.target;
            this.targetScreen = status.targetScreen;
            this.zoom = status.zoom;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen == null ? null : new Point(targetScreen);
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, targetScreen, zoom);
        }
    }

    @Override
    public String toString() {
        return "target: " + target + ", targetScreen: " + targetScreen + ", zoom: " + zoom;
    }
}
