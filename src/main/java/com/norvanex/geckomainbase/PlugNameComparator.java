/*
 * Sorts extension entries by display name for the plug panel. PlugPanel.buildPlugStatusList sorts
 * its copy of the entry list with this comparator, before it applies pinned ordering.
 */
package com.norvanex.geckomainbase;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.browser.delegate.ExtensionDelegate;

/**
 * Orders entries by extension name using Chinese-locale collation. Entries without a name, such as
 * a null entry, rank after named ones.
 */
public class PlugNameComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        // The casts are unchecked, so a non-entry element throws ClassCastException outside the
        // try block.
        ExtensionDelegate.ExtensionEntry firstEntry = (ExtensionDelegate.ExtensionEntry) first;
        ExtensionDelegate.ExtensionEntry secondEntry = (ExtensionDelegate.ExtensionEntry) second;
        try {
            String firstName = nameOf(firstEntry);
            String secondName = nameOf(secondEntry);
            if (firstName == null || secondName == null) {
                // Two unnamed entries compare equal (0), which keeps the comparator consistent for
                // sorting.
                return firstName == null ? (secondName == null ? 0 : 1) : -1;
            }
            // A new Chinese-locale Collator is obtained on every comparison, so ordering follows
            // that locale's collation rules rather than raw UTF-16 order.
            return Collator.getInstance(Locale.CHINA).compare(firstName, secondName);
        } catch (Exception e) {
            // Any failure while comparing returns 1, which places the first argument after the
            // second.
            return 1;
        }
    }

    /**
     * Returns null when the entry, its extension or its metadata is missing, so callers can treat
     * all three cases as "no name".
     */
    private static String nameOf(ExtensionDelegate.ExtensionEntry entry) {
        if (entry == null || entry.extension == null || entry.extension.metaData == null) {
            return null;
        }
        return entry.extension.metaData.name;
    }
}
