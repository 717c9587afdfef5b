/*
 * Empty marker interface extended by the list view contracts.
 */
package cn.fenvonix.westore.base.view2;

public interface BaseView {
}
