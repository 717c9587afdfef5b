/*
 * One-method contract: implementers send their event when sendEvent is called.
 */
package cn.fenvonix.westore.events;

public interface EventSender {
    public void sendEvent();
}
