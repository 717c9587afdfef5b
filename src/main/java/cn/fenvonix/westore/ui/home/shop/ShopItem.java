/*
 * An interface that declares no methods for its implementers.
 */
package cn.fenvonix.westore.ui.home.shop;

public interface ShopItem {
   
}
