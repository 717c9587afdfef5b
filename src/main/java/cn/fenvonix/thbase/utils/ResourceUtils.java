package cn.fenvonix.thbase.utils;

/**
 * The resource lookups of {@link ResourcesCompat} under the name these callers use.
 */
public class ResourceUtils extends ResourcesCompat {
}
