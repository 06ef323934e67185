/*
 * Immutable value holding five network flags: connected, validated, metered, not roaming and
 * blocked. equals, hashCode and toString all cover these flags. Two states are equal exactly when
 * every flag matches. hashCode mixes the same five fields, so equal states hash alike.
 */
package unnamed;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isBlocked;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming, boolean isBlocked) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
        this.isBlocked = isBlocked;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        // Flags are compared in declaration order, and the method returns false at the first
        // mismatch.
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        if (this.isNotRoaming != networkState.isNotRoaming) {
            return false;
        }
        boolean blocked = this.isBlocked;
        boolean otherBlocked = networkState.isBlocked;
        return blocked == otherBlocked;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is seeded with isConnected's Boolean hash times 31. The next three flags are
        // folded in by MiscUtils.combineHash with 31 as its middle argument. isBlocked's
        // Boolean.hashCode (1231 for true, 1237 for false) is added last without scaling.
        int hash = MiscUtils.combineHash(MiscUtils.combineHash(MiscUtils.combineHash(Boolean.hashCode(this.isConnected) * 31, 31, this.isValidated), 31, this.isMetered), 31, this.isNotRoaming);
        return Boolean.hashCode(this.isBlocked) + hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Gives, for example, "NetworkState(isConnected=true, isValidated=false, isMetered=false,
        // isNotRoaming=true, isBlocked=false)".
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ", isBlocked=" + this.isBlocked + ")";
    }
}
