/*
 * Decodes an MP4-embedded WebVTT sample into a list of cues. The input is a series of boxes, each
 * starting with a 4-byte size and a 4-byte type. Each cue box is read child by child: a settings
 * box supplies a cue builder and a payload box supplies the text, and boxes of any other type are
 * skipped. The reusable buffer field holds the parsing position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class WebvttSubtitleParser extends SubtitleDecoder {

    public final ParsableByteArray buffer = new ParsableByteArray();

    @Override
    public final Subtitle decode(int offset, byte[] bytes, boolean z) throws DecoderFailure {
        ParsableByteArray parsableByteArray = this.buffer;
        parsableByteArray.reset(bytes, offset);
        ArrayList arrayList = new ArrayList();
        while (parsableByteArray.bytesLeft() > 0) {
            // Fewer than 8 bytes cannot hold a size and a type, so the data is rejected.
            if (parsableByteArray.bytesLeft() < 8) {
                throw new DecoderFailure("Incomplete Mp4Webvtt Top Level box header found.");
            }
            int d = parsableByteArray.readInt();
            // 'vttc' cue box
            if (parsableByteArray.readInt() == 1987343459) {
                // Bytes left for child boxes after the cue box's own 8-byte header; for example, a
                // size of 40 leaves 32.
                int i = d - 8;
                CharSequence text = null;
                SubtitleCue.Builder builder = null;
                while (i > 0) {
                    if (i < 8) {
                        throw new DecoderFailure("Incomplete vtt cue box header found.");
                    }
                    int d2 = parsableByteArray.readInt();
                    int d3 = parsableByteArray.readInt();
                    i -= 8;
                    // Length of the child's body. Its body is read as UTF-8 and skipped whatever
                    // its type, which keeps the position in step with the next child.
                    int i2 = d2 - 8;
                    byte[] bArr = parsableByteArray.getData();
                    int i3 = parsableByteArray.getPosition();
                    int arrayFlag = ArrayUtil.flag;
                    String str = new String (bArr, i3, i2, CharsetConstants.UTF_8);
                    parsableByteArray.skipBytes(i2);
                    i -= i2;
                    // 'sttg' settings box
                    if (d3 == 1937011815) {
                        CueTextParser.CueInfo dVar = new CueTextParser.CueInfo();
                        CueTextParser.parseSettings(str, dVar);
                        builder = dVar.toBuilder();
                    // 'payl' payload box
                    } else if (d3 == 1885436268) {
                        String trim = str.trim();
                        text = CueTextParser.parseText(null, Collections.EMPTY_LIST, trim);
                    }
                }
                // A cue with no payload gets empty text rather than null.
                if (text == null) {
                    text = "";
                }
                if (builder != null) {
                    builder.text = text;
                    arrayList.add (builder.build ());
                } else {
                    // Without a settings box the cue is built from a default CueInfo that carries
                    // only the text.
                    Pattern headerPattern = CueTextParser.HEADER_PATTERN;
                    CueTextParser.CueInfo dVar2 = new CueTextParser.CueInfo();
                    dVar2.text = text;
                    arrayList.add (dVar2.toBuilder ().build ());
                }
            } else {
                // Skips the rest of a box that is not a cue box, using its declared size minus the
                // header that was already read.
                parsableByteArray.skipBytes(d - 8);
            }
        }
        return new CueListSubtitle(arrayList);
    }
}
