/*
 * Reads encoder delay and padding from iTunSMPB metadata text. extractGapless first tries each
 * CommentFrame whose description is iTunSMPB, then each InternalFrame with domain com.apple.iTunes
 * and description iTunSMPB. It stops at the first text that parseGaplessInfo accepts. Both fields
 * hold -1 until a parse succeeds, and a failed parse never changes them.
 */
package unnamed;


import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser2 {
    /**
     * Skips a leading space and the first 8-hex-digit word, then captures the second and third
     * words as delay and padding.
     */
    public static final Pattern GAPLESS_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseGaplessInfo(String str) {
        Matcher matcher = GAPLESS_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                // A word above 7FFFFFFF, such as FFFFFFFF, is outside int range, so parseInt
                // throws and the method returns false.
                int parsedDelay = Integer.parseInt(matcher.group(1), 16);
                int parsedPadding = Integer.parseInt(matcher.group(2), 16);
                // If both values are zero, the text counts as having no gapless data. Example: "
                // 00000000 00000210 00000A20" sets delay 528 and padding 2592.
                if (parsedDelay > 0 || parsedPadding > 0) {
                    this.encoderDelay = parsedDelay;
                    this.encoderPadding = parsedPadding;
                    return true;
                }
            } catch (NumberFormatException e) {
            }
        }
        return false;
    }

    public final void extractGapless(EntryList en) {
        // Throws NullPointerException when en is null.
        en.getClass();
        com.google.common.collect.o.a comments = com.google.common.collect.o.builder();
        for (EntryList.Entry entry : en.entries) {
            EntryList.Entry match = null;
            if (CommentFrame.class.isAssignableFrom(entry.getClass())) {
                match = (EntryList.Entry) CommentFrame.class.cast(entry);
                CommentFrame comment = (CommentFrame) match;

                String str = (comment.description.equals("iTunSMPB")) ? "iTunSMPB" : null;
                if (str == null) {
                    continue;
                }
            }
            if (match != null) {
                comments.d(match);
            }
        }

        Iterator it = comments.b().iterator();
        while (it.hasNext()) {
            String itunSmpb = ((CommentFrame) it.next()).text;
            if (parseGaplessInfo(itunSmpb)) {
                return;
            }
        }

        // Internal frames are only looked at when no comment frame parsed successfully.
        com.google.common.collect.o.a internalFrames = com.google.common.collect.o.builder();
        for (EntryList.Entry entry : en.entries) {
            EntryList.Entry match = null;
            if (InternalFrame.class.isAssignableFrom(entry.getClass())) {
                match = (EntryList.Entry) InternalFrame.class.cast(entry);
                InternalFrame frame = (InternalFrame) match;
                if (!(frame.domain.equals("com.apple.iTunes") && frame.description.equals("iTunSMPB"))) {
                    match = null;
                }
            }

            if (match != null) {
                internalFrames.d(match);
            }
        }

        Iterator it2 = internalFrames.b().iterator();
        while (it2.hasNext()) {
            String str2 = ((InternalFrame) it2.next()).text;
            if (parseGaplessInfo(str2)) {
                return;
            }
        }
    }
}
