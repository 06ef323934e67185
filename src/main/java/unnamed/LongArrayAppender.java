/*
 * Writes a long array as bracketed, comma-separated decimals; for example {1, -2} becomes [1,-2]
 * and an empty array becomes [].
 */
package unnamed;

import java.io.IOException;

public final class LongArrayAppender implements TypeWriter<long[]> {
  @Override
  public final void write(Object value, Appendable writerAppendable, CsvFieldWriter writerContext) throws IOException {
     long[] val = (long[])value;
     boolean first = true;
     writerContext.getClass();
     writerAppendable.append('[');

     for (long number : val) {
        // The flag puts a comma before every element except the first.
        if (first) {
           first = false;
        } else {
           writerAppendable.append(',');
        }

        writerAppendable.append(Long.toString(number));
     }

     writerAppendable.append(']');
  }
}
