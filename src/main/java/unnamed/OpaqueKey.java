/*
 * Value wrapper for one string: equals and hashCode both come from the key, so instances with
 * equal keys are interchangeable as map keys.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpaqueKey)) {
            return false;
        }
        // A null key throws here and in hashCode.
        return this.key.equals(((OpaqueKey) other).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return UrlUtil.appendAndClose(new StringBuilder("OpaqueKey(key="), this.key, ')');
    }
}
