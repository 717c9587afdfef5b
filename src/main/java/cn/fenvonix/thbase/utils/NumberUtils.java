package cn.fenvonix.thbase.utils;

/**
 * The number formatting of {@link MoneyUtils} under the name these callers use.
 */
public class NumberUtils extends MoneyUtils {
}
