/*
 * Binder stub that acts only on transaction code 1. It reads a Status and a SavePasswordResult
 * from the parcel, checks that no data remains, and passes both to the callback. Because of the
 * cast, this object must also be a SavePasswordCallbackStub, or a ClassCastException is thrown.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.api.Status;

public abstract class SavePasswordResultStub extends ServiceBinderBase
{
	@Override
	public final boolean onTransact(int transactionCode, Parcel data, Parcel reply) throws RemoteException
	{
		if (transactionCode != 1) return false;

		Status status = (Status) ParcelHelper2.createParcelable(data, Status.CREATOR);
		SavePasswordResult result = (SavePasswordResult) ParcelHelper2.createParcelable(data, SavePasswordResult.CREATOR);
		ParcelHelper2.enforceNoDataAvail(data);
		DoubleUtils.setResultOrApiException(status, result, ((SavePasswordCallbackStub) this).callback);
		return true;
	}

	public SavePasswordResultStub(String descriptor)
	{
		super(descriptor);
	}
}
