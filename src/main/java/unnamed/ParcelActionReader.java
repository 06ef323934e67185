/*
 * Reads an array of WebNotificationAction parcelables from the parcel with the given class loader,
 * returned as a plain Object array.
 */
package unnamed;

import android.os.Parcel;

import org.mozilla.geckoview.WebNotificationAction;

public final class ParcelActionReader {
    public static Object[] readActions(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelableArray(classLoader, WebNotificationAction.class);
    }
}
