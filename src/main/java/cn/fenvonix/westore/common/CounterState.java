package cn.fenvonix.westore.common;

/**
 * Counters shown as badges: pageSize and loadedCount are the cart counts passed to
 * TrolleyNumManager, unreadMessageCount is the unread message count.
 */
public class CounterState {
    public static int pageSize;
    public static int loadedCount;
    public static int unreadMessageCount;
}
