/*
 * Binder stub under the phenotype IFlagUpdateListener descriptor: transaction code 2 reads a byte
 * array, checks the parcel was fully read, wraps the bytes with this stub in a Message2 and runs a
 * ResponseDispatcher on the listener's executor, returning true; any other code returns false.
 */
package unnamed;


import mozilla.appservices.viaduct.ClientSettings;
import android.os.Parcel;
import android.os.RemoteException;

public final class FlagUpdateListenerStub extends BinderStub2 {
	public final ClientSettings listener;
	public FlagUpdateListenerStub(PhenotypeService service, ClientSettings listener) {
		super("com.google.android.gms.phenotype.internal.IFlagUpdateListener");
		this.listener = listener;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
		if (code == 2) {
			byte[] arr = data.createByteArray();
			ParcelHelper.checkFullyRead(data);
			Message2 dataWrapper = new Message2(this, arr);
			ClientSettings listener = this.listener;
			ResponseDispatcher task = new ResponseDispatcher(listener, dataWrapper);
			listener.executor.execute(task);
			return true;
		} else {
			return false;
		}
	}
}
