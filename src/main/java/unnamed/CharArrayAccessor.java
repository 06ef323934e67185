/*
 * Reads one char from a char array as its int code value, one slot per element.
 */
package unnamed;

public final class CharArrayAccessor implements ArrayReader.ElementAccessor<char[]> {
  @Override
  public final int get(int index, char[] array) {
    return array[index];
  }

  @Override
  public final int size() {
    return 1;
  }

}
