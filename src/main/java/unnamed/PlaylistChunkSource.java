/*
 * Chooses which HLS segments and parts to load across a set of variant playlists. The constructor
 * builds one track group from the variant formats, keeps as selectable tracks the variants whose
 * roleFlags lack bit 16384, and starts HlsTrackSelection on the first of them.
 * resolveStartPosition turns a previous chunk or a load position into a pair of media sequence and
 * part index, with -1 meaning a whole segment; createChunkIterators and getSegmentAt walk the
 * playlist snapshots from chunkSourceFactory using such pairs. The key cache is checked before a
 * key load is built, and getLoadStats and countAvailableTracks count excluded playlists and
 * tracks.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Pair;

import androidx.media3.common.Format;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PlaylistChunkSource {
    public final Format[] variantFormats;
    public final List<Format> mediaFormats;
    public final PlayerHandle timeline;
    public final StreamDataSource dataSource;
    public final SettingsClickListener trackSelectionHelper;
    public final StreamDataSource keyDataSource;
    public final FormatGroup trackGroup;
    public final HlsVariant[] playlistVariants;
    public final PlaylistTracker chunkSourceFactory;
    public SampleRenderer trackSelection;
    public PlaylistChunk lastChunk;
    /**
     * Not set in this class; resolveStartPosition uses a previous chunk's end time as the load
     * position only while it is false.
     */
    public boolean seenLiveEdge;
    public final PlaylistSource playlistTracker;
    public final LiveSegmentState liveSegmentState;
    public Uri playlistUri;
    /**
     * Starts as the shared empty array; createEncryptionKeyChunk copies it into each key chunk's
     * data.
     */
    public byte[] encryptionKey;
    public final KeyCache keyCache;
    public boolean liveEdgeMode;
    public Uri pendingPlaylistUri;
    /**
     * Starts at Long.MIN_VALUE + 1, the unset time value that Media3 uses.
     */
    public long lastSeekTimeUs;

    public static final class HlsTrackSelection extends AbstractTrackSelection {
        public int selectedIndex;

        @Override
        public int getSelectedIndex() {
            return this.selectedIndex;
        }

        @Override
        public Object getSelectionData() {
            return null;
        }

        @Override
        public int getSelectionReason() {
            return 0;
        }

        /**
         * Keeps the current index unless it is blacklisted at the current time. Otherwise it scans
         * from the highest index down and takes the first entry that is not blacklisted. Example:
         * with four tracks, 3 selected and 3 and 2 blacklisted, index 1 is chosen. If every track
         * is blacklisted, it calls IllegalStateChecks.throwIllegalState.
         */
        @Override
        public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, List queue, CounterIterator[] iterators) {
            long nowMs = SystemClock.elapsedRealtime();
            if (!isBlacklisted(this.selectedIndex, nowMs)) {
                return;
            }
            for (int i = this.trackCount - 1; i >= 0; i--) {
                if (!isBlacklisted(i, nowMs)) {
                    this.selectedIndex = i;
                    return;
                }
            }
            IllegalStateChecks.throwIllegalState();
        }

        public HlsTrackSelection(int group, FormatGroup trackGroup, int[] tracks) {
            super(group, trackGroup, tracks);
        }
    }

    /**
     * Pairs a playlist item with a media sequence and a part index, -1 meaning a whole segment.
     * getSegmentAt passes the media sequence as startTimeUs. hasEncryptionKey can be true only for
     * a Part that is flagged; whole segments get false.
     */
    public static final class SegmentHolder {
        public final MediaPlaylist.PlaylistItem segment;
        public final int segmentIndex;
        public final boolean hasEncryptionKey;
        public final long startTimeUs;

        public SegmentHolder(MediaPlaylist.PlaylistItem segment, long startTimeUs, int segmentIndex) {
            this.segment = segment;
            this.startTimeUs = startTimeUs;
            this.segmentIndex = segmentIndex;
            this.hasEncryptionKey = (segment instanceof MediaPlaylist.Part) && ((MediaPlaylist.Part) segment).hasEncryptionKey;
        }
    }

    public PlaylistChunkSource(PlaylistSource playlistTracker, PlaylistTracker chunkSourceFactory, HlsVariant[] playlistVariants, Format[] variantFormats, DataSourceFactory dataSourceFactory, TabListener bandwidthMeter, SettingsClickListener trackSelectionHelper, List<Format> muxedCaptionFormats, PlayerHandle timeline) {
        this.playlistTracker = playlistTracker;
        this.chunkSourceFactory = chunkSourceFactory;
        this.liveSegmentState = chunkSourceFactory.getPlaylistState();
        this.playlistVariants = playlistVariants;
        this.variantFormats = variantFormats;
        this.trackSelectionHelper = trackSelectionHelper;
        this.mediaFormats = muxedCaptionFormats;
        this.timeline = timeline;
        this.keyCache = new KeyCache();
        this.encryptionKey = Constants.EMPTY_BYTES;
        this.lastSeekTimeUs = -9223372036854775807L;
        this.dataSource = dataSourceFactory.createDataSource();
        // Only the media data source reports transfers to the bandwidth meter; key loads use the
        // second source, which has no listener.
        if (bandwidthMeter != null) {
            this.dataSource.addTransferListener(bandwidthMeter);
        }
        this.keyDataSource = dataSourceFactory.createDataSource();
        // The group holds every variant format in order, so it is indexed the same way as
        // playlistVariants.
        this.trackGroup = new FormatGroup("", variantFormats);
        List<Integer> selectedTrackIndices = new ArrayList<>();
        for (int i = 0; i < playlistVariants.length; i++) {
            // Variants whose roleFlags have bit 16384 (1 << 14) set are left out of the selection.
            if ((variantFormats[i].roleFlags & 16384) == 0) {
                selectedTrackIndices.add(Integer.valueOf(i));
            }
        }
        int[] tracks = StringUtils3.toIntArray(selectedTrackIndices);
        HlsTrackSelection selection = new HlsTrackSelection(0, this.trackGroup, tracks);
        // Start on the selection entry that holds the format of the first kept variant
        Format firstFormat = this.trackGroup.formats[tracks[0]];
        int selected = -1;
        for (int i = 0; i < selection.trackCount; i++) {
            if (selection.formats[i] == firstFormat) {
                selected = i;
                break;
            }
        }
        // Formats are compared by reference, and the value stays -1 if no entry matches.
        selection.selectedIndex = selected;
        this.trackSelection = selection;
    }

    /**
     * Maps a media sequence and part index to the item to load, or to null. Example with
     * startMediaSequence 100, three segments and two trailing parts: (102, -1) gives segment 102;
     * (102, 5) runs past its parts and, with no later segment, gives trailing part 0 at 103; (103,
     * -1) gives trailing part 0; (103, 2) gives null. A sequence below 100 or above 103 makes
     * segments.get throw.
     */
    public static SegmentHolder getSegmentAt(MediaPlaylist mediaPlaylist, long mediaSequence, int partIndex) {
        long firstSequence = mediaPlaylist.startMediaSequence;
        List<MediaPlaylist.Part> parts = mediaPlaylist.trailingParts;
        int segmentIndex = (int) (mediaSequence - firstSequence);
        List<MediaPlaylist.Segment> segments = mediaPlaylist.segments;
        if (segmentIndex == segments.size()) {
            if (partIndex == -1) {
                partIndex = 0;
            }
            if (partIndex < parts.size()) {
                return new SegmentHolder(parts.get(partIndex), mediaSequence, partIndex);
            }
            return null;
        }
        MediaPlaylist.Segment segment = segments.get(segmentIndex);
        if (partIndex == -1) {
            return new SegmentHolder(segment, mediaSequence, -1);
        }
        if (partIndex < segment.parts.size()) {
            return new SegmentHolder(segment.parts.get(partIndex), mediaSequence, partIndex);
        }
        if (segmentIndex + 1 < segments.size()) {
            return new SegmentHolder(segments.get(segmentIndex + 1), mediaSequence + 1, -1);
        }
        if (!parts.isEmpty()) {
            return new SegmentHolder(parts.get(0), mediaSequence + 1, 0);
        }
        return null;
    }

    /**
     * Returns null both for a null URI and for a cached key, so callers treat null as nothing to
     * load. selectedTrackIndex indexes variantFormats directly.
     */
    public KeyChunk createEncryptionKeyChunk(Uri keyUri, int selectedTrackIndex, boolean isFirst) {
        if (keyUri == null) {
            return null;
        }
        // A cached key needs no load; putting it back marks it as recently used
        byte[] cachedKey = keyCache.entries.remove(keyUri);
        if (cachedKey != null) {
            keyCache.entries.put(keyUri, cachedKey);
            return null;
        }
        Map requestHeaders = Collections.emptyMap();
        HttpRequest dataSpec = new HttpRequest(keyUri, 1, null, requestHeaders, 0L, -1L, 1);
        Format trackFormat = variantFormats[selectedTrackIndex];
        int trackSelectionReason = trackSelection.getSelectionReason();
        Object streamElementData = trackSelection.getSelectionData();
        byte[] oldEncryptionKey = encryptionKey;
        KeyChunk keyChunk = new KeyChunk(keyDataSource, dataSpec, 3, trackFormat, trackSelectionReason, streamElementData, -9223372036854775807L, -9223372036854775807L, null);
        // The chunk's data starts as the current encryptionKey, or as the shared empty array when
        // that field is null.
        keyChunk.data = oldEncryptionKey != null ? oldEncryptionKey : Constants.EMPTY_BYTES;
        return keyChunk;
    }

    /**
     * Counts rendition URIs in the snapshot for uri, and how many of them excludeMediaPlaylist
     * reports for the current time. Duplicates count toward the total but are checked once,
     * because the set copy drops repeats: three renditions, two of them sharing a URI, give a
     * count of 3 and at most 2 excluded. A missing snapshot throws NullPointerException.
     */
    public LoadErrorPolicy.LoadStats getLoadStats(Uri uri) {
        long now = SystemClock.elapsedRealtime();
        PlaylistTracker hlsPlaylistTracker2 = chunkSourceFactory;
        HlsVariant hlsMasterPlaylist = hlsPlaylistTracker2.getSnapshot(uri);
        Objects.requireNonNull(hlsMasterPlaylist);
        HashMap<String, Uri> names = hlsMasterPlaylist.renditionUris;
        int count = names.size();
        Iterator<Uri> it = com.google.common.collect.ImmutableSet.copyOf(names.values()).iterator();
        int nFilterCount = 0;
        while (it.hasNext()) {
            if (hlsPlaylistTracker2.excludeMediaPlaylist(it.next(), now)) {
                nFilterCount = nFilterCount + 1;
            }
        }
        int trackCount = trackSelection.length();
        LiveSegmentState plsLivePlaylistState = liveSegmentState;
        // A null state means false. A non-null state is cast to LiveSegmentStateImpl, so any other
        // implementation throws ClassCastException.
        boolean isLdm = plsLivePlaylistState != null && ((LiveSegmentStateImpl) plsLivePlaylistState).liveEdge;
        int nAvailableCount = countAvailableTracks(now, isLdm);
        return new LoadErrorPolicy.LoadStats(count, nFilterCount, trackCount, nAvailableCount, isLdm);
    }

    /**
     * Builds one iterator per selected track. Only the track whose format matches previous
     * continues from that chunk; the other tracks resolve their start fresh from loadPositionUs. A
     * track without a valid snapshot gets CounterIterator.EMPTY.
     */
    public CounterIterator[] createChunkIterators(SegmentChunk previous, long loadPositionUs) {
        int index = previous == null ? -1 : trackGroup.indexOf(previous.format);
        int arrLength = trackSelection.length();
        CounterIterator[] counterIterators = new CounterIterator[arrLength];
        for (int i = 0; i < arrLength; i++) {
            int trackIndex = trackSelection.getTrackGroupIndex(i);
            Uri playlistUrl = playlistVariants[trackIndex].getUrl();
            PlaylistTracker trackPlaylistTracker = chunkSourceFactory;
            if (!trackPlaylistTracker.isSnapshotValid(playlistUrl)) {
                counterIterators[i] = CounterIterator.EMPTY;
            } else {
                MediaPlaylist trackPlaylistMedia = trackPlaylistTracker.createSnapshot(playlistUrl, false);
                Objects.requireNonNull(trackPlaylistMedia);
                // Offset of this playlist's start from the tracker's initial start time; the
                // iterator adds it to each item's relative start time.
                long trackPlaylistAnchorPoint = trackPlaylistMedia.startTimeUs - trackPlaylistTracker.getInitialStartTimeUs();
                Pair<Long, Integer> trackStartPositionPair = resolveStartPosition(previous, trackIndex != index, trackPlaylistMedia, trackPlaylistAnchorPoint, loadPositionUs);
                long trackFirstSegmentSequence = trackStartPositionPair.first.longValue();
                int trackFirstPartIndex = trackStartPositionPair.second.intValue();
                long initSegmentMediaSequence = trackPlaylistMedia.startMediaSequence;
                List<MediaPlaylist.Part> segmentParts = trackPlaylistMedia.trailingParts;
                List<MediaPlaylist.Segment> segmentList = trackPlaylistMedia.segments;
                int trackSegmentIndex = (int) (trackFirstSegmentSequence - initSegmentMediaSequence);
                List<MediaPlaylist.PlaylistItem> segmentItems;
                // An index before the playlist start, or more than one past its end, gives an
                // empty list. Exactly one past the end skips the segments and goes straight to the
                // trailing parts.
                if (trackSegmentIndex < 0 || segmentList.size() < trackSegmentIndex) {
                    segmentItems = com.google.common.collect.ImmutableList.of();
                } else {
                    List<MediaPlaylist.PlaylistItem> trackSegments = new ArrayList<>();
                    if (trackSegmentIndex < segmentList.size()) {
                        // With a part index, the starting segment adds itself whole for index 0,
                        // its parts from that index on when the index is in range, or nothing
                        // otherwise. Then the index moves past that segment. Example: segments 100
                        // to 104 and start (102, 1), where 102 has four parts, give parts 1 to 3
                        // of 102, then 103 and 104.
                        if (trackFirstPartIndex != -1) {
                            MediaPlaylist.Segment trackSegment = segmentList.get(trackSegmentIndex);
                            if (trackFirstPartIndex == 0) {
                                trackSegments.add(trackSegment);
                            } else if (trackFirstPartIndex < trackSegment.parts.size()) {
                                List<MediaPlaylist.Part> segmentPartList = trackSegment.parts;
                                trackSegments.addAll(segmentPartList.subList(trackFirstPartIndex, segmentPartList.size()));
                            }
                            trackSegmentIndex++;
                        }
                        trackSegments.addAll(segmentList.subList(trackSegmentIndex, segmentList.size()));
                        trackFirstPartIndex = 0;
                    }
                    // Trailing parts are appended only when durationUs is not the unset value,
                    // starting at part 0 after whole segments or at the resolved part otherwise.
                    if (trackPlaylistMedia.durationUs != -9223372036854775807L) {
                        if (trackFirstPartIndex == -1) {
                            trackFirstPartIndex = 0;
                        }
                        if (trackFirstPartIndex < segmentParts.size()) {
                            trackSegments.addAll(segmentParts.subList(trackFirstPartIndex, segmentParts.size()));
                        }
                    }
                    segmentItems = java.util.Collections.unmodifiableList(trackSegments);
                }
                counterIterators[i] = new PlaylistSegmentIterator(trackPlaylistAnchorPoint, segmentItems);
            }
        }
        return counterIterators;
    }

    /**
     * Returns 1 for whole-segment chunks and for a sequence before the playlist start. For a part,
     * it checks the current snapshot: 0 if the matching part has an encryption key, 1 if its
     * resolved URL equals the chunk's URI, and 2 otherwise, including when the part index is now
     * past the list.
     */
    public int getChunkAvailability(SegmentChunk mediaChunk) {
        int chunkPartIndex = mediaChunk.partIndex;
        if (chunkPartIndex != -1) {
            MediaPlaylist hlsMediaPlaylist = chunkSourceFactory.createSnapshot(mediaChunk.playlistUrl, false);
            Objects.requireNonNull(hlsMediaPlaylist);
            List<MediaPlaylist.Segment> arrayList = hlsMediaPlaylist.segments;
            int nSegmentIndex = (int) (mediaChunk.mediaSequence - hlsMediaPlaylist.startMediaSequence);
            if (nSegmentIndex >= 0) {
                // A sequence at or past the segment count looks in the trailing parts.
                List<MediaPlaylist.Part> parts = nSegmentIndex < arrayList.size() ? arrayList.get(nSegmentIndex).parts : hlsMediaPlaylist.trailingParts;
                if (chunkPartIndex < parts.size()) {
                    MediaPlaylist.Part part = parts.get(chunkPartIndex);
                    if (part.hasEncryptionKey) {
                        return 0;
                    }
                    if (Objects.equals(Uri.parse(UriResolver2.resolveUrl(hlsMediaPlaylist.baseUri, part.url)), mediaChunk.dataSpec.uri)) {
                        return 1;
                    }
                }
                return 2;
            }
        }
        return 1;
    }

    /**
     * Counts tracks that are blacklisted in the selection or whose playlist the tracker reports as
     * excluded. In live-edge mode the URL-based excludeMediaPlaylist check is used; otherwise
     * isSnapshotExcluded is called on the variant.
     */
    public int countAvailableTracks(long nowMs, boolean isChunkLivePlaylist) {
        SampleRenderer renderer = trackSelection;
        int trackCount = renderer.length();
        int availableCount = 0;
        for (int i = 0; i < trackCount; i++) {
            int trackIndex = renderer.getTrackGroupIndex(i);
            HlsVariant variant = playlistVariants[trackIndex];
            boolean isAvailable = isChunkLivePlaylist ? renderer.isBlacklisted(i, nowMs) || chunkSourceFactory.excludeMediaPlaylist(variant.getUrl(), nowMs) : renderer.isBlacklisted(i, nowMs) || chunkSourceFactory.isSnapshotExcluded(variant, nowMs);
            if (isAvailable) {
                availableCount++;
            }
        }
        return availableCount;
    }

    public Pair<Long, Integer> resolveStartPosition(SegmentChunk previous, boolean switchingPlaylist, MediaPlaylist mediaPlaylist, long startOfPlaylistInPeriodUs, long loadPositionUs) {
        int intPartIndex = -1;
        // On the same playlist, a complete previous chunk yields its own sequence and part. A
        // partial chunk moves on: part p gives the same sequence with part p + 1, and part -1
        // gives the next sequence with -1. A sequence of -1 stays -1.
        if (previous != null && !switchingPlaylist) {
            long nextSegmentSequence = previous.mediaSequence;
            int nextPartIndex = previous.partIndex;
            if (previous.partialChunk) {
                return new Pair<>(Long.valueOf(nextPartIndex == -1 ? nextSegmentSequence != -1 ? nextSegmentSequence + 1 : -1L : nextSegmentSequence), Integer.valueOf(nextPartIndex != -1 ? nextPartIndex + 1 : -1));
            }
            return new Pair<>(Long.valueOf(nextSegmentSequence), Integer.valueOf(nextPartIndex));
        }
        long publishTimeAddition = mediaPlaylist.durationUs;
        long publishTime = mediaPlaylist.startMediaSequence;
        List<MediaPlaylist.Part> parts = mediaPlaylist.trailingParts;
        List<MediaPlaylist.Segment> segmentList = mediaPlaylist.segments;
        long startDemand = startOfPlaylistInPeriodUs + publishTimeAddition;
        if (previous != null && !this.seenLiveEdge) {
            loadPositionUs = previous.endTimeUs;
        }
        // Example: an open playlist starting at sequence 100 with 6 segments returns (106, -1)
        // once the position reaches startOfPlaylistInPeriodUs + durationUs.
        if (!mediaPlaylist.hasEndTag && loadPositionUs >= startDemand) {
            return new Pair<>(publishTime + segmentList.size(), -1);
        }
        // Example: with startOfPlaylistInPeriodUs 10,000,000 and a load position of 25,000,000,
        // the search runs for an offset of 15,000,000 into the playlist.
        long offsetFromInitialStartTimeUs = loadPositionUs - startOfPlaylistInPeriodUs;
        PlaylistTracker trackPlaylistTracker = chunkSourceFactory;
        // The last argument is false only for a live tracker that has a previous chunk.
        int segmentIndex = Constants.binarySearchSegments(segmentList, Long.valueOf(offsetFromInitialStartTimeUs), !(trackPlaylistTracker.isLive() && previous != null));
        // A negative search result gives a sequence before startMediaSequence and skips the part
        // lookup below.
        long segmentMediaSequence = segmentIndex + publishTime;
        if (trackPlaylistTracker.isLive()) {
            if (segmentIndex >= 0) {
                List<MediaPlaylist.Part> partList = parts;
                if (!segmentList.isEmpty()) {
                    MediaPlaylist.Segment hlsMediaSegment = segmentList.get(segmentIndex);
                    // The found segment supplies the parts when the offset lies inside it;
                    // otherwise the trailing parts are searched.
                    partList = offsetFromInitialStartTimeUs < hlsMediaSegment.relativeStartTimeUs + hlsMediaSegment.durationUs ? hlsMediaSegment.parts : parts;
                }
                // Only the first part covering the position counts, and only if it can be decoded on its own
                for (int i = 0; i < partList.size(); i++) {
                    MediaPlaylist.Part hlsMediaPart = partList.get(i);
                    if (offsetFromInitialStartTimeUs < hlsMediaPart.relativeStartTimeUs + hlsMediaPart.durationUs) {
                        if (hlsMediaPart.isIndependent) {
                            intPartIndex = i;
                            // A hit among the trailing parts belongs to the segment after the one
                            // found. Example: start 100, last segment index 4, offset past its
                            // end, and an independent trailing part 0 covering the offset give
                            // (105, 0).
                            segmentMediaSequence += partList == parts && !segmentList.isEmpty() ? 1L : 0L;
                        }
                        break;
                    }
                }
            }
        }
        return new Pair<>(segmentMediaSequence, intPartIndex);
    }

    public static final class NextChunkHolder {
        public LoadableChunk chunk;
        public boolean endOfStream;
        public Uri playlistUrl;
        public NextChunkHolder() {
        }
    }

    public static final class KeyChunk extends DataLoadChunk {
        public byte[] keyData;

        public KeyChunk(StreamDataSource dataSource, HttpRequest dataSpec, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs, String cacheKey) {
            super(dataSource, dataSpec, trackType, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs, cacheKey);
        }
    }

    /**
     * Walks a fixed item list with a counter bounded by size - 1, so an empty list has a limit of
     * -1. Times are made absolute by adding startTimeOffsetUs. Example: offset 10,000,000 and an
     * item starting at 4,000,000 and lasting 2,000,000 give 14,000,000 to 16,000,000.
     */
    public static final class PlaylistSegmentIterator extends BoundedCounter {
        public final List<MediaPlaylist.PlaylistItem> segments;
        public final long startTimeOffsetUs;

        public PlaylistSegmentIterator(long startTimeOffsetUs, List<MediaPlaylist.PlaylistItem> segments) {
            super(segments.size() - 1);
            this.startTimeOffsetUs = startTimeOffsetUs;
            this.segments = segments;
        }

        @Override
        public long getStartTimeUs() {
            long currentIndex = this.counter;
            // A counter outside 0 to limit calls IteratorChecks.fail, and 0 is returned if that
            // call returns.
            if (currentIndex < 0) {
                IteratorChecks.fail();
                return 0L;
            }
            if (currentIndex > this.limit) {
                IteratorChecks.fail();
                return 0L;
            }
            MediaPlaylist.PlaylistItem hlsMediaSegmentBase = this.segments.get((int) currentIndex);
            return this.startTimeOffsetUs + hlsMediaSegmentBase.relativeStartTimeUs;
        }

        @Override
        public long getEndTimeUs() {
            long currentIndex = this.counter;
            // The same bounds check as getStartTimeUs, which also returns 0 if IteratorChecks.fail
            // returns.
            if (currentIndex < 0) {
                IteratorChecks.fail();
                return 0L;
            }
            if (currentIndex > this.limit) {
                IteratorChecks.fail();
                return 0L;
            }
            MediaPlaylist.PlaylistItem hlsMediaSegmentBase = this.segments.get((int) currentIndex);
            return this.startTimeOffsetUs + hlsMediaSegmentBase.relativeStartTimeUs + hlsMediaSegmentBase.durationUs;
        }
    }

}
