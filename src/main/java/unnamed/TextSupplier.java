/*
 * Supplies a piece of text as a CharSequence when asked.
 */
package unnamed;

public interface TextSupplier {
    CharSequence getText();
}
