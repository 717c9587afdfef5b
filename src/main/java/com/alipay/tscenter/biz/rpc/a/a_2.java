package com.alipay.tscenter.biz.rpc.a;

public interface a_2 {
    /**
     * The method name jC says nothing; the annotation string is the readable label for this call.
     */
    @com.alipay.c.a.a.a.a_2("alipay.security.errorLog.collect")
    String jC(String errorLog);
}
