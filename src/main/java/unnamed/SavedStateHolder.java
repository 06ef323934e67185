/*
 * Lets an owner capture state as a Parcelable and discard what it holds.
 */
package unnamed;

import android.os.Parcelable;

public interface SavedStateHolder {
    void clear();

    Parcelable saveState();
}
