/*
 * Serves IShareService calls that arrive over Binder. asInterface gives the caller the object
 * itself when it lives in the same process, or a ShareServiceProxy around the remote binder.
 * onTransact turns each incoming code into a call of the abstract methods a subclass implements.
 * Every case checks the interface token, reads the arguments in the order they sit in the parcel,
 * then writes a no-exception marker before the result.
 */
package cn.jiguang.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of IShareService: unpacks the calls ShareServiceProxy makes (codes 1 exchange, 2 submit,
 * 3 isAvailable, 4 queryProvider) and answers them through the implementation.
 */
public abstract class ShareServiceStub extends Binder implements IShareService {
    public static final String DESCRIPTOR = ShareServiceProxy.DESCRIPTOR;

    public ShareServiceStub() {
        // Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
        // find it when the caller shares its process.
        attachInterface(this, DESCRIPTOR);
    }

    public static IShareService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IShareService) {
            return (IShareService) local;
        }
        // A binder whose local interface is missing, or is of another type, is treated as remote
        // and wrapped in a proxy.
        return new ShareServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case 1: {
                data.enforceInterface(DESCRIPTOR);
                String appKey = data.readString();
                // A leading int says whether a ShareValues follows; 0 stands for a null
                // ShareValues, and nothing more is read for it.
                ShareValues values = data.readInt() != 0 ? ShareValues.CREATOR.createFromParcel(data) : null;
                // The trailing int is read here, after the flag and the values, which matches the
                // order these arguments sit in the parcel.
                ShareValues result = exchange(appKey, values, data.readInt());
                reply.writeNoException();
                // The reply mirrors the request: 1 followed by the parceled result, or 0 alone
                // when the result is null.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                String appKey = data.readString();
                ShareValues values = data.readInt() != 0 ? ShareValues.CREATOR.createFromParcel(data) : null;
                boolean last = data.readInt() != 0;
                boolean result = submit(appKey, values, last, data.readInt());
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                boolean result = isAvailable();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 4: {
                data.enforceInterface(DESCRIPTOR);
                // The two strings reach queryProvider in the order they are read, because Java
                // evaluates arguments from left to right.
                IBinder result = queryProvider(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeStrongBinder(result);
                return true;
            }
        }
        // Codes not handled above fall through to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }
}
