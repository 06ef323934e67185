/*
 * Immutable list of track groups with per-track data. It answers whether a group of a given type
 * has a supported track, and its equality and hashing follow the group list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public final class TrackGroupList {
    public static final TrackGroupList EMPTY = new TrackGroupList(ImmutableList.of());
    public final ImmutableList<TrackGroupInfo> groups;

    static {
        MediaUtil.toFieldKey(0);
    }

    public TrackGroupList(ImmutableList groups) {
        // Copied into an ImmutableList, so the stored groups cannot change later.
        this.groups = ImmutableList.copyOf(groups);
    }

    /**
     * For each group, the inner loop looks for a supported track, and the group's type is compared
     * only when one exists. Groups with types 1 and 2 and flags [false,false] and [false,true]
     * give true for 2 and false for 1; an empty list gives false.
     */
    public final boolean containsTrackOfType(int type) {
        int index = 0;
        while (true) {
            ImmutableList<TrackGroupInfo> allGroups = this.groups;
            if (index >= allGroups.size()) {
                return false;
            }
            TrackGroupInfo info = allGroups.get(index);
            boolean[] supported = info.trackSupported;
            int length = supported.length;
            int i = 0;
            while (i < length) {
                if (!supported[i]) {
                    i++;
                    continue;
                }
                if (info.trackGroup.type == type) {
                    return true;
                }
                break;
            }
            index++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class cls = obj.getClass();
            // An exact class match is required; null and any other type compare unequal.
            if (TrackGroupList.class == cls) {
                TrackGroupList other = (TrackGroupList) obj;
                return this.groups.equals(other.groups);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.groups.hashCode();
    }

    /**
     * One track group with its adaptive flag and two per-track arrays, each as long as the group.
     */
    public static final class TrackGroupInfo {
        public final int length;
        public final Tab trackGroup;
        public final boolean adaptive;
        public final int[] trackIndices;
        public final boolean[] trackSupported;

        static {
            MediaUtil.toFieldKey(0);
            MediaUtil.toFieldKey(1);
            MediaUtil.toFieldKey(3);
            MediaUtil.toFieldKey(4);
        }

        public TrackGroupInfo(Tab trackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] uint8array) {
            this.length = trackGroup.length;
            // All three lengths must match; a group of 3 tracks needs two arrays of 3.
            Checks.checkArgument(this.length == trackSupport.length && this.length == uint8array.length);
            this.trackGroup = trackGroup;
            // A single-track group is never adaptive, even when adaptiveSupported is true.
            this.adaptive = adaptiveSupported && this.length > 1;
            // The arrays are cloned, so later changes by the caller leave this object untouched.
            this.trackIndices = (int[]) trackSupport.clone();
            this.trackSupported = (boolean[]) uint8array.clone();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null) {
                Class cls = obj.getClass();
                if (TrackGroupInfo.class == cls) {
                    TrackGroupInfo that2 = (TrackGroupInfo) obj;
                    if (this.adaptive == that2.adaptive && this.trackGroup.equals(that2.trackGroup)
                            && Arrays.equals(this.trackIndices, that2.trackIndices)
                            && Arrays.equals(this.trackSupported, that2.trackSupported)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Combines the fields that equals compares as ((group*31 + adaptive)*31 + indices)*31
            // + supported, where adaptive counts as 1 or 0.
            int hash = (this.trackGroup.hashCode() * 31 + (this.adaptive ? 1 : 0)) * 31;
            int indicesHash = (Arrays.hashCode(this.trackIndices) + hash) * 31;
            return Arrays.hashCode(this.trackSupported) + indicesHash;
        }
    }
}
