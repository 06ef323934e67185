/*
 * Decodes a metadata buffer into one IcyMetadata entry. It scans the text for key='value'; pairs,
 * keeping the values of streamtitle and streamurl. The raw bytes always go into the entry. If
 * neither charset decodes, the title and URL stay null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends BaseDecoder {
   /**
    * Flag 32 is Pattern.DOTALL, so values may span line breaks; the lazy groups end each pair at
    * the first "';", e.g. "StreamTitle='A';StreamUrl='b';" gives two matches.
    */
   public static final Pattern STREAM_TITLE_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
   /**
    * Both decoders are reused across calls, so every exit path resets them and rewinds the buffer
    * before the next use.
    */
   public final CharsetDecoder utf8Decoder;
   public final CharsetDecoder latin1Decoder;

   public IcyMetadataDecoder() {
      super(0);
      this.utf8Decoder = StandardCharsets.UTF_8.newDecoder();
      this.latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();
   }

   @Override
   public final EntryList decode(RequestContext2 input, ByteBuffer buffer) {
      String title = null;
      CharsetDecoder latin1Decoder = this.latin1Decoder;
      CharsetDecoder utf8Decoder = this.utf8Decoder;

      // Falls back to ISO-8859-1 when the metadata is not valid UTF-8.
      String text;
      try {
         text = utf8Decoder.decode(buffer).toString();
      } catch (CharacterCodingException e) {
         utf8Decoder.reset();
         // Rewinding lets the fallback decoder read from the first byte again after the UTF-8
         // attempt advanced the position.
         buffer.rewind();

         try {
            text = latin1Decoder.decode(buffer).toString();
         } catch (CharacterCodingException e1) {
            latin1Decoder.reset();
            buffer.rewind();
            text = null;
         } catch (Throwable e1) {
            latin1Decoder.reset();
            buffer.rewind();
            throw e1;
         }

         latin1Decoder.reset();
         buffer.rewind();
      } catch (Throwable e) {
         utf8Decoder.reset();
         buffer.rewind();
         throw e;
      }

      utf8Decoder.reset();
      buffer.rewind();
      // After the rewind this copies bytes 0 to limit, so the entry keeps the whole payload
      // regardless of what either decoder consumed.
      byte[] data = new byte[buffer.limit()];
      buffer.get(data);
      if (text == null) {
         return new EntryList(new EntryList.Entry[]{new IcyMetadata((String)null, (String)null, data)});
      } else {
         Matcher matcher = STREAM_TITLE_PATTERN.matcher(text);
         String url = null;

         // Each search resumes where the previous match ended, so pairs are read left to right and
         // a repeated key keeps its last value.
         for(int index = 0; matcher.find(index); index = matcher.end()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (key != null) {
               // Keys pass through TextCase.toLowerCase before being compared with the lowercase
               // case labels; other keys are ignored.
               key = TextCase.toLowerCase(key);
               key.getClass();
               switch (key) {
                  case "streamurl":
                     url = value;
                     break;
                  case "streamtitle":
                     title = value;
                     break;
                  default:
                     break;
               }
            }
         }

         return new EntryList(new EntryList.Entry[]{new IcyMetadata(title, url, data)});
      }
   }
}
