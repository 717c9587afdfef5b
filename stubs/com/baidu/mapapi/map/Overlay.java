// Stand-in for an overlay kept by the Baidu map (com.baidu.mapapi.map.Overlay), with its extra bundle.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
