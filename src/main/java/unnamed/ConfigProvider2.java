/*
 * Extends Player2 with access to a ValueProvider3 configuration through getConfig.
 */
package unnamed;

public interface ConfigProvider2 extends Player2 {
    ValueProvider3 getConfig();
}
