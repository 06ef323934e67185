/*
 * Holds one entry's sequence number, RTP time and URL. parseList builds an immutable list of
 * entries from a header value by splitting it on commas, then on semicolons, then on the first
 * '='.
 */
package unnamed;

import android.net.Uri;

public final class RtpPlaylistEntry {
    public final long rtpTime;
    public final int sequenceNumber;
    public final Uri url;

    public RtpPlaylistEntry(int sequenceNumber, long rtpTime, Uri url) {
        this.rtpTime = rtpTime;
        this.sequenceNumber = sequenceNumber;
        this.url = url;
    }

    // Parses comma-separated entries of "url=...;seq=...;rtptime=..." fields.
    public static com.google.common.collect.o<RtpPlaylistEntry> parseList(String value) throws DecodeException {
        com.google.common.collect.o.a builder = new com.google.common.collect.o.a();
        int empty = ArrayUtil.EMPTY;
        // A limit of -1 keeps trailing empty pieces, so "a," gives two entries and the empty
        // second one is rejected later.
        for (String entry : value.split(",", -1)) {
            String[] fields = entry.split(";", -1);
            int fieldCount = fields.length;
            // -1 for seq and -9223372036854775807 for rtptime mark a field as not given; the check
            // after the loop relies on these markers.
            int sequence = -1;
            long time = -9223372036854775807L;
            Uri uri = null;
            int index = 0;
            while (index < fieldCount) {
                String field = fields[index];
                try {
                    String[] keyValue = field.split("=", 2);
                    String key = keyValue[0];
                    String fieldValue = keyValue[1];
                    char c = 65535;
                    // The hash only narrows the choice and equals confirms it. Unknown keys leave
                    // c at 65535 and throw DecodeException.
                    int hashCode = key.hashCode();
                    if (hashCode != 113759) {
                        if (hashCode != 116079) {
                            if (hashCode == 1524180539 && key.equals("rtptime")) {
                                c = 0;
                            }
                        } else if (key.equals("url")) {
                            c = 1;
                        }
                    } else if (key.equals("seq")) {
                        c = 2;
                    }
                    if (!(c == 0 || c == 1)) {
                        if (c != 2) {
                            throw new DecodeException();
                        }
                        sequence = Integer.parseInt(fieldValue);
                        index++;
                    } else if (c == 0) {
                        time = Long.parseLong(fieldValue);
                        index++;
                    } else {
                        uri = Uri.parse(fieldValue);
                        index++;
                    }
                } catch (Exception e) {
                    // Bad numbers, missing values and unknown keys all come out as one
                    // DecodeException that carries the field text.
                    throw new DecodeException(field, e);
                }
            }
            boolean hasUrl = true;
            // The URL must have a scheme, so "url=/a" does not count as a URL.
            if (uri == null || uri.getScheme() == null) {
                hasUrl = false;
            }
            if (!hasUrl || (sequence == -1 && time == -9223372036854775807L)) {
                GeckoBundleMapper2.throwPluginException(entry);
                return null;
            }
            builder.d(new RtpPlaylistEntry(sequence, time, uri));
        }
        return builder.b();
    }
}
