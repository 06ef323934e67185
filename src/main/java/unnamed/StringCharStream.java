/*
 * Character stream over text that is read fully into memory at construction. A position index
 * moves forward through consume and can be moved either way by seek. getText copies out ranges
 * clamped to the text length.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;

public final class StringCharStream implements CharStream {

   public int position;
   public char[] chars;
   public int length;

   public StringCharStream(StringReader reader) throws IOException {
      super();
      int total = 0;
      this.position = 0;

      try {
         this.chars = new char[1024];
         int read;
         do {
            int needed = total + 1024;
            char[] current = this.chars;
            // The buffer is doubled whenever fewer than 1024 free slots remain, so each read of up
            // to 1024 characters fits.
            if (needed > current.length) {
               this.chars = Arrays.copyOf(current, current.length * 2);
            }

            // For example, a 10-character string reads 10, and then -1 leaves total at 9 before
            // the increment below.
            read = reader.read(this.chars, total, 1024);
            total += read;
         } while (read != -1);

         // The last read added -1, so this restores the number of characters read.
         total++;
         this.length = total;
      } finally {
         reader.close();
      }

   }

   public StringCharStream() {
      super();
   }

   @Override
   public final String getText(TextInterval interval) {
      int start = interval.start;
      int stop = interval.stop;
      int length = this.length;
      // The range is clamped to the text. With length 5, interval 3..10 becomes 3..4 and yields
      // two characters.
      if (stop >= length) {
         stop = length - 1;
      }

      int count = stop - start + 1;
      String text;
      // A start at or past the end yields an empty string.
      if (start < length) {
         text = new String(this.chars, start, count);
      } else {
         text = "";
      }

      return text;
   }

   @Override
   public final void seek(int index) {
      // Moving backward is a direct assignment. Moving forward goes through consume one step at a
      // time and stops at the length.
      if (index <= this.position) {
         this.position = index;
      } else {
         int target = Math.min(index, this.length);

         while(this.position < target) {
            this.consume();
         }
      }

   }

   @Override
   public final int lookAhead(int offset) {
      int current = this.position;
      int result;
      // The result is the character at the current position, or -1 once position reaches length.
      if (current >= this.length) {
         result = -1;
      } else {
         result = this.chars[current];
      }

      return result;
   }

   @Override
   public final void consume() {
      int current = this.position;
      int length = this.length;
      if (current < length) {
         if (current < length) {
            this.position = current + 1;
         }
      } else {
         // Consuming at the end throws through throwIllegalState instead of moving past length.
         ThrowingConsumer.throwIllegalState("cannot consume EOF");
      }

   }

   @Override
   public final String getSourceName() {
      return "<unknown>";
   }

   @Override
   public final int index() {
      return this.position;
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final String toString() {
      return new String(this.chars);
   }
}
