package cn.fenvonix.westore.common.utils;

/**
 * The number formatting of {@link FormatUtils} under the name these callers use.
 */
public class DecimalUtils extends FormatUtils {
}
