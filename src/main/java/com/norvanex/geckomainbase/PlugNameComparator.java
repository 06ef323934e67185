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
    public int compare(Object obj, Object obj2) {
        ExtensionDelegate.ExtensionEntry ap = (ExtensionDelegate.ExtensionEntry) obj;
        ExtensionDelegate.ExtensionEntry ap2 = (ExtensionDelegate.ExtensionEntry) obj2;
        try {
            String name = nameOf(ap);
            String name2 = nameOf(ap2);
            if (name == null || name2 == null) {
                return name == null ? (name2 == null ? 0 : 1) : -1;
            }
            return Collator.getInstance(Locale.CHINA).compare(name, name2);
        } catch (Exception e) {
            return 1;
        }
    }

    private static String nameOf(ExtensionDelegate.ExtensionEntry entry) {
        if (entry == null || entry.extension == null || entry.extension.metaData == null) {
            return null;
        }
        return entry.extension.metaData.name;
    }
}
