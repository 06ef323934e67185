/*
 * Supplies a LocaleList to callers on demand.
 */
package unnamed;

import android.os.LocaleList;

public interface LocaleListProvider {
    LocaleList getLocaleList();
}
