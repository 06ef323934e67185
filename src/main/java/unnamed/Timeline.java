/*
 * Models media playback as an ordered list of windows, each covering an inclusive range of
 * periods. Subclasses supply the counts, fill windows and periods, and map period uids to indices.
 * The base class builds on those to turn window positions into period positions, step between
 * periods and windows under repeat modes, and compare or hash whole timelines. Window2 and Period
 * are mutable holders that getWindow and getPeriod overwrite on every call. A caller passing the
 * same holder twice must therefore read what it needs before the next fill.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class Timeline {
  /**
   * A timeline with no windows and no periods. Every index-based lookup throws
   * IndexOutOfBoundsException, and uid lookup reports -1.
   */
  public static final Timeline EMPTY =
      new Timeline() {
        @Override
        public final int getWindowCount() {
          return 0;
        }

        @Override
        public final Window2 getWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
          throw new IndexOutOfBoundsException();
        }

        @Override
        public final int getPeriodCount() {
          return 0;
        }

        @Override
        public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
          throw new IndexOutOfBoundsException();
        }

        @Override
        public final int getIndexOfPeriod(Object uid) {
          return -1;
        }

        @Override
        public final Object getUidOfPeriod(int periodIndex) {
          throw new IndexOutOfBoundsException();
        }
      };

  static {
    FieldKeys.keyFor(0);
    FieldKeys.keyFor(1);
    FieldKeys.keyFor(2);
  }

  /**
   * Reusable description of one window, overwritten by each getWindow call. Its periods run from
   * firstPeriodIndex to lastPeriodIndex inclusive; getPeriodPositionUs and getNextPeriodIndex both
   * rely on that range.
   */
  public static final class Window2 {

    /**
     * A fresh Object, so it equals only itself; set assigns it to every window it fills.
     */
    public static final Object PLACEHOLDER_UID = new Object();
    public static final MediaItem PLACEHOLDER_MEDIA_ITEM;

    static {
      MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
      com.google.common.collect.ImmutableMap.of();
      com.google.common.collect.o.of();
      List emptyList = Collections.EMPTY_LIST;
      com.google.common.collect.o subtitleConfigurations = com.google.common.collect.o.of();
      MediaItem.LiveConfiguration.Builder liveConfigurationBuilder = new MediaItem.LiveConfiguration.Builder();
      MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
      Uri uri = Uri.EMPTY;
      MediaItem.LocalConfiguration localConfiguration =
          uri != null ? new MediaItem.LocalConfiguration(uri, subtitleConfigurations) : null;
      PLACEHOLDER_MEDIA_ITEM =
          new MediaItem(
              "androidx.media3.common.Timeline",
              new MediaItem.ClippingProperties(clippingBuilder),
              localConfiguration,
              new MediaItem.LiveConfiguration(liveConfigurationBuilder),
              MediaMetadata.EMPTY,
              requestMetadata);
      IntArrays.of(1, 2, 3, 4, 5);
      IntArrays.of(6, 7, 8, 9, 10);
      FieldKeys.keyFor(11);
      FieldKeys.keyFor(12);
      FieldKeys.keyFor(13);
      FieldKeys.keyFor(14);
    }

    public Object uid = PLACEHOLDER_UID;

    public MediaItem mediaItem = PLACEHOLDER_MEDIA_ITEM;

    public Object manifest;

    public long presentationStartTimeMs;

    public long windowStartTimeMs;

    public long elapsedRealtimeEpochOffsetMs;

    public boolean isSeekable;

    public boolean isDynamic;

    public MediaItem.LiveConfiguration liveConfiguration;

    public boolean isPlaceholder;

    public long defaultPositionUs;

    public long durationUs;

    public long positionInFirstPeriodUs;

    public int firstPeriodIndex;

    public int lastPeriodIndex;

    /**
     * Resets the whole holder. The uid goes back to the placeholder, a null media item becomes
     * PLACEHOLDER_MEDIA_ITEM, and the period range becomes 0..0. isPlaceholder is cleared, so no
     * field keeps a value from an earlier fill.
     */
    public final void set(
        long presentationStartTimeMs,
        long windowStartTimeMs,
        long elapsedRealtimeEpochOffsetMs,
        long defaultPositionUs,
        long durationUs,
        long positionInFirstPeriodUs,
        Manifest manifest,
        MediaItem.LiveConfiguration liveConfiguration,
        MediaItem mediaItem,
        boolean isSeekable,
        boolean isDynamic) {
      this.uid = PLACEHOLDER_UID;
      this.mediaItem = mediaItem != null ? mediaItem : PLACEHOLDER_MEDIA_ITEM;
      if (mediaItem != null) {
        MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
      }
      this.manifest = manifest;
      this.presentationStartTimeMs = presentationStartTimeMs;
      this.windowStartTimeMs = windowStartTimeMs;
      this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
      this.isSeekable = isSeekable;
      this.isDynamic = isDynamic;
      this.liveConfiguration = liveConfiguration;
      this.defaultPositionUs = defaultPositionUs;
      this.durationUs = durationUs;
      this.firstPeriodIndex = 0;
      this.lastPeriodIndex = 0;
      this.positionInFirstPeriodUs = positionInFirstPeriodUs;
      this.isPlaceholder = false;
    }

    public final boolean hasLiveConfiguration() {
      return liveConfiguration != null;
    }

    /**
     * Requires the exact class and compares every field, so windows filled from the same source
     * are equal only if all positions, flags and period indices match.
     */
    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || !Window2.class.equals(obj.getClass())) {
        return false;
      }
      Window2 that = (Window2) obj;
      return Objects.equals(uid, that.uid)
          && Objects.equals(mediaItem, that.mediaItem)
          && Objects.equals(manifest, that.manifest)
          && Objects.equals(liveConfiguration, that.liveConfiguration)
          && defaultPositionUs == that.defaultPositionUs
          && presentationStartTimeMs == that.presentationStartTimeMs
          && windowStartTimeMs == that.windowStartTimeMs
          && isSeekable == that.isSeekable
          && isDynamic == that.isDynamic
          && isPlaceholder == that.isPlaceholder
          && durationUs == that.durationUs
          && positionInFirstPeriodUs == that.positionInFirstPeriodUs
          && firstPeriodIndex == that.firstPeriodIndex
          && lastPeriodIndex == that.lastPeriodIndex
          && elapsedRealtimeEpochOffsetMs == that.elapsedRealtimeEpochOffsetMs;
    }

    /**
     * Each long is folded by XOR-ing its high and low 32 bits, and the parts are combined with
     * multiplier 31. uid and mediaItem are dereferenced without null checks, so both must be
     * non-null; set guarantees this for mediaItem.
     */
    @Override
    public final int hashCode() {
      int result = 7;
      result = 31 * result + uid.hashCode();
      result = 31 * result + mediaItem.hashCode();
      result = 31 * result + (manifest == null ? 0 : manifest.hashCode());
      result = 31 * result + (liveConfiguration == null ? 0 : liveConfiguration.hashCode());
      result = 31 * result + (int) (presentationStartTimeMs ^ (presentationStartTimeMs >>> 32));
      result = 31 * result + (int) (windowStartTimeMs ^ (windowStartTimeMs >>> 32));
      result = 31 * result + (int) (elapsedRealtimeEpochOffsetMs ^ (elapsedRealtimeEpochOffsetMs >>> 32));
      result = 31 * result + (isSeekable ? 1 : 0);
      result = 31 * result + (isDynamic ? 1 : 0);
      result = 31 * result + (isPlaceholder ? 1 : 0);
      result = 31 * result + (int) (defaultPositionUs ^ (defaultPositionUs >>> 32));
      result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
      result = 31 * result + firstPeriodIndex;
      result = 31 * result + lastPeriodIndex;
      result = 31 * result + (int) (positionInFirstPeriodUs ^ (positionInFirstPeriodUs >>> 32));
      return result;
    }
  }
  /**
   * Reusable description of one period. windowIndex points back to the owning window, and
   * positionInWindowUs is where the period starts inside that window.
   */
  public static final class Period {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public AdPlaybackState adPlaybackState;
    public boolean isPlaceholder;

    static {
      IntArrays.of(0, 1, 2, 3, 4);
      FieldKeys.keyFor(5);
      FieldKeys.keyFor(6);
    }

    /**
     * Starting from AdPlaybackState.NONE means the ad lookups and hashCode never meet a null state
     * on a fresh holder.
     */
    public Period() {
      adPlaybackState = AdPlaybackState.NONE;
    }

    // Ad group start times are taken as 0 in the position lookups below.
    public final int getAdGroupIndexForPositionUs(long positionUs) {
      AdPlaybackState playbackState = this.adPlaybackState;
      int adGroupCount = playbackState.adGroupCount;
      int index = adGroupCount - 1;
      if (index == adGroupCount - 1) {
        playbackState.getAdGroup(index);
      }
      for (; index >= 0 && positionUs != Long.MIN_VALUE; index--) {
        playbackState.getAdGroup(index);
        if (positionUs >= 0L) {
          break;
        }
      }
      if (index >= 0) {
        AdPlaybackState.AdGroup adGroup = playbackState.getAdGroup(index);
        int count = adGroup.count;
        // A count of -1 means the group's size is unknown, so it is returned without looking at ad
        // states.
        if (count != -1) {
          for (int i = 0; i < count; i++) {
            int state = adGroup.states[i];
            if (state == 0 || state == 1) {
              return index;
            }
          }
          return -1;
        }
        return index;
      }
      return -1;
    }

    /**
     * Returns -1 for Long.MIN_VALUE or for a position at or past a known duration. A group can
     * only be chosen when the position is negative, because every start time counts as 0. Within
     * that case, the first group with unknown count or an ad still to play wins. Example: position
     * -1, unset duration, and group 0 with count -1 give 0. Any non-negative position runs the
     * loop to adGroupCount and yields -1.
     */
    public final int getAdGroupIndexAfterPositionUs(long positionUs) {
      AdPlaybackState playbackState = this.adPlaybackState;
      long periodDurationUs = durationUs;
      int adGroupCount = playbackState.adGroupCount;
      // -9223372036854775807L marks an unset time
      if (positionUs != Long.MIN_VALUE
          && (periodDurationUs == -9223372036854775807L || positionUs < periodDurationUs)) {
        int index;
        for (index = 0; index < adGroupCount; index++) {
          playbackState.getAdGroup(index);
          playbackState.getAdGroup(index);
          if (0L > positionUs) {
            AdPlaybackState.AdGroup adGroup = playbackState.getAdGroup(index);
            int count = adGroup.count;
            if (count == -1 || adGroup.getNextAdIndexToPlay(-1) < count) {
              break;
            }
          }
        }
        if (index < adGroupCount) {
          if (periodDurationUs != -9223372036854775807L) {
            playbackState.getAdGroup(index);
            // With a known duration, a negative duration lies before the zero start time, so the
            // found group is rejected.
            if (0L > periodDurationUs) {
              return -1;
            }
          }
          return index;
        }
        return -1;
      }
      return -1;
    }

    /**
     * Reports 0 for every group, which matches the zero start times assumed by both lookups above.
     */
    public final long getAdGroupTimeUs(int adGroupIndex) {
      adPlaybackState.getAdGroup(adGroupIndex);
      return 0L;
    }

    /**
     * Asking for the next ad after index -1 yields the first ad in the group that still needs
     * playing.
     */
    public final int getFirstAdIndexToPlay(int adGroupIndex) {
      return adPlaybackState.getAdGroup(adGroupIndex).getNextAdIndexToPlay(-1);
    }

    /**
     * This method always returns false in this class.
     */
    public final boolean isLivePostrollPlaceholder(int adGroupIndex) {
      AdPlaybackState playbackState = this.adPlaybackState;
      int adGroupCount = playbackState.adGroupCount;
      if (adGroupIndex == adGroupCount - 1) {
        playbackState.getAdGroup(adGroupIndex);
      }
      return false;
    }

    /**
     * Per-ad duration from the group's durationsUs array; a group with count -1 yields the
     * unset-time marker instead of an array read.
     */
    public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
      AdPlaybackState.AdGroup adGroup = adPlaybackState.getAdGroup(adGroupIndex);
      return adGroup.count != -1 ? adGroup.durationsUs[adIndexInAdGroup] : -9223372036854775807L;
    }

    /**
     * This method always returns false in this class.
     */
    public final boolean isServerSideInsertedAdGroup(int adGroupIndex) {
      adPlaybackState.getAdGroup(adGroupIndex);
      return false;
    }

    /**
     * Requires the exact class; the ad state is compared through Objects.equals, so it takes part
     * in equality.
     */
    @Override
    public final boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || !Period.class.equals(obj.getClass())) {
        return false;
      }

      Period that = (Period) obj;
      return Objects.equals(id, that.id)
          && Objects.equals(uid, that.uid)
          && windowIndex == that.windowIndex
          && durationUs == that.durationUs
          && positionInWindowUs == that.positionInWindowUs
          && isPlaceholder == that.isPlaceholder
          && Objects.equals(adPlaybackState, that.adPlaybackState);
    }

    /**
     * adPlaybackState is dereferenced directly. The constructor sets it to NONE, so it only fails
     * if a caller later stores null.
     */
    @Override
    public final int hashCode() {
      int result = 7;
      result = 31 * result + (id == null ? 0 : id.hashCode());
      result = 31 * result + (uid == null ? 0 : uid.hashCode());
      result = 31 * result + windowIndex;
      result = 31 * result + (int) (durationUs ^ (durationUs >>> 32));
      result = 31 * result + (int) (positionInWindowUs ^ (positionInWindowUs >>> 32));
      result = 31 * result + (isPlaceholder ? 1 : 0);
      result = 31 * result + adPlaybackState.hashCode();
      return result;
    }
  }
  public abstract int getWindowCount();

  /**
   * Convenience form that passes a default-position projection of 0.
   */
  public final void getWindow(int windowIndex, Window2 window) {
    getWindow(windowIndex, window, 0L);
  }

  /**
   * Implementations fill the given holder and return it. Callers in this class chain field reads
   * on the returned object.
   */
  public abstract Window2 getWindow(
      int windowIndex, Window2 window, long defaultPositionProjectionUs);

  public abstract int getPeriodCount();

  /**
   * Callers here pass false when they only need positions and the window index, and true before
   * they read uid.
   */
  public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

  /**
   * An unknown uid gives index -1, which is passed to getPeriod unchanged; EMPTY, for one, throws
   * on it.
   */
  public Period getPeriodByUid(Object periodUid, Period period) {
    return getPeriod(getIndexOfPeriod(periodUid), period, /* setIds= */ true);
  }

  public abstract int getIndexOfPeriod(Object uid);

  public abstract Object getUidOfPeriod(int periodIndex);

  /**
   * Uses a projection of 0 and requires a result. An unset position whose window also has no
   * default position therefore throws NullPointerException instead of returning null.
   */
  public final Pair<Object, Long> getPeriodPosition(
      Window2 window, Period period, int windowIndex, long windowPositionUs) {
    Pair<Object, Long> result =
        getPeriodPositionUs(window, period, windowIndex, windowPositionUs, 0L);
    Objects.requireNonNull(result);
    return result;
  }

  /**
   * Fills the window, then walks its periods forward while the next period starts at or before the
   * target, and returns the found period's uid with the offset inside it. Example: periods 3..5
   * start at 0, 10000 and 25000, and the target is 12000. Period 4 starts at 10000, which is not
   * past 12000, so the walk moves to it. Period 5 starts at 25000, so the walk stops at 4 and
   * returns (uid of 4, 2000).
   */
  public final Pair<Object, Long> getPeriodPositionUs(
      Window2 window,
      Period period,
      int windowIndex,
      long windowPositionUs,
      long defaultPositionProjectionUs) {
    // The window index is checked against the count before any holder is filled.
    IndexChecks.checkIndex(windowIndex, getWindowCount());
    getWindow(windowIndex, window, defaultPositionProjectionUs);
    // -9223372036854775807L marks an unset time
    if (windowPositionUs == -9223372036854775807L) {
      // An unset request falls back to the window's own default position; if that is unset too,
      // there is no position to return.
      windowPositionUs = window.defaultPositionUs;
      if (windowPositionUs == -9223372036854775807L) {
        return null;
      }
    }
    int periodIndex = window.firstPeriodIndex;
    // Ids are skipped during the walk because only start positions matter there.
    getPeriod(periodIndex, period, false);
    // Stops at once on an exact start match, so a target on a boundary maps to offset 0 of that
    // period.
    while (periodIndex < window.lastPeriodIndex && period.positionInWindowUs != windowPositionUs) {
      int nextPeriodIndex = periodIndex + 1;
      if (getPeriod(nextPeriodIndex, period, false).positionInWindowUs > windowPositionUs) {
        break;
      }
      periodIndex = nextPeriodIndex;
    }
    // Refills the chosen period with ids, because the walk may have left the holder on the next
    // period and uid is needed for the result.
    getPeriod(periodIndex, period, true);
    long periodPositionUs = windowPositionUs - period.positionInWindowUs;
    if (period.durationUs != -9223372036854775807L) {
      // Keeps the offset inside a known duration. A duration of 8000 with a computed 9000 gives
      // 7999.
      periodPositionUs = Math.min(periodPositionUs, period.durationUs - 1L);
    }
    // A target before the first period's start would give a negative offset, so it is raised to 0.
    periodPositionUs = Math.max(0L, periodPositionUs);
    return Pair.create(Objects.requireNonNull(period.uid), periodPositionUs);
  }

  /**
   * The base order ignores shuffle; an empty timeline has no first or last window and reports -1.
   */
  public int getFirstWindowIndex(boolean shuffleModeEnabled) {
    return isEmpty() ? -1 : 0;
  }

  public int getLastWindowIndex(boolean shuffleModeEnabled) {
    return isEmpty() ? -1 : getWindowCount() - 1;
  }

  /**
   * Inside a window, this moves to the next period index. From a window's last period, it jumps to
   * the first period of whichever window getNextIndex picks, or -1 when there is none. Both
   * holders are overwritten.
   */
  public final int getNextPeriodIndex(
      int periodIndex,
      Period period,
      Window2 window,
      int repeatMode,
      boolean shuffleModeEnabled) {
    int windowIndex = getPeriod(periodIndex, period, /* setIds= */ false).windowIndex;
    if (getWindow(windowIndex, window, 0L).lastPeriodIndex == periodIndex) {
      int nextWindowIndex = getNextIndex(windowIndex, repeatMode, shuffleModeEnabled);
      if (nextWindowIndex == -1) {
        return -1;
      }
      return getWindow(nextWindowIndex, window, 0L).firstPeriodIndex;
    }
    return periodIndex + 1;
  }

  // Repeat modes: 0 off, 1 one, 2 all.
  public int getNextIndex(
      int index, int repeatMode, boolean shuffleModeEnabled) {
    switch (repeatMode) {
      case 0:
        return index == getLastWindowIndex(shuffleModeEnabled) ? -1 : index + 1;
      case 1:
        return index;
      case 2:
        return index == getLastWindowIndex(shuffleModeEnabled)
            ? getFirstWindowIndex(shuffleModeEnabled)
            : index + 1;
      // Any other mode goes to StateChecks.fail; the return after it only satisfies the compiler.
      default:
        StateChecks.fail();
        return 0;
    }
  }

  /**
   * Mirror of getNextIndex, always using the unshuffled order. Example with 3 windows and index 0:
   * mode 0 gives -1, and mode 2 wraps to 2.
   */
  public int getPreviousIndex(int index, int repeatMode) {
    switch (repeatMode) {
      case 0:
        return index == getFirstWindowIndex(/* shuffleModeEnabled= */ false)
            ? -1
            : index - 1;
      case 1:
        return index;
      case 2:
        return index == getFirstWindowIndex(/* shuffleModeEnabled= */ false)
            ? getLastWindowIndex(/* shuffleModeEnabled= */ false)
            : index - 1;
      default:
        StateChecks.fail();
        return 0;
    }
  }

  public final boolean isEmpty() {
    return getWindowCount() == 0;
  }

  /**
   * Any two Timeline subclasses can be equal. They must match in counts, in every window and
   * period compared field by field, and in their traversal order with shuffle on and repeat off.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof Timeline)) {
      return false;
    }

    Timeline other = (Timeline) obj;
    if (other.getWindowCount() != getWindowCount() || other.getPeriodCount() != getPeriodCount()) {
      return false;
    }

    // Separate holders for each side are needed, since filling one shared holder from the other
    // timeline would overwrite the value being compared.
    Window2 window = new Window2();
    Period period = new Period();
    Window2 otherWindow = new Window2();
    Period otherPeriod = new Period();
    for (int i = 0; i < getWindowCount(); i++) {
      if (!getWindow(i, window, 0L).equals(other.getWindow(i, otherWindow, 0L))) {
        return false;
      }
    }
    for (int i = 0; i < getPeriodCount(); i++) {
      if (!getPeriod(i, period, true).equals(other.getPeriod(i, otherPeriod, true))) {
        return false;
      }
    }

    int windowIndex = getFirstWindowIndex(true);
    if (windowIndex != other.getFirstWindowIndex(true)) {
      return false;
    }
    int lastWindowIndex = getLastWindowIndex(true);
    if (lastWindowIndex != other.getLastWindowIndex(true)) {
      return false;
    }
    // For two empty timelines, first and last are both -1, so the order walk is skipped.
    while (windowIndex != lastWindowIndex) {
      int nextWindowIndex = getNextIndex(windowIndex, 0, true);
      if (nextWindowIndex != other.getNextIndex(windowIndex, 0, true)) {
        return false;
      }
      windowIndex = nextWindowIndex;
    }

    return true;
  }

  /**
   * Mixes the counts, each window and period hash, and the shuffled order, so timelines that are
   * equal under equals hash alike. The order walk ends when getNextIndex with repeat off returns
   * -1 after the last window.
   */
  @Override
  public int hashCode() {
    Window2 window = new Window2();
    Period period = new Period();
    int result = 7;
    result = 31 * result + getWindowCount();
    for (int i = 0; i < getWindowCount(); i++) {
      result = 31 * result + getWindow(i, window, 0L).hashCode();
    }
    result = 31 * result + getPeriodCount();
    for (int i = 0; i < getPeriodCount(); i++) {
      result = 31 * result + getPeriod(i, period, true).hashCode();
    }
    int windowIndex = getFirstWindowIndex(true);
    while (windowIndex != -1) {
      result = 31 * result + windowIndex;
      windowIndex = getNextIndex(windowIndex, 0, true);
    }
    return result;
  }
}
