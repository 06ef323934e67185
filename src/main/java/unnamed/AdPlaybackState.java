/*
 * Models the ads of one piece of content as an array of AdGroup records, each holding per-ad
 * arrays of states, media items, durations, ids and info objects that share one index per ad.
 * AdPlaybackState wraps that group array with its count, offers NONE with no groups, and hands out
 * one shared empty placeholder group for negative indexes. Equality and hashing work by value at
 * every level, and toString renders each ad's state as one character next to its duration.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import android.net.Uri;

import java.util.Arrays;
import java.util.Objects;

/** Represents the state of ads for a single piece of content. */
public final class AdPlaybackState {

  /**
   * Has no fields, so any two instances are equal and share one hash code; in an adInfos array
   * only the length and the positions of nulls affect AdGroup equality.
   */
  public static final class EmptyAdInfo {

    static {
      Constants.fieldKey(0);
      Constants.fieldKey(1);
      Constants.fieldKey(2);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || EmptyAdInfo.class != o.getClass()) {
        return false;
      }
      EmptyAdInfo other = (EmptyAdInfo) o;
      return true;
    }

    @Override
    public int hashCode() {
      // The hashed array is constant, so every instance hashes alike, which keeps hashCode
      // consistent with equals treating all instances as equal.
      Object[] hashFields =
              new Object[] {
                      0L, 0L, null
              };
      return Objects.hash(hashFields);
    }
  }

  /** Represents a group of ads in an ad playback state. */
  public static final class AdGroup {

    static {
      Bundleable.b(0, 1, 2, 3, 4);
      Bundleable.b(5, 6, 7, 8, 9);
      Constants.fieldKey(10);
      Constants.fieldKey(11);
    }

    /** The media items to play for each ad in the ad group; entries may be null. */
    public final MediaItem[] mediaItems;
    public final String[] adIds;
    /** The duration of each ad in the ad group, in microseconds. */
    public final long[] durationsUs;

    public final int timeUs;
    /** The states of the ads in the ad group. */
    public final int[] states;
    public final AdPlaybackState.EmptyAdInfo[] adInfos;
    public final int contentResumeOffsetUs;

    /** The URIs of the media items, or null where there is no media item. */
    @Deprecated
    public final Uri[] adUris;

    /**
     * The arrays are stored by reference, not copied, so later writes to them by the caller change
     * this group's equals, hashCode and toString results.
     */
    public AdGroup(
            int timeUs,
            int contentResumeOffsetUs,
            int[] states,
            MediaItem[] mediaItems,
            long[] durationsUs,
            String[] adIds,
            AdPlaybackState.EmptyAdInfo[] adInfos) {
      Assertions.g(states.length == mediaItems.length);
      Assertions.g(states.length == adInfos.length);
      this.timeUs = timeUs;
      this.contentResumeOffsetUs = contentResumeOffsetUs;
      this.states = states;
      this.mediaItems = mediaItems;
      this.durationsUs = durationsUs;
      this.adUris = new Uri[mediaItems.length];
      // adUris has one slot per media item and is null where the media item is null; it is filled
      // only here and is left out of equals and hashCode.
      for (int i = 0; i < adUris.length; i++) {
        adUris[i] = mediaItems[i] == null ? null : mediaItems[i].b.a;
      }
      this.adIds = adIds;
      this.adInfos = adInfos;
    }

    /**
     * Returns the index of the first ad after the given index whose state is 0 or 1, or the
     * number of states if there is none.
     */
    public int getNextUnplayedIndex(int lastPlayedIndex) {
      // The scan starts just after lastPlayedIndex, so -1 checks from the first ad; for states {2,
      // 0, 3}, -1 returns 1 and 1 returns 3, the length, while a lastPlayedIndex below -1 makes
      // the first read go out of bounds.
      int index;
      for (index = lastPlayedIndex + 1; index < states.length; index++) {
        if (states[index] == 0 || states[index] == 1) {
          return index;
        }
      }
      return index;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || AdGroup.class != o.getClass()) {
        return false;
      }
      AdGroup adGroup = (AdGroup) o;
      // Compares every field that hashCode uses; adUris is skipped since it is derived from
      // mediaItems.
      return timeUs == adGroup.timeUs
              && contentResumeOffsetUs == adGroup.contentResumeOffsetUs
              && Arrays.equals(mediaItems, adGroup.mediaItems)
              && Arrays.equals(states, adGroup.states)
              && Arrays.equals(durationsUs, adGroup.durationsUs)
              && Arrays.equals(adIds, adGroup.adIds)
              && Arrays.equals(adInfos, adGroup.adInfos);
    }

    @Override
    public int hashCode() {
      int result = timeUs;
      result = 31 * result + contentResumeOffsetUs;
      // 961 and 29791 are 31 squared and cubed, so the result matches a 31-based chain with
      // zero-valued terms between these fields, and the final multiply by 31 adds one more such
      // term.
      result = 961 * result + Arrays.hashCode(mediaItems);
      result = 31 * result + Arrays.hashCode(states);
      result = 31 * result + Arrays.hashCode(durationsUs);
      result = 29791 * result + Arrays.hashCode(adIds);
      result = 31 * result + Arrays.hashCode(adInfos);
      result = 31 * result;
      return result;
    }
  }

  /**
   * Holds no groups, so its adGroupCount is 0 and getAdGroup on it only succeeds for negative
   * indexes, which return the placeholder.
   */
  public static final AdPlaybackState NONE = new AdPlaybackState(new AdPlaybackState.AdGroup[0]);

  /** The number of ad groups. */
  public final int adGroupCount;
  /** The ad groups. */
  public final AdPlaybackState.AdGroup[] adGroups;

  public static final AdPlaybackState.AdGroup PLACEHOLDER_GROUP = getPlaceholderGroup();

  static {
    Constants.fieldKey(1);
    Constants.fieldKey(2);
    Constants.fieldKey(3);
    Constants.fieldKey(4);
  }

  private static AdPlaybackState.AdGroup getPlaceholderGroup() {
    // The group built here has no ads, so every copy and fill below works on empty ranges; the
    // result keeps contentResumeOffsetUs -1 from it but sets timeUs to 0, with all per-ad arrays
    // empty.
    AdPlaybackState.AdGroup adGroup = new AdPlaybackState.AdGroup(/* timeUs= */ -1, /* contentResumeOffsetUs= */ -1, new int[0], new MediaItem[0],
            new long[0], new String[0], new AdPlaybackState.EmptyAdInfo[0]);
    int[] states = adGroup.states;
    int oldStateCount = states.length;
    int desiredSize = oldStateCount;
    desiredSize = Math.max(desiredSize, 0);
    int[] adStates = Arrays.copyOf(states, desiredSize);
    Arrays.fill(adStates, oldStateCount, desiredSize, 0);
    long[] durations = adGroup.durationsUs;
    int oldDurationCount = durations.length;
    int desiredDurationCount = oldDurationCount;
    desiredDurationCount = Math.max(desiredDurationCount, 0);
    long[] adDurationsUs = Arrays.copyOf(durations, desiredDurationCount);
    Arrays.fill(adDurationsUs, oldDurationCount, desiredDurationCount, -9223372036854775807L);
    MediaItem[] mediaItems;
    int desiredMediaItemCount = 0;
    mediaItems = Arrays.copyOf(adGroup.mediaItems, desiredMediaItemCount);
    String[] adIds;
    int desiredAdIdCount = 0;
    adIds = Arrays.copyOf(adGroup.adIds, desiredAdIdCount);
    AdPlaybackState.EmptyAdInfo[] adInfos;
    int oldAdInfoCount = adGroup.adInfos.length;
    int desiredAdInfoCount = oldAdInfoCount;
    desiredAdInfoCount = Math.max(desiredAdInfoCount, 0);
    adInfos = Arrays.copyOf(adGroup.adInfos, desiredAdInfoCount);
    return new AdPlaybackState.AdGroup(
            /* timeUs= */ 0,
            adGroup.contentResumeOffsetUs,
            adStates,
            mediaItems,
            adDurationsUs,
            adIds,
            adInfos);
  }

  public AdPlaybackState(AdPlaybackState.AdGroup[] adGroups) {
    // adGroupCount is taken from the array length once; the array itself is kept by reference.
    adGroupCount = adGroups.length;
    this.adGroups = adGroups;
  }
  /**
   * Returns the specified {@link AdPlaybackState.AdGroup}, or the placeholder group for a negative
   * index.
   *
   * @param adGroupIndex The ad group index.
   */
  public AdPlaybackState.AdGroup getAdGroup(int adGroupIndex) {
    // Any index from 0 up must be below adGroupCount, or the array read throws
    // ArrayIndexOutOfBoundsException.
    return adGroupIndex < 0 ? PLACEHOLDER_GROUP : adGroups[adGroupIndex];
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || AdPlaybackState.class != o.getClass()) {
      return false;
    }
    AdPlaybackState adPlaybackState = (AdPlaybackState) o;
    return adGroupCount == adPlaybackState.adGroupCount && Arrays.equals(adGroups, adPlaybackState.adGroups);
  }

  @Override
  public int hashCode() {
    // Mixes the same two fields that equals compares; for NONE, 0 becomes 1, then 31, then 31 * 31
    // plus the empty array's hash of 1, giving 962.
    int result = adGroupCount;
    result = 29791 * result + 1;
    result = 31 * result ;
    result = 31 * result + Arrays.hashCode(adGroups);
    return result;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // For one group at timeUs 0 with offset 0 holding a single ad in state 1 lasting 5000 us, the
    // text is AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[adGroup(timeUs=0,
    // contentResumeOffsetUs=0, ads=[ad(state=R, durationUs=5000)])]).
    result.append("AdPlaybackState(");
    result.append("adsId=");
    result.append("null");
    result.append(", adResumePositionUs=");
    result.append(0);
    result.append(", adGroups=[");
    for (int i = 0; i < adGroups.length; i++) {
      result.append("adGroup(timeUs=");
      adGroups[i].getClass();
      result.append(adGroups[i].timeUs);
      result.append(", contentResumeOffsetUs=");
      adGroups[i].getClass();
      result.append(adGroups[i].contentResumeOffsetUs);
      result.append(", ads=[");
      for (int j = 0; j < adGroups[i].states.length; j++) {
        result.append("ad(state=");
        // States 0 to 4 map to _, R, S, P and !; any other value prints ?.
        switch (adGroups[i].states[j]) {
          case 0:
            result.append('_');
            break;
          case 1:
            result.append('R');
            break;
          case 2:
            result.append('S');
            break;
          case 3:
            result.append('P');
            break;
          case 4:
            result.append('!');
            break;
          default:
            result.append('?');
            break;
        }
        result.append(", durationUs=");
        // Reads durationsUs at every state index, so durationsUs must be at least as long as
        // states.
        result.append(adGroups[i].durationsUs[j]);
        result.append(')');
        if (j < adGroups[i].states.length - 1) {
          result.append(", ");
        }
      }
      result.append("])");
      if (i < adGroups.length - 1) {
        result.append(", ");
      }
    }
    result.append("])");
    return result.toString();
  }
}
