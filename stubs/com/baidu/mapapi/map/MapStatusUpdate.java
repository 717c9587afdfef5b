// Stand-in for a Baidu map camera change (com.baidu.mapapi.map.MapStatusUpdate): the parts of MapStatus
// it sets; unset parts keep the map's current value.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus applyTo(MapStatus current) {
        MapStatus.Builder builder = new MapStatus.Builder(current);
        if (status.target != null) {
            builder.target(status.target);
        }
        if (status.targetScreen != null) {
            builder.targetScreen(status.targetScreen);
        }
        if (!Float.isNaN(status.zoom)) {
            builder.zoom(status.zoom);
        }
        return builder.build();
    }
}
