package unnamed;

/**
 * Callback run when the saved logins change (PasswordStore.onChangeCallback), published through
 * StorageConfig.sharedConfig.
 */
public interface SharedConfig extends Runnable {
}
