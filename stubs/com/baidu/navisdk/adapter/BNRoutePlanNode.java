// Stand-in for a Baidu navigation route point (com.baidu.navisdk.adapter.BNRoutePlanNode): longitude first,
// then latitude, a name and a description; serializable so it can travel in an Intent.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

public class BNRoutePlanNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
