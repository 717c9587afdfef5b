/*
 * Declares an empty marker interface with no members to implement.
 */
package cn.fenvonix.westore.ui.mine.distribution.view;

public interface DistributionPlaceholder {
}
