/*
 * Declares the remote calls of a binder service: get a provider binder by package and component,
 * exchange or submit ShareValues under an app key, and check availability.
 */
package cn.jiguang.android;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 远程服务代理接口
 *
 */

public interface IShareService extends IInterface {

    IBinder queryProvider(String pkgName, String component) throws RemoteException;

    ShareValues exchange(String appKey, ShareValues values, int flag) throws RemoteException;

    boolean submit(String appKey, ShareValues values, boolean isLastCall, int flag) throws RemoteException;

    boolean isAvailable() throws RemoteException;
}
