/*
 * Defines the single account entry point, HomeMenu, which the sync layer reads through
 * FxAEntryPoint as the entry name "home-menu".
 */
package custom;

import mozilla.components.concept.sync.FxAEntryPoint;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountEntryPoint implements FxAEntryPoint {
    HomeMenu("home-menu");

    /**
     * Built once from values(), so getEntries returns this same shared list on every call.
     */
    private static final EnumEntries<AccountEntryPoint> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String entryName;

    private AccountEntryPoint(String entryName) {
        this.entryName = entryName;
    }

    public static EnumEntries<AccountEntryPoint> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getEntryName() {
        return entryName;
    }
}
