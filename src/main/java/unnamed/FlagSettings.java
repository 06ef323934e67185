/*
 * Immutable option set holding an enabled flag and a tag, copied from a FlagSettingsBuilder;
 * DEFAULT is built with enabled set to false.
 */
package unnamed;

import java.util.Arrays;

@Deprecated
public final class FlagSettings implements Api.ApiOptions {
    public static final FlagSettings DEFAULT;
    public final boolean enabled;
    public final String tag;

    static {
        FlagSettingsBuilder builder = new FlagSettingsBuilder();
        builder.enabled = Boolean.FALSE;
        DEFAULT = new FlagSettings(builder);
    }

    public FlagSettings(FlagSettingsBuilder builder) {
        this.enabled = builder.enabled;
        this.tag = builder.tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FlagSettings) {
            FlagSettings flagSettings = (FlagSettings) obj;
            // Past identity, equality rests on enabled and on the tags compared with
            // Equality.equal. hashCode hashes the same two fields next to a fixed null slot.
            if (Equality.equal(null, null) && this.enabled == flagSettings.enabled && Equality.equal(this.tag, flagSettings.tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.tag});
    }
}
