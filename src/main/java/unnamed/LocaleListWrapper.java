/*
 * Wraps a platform LocaleList as a LocaleListProvider, delegating equals, hashCode and toString to
 * the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleListWrapper implements LocaleListProvider {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any LocaleListProvider whose list equals this one counts as equal, not only another
        // wrapper.
        if (!(obj instanceof LocaleListProvider)) {
            return false;
        }
        LocaleList localeList = ((LocaleListProvider) obj).getLocaleList();
        boolean b;
        b = this.localeList.equals(localeList);
        return b;
    }

    @Override
    public final LocaleList getLocaleList() {
        return localeList;
    }

    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public final String toString() {
        return localeList.toString();
    }

}
