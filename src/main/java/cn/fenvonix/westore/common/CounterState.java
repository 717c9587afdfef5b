package cn.fenvonix.westore.common;

/**
 * Counters shown as badges: mallCartCount and storeCartCount are the cart counts passed to
 * TrolleyNumManager, unreadMessageCount is the unread message count.
 */
public class CounterState {
    public static int mallCartCount;
    public static int storeCartCount;
    public static int unreadMessageCount;
}
