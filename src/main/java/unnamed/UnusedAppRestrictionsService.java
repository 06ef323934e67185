/*
 * Binder interface whose Stub serves descriptor queries itself, passes unknown codes to Binder,
 * and for call 1 reads a callback binder and then calls a() on this$0.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService$a;

public interface UnusedAppRestrictionsService extends IInterface {

    /**
     * Resolves to androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService,
     * and both sides must use this same token.
     */
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

    public abstract static class Stub extends Binder implements UnusedAppRestrictionsService {

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel sourceParcel, Parcel reply, int flags) throws RemoteException {
            String descriptor = UnusedAppRestrictionsService.DESCRIPTOR;
            // Codes 1 to 16777215 form the user call range, so the caller's interface token is
            // checked before any arguments are read.
            if (code >= 1 && code <= 16777215) {
                sourceParcel.enforceInterface(descriptor);
            }

            // This is IBinder.INTERFACE_TRANSACTION, and the reply is the descriptor.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }

            if (code != 1) {
                return super.onTransact(code, sourceParcel, reply, flags);
            } else {
                IBinder lastBinder = sourceParcel.readStrongBinder();
                vj3 callback;
                if (lastBinder == null) {
                    callback = null;
                } else {
                    // A binder from the same process gives the local vj3 directly; otherwise the
                    // binder is wrapped in a new uj3.
                    IInterface iface = lastBinder.queryLocalInterface(vj3.k0);
                    if (iface != null && iface instanceof vj3) {
                        callback = (vj3) iface;
                    } else {
                        uj3 holder = new uj3();

                        holder.a = lastBinder;
                        callback = holder;
                    }
                }

                // This cast requires every concrete Stub to be an
                // UnusedAppRestrictionsBackportService$a.
                UnusedAppRestrictionsBackportService$a helper = (UnusedAppRestrictionsBackportService$a) this;
                // Both branches report the call as handled; a null callback only skips a().
                if (callback == null) {
                    return true;
                } else {
                    helper.this$0.a();
                    return true;
                }
            }
        }
    }
}
