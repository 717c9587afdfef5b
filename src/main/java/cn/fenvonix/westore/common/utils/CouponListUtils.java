package cn.fenvonix.westore.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon list helpers.
 */
public class CouponListUtils {

    /**
     * Splits the list into rows of at most size items, e.g. 5 items by 2 give [2, 2, 1].
     */
    public static <T> List<List<T>> partition(List<T> list, int size) {
        List<List<T>> rows = new ArrayList<>();
        if (list == null || size <= 0) {
            return rows;
        }
        for (int i = 0; i < list.size(); i += size) {
            rows.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return rows;
    }
}
