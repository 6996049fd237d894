/*
 * A Binder interface for asking a remote service for an ID. asInterface returns the in-process
 * implementation when the binder has one, and otherwise wraps the binder in Proxy.
 * Proxy.requestOpenId writes the package, signature and ID type into a parcel, makes transaction 1
 * and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    abstract class Stub extends Binder implements IOpenID {

        public static IOpenID asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // The descriptor here must match the interface token that requestOpenId writes, or
                // the local lookup and the remote check will not line up.
                IInterface localIInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                return (localIInterface != null) && ((localIInterface instanceof IOpenID)) ? (IOpenID) localIInterface : new Proxy(binder);
            }
        }

        public static class Proxy implements IOpenID {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String requestOpenId(String pkg, String signature, String idType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(pkg);
                    _data.writeString(signature);
                    _data.writeString(idType);
                    // Flags of 0 make this a blocking call that waits for the reply parcel to be
                    // filled.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result string is read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
