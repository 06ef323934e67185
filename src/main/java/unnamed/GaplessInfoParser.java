/*
 * Reads encoder delay and padding from iTunSMPB gapless metadata. parseMetadata walks the Metadata
 * entries in order and hands the text of each comment frame or internal frame with the expected
 * name to parseGaplessInfo. It stops at the first one that parses. The parsed values stay in the
 * two public fields, which hold -1 until a parse succeeds.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    /**
     * Anchored at the string start: one space, an eight-hex-digit group that is skipped, then two
     * captured eight-digit hex groups for delay and padding.
     */
    public static final Pattern GAPLESS_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseGaplessInfo(String str) {
        Matcher matcher = GAPLESS_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                String delayText = matcher.group(1);
                int utilValue = PlayerUtil.value;
                // Values above 7FFFFFFF do not fit an int, so parseInt throws
                // NumberFormatException; the catch turns that into a false return.
                int delay = Integer.parseInt(delayText, 16);
                int padding = Integer.parseInt(matcher.group(2), 16);
                // A pair of zeros counts as no data: the fields stay unchanged and false is
                // returned. For example, " 00000000 00000840 000001CA" sets delay 2112 and padding
                // 458.
                if (delay > 0 || padding > 0) {
                    this.encoderDelay = delay;
                    this.encoderPadding = padding;
                    return true;
                }
            } catch (NumberFormatException unused) {
            }
        }
        return false;
    }

    public final void parseMetadata(Metadata metadata) {
        int i = 0;
        while (true) {
            // Entries are tried in array order, so an earlier matching frame wins over a later
            // one.
            Metadata.Entry[] entryArr = metadata.a;
            if (i < entryArr.length) {
                Metadata.Entry entry = entryArr[i];
                if (entry instanceof CommentFrame) {
                    CommentFrame commentFrame = (CommentFrame) entry;
                    if ("iTunSMPB".equals(commentFrame.c) && parseGaplessInfo(commentFrame.d)) {
                        return;
                    }
                } else if (entry instanceof InternalFrame) {
                    InternalFrame internalFrame = (InternalFrame) entry;
                    if ("com.apple.iTunes".equals(internalFrame.b) && "iTunSMPB".equals(internalFrame.c) && parseGaplessInfo(internalFrame.d)) {
                        return;
                    }
                }
                i++;
            } else {
                return;
            }
        }
    }
}
