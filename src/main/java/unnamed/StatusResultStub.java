/*
 * Handles only transaction code 2: it reads a Status and a byte payload, then completes the
 * callback holder of this object, which must also be a StatusCallbackHost. When status.E() is
 * true, the payload is parsed into a ParsedMessage; otherwise the task completes with a null
 * message.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * An abstract stub for transactions that return just {@code Status} and need to have a {@code ByteArray} parsed
 * into a message.
 */
public abstract class StatusResultStub extends BinderStub2 {
    public StatusResultStub(String token) {
        super(token);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        // Any other code returns false, reporting the transaction as unhandled.
        if (code != 2) {
            return false;
        }
        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
        byte[] payload = data.createByteArray();
        // Parcels are read sequentially, so reading the Status before the byte array must match
        // the sender's write order.
        ParcelHelper.finishRead(data);
        // A subclass that is not a StatusCallbackHost fails here with ClassCastException.
        StatusCallbackHost callback = (StatusCallbackHost) this;
        CallbackHolder2 holder = callback.callbackHolder;
        if (status.E()) {
            ParsedMessage message;
            try {
                message = ParsedMessage.parseFrom(payload, EmptyRegistry.EMPTY);
            } catch (ConfigException e) {
                holder.result.setException(e);
                return true;
            }
            DoubleUtils.completeTask(status, message, holder);
        } else {
            DoubleUtils.completeTask(status, (ParsedMessage) null, holder);
        }
        return true;
    }
}
