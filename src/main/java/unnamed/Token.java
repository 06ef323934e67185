/*
 * An immutable holder for one string, set in the constructor.
 */
package unnamed;

public final class Token {

  public final String value;

  public Token(String value) {
    this.value = value;
  }
}
