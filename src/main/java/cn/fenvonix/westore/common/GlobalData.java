package cn.fenvonix.westore.common;

/**
 * App-wide state shown on several screens.
 */
public class GlobalData {

    /**
     * The cart count of the last change TrolleyNumManager announced: the previous count
     * (operationStatus) and the current one (count).
     */
    public static class Trolley {
        public static int operationStatus;
        public static int count;
    }
}
