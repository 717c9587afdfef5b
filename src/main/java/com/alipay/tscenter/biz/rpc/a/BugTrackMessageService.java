/*
 * RPC interface whose one method sends an error log text to the server operation named in its
 * annotation.
 */
package com.alipay.tscenter.biz.rpc.a;

public interface BugTrackMessageService {
    @com.alipay.c.a.a.a.OperationType("alipay.security.errorLog.collect")
    String logCollect(String errorLog);
}
