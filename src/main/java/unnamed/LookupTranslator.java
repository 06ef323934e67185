package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;

@Deprecated
public final class LookupTranslator extends CharSequenceTranslator {

  public final HashMap<String, String> lookup = new HashMap<>();


  public final HashSet<Character> prefixes = new HashSet<>();

  /** The length of the shortest key in the lookup table. */
  public final int shortestKeyLength;

  /** The length of the longest key in the lookup table. */
  public final int longestKeyLength;

  /**
   * Define the lookup table to be used in translation.
   *
   * @param lookup CharSequence[][] table of size [*][2]
   */
  public LookupTranslator(final CharSequence[]... lookup) {
    // With an empty table the shortest length stays at Integer.MAX_VALUE, so translate never finds
    // a match. An empty key throws on charAt(0), and a duplicate key keeps the later value.
    int _shortestKeyLength = Integer.MAX_VALUE;
    int _longestKeyLength = 0;
    for (final CharSequence[] seq : lookup) {
      this.lookup.put(seq[0].toString(), seq[1].toString());
      this.prefixes.add(seq[0].charAt(0));
      final int sz = seq[0].length();
      if (sz < _shortestKeyLength) {
        _shortestKeyLength = sz;
      }
      if (sz > _longestKeyLength) {
        _longestKeyLength = sz;
      }
    }
    this.shortestKeyLength = _shortestKeyLength;
    this.longestKeyLength = _longestKeyLength;
  }


  @Override
  public final int translate(final CharSequence input, final int index, final StringWriter out)
          throws IOException {
    // Checking the first character avoids building substrings at positions no key can start. The
    // index must be inside the input.
    if (prefixes.contains(input.charAt(index))) {
      int max = longestKeyLength;
      // Caps the match length so subSequence never runs past the end of the input.
      if (index + longestKeyLength > input.length()) {
        max = input.length() - index;
      }
      // implement greedy algorithm by trying maximum match first
      for (int i = max; i >= shortestKeyLength; i--) {
        final CharSequence subSeq = input.subSequence(index, index + i);
        final String result = lookup.get(subSeq.toString());

        if (result != null) {
          out.write(result);
          return i;
        }
      }
    }
    // Returning 0 means no characters were consumed here.
    return 0;
  }
}
