// Stand-in for GeckoView (the page engine, not rebuilt): GeckoRuntime, the engine instance of the app.
package org.mozilla.geckoview;

import android.content.Context;

import java.io.File;

/** The engine of the process: its settings, profile folder and engine-wide controllers and delegates. */
public final class GeckoRuntime {
    /** Told when the engine shuts down. */
    public interface Delegate {
        void onShutdown();
    }

    private final Context mContext;
    private final GeckoRuntimeSettings mSettings;
    private final File mProfileDir;
    private Delegate mDelegate;
    private WebExtensionController mWebExtensionController;
    private StorageController mStorageController;
    private Autocomplete.StorageDelegate mAutocompleteStorageDelegate;
    private WebNotificationDelegate mWebNotificationDelegate;

    private GeckoRuntime(final Context context, final GeckoRuntimeSettings settings) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mSettings = settings != null ? settings : new GeckoRuntimeSettings.Builder().build();
        mProfileDir = new File(mContext.getFilesDir(), "mozilla/profile");
        mProfileDir.mkdirs();
    }

    public static GeckoRuntime create(final Context context) {
        return create(context, new GeckoRuntimeSettings.Builder().build());
    }

    public static GeckoRuntime create(final Context context, final GeckoRuntimeSettings settings) {
        return new GeckoRuntime(context, settings);
    }

    Context getContext() {
        return mContext;
    }

    /** The engine's profile folder, where installed add-ons are kept. */
    File getProfileDir() {
        return mProfileDir;
    }

    public GeckoRuntimeSettings getSettings() {
        return mSettings;
    }

    public void setDelegate(final Delegate delegate) {
        mDelegate = delegate;
    }

    public Delegate getDelegate() {
        return mDelegate;
    }

    public void shutdown() {
        final Delegate delegate = mDelegate;
        if (delegate != null) {
            delegate.onShutdown();
        }
    }

    public synchronized WebExtensionController getWebExtensionController() {
        if (mWebExtensionController == null) {
            mWebExtensionController = new WebExtensionController(this);
        }
        return mWebExtensionController;
    }

    public synchronized StorageController getStorageController() {
        if (mStorageController == null) {
            mStorageController = new StorageController();
        }
        return mStorageController;
    }

    public void setAutocompleteStorageDelegate(final Autocomplete.StorageDelegate delegate) {
        mAutocompleteStorageDelegate = delegate;
    }

    public Autocomplete.StorageDelegate getAutocompleteStorageDelegate() {
        return mAutocompleteStorageDelegate;
    }

    public void setWebNotificationDelegate(final WebNotificationDelegate delegate) {
        mWebNotificationDelegate = delegate;
    }

    public WebNotificationDelegate getWebNotificationDelegate() {
        return mWebNotificationDelegate;
    }
}
