// Stand-in for GeckoView (the page engine, not rebuilt): GeckoSessionSettings, the per-session settings.
package org.mozilla.geckoview;

/** Settings of one session: private mode, agent and viewport modes, agent override, context id. */
public final class GeckoSessionSettings {
    public static final int USER_AGENT_MODE_MOBILE = 0;
    public static final int USER_AGENT_MODE_DESKTOP = 1;
    public static final int USER_AGENT_MODE_VR = 2;
    public static final int VIEWPORT_MODE_MOBILE = 0;
    public static final int VIEWPORT_MODE_DESKTOP = 1;

    public static final class Builder {
        private final GeckoSessionSettings mSettings;

        public Builder() {
            mSettings = new GeckoSessionSettings();
        }

        public Builder(final GeckoSessionSettings settings) {
            mSettings = new GeckoSessionSettings(settings);
        }

        public Builder usePrivateMode(final boolean flag) {
            mSettings.mUsePrivateMode = flag;
            return this;
        }

        public Builder useTrackingProtection(final boolean flag) {
            mSettings.mUseTrackingProtection = flag;
            return this;
        }

        public Builder suspendMediaWhenInactive(final boolean flag) {
            mSettings.mSuspendMediaWhenInactive = flag;
            return this;
        }

        public Builder viewportMode(final int mode) {
            mSettings.mViewportMode = mode;
            return this;
        }

        public Builder userAgentMode(final int mode) {
            mSettings.mUserAgentMode = mode;
            return this;
        }

        public Builder userAgentOverride(final String agent) {
            mSettings.mUserAgentOverride = agent;
            return this;
        }

        public Builder contextId(final String id) {
            mSettings.mContextId = id;
            return this;
        }

        public GeckoSessionSettings build() {
            return new GeckoSessionSettings(mSettings);
        }
    }

    private boolean mUsePrivateMode;
    private boolean mUseTrackingProtection;
    private boolean mSuspendMediaWhenInactive;
    private int mViewportMode = VIEWPORT_MODE_MOBILE;
    private int mUserAgentMode = USER_AGENT_MODE_MOBILE;
    private String mUserAgentOverride;
    private String mContextId;

    public GeckoSessionSettings() {
    }

    public GeckoSessionSettings(final GeckoSessionSettings other) {
        mUsePrivateMode = other.mUsePrivateMode;
        mUseTrackingProtection = other.mUseTrackingProtection;
        mSuspendMediaWhenInactive = other.mSuspendMediaWhenInactive;
        mViewportMode = other.mViewportMode;
        mUserAgentMode = other.mUserAgentMode;
        mUserAgentOverride = other.mUserAgentOverride;
        mContextId = other.mContextId;
    }

    public boolean getUsePrivateMode() {
        return mUsePrivateMode;
    }

    public void setUseTrackingProtection(final boolean value) {
        mUseTrackingProtection = value;
    }

    public boolean getUseTrackingProtection() {
        return mUseTrackingProtection;
    }

    public void setSuspendMediaWhenInactive(final boolean value) {
        mSuspendMediaWhenInactive = value;
    }

    public boolean getSuspendMediaWhenInactive() {
        return mSuspendMediaWhenInactive;
    }

    public void setViewportMode(final int value) {
        mViewportMode = value;
    }

    public int getViewportMode() {
        return mViewportMode;
    }

    public void setUserAgentMode(final int value) {
        mUserAgentMode = value;
    }

    public int getUserAgentMode() {
        return mUserAgentMode;
    }

    public void setUserAgentOverride(final String value) {
        mUserAgentOverride = value;
    }

    public String getUserAgentOverride() {
        return mUserAgentOverride;
    }

    public String getContextId() {
        return mContextId;
    }
}
