package cn.fenvonix.thbase.utils;

/**
 * The view helpers of {@link ViewUtils} under the name these callers use.
 */
public class LayoutUtils extends ViewUtils {
}
