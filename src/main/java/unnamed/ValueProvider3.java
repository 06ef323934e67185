/*
 * Declares a value supplier and a nested boolean check interface.
 */
package unnamed;

public interface ValueProvider3 {
  Object get();

  public interface Check {
    boolean test();
  }
}
