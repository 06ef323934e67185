package unnamed;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Arrays;
import java.util.List;

/**
 * An abstract {@link com.google.android.exoplayer2.trackselection.b} which stores the {@link com.google.android.exoplayer2.source.TrackGroup} which
 * defines it and the selected tracks within the group. It also implements {@link #hashCode} and
 * {@link #equals} which makes it possible for {@code trackGroup} and {@code tracks} to be used as
 * the key of a hash map.
 */
public abstract class BaseTrackSelection implements com.google.android.exoplayer2.trackselection.b {

  public final TrackGroup trackGroup;

  public final int length;

  public final int[] tracks;
  public final Format[] formats;
  /**
   * Array of blacklist timestamps for the format indices.
   */

  public final long[] blacklistUntil;

  public int cachedHashCode;

  /**
   * @param trackGroup The {@link TrackGroup}. Must not be null.
   * @param tracks     The indices of the selected tracks within the {@link TrackGroup}. Must not be
   *                   null or empty. May be in any order.
   */
  public BaseTrackSelection(TrackGroup trackGroup, int[] tracks) {
    // An empty tracks array is rejected; null fails on length.
    Assertions3.checkState(tracks.length > 0);
    this.trackGroup = trackGroup;
    this.length = tracks.length;

    // Set the formats in sorted order.
    formats = new Format[length];
    for (int i = 0; i < tracks.length; i++) {
      formats[i] = trackGroup.b[tracks[i]];
    }

    // Formats are sorted with FormatComparator, then tracks is rebuilt from them, so index i of
    // tracks and formats name the same track whatever the input order.
    Arrays.sort(formats, new FormatComparator());

    // Set the format indices in the same order.
    this.tracks = new int[length];
    for (int i = 0; i < length; i++) {
      this.tracks[i] = trackGroup.a(formats[i]);
    }

    blacklistUntil = new long[length];
  }

  @Override
  public void d(float speed) {
    // Do nothing.
  }

  @Override
  public void enable() {
    // Do nothing.
  }

  @Override
  public void disable() {
    // Do nothing.
  }


  @Override
  public final TrackGroup g() {
    return trackGroup;
  }

  @Override
  public final int length() {
    return tracks.length;
  }

  @Override
  public final Format b(int index) {
    return formats[index];
  }

  @Override
  public final int c(int index) {
    return tracks[index];
  }

  @Override
  public final int f(int trackIndex) {
    // Maps a group track index to its position in this selection, or -1.
    for (int i = 0; i < length; i++) {
      if (tracks[i] == trackIndex) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int n(Format format) {
    // Compares formats by identity, not equals.
    for (int i = 0; i < length; i++) {
      if (formats[i] == format) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int i() {
    return tracks[a()];
  }

  @Override
  public final Format j() {
    return formats[a()];
  }

  /**
   * By default keeps the whole queue.
   */
  @Override
  public int h(long playbackPositionUs, List<? extends TimedChunk> queue) {
    return queue.size();
  }

  /**
   * A track is excluded only if it already is, or at least one other track stays usable, so all
   * tracks are never excluded together. Returns false when refused.
   */
  @Override
  public final boolean m(int index, long blacklistDurationMs) {
    long nowMs = SystemClock.elapsedRealtime();
    boolean canBlacklist = isBlacklisted(index, nowMs);
    for (int i = 0; i < length && !canBlacklist; i++) {
      canBlacklist = i != index && !isBlacklisted(i, nowMs);
    }
    if (!canBlacklist) {
      return false;
    }
    long until = nowMs + blacklistDurationMs;
    // Saturate at Long.MAX_VALUE when the addition overflows.
    blacklistUntil[index] = Math.max(blacklistUntil[index],
        ((blacklistDurationMs ^ until) & (nowMs ^ until)) < 0L ? Long.MAX_VALUE : until);
    return true;
  }

  public final boolean isBlacklisted(int index, long nowMs) {
    return blacklistUntil[index] > nowMs;
  }

  // Object overrides.

  @Override
  public final int hashCode() {
    // Computed lazily, with 0 meaning not yet computed, so a real hash of 0 is recomputed each
    // call. Uses the group's identity, matching equals' == test.
    if (cachedHashCode == 0) {
      int result = System.identityHashCode(trackGroup);
      result = 31 * result + Arrays.hashCode(tracks);
      cachedHashCode = result;
    }
    return cachedHashCode;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Subclasses never equal each other or this base type.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    BaseTrackSelection other = (BaseTrackSelection) obj;
    return trackGroup == other.trackGroup && Arrays.equals(tracks, other.tracks);
  }
}
