/*
 * Rebuilds BinderWrapper objects from a Parcel by reading one strong binder from it, and allocates
 * BinderWrapper arrays of the requested size.
 */
package unnamed;

import com.google.android.gms.common.internal.BinderWrapper;

public final class BinderWrapperCreator implements android.os.Parcelable.Creator {
    @Override public java.lang.Object createFromParcel(android.os.Parcel in) {

      return new BinderWrapper(in.readStrongBinder());
    }

    @Override public java.lang.Object[] newArray(int size) {
      return new BinderWrapper[size];
    }
}
