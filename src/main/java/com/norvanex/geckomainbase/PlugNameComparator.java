package com.norvanex.geckomainbase;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import unnamed.ExtensionDelegate;

/**
 * Orders entries by extension name using Chinese-locale collation. Any failure, such as a null
 * entry, ranks the first item after the second.
 */
public class PlugNameComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        ExtensionDelegate.ItemEntry ap = (ExtensionDelegate.ItemEntry) obj;
        ExtensionDelegate.ItemEntry ap2 = (ExtensionDelegate.ItemEntry) obj2;
        try {
            return Collator.getInstance(Locale.CHINA).compare(ap.extension.metaData.name, ap2.extension.metaData.name);
        } catch (Exception e) {
            return 1;
        }
    }
}
