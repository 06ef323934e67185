/*
 * Holds shared storage settings in final fields: a use flag, enabled backings, a secret, two
 * directory paths, include and exclude package lists, three further flags and client flags. The
 * constructor rejects null references. equals, hashCode and toString give value semantics, so two
 * instances built from the same inputs compare equal.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import com.google.common.collect.ImmutableList;

public final class SharedStorageInfo {
    public final boolean allowEmptySnapshotToken;
    public final BoolMessage clientFlags;
    public final boolean enableCommitV2Api;
    /**
     * Typed as List, but the constructor only fills it from an ImmutableList.
     */
    public final List enabledBackings;
    public final List excludeStaticConfigPackages;
    public final String gmsCoreDirPath;
    public final boolean hasStorageInfoFromGms;
    public final List includeStaticConfigPackages;
    public final String dirPath;
    public final boolean shouldUseSharedStorage;
    public final ByteString3 secret;

    /**
     * Every reference argument is null-checked before any field is set, so a null throws
     * NullPointerException and no half-built instance is returned. The four booleans need no
     * check.
     */
    public SharedStorageInfo(boolean shouldUseSharedStorage, ImmutableList enabledBackings, ByteString3 secret, String dirPath, String gmsCoreDirPath, ImmutableList includeStaticConfigPackages, ImmutableList excludeStaticConfigPackages, boolean hasStorageInfoFromGms, boolean allowEmptySnapshotToken, boolean enableCommitV2Api, BoolMessage clientFlags) {
        Objects.requireNonNull(enabledBackings);
        Objects.requireNonNull(secret);
        Objects.requireNonNull(dirPath);
        Objects.requireNonNull(gmsCoreDirPath);
        Objects.requireNonNull(includeStaticConfigPackages);
        Objects.requireNonNull(excludeStaticConfigPackages);
        Objects.requireNonNull(clientFlags);
        this.shouldUseSharedStorage = shouldUseSharedStorage;
        this.enabledBackings = enabledBackings;
        this.secret = secret;
        this.dirPath = dirPath;
        this.gmsCoreDirPath = gmsCoreDirPath;
        this.includeStaticConfigPackages = includeStaticConfigPackages;
        this.excludeStaticConfigPackages = excludeStaticConfigPackages;
        this.hasStorageInfoFromGms = hasStorageInfoFromGms;
        this.allowEmptySnapshotToken = allowEmptySnapshotToken;
        this.enableCommitV2Api = enableCommitV2Api;
        this.clientFlags = clientFlags;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity is checked first as a shortcut. Any other class, and null, gives false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SharedStorageInfo)) {
            return false;
        }
        SharedStorageInfo sharedStorageInfo = (SharedStorageInfo) obj;
        // The booleans are compared by value and the other fields through Objects.equals.
        return this.shouldUseSharedStorage == sharedStorageInfo.shouldUseSharedStorage && java.util.Objects.equals(this.enabledBackings, sharedStorageInfo.enabledBackings) && java.util.Objects.equals(this.secret, sharedStorageInfo.secret) && java.util.Objects.equals(this.dirPath, sharedStorageInfo.dirPath) && java.util.Objects.equals(this.gmsCoreDirPath, sharedStorageInfo.gmsCoreDirPath) && java.util.Objects.equals(this.includeStaticConfigPackages, sharedStorageInfo.includeStaticConfigPackages) && java.util.Objects.equals(this.excludeStaticConfigPackages, sharedStorageInfo.excludeStaticConfigPackages) && this.hasStorageInfoFromGms == sharedStorageInfo.hasStorageInfoFromGms && this.allowEmptySnapshotToken == sharedStorageInfo.allowEmptySnapshotToken && this.enableCommitV2Api == sharedStorageInfo.enableCommitV2Api && java.util.Objects.equals(this.clientFlags, sharedStorageInfo.clientFlags);
    }

    @Override
    public final int hashCode() {
        // Hashes ten values in the order shown, with the booleans boxed, and leaves clientFlags
        // out. Equal objects still hash alike, because every value used here is also compared by
        // equals.
        Object[] objArr = new Object[10];
        objArr[0] = Boolean.valueOf(this.shouldUseSharedStorage);
        objArr[1] = this.enabledBackings;
        objArr[2] = this.secret;
        objArr[3] = this.dirPath;
        objArr[4] = this.gmsCoreDirPath;
        objArr[5] = this.includeStaticConfigPackages;
        objArr[6] = this.excludeStaticConfigPackages;
        objArr[7] = Boolean.valueOf(this.hasStorageInfoFromGms);
        objArr[8] = Boolean.valueOf(this.allowEmptySnapshotToken);
        objArr[9] = Boolean.valueOf(this.enableCommitV2Api);
        // Objects.hash over the array applies Arrays.hashCode, so the result depends on the slot
        // order.
        return Objects.hash(objArr);
    }

    @Override
    public final String toString() {
        // Each field is read once and turned into a string before the builder is sized.
        boolean z = this.shouldUseSharedStorage;
        String valueOf = String.valueOf(this.enabledBackings);
        String valueOf2 = String.valueOf(this.secret);
        String str = this.dirPath;
        String str2 = this.gmsCoreDirPath;
        String valueOf3 = String.valueOf(this.includeStaticConfigPackages);
        String valueOf4 = String.valueOf(this.excludeStaticConfigPackages);
        boolean z2 = this.hasStorageInfoFromGms;
        boolean z3 = this.allowEmptySnapshotToken;
        boolean z4 = this.enableCommitV2Api;
        String valueOf5 = String.valueOf(this.clientFlags);
        // The capacity adds the lengths of the field strings to fixed counts for the labels, so
        // the buffer is sized up front. dirPath.length() cannot hit null because the constructor
        // rejects it. Output looks like SharedStorageInfo(shouldUseSharedStorage=true,
        // enabledBackings=[...], ...).
        return new StringBuilder(String.valueOf(z).length() + 59 + valueOf.length() + 9 + valueOf2.length() + 10 + str.length() + 17 + str2.length() + 30 + valueOf3.length() + 30 + valueOf4.length() + 24 + String.valueOf(z2).length() + 26 + String.valueOf(z3).length() + 20 + String.valueOf(z4).length() + 14 + valueOf5.length() + 1).append("SharedStorageInfo(shouldUseSharedStorage=").append(z).append(", enabledBackings=").append(valueOf).append(", secret=").append(valueOf2).append(", dirPath=").append(str).append(", gmsCoreDirPath=").append(str2).append(", includeStaticConfigPackages=").append(valueOf3).append(", excludeStaticConfigPackages=").append(valueOf4).append(", hasStorageInfoFromGms=").append(z2).append(", allowEmptySnapshotToken=").append(z3).append(", enableCommitV2Api=").append(z4).append(", clientFlags=").append(valueOf5).append(")").toString();
    }
}
