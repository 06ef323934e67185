/*
 * Precompiled regular expressions that pull values out of HLS playlist tag lines, with group 1 of
 * each holding the extracted value.
 */
package unnamed;

import java.util.regex.Pattern;

/** Holds a collection of regular expressions for parsing HLS playlists. */
public final class HlsPatterns {

  public static final Pattern TARGET_DURATION_PATTERN =
      Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b");

  /**
   * Digits and dots are both accepted, so a duration such as 9.009 is captured whole.
   */
  public static final Pattern EXTINF_PATTERN = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");

  public static final Pattern VERSION_PATTERN = Pattern.compile("#EXT-X-VERSION:(\\d+)\\b");

  public static final Pattern MEDIA_SEQUENCE_PATTERN =
      Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(\\d+)\\b");

  /**
   * The trailing spaces-then-comma-or-end check makes the match backtrack, so SAMPLE-AES-CENC is
   * not cut short at SAMPLE-AES.
   */
  public static final Pattern METHOD_PATTERN =
      Pattern.compile("METHOD=(NONE|AES-128|SAMPLE-AES|SAMPLE-AES-CENC|SAMPLE-AES-CTR)\\s*(,|$)");

  public static final Pattern KEY_FORMAT_PATTERN = Pattern.compile("KEYFORMAT=\"(.+?)\"");

  public static final Pattern URI_PATTERN = Pattern.compile("URI=\"(.+?)\"");

  public static final Pattern IV_PATTERN = Pattern.compile("IV=([^,.*]+)");

  public static final Pattern BYTE_RANGE_PATTERN =
      Pattern.compile("BYTERANGE=\"(\\d+(?:@\\d+)?)\\b\"");
}
