/*
 * Reads a SessionToken from a Bundle by finding the nested bundle under the session token key and
 * unwrapping the ParcelImpl stored in it under "a".
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public final class SessionTokenBundles {
    public static SessionToken fromBundle(Bundle bundle) {
        // A missing nested bundle, a value that is not a ParcelImpl, and any other
        // RuntimeException all result in null.
        try {
            Bundle bundle2 = (Bundle) bundle.getParcelable("android.support.v4.media.session.SESSION_TOKEN2");
            if (bundle2 != null) {
                // The class loader is set before reading so the nested parcelable can be
                // unmarshalled with this application's classes.
                bundle2.setClassLoader(SessionTokenBundles.class.getClassLoader());
                Parcelable parcelable = bundle2.getParcelable("a");
                if (parcelable instanceof ParcelImpl) {
                    return ((ParcelImpl) parcelable).a;
                }
                throw new IllegalArgumentException("Invalid parcel");
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        }
    }
}
