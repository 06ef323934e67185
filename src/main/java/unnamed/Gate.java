/*
 * Single check that reports whether something is ready to proceed.
 */
package unnamed;

public interface Gate {
    boolean isReady();
}
