/*
 * Declares a single method that gives map overlay options for an implementer.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import com.baidu.mapapi.map.OverlayOptions;

public interface Converter {
  OverlayOptions overlay();
}
