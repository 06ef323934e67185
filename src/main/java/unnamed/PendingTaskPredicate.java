/*
 * Walks a list of names and looks each one up in the default settings' entries; names with no
 * entry are skipped. For a provider in developer mode, a cached config may be cleared under the
 * provider's lock, and each clear increments the stats counter. The result is true only when some
 * listed name maps to a provider that is not in developer mode. A null or empty list gives false.
 */
package unnamed;

import java.util.Iterator;

public final class PendingTaskPredicate implements EventFilter {
    public static final PendingTaskPredicate INSTANCE = new PendingTaskPredicate();

    @Override
    public final boolean matches(ProtoListInterface protoListInterface) {
        ConfigMap defaultSettings = RemoteConfigImpl.defaultSettings;
        defaultSettings.getClass();
        if (protoListInterface == null || protoListInterface.isEmpty()) {
            return false;
        }
        boolean modified = false;
        Iterator it = protoListInterface.iterator();
        while (it.hasNext()) {
            String namespace = (String) it.next();
            ProviderHolder settings = (ProviderHolder) defaultSettings.entries.get(namespace);
            if (settings != null) {
                RemoteConfigImpl provider = settings.provider;
                boolean madeChanges = true;
                if (provider.developerMode) {
                    ConfigValue cached = provider.cachedConfig;
                    // The first test is made without the lock. Inside synchronized, cachedConfig
                    // is read and tested again, because another thread may change it in between.
                    if (cached != null && (cached.isDefault || cached.status.code == 3 || provider.fetchHandler.canFetch())) {
                        synchronized (provider) {
                            ConfigValue current = provider.cachedConfig;
                            if (current != null) {
                                // A default config is always cleared. A non-default one is cleared
                                // only when its status code is 3 or the fetch handler allows a
                                // fetch.
                                if (!current.isDefault) {
                                    if (current.status.code != 3) {
                                        madeChanges = false;
                                    }
                                    if (madeChanges || provider.fetchHandler.canFetch()) {
                                        provider.cachedConfig = null;
                                        provider.stats.counter.incrementAndGet();
                                    }
                                } else {
                                    provider.cachedConfig = null;
                                    provider.stats.counter.incrementAndGet();
                                }
                            }
                        }
                    }
                    try {
                        // A provider in developer mode ends here with madeChanges false, whether
                        // or not its cache was cleared.
                        madeChanges = false;
                    } catch (Throwable error) {
                        Throwable pending = error;
                        while (true) {
                            try {
                                provider.getClass();
                                throw new IllegalMonitorStateException();
                            } catch (Throwable next) {
                                pending = next;
                            }
                        }
                    }
                }
                // OR-ing the results means one provider outside developer mode is enough to make
                // the whole result true.
                modified = madeChanges | modified;
            }
        }
        return modified;
    }
}
