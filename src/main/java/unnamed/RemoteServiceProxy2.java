/*
 * Base for Binder clients. Each request parcel begins with the interface descriptor token, and
 * transactRequest sends it synchronously and rethrows any exception written by the remote side.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceProxy2 implements IInterface {
	public final IBinder remote;
	public final String descriptor;

	public RemoteServiceProxy2(String descriptor, IBinder remote) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	public final Parcel obtainRequestParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(this.descriptor);
		return parcel;
	}

	public final void transactRequest(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();

		try {
			this.remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			// The caller's data parcel is recycled even when the call fails, so callers must not
			// use it afterwards.
			data.recycle();
			reply.recycle();
		}

	}
}
