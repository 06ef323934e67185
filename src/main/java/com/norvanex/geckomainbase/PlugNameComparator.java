package com.norvanex.geckomainbase;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.browser.delegate.ExtensionDelegate;

/**
 * Orders entries by extension name using Chinese-locale collation. Any failure, such as a null
 * entry, ranks the first item after the second.
 */
public class PlugNameComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        ExtensionDelegate.ExtensionEntry ap = (ExtensionDelegate.ExtensionEntry) obj;
        ExtensionDelegate.ExtensionEntry ap2 = (ExtensionDelegate.ExtensionEntry) obj2;
        try {
            return Collator.getInstance(Locale.CHINA).compare(ap.extension.metaData.name, ap2.extension.metaData.name);
        } catch (Exception e) {
            return 1;
        }
    }
}
