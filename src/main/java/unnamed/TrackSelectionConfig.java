/*
 * Holds a frozen set of track selection limits and preferences: video size, frame rate and bitrate
 * bounds, audio channel and bitrate bounds, preferred languages, roles and MIME types, per-Tab
 * overrides and disabled track types. Values are gathered in the mutable Builder, which starts
 * from defaults or from an existing config through copyFrom, and the constructor copies them into
 * final fields. equals and hashCode cover every field, so configs built from equal Builder
 * contents can be used as equal map keys.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class TrackSelectionConfig {
    /**
     * Video upper bounds; the no-argument Builder starts each at Integer.MAX_VALUE, so by default
     * no int value exceeds them.
     */
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final boolean exceedVideoConstraintsIfNoneMatch;
    public final boolean exceedAudioConstraintsIfNoneMatch;
    /**
     * Ordered preference lists, empty in a default Builder. They are shared by reference between
     * Builder and config and need no copy, since an ImmutableList cannot be modified.
     */
    public final com.google.common.collect.ImmutableList<String> preferredVideoLanguages;
    public final com.google.common.collect.ImmutableList<String> preferredAudioLanguages;
    public final com.google.common.collect.ImmutableList<String> preferredTextLanguages;
    public final com.google.common.collect.ImmutableList<String> preferredVideoRoles;
    public final int maxAudioChannelCount;
    public final com.google.common.collect.ImmutableList<String> preferredAudioRoles;
    public final int maxAudioBitrate;
    public final com.google.common.collect.ImmutableList<String> preferredTextRoles;
    /**
     * Holds EmptyState.INSTANCE from a default Builder; any two EmptyState objects compare equal
     * and hash alike.
     */
    public final EmptyState emptyState;
    public final com.google.common.collect.ImmutableList<String> preferredAudioMimeTypes;
    public final boolean allowMultipleAdaptiveSelections;
    public final com.google.common.collect.ImmutableList<String> preferredTextMimeTypes;
    /**
     * Immutable snapshot of the Builder's HashMap, so later edits to that Builder do not reach
     * this config.
     */
    public final com.google.common.collect.ImmutableMap<Tab, TabOverride> tabOverrides;
    public final com.google.common.collect.ImmutableSet<Integer> disabledTrackTypes;

    static {
        // Builds one config from a default Builder and discards it, then calls Constants.key and
        // MessageBuilder.bundle with consecutive integers 1 to 38; no result is kept, so only the
        // side effects of these calls matter.
        Builder builder = new Builder();
        new TrackSelectionConfig(builder);
        Constants.key(1);
        Constants.key(2);
        Constants.key(3);
        Constants.key(4);
        MessageBuilder.bundle(5, 6, 7, 8, 9);
        MessageBuilder.bundle(10, 11, 12, 13, 14);
        MessageBuilder.bundle(15, 16, 17, 18, 19);
        MessageBuilder.bundle(20, 21, 22, 23, 24);
        MessageBuilder.bundle(25, 26, 27, 28, 29);
        MessageBuilder.bundle(30, 31, 32, 33, 34);
        Constants.key(35);
        Constants.key(36);
        Constants.key(37);
        Constants.key(38);
    }

    /**
     * Copies every Builder field. The lists are taken by reference, while the Builder's mutable
     * HashMap and HashSet go through ImmutableMap.copyOf and ImmutableSet.copyOf, which throw
     * NullPointerException if the map or set is null or holds a null key, value or element.
     */
    public TrackSelectionConfig(Builder builder) {
        maxVideoWidth = builder.maxVideoWidth;
        maxVideoHeight = builder.maxVideoHeight;
        maxVideoFrameRate = builder.maxVideoFrameRate;
        maxVideoBitrate = builder.maxVideoBitrate;
        minVideoWidth = builder.minVideoWidth;
        minVideoHeight = builder.minVideoHeight;
        exceedVideoConstraintsIfNoneMatch = builder.exceedVideoConstraintsIfNoneMatch;
        exceedAudioConstraintsIfNoneMatch = builder.exceedAudioConstraintsIfNoneMatch;
        preferredVideoLanguages = builder.preferredVideoLanguages;
        preferredAudioLanguages = builder.preferredAudioLanguages;
        preferredTextLanguages = builder.preferredTextLanguages;
        preferredVideoRoles = builder.preferredVideoRoles;
        maxAudioChannelCount = builder.maxAudioChannelCount;
        preferredAudioRoles = builder.preferredAudioRoles;
        maxAudioBitrate = builder.maxAudioBitrate;
        preferredTextRoles = builder.preferredTextRoles;
        emptyState = builder.emptyState;
        preferredAudioMimeTypes = builder.preferredAudioMimeTypes;
        allowMultipleAdaptiveSelections = builder.allowMultipleAdaptiveSelections;
        preferredTextMimeTypes = builder.preferredTextMimeTypes;
        tabOverrides = com.google.common.collect.ImmutableMap.copyOf(builder.tabOverrides);
        disabledTrackTypes = com.google.common.collect.ImmutableSet.copyOf(builder.disabledTrackTypes);
    }

    /**
     * Equal only for the same runtime class with all twenty-two fields matching: ints and booleans
     * by ==, lists, emptyState, map and set by their equals; because of the getClass check a
     * subclass instance never equals a plain TrackSelectionConfig.
     */
    @Override // java.lang.Object
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TrackSelectionConfig that = (TrackSelectionConfig) object;
        return maxVideoWidth == that.maxVideoWidth && maxVideoHeight == that.maxVideoHeight && maxVideoFrameRate == that.maxVideoFrameRate && maxVideoBitrate == that.maxVideoBitrate && exceedAudioConstraintsIfNoneMatch == that.exceedAudioConstraintsIfNoneMatch && minVideoWidth == that.minVideoWidth && minVideoHeight == that.minVideoHeight && exceedVideoConstraintsIfNoneMatch == that.exceedVideoConstraintsIfNoneMatch && preferredVideoLanguages.equals(that.preferredVideoLanguages) && preferredAudioLanguages.equals(that.preferredAudioLanguages) && preferredTextLanguages.equals(that.preferredTextLanguages) && preferredVideoRoles.equals(that.preferredVideoRoles) && maxAudioChannelCount == that.maxAudioChannelCount && preferredAudioRoles.equals(that.preferredAudioRoles) && maxAudioBitrate == that.maxAudioBitrate && preferredTextRoles.equals(that.preferredTextRoles) && emptyState.equals(that.emptyState) && preferredTextMimeTypes.equals(that.preferredTextMimeTypes) && preferredAudioMimeTypes.equals(that.preferredAudioMimeTypes) && allowMultipleAdaptiveSelections == that.allowMultipleAdaptiveSelections && tabOverrides.equals(that.tabOverrides) && disabledTrackTypes.equals(that.disabledTrackTypes);
    }

    /**
     * Folds the fields into one int with multipliers that are powers of 31 (961 is 31 squared),
     * letting int overflow wrap. The literal 29791 matches what EmptyState.hashCode returns for
     * any instance, so the hash stays consistent with equals comparing emptyState. Example: with
     * all four video maxima at 1, result is ((((1 + 31) * 31 + 1) * 31 + 1) * 31) + 1 = 954305.
     */
    @Override // java.lang.Object
    public int hashCode() {
        int result = ((((((maxVideoWidth + 31) * 31) + maxVideoHeight) * 31) + maxVideoFrameRate) * 31) + maxVideoBitrate;
        return (((((((((((((((((((((((((((((((((((result * 28629151) + (exceedAudioConstraintsIfNoneMatch ? 1 : 0)) * 31) + minVideoWidth) * 31) + minVideoHeight) * 31) + (exceedVideoConstraintsIfNoneMatch ? 1 : 0)) * 31) + preferredVideoLanguages.hashCode()) * 31) + preferredAudioLanguages.hashCode()) * 31) + preferredTextLanguages.hashCode()) * 961) + preferredVideoRoles.hashCode()) * 961) + maxAudioChannelCount) * 31) + preferredAudioRoles.hashCode()) * 31) + maxAudioBitrate) * 31) + preferredTextRoles.hashCode()) * 31) + 29791) * 961) + preferredAudioMimeTypes.hashCode()) * 961) + (allowMultipleAdaptiveSelections ? 1 : 0)) * 31) + preferredTextMimeTypes.hashCode()) * 887503681) + tabOverrides.hashCode()) * 31) + disabledTrackTypes.hashCode();
    }

    /**
     * Mutable holder for every config field: callers set the public fields directly, then pass the
     * Builder to the TrackSelectionConfig constructor. One Builder can build several configs,
     * since the constructor snapshots the map and set.
     */
    public static class Builder {
        public int maxVideoWidth;
        public int maxVideoHeight;
        public int maxVideoFrameRate;
        public int maxVideoBitrate;
        public int minVideoWidth;
        public int minVideoHeight;
        public boolean exceedVideoConstraintsIfNoneMatch;
        public boolean exceedAudioConstraintsIfNoneMatch;
        public com.google.common.collect.ImmutableList<String> preferredVideoLanguages;
        public com.google.common.collect.ImmutableList<String> preferredAudioLanguages;
        public com.google.common.collect.ImmutableList<String> preferredTextLanguages;
        public com.google.common.collect.ImmutableList<String> preferredVideoRoles;
        public int maxAudioChannelCount;
        public com.google.common.collect.ImmutableList<String> preferredAudioRoles;
        public int maxAudioBitrate;
        public com.google.common.collect.ImmutableList<String> preferredTextRoles;
        public EmptyState emptyState;
        public com.google.common.collect.ImmutableList<String> preferredAudioMimeTypes;
        public boolean allowMultipleAdaptiveSelections;
        public com.google.common.collect.ImmutableList<String> preferredTextMimeTypes;
        /**
         * Mutable so entries can be added one at a time; the config constructor takes immutable
         * copies.
         */
        public HashMap<Tab, TabOverride> tabOverrides;
        public HashSet<Integer> disabledTrackTypes;

        /**
         * Every maximum starts at Integer.MAX_VALUE, both minimums at 0 and both flags at true. Lists start
         * empty, and the map and set start new and empty.
         */
        public Builder() {
            maxVideoWidth = Integer.MAX_VALUE;
            maxVideoHeight = Integer.MAX_VALUE;
            maxVideoFrameRate = Integer.MAX_VALUE;
            maxVideoBitrate = Integer.MAX_VALUE;
            minVideoWidth = 0;
            minVideoHeight = 0;
            exceedVideoConstraintsIfNoneMatch = true;
            exceedAudioConstraintsIfNoneMatch = true;
            preferredVideoLanguages = com.google.common.collect.ImmutableList.of();
            preferredAudioLanguages = com.google.common.collect.ImmutableList.of();
            preferredTextLanguages = com.google.common.collect.ImmutableList.of();
            preferredVideoRoles = com.google.common.collect.ImmutableList.of();
            maxAudioChannelCount = Integer.MAX_VALUE;
            maxAudioBitrate = Integer.MAX_VALUE;
            preferredAudioRoles = com.google.common.collect.ImmutableList.of();
            emptyState = EmptyState.INSTANCE;
            preferredTextRoles = com.google.common.collect.ImmutableList.of();
            preferredAudioMimeTypes = com.google.common.collect.ImmutableList.of();
            allowMultipleAdaptiveSelections = true;
            preferredTextMimeTypes = com.google.common.collect.ImmutableList.of();
            tabOverrides = new HashMap<>();
            disabledTrackTypes = new HashSet<>();
        }

        /**
         * Loads every field from an existing config so a caller can change a few and build a new
         * one, overwriting anything set before. Lists and emptyState are shared because they are
         * immutable; the config's immutable map and set become fresh HashMap and HashSet copies so
         * they can be edited here.
         */
        public final void copyFrom(TrackSelectionConfig config) {
            maxVideoWidth = config.maxVideoWidth;
            maxVideoHeight = config.maxVideoHeight;
            maxVideoFrameRate = config.maxVideoFrameRate;
            maxVideoBitrate = config.maxVideoBitrate;
            minVideoWidth = config.minVideoWidth;
            minVideoHeight = config.minVideoHeight;
            exceedVideoConstraintsIfNoneMatch = config.exceedVideoConstraintsIfNoneMatch;
            exceedAudioConstraintsIfNoneMatch = config.exceedAudioConstraintsIfNoneMatch;
            preferredAudioLanguages = config.preferredAudioLanguages;
            preferredVideoLanguages = config.preferredVideoLanguages;
            preferredTextLanguages = config.preferredTextLanguages;
            preferredVideoRoles = config.preferredVideoRoles;
            maxAudioChannelCount = config.maxAudioChannelCount;
            maxAudioBitrate = config.maxAudioBitrate;
            preferredAudioRoles = config.preferredAudioRoles;
            emptyState = config.emptyState;
            preferredTextRoles = config.preferredTextRoles;
            preferredAudioMimeTypes = config.preferredAudioMimeTypes;
            allowMultipleAdaptiveSelections = config.allowMultipleAdaptiveSelections;
            preferredTextMimeTypes = config.preferredTextMimeTypes;
            disabledTrackTypes = new HashSet<>(config.disabledTrackTypes);
            tabOverrides = new HashMap<>(config.tabOverrides);
        }

        /**
         * Sets nothing, so every field keeps its Java default of 0, false or null. The lists,
         * emptyState, map and set must be assigned, for example through copyFrom, before this
         * Builder reaches the constructor, whose copyOf calls reject a null map or set.
         */
        public Builder(int i) {
        }
    }

    /**
     * Stateless value: equals holds for any two EmptyState objects and hashCode is a fixed 29791,
     * so all instances behave as one; INSTANCE is the one a default Builder uses.
     */
    public static final class EmptyState {
        public static final EmptyState INSTANCE = new EmptyState();

        static {
            // Runs during class initialization and keeps none of the three results.
            Constants.key(1);
            Constants.key(2);
            Constants.key(3);
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || EmptyState.class != object.getClass()) {
                return false;
            }
            EmptyState that = (EmptyState) object;
            return true;
        }

        @Override
        public final int hashCode() {
            return 29791;
        }
    }
}
