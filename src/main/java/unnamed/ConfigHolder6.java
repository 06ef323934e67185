/*
 * Contract for an object that hands out a ConfigSnapshot and a Releasable through two separate
 * calls.
 */
package unnamed;

public interface ConfigHolder6 {
    ConfigSnapshot getSnapshot();

    Releasable release();
}
