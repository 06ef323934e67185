/*
 * Holds two shared instances in static volatile fields, so writes are visible across threads.
 */
package unnamed;

public final class StorageConfig {
    public static volatile AppUtils sharedInstance;
    public static volatile SharedConfig sharedConfig;
}
