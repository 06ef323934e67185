package unnamed;


import android.accounts.AccountManager;
/**
 * Posted two minutes after a pull-to-refresh in LightAppRefreshListener.
 */
public final class DelayedCacheClear implements Runnable {
    @Override
    public final void run() {
        AccountManager.getInstance().getClass();
    }
}
