// Stand-in for GeckoView (the page engine, not rebuilt): GeckoRuntimeSettings, the engine-wide settings.
package org.mozilla.geckoview;

import java.util.LinkedHashMap;
import java.util.Map;

/** Engine-wide settings; the values are kept for the app to read back, no engine consumes them. */
public final class GeckoRuntimeSettings {
    public static final int COLOR_SCHEME_LIGHT = 0;
    public static final int COLOR_SCHEME_DARK = 1;
    public static final int COLOR_SCHEME_SYSTEM = -1;

    public static final class Builder {
        private final GeckoRuntimeSettings mSettings = new GeckoRuntimeSettings();

        public Builder remoteDebuggingEnabled(final boolean enabled) {
            mSettings.mRemoteDebugging = enabled;
            return this;
        }

        public Builder loginAutofillEnabled(final boolean enabled) {
            mSettings.mLoginAutofill = enabled;
            return this;
        }

        public Builder debugLogging(final boolean enabled) {
            mSettings.mDebugLogging = enabled;
            return this;
        }

        public Builder consoleOutput(final boolean enabled) {
            mSettings.mConsoleOutput = enabled;
            return this;
        }

        public Builder enterpriseRootsEnabled(final boolean enabled) {
            mSettings.mEnterpriseRoots = enabled;
            return this;
        }

        public Builder forceUserScalableEnabled(final boolean enabled) {
            mSettings.mForceUserScalable = enabled;
            return this;
        }

        public Builder allowInsecureConnections(final int level) {
            mSettings.mAllowInsecureConnections = level;
            return this;
        }

        public Builder inputAutoZoomEnabled(final boolean enabled) {
            mSettings.mInputAutoZoom = enabled;
            return this;
        }

        public Builder contentBlocking(final ContentBlocking.Settings settings) {
            mSettings.mContentBlocking = settings;
            return this;
        }

        public Builder javaScriptEnabled(final boolean enabled) {
            mSettings.mJavaScript = enabled;
            return this;
        }

        public Builder doubleTapZoomingEnabled(final boolean enabled) {
            mSettings.mDoubleTapZooming = enabled;
            return this;
        }

        public Builder aboutConfigEnabled(final boolean enabled) {
            mSettings.mAboutConfig = enabled;
            return this;
        }

        public Builder configFilePath(final String path) {
            mSettings.mConfigFilePath = path;
            return this;
        }

        public Builder automaticFontSizeAdjustment(final boolean enabled) {
            mSettings.mAutomaticFontSizeAdjustment = enabled;
            return this;
        }

        public Builder fontSizeFactor(final float factor) {
            mSettings.mFontSizeFactor = factor;
            return this;
        }

        public Builder fontInflation(final boolean enabled) {
            mSettings.mFontInflation = enabled;
            return this;
        }

        public Builder preferredColorScheme(final int scheme) {
            mSettings.mPreferredColorScheme = scheme;
            return this;
        }

        public GeckoRuntimeSettings build() {
            return mSettings;
        }
    }

    private boolean mRemoteDebugging;
    private boolean mLoginAutofill;
    private boolean mDebugLogging;
    private boolean mConsoleOutput;
    private boolean mEnterpriseRoots;
    private boolean mForceUserScalable;
    private int mAllowInsecureConnections;
    private boolean mInputAutoZoom = true;
    private ContentBlocking.Settings mContentBlocking = new ContentBlocking.Settings.Builder().build();
    private boolean mJavaScript = true;
    private boolean mDoubleTapZooming = true;
    private boolean mAboutConfig;
    private String mConfigFilePath;
    private boolean mAutomaticFontSizeAdjustment = true;
    private float mFontSizeFactor = 1.0f;
    private boolean mFontInflation;
    private int mPreferredColorScheme = COLOR_SCHEME_SYSTEM;
    private int mTrustedRecursiveResolverMode;
    private String mTrustedRecursiveResolverUri;
    private boolean mDohAutoselect;
    private int mWebContentIsolationStrategy;
    private final Map<String, Object> mPrefs = new LinkedHashMap<>();

    public GeckoRuntimeSettings addPref(final String name, final boolean value) {
        mPrefs.put(name, value);
        return this;
    }

    public GeckoRuntimeSettings addPref(final String name, final int value) {
        mPrefs.put(name, value);
        return this;
    }

    public GeckoRuntimeSettings addPref(final String name, final String value) {
        mPrefs.put(name, value);
        return this;
    }

    public ContentBlocking.Settings getContentBlocking() {
        return mContentBlocking;
    }

    public GeckoRuntimeSettings setForceUserScalableEnabled(final boolean flag) {
        mForceUserScalable = flag;
        return this;
    }

    public boolean getForceUserScalableEnabled() {
        return mForceUserScalable;
    }

    public GeckoRuntimeSettings setAutomaticFontSizeAdjustment(final boolean enabled) {
        mAutomaticFontSizeAdjustment = enabled;
        return this;
    }

    public GeckoRuntimeSettings setFontInflationEnabled(final boolean enabled) {
        mFontInflation = enabled;
        return this;
    }

    public GeckoRuntimeSettings setFontSizeFactor(final float factor) {
        mFontSizeFactor = factor;
        return this;
    }

    public GeckoRuntimeSettings setPreferredColorScheme(final int scheme) {
        mPreferredColorScheme = scheme;
        return this;
    }

    public GeckoRuntimeSettings setTrustedRecursiveResolverMode(final int mode) {
        mTrustedRecursiveResolverMode = mode;
        return this;
    }

    public GeckoRuntimeSettings setTrustedRecursiveResolverUri(final String uri) {
        mTrustedRecursiveResolverUri = uri;
        return this;
    }

    public GeckoRuntimeSettings setDohAutoselectEnabled(final boolean enabled) {
        mDohAutoselect = enabled;
        return this;
    }

    public GeckoRuntimeSettings setWebContentIsolationStrategy(final int strategy) {
        mWebContentIsolationStrategy = strategy;
        return this;
    }
}
