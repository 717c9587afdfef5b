/*
 * Client-side binder proxy that turns each IShareService call into a Parcel request, sends it
 * through the wrapped IBinder under a fixed transaction code (exchange 1, submit 2, isAvailable 3,
 * queryProvider 4), and reads the result from the reply Parcel. Each request starts with the
 * DESCRIPTOR interface token and then writes arguments in a fixed order, which the receiving side
 * must read in the same order. reply.readException runs before any result is read, so a failure
 * reported by the remote side is rethrown here. Before doing its own work, each method except the
 * constructor asks InstantFixClassMap for a replacement and hands the call to it if one is
 * returned.
 */
package cn.jiguang.android;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 远程服务代理对象
 */

public final class ShareServiceProxy implements IShareService {

    /**
     * Interface token written at the head of every request; the receiving side must expect the
     * same string.
     */
    public static final String DESCRIPTOR;

    /**
     * Binder that every transaction goes through; it must be non-null before any call, or transact
     * throws NullPointerException, and since it is public and mutable, reassigning it redirects
     * later calls.
     */
    public IBinder remote;

    static {
        // 解码接口描述符
        char[] chars = "".toCharArray();
        // Each char is XORed with one of five keys chosen by its position mod 5, so the keys
        // repeat every five chars; for example, position 7 uses key 23 because 7 % 5 is 2.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        DESCRIPTOR = new String(chars).intern();
    }

    public ShareServiceProxy(IBinder remote) {
        // The lookup result is not used, so the constructor always runs its own body.
        InstantFixClassMap.get(793, 5424);
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // A non-null change object takes over the call, passing the method id and arguments to
        // _access$dispatch; otherwise the local body below runs.
        IncrementalChange change = InstantFixClassMap.get(793, 5425);
        if (change != null) {
            return (IBinder) change._access$dispatch(5425, this);
        }
        // The proxy's binder identity is the wrapped remote binder itself.
        return remote;
    }

    @Override
    public IBinder queryProvider(String pkgName, String component) throws RemoteException {
        IncrementalChange change = InstantFixClassMap.get(793, 5429);
        if (change != null) {
            return (IBinder) change._access$dispatch(5429, this, pkgName, component);
        }
        // Both Parcels are taken from the pool per call and recycled in finally, so they are
        // returned even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        IBinder binder = null;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(pkgName);
            data.writeString(component);
            // Flag 0 is not FLAG_ONEWAY, so the call blocks until the remote side writes its
            // reply.
            remote.transact(4, data, reply, 0);
            reply.readException();
            // Returns whatever binder the remote side wrote, which may be null.
            binder = reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return binder;
    }

    @Override
    public ShareValues exchange(String appKey, ShareValues values, int flag) throws RemoteException {
        IncrementalChange change = InstantFixClassMap.get(793, 5426);
        if (change != null) {
            // flag is boxed because _access$dispatch takes its arguments as objects.
            return (ShareValues) change._access$dispatch(5426, this, appKey, values, new Integer(flag));
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        ShareValues resultValues = null;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(appKey);
            // A 1/0 presence int comes before the values, so a null values argument can be sent
            // and the remote side knows whether to unparcel.
            if (values != null) {
                data.writeInt(1);
                values.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Wire order for exchange is token, appKey, presence int, values if present, then
            // flag.
            data.writeInt(flag);
            remote.transact(1, data, reply, 0);
            reply.readException();
            // The reply uses the same presence convention: 0 leaves resultValues null, so the
            // caller gets null.
            int response = reply.readInt();
            if (response != 0) {
                // The CREATOR reads the ShareValues fields that follow the presence int in the
                // reply.
                resultValues = ShareValues.CREATOR.createFromParcel(reply);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }
        return resultValues;
    }

    @Override
    public boolean submit(String appKey, ShareValues values, boolean isLastCall, int flag) throws RemoteException {
        IncrementalChange change = InstantFixClassMap.get(793, 5427);
        if (change != null) {
            return (Boolean) change._access$dispatch(5427, this, appKey, values, new Boolean(isLastCall), new Integer(flag));
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int resp = 0;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(appKey);
            if (values != null) {
                data.writeInt(1);
                values.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The boolean goes on the wire as an int (true becomes 1, false becomes 0), after the
            // optional values and before flag.
            data.writeInt(isLastCall ? 1 : 0);
            data.writeInt(flag);
            remote.transact(2, data, reply, 0);
            reply.readException();
            // Any nonzero reply int counts as success; if transact or readException throws, the
            // exception propagates and resp is never returned.
            resp = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return resp != 0;
    }

    @Override
    public boolean isAvailable() throws RemoteException {
        IncrementalChange change = InstantFixClassMap.get(793, 5428);
        if (change != null) {
            return (Boolean) change._access$dispatch(5428, this);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        int resp = 0;
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Only the token is sent; the remote side answers with a single int that is read as a
            // boolean.
            remote.transact(3, data, reply, 0);
            reply.readException();
            resp = reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return resp != 0;
    }
}
