/*
 * Mutable pair whose kind chooses how toString renders it. Kind 1 formats first as a VersionInfo
 * and second as a HashMap, and every other kind falls back to Object.toString.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public final class VersionTagsTuple {

    public final int kind;
    public Object first;
    public Object second;

    public VersionTagsTuple() {
        // The no-argument form uses kind 2 and leaves both fields null.
        this.kind = 2;
    }

    public VersionTagsTuple(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.first = obj;
        this.second = serializable;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Kind 1 requires first and second to hold those types, or the casts throw.
                return String.format("VersionTagsTuple<%s, %s>", (VersionInfo) first, (HashMap) second);
            default:
                return super.toString();
        }
    }
}
