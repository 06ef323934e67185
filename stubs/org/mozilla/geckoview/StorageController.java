// Stand-in for GeckoView (the page engine, not rebuilt): StorageController, clearing the engine's site data.
package org.mozilla.geckoview;

/** Clears site data. The stand-in keeps no cookies, cache or site storage, so there is nothing to remove. */
public final class StorageController {
    public static class ClearFlags {
        public static final long COOKIES = 1L;
        public static final long NETWORK_CACHE = 1L << 1;
        public static final long IMAGE_CACHE = 1L << 2;
        public static final long DOM_STORAGES = 1L << 4;
        public static final long AUTH_SESSIONS = 1L << 5;
        public static final long PERMISSIONS = 1L << 6;
        public static final long SITE_SETTINGS = 1L << 7;
        public static final long SITE_DATA = 1L << 8;
        public static final long ALL_CACHES = NETWORK_CACHE | IMAGE_CACHE;
        public static final long ALL = 1L << 9;
    }

    StorageController() {
    }

    public GeckoResult<Void> clearData(final long flags) {
        return GeckoResult.fromValue(null);
    }

    public GeckoResult<Void> clearDataFromHost(final String host, final long flags) {
        return GeckoResult.fromValue(null);
    }
}
