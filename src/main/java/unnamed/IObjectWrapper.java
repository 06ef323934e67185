/*
 * Gives IObjectWrapper its binder entry point: asInterface prefers an object already in this
 * process and otherwise wraps the binder in a new x39 under the same descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {

    public static abstract class Stub extends a49 implements IObjectWrapper {

        public static IObjectWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This returns an object only for a binder living in this process; a remote binder
            // gives null, which fails the instanceof check.
            IInterface iInterfaceQueryLocalInterface = obj.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iInterfaceQueryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) iInterfaceQueryLocalInterface;
            }
            return new x39("com.google.android.gms.dynamic.IObjectWrapper", obj);
        }

        public Stub(String str) {
            super(str);
        }
    }
}
