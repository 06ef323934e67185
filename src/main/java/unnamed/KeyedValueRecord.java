/*
 * A mutable record of two ints and a label string, with no behavior of its own.
 */
package unnamed;

public final class KeyedValueRecord {
  public int first;
  public int second;
  public String label;
}
