/*
 * Holds one SdkService reference in a public static field, left null until assigned.
 */
package cn.jiguang.core;

import cn.jiguang.api.SdkService;

public final class ServiceHolder
{

    public static SdkService service;
}
