package custom;

import mozilla.components.concept.sync.FxAEntryPoint;

import xc.a_2;
import xc.b_2;

public enum AccountEntryPoint implements FxAEntryPoint {
    HomeMenu("home-menu");

    /**
     * Built once from values(). HomeMenu is the only entry.
     */
    private static final a_2<AccountEntryPoint> ENTRIES = b_2.a(values());
    private final String entryName;

    private AccountEntryPoint(String entryName) {
        this.entryName = entryName;
    }

    public static a_2<AccountEntryPoint> getEntries() {
        return ENTRIES;
    }

    @Override
    public String getEntryName() {
        return entryName;
    }
}
