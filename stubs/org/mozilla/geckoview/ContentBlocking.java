// Stand-in for GeckoView (the page engine, not rebuilt): ContentBlocking, tracking-protection settings and events.
package org.mozilla.geckoview;

public class ContentBlocking {
    public static class AntiTracking {
        public static final int NONE = 0;
        public static final int AD = 1 << 1;
        public static final int ANALYTIC = 1 << 2;
        public static final int SOCIAL = 1 << 3;
        public static final int CONTENT = 1 << 4;
        public static final int TEST = 1 << 5;
        public static final int CRYPTOMINING = 1 << 6;
        public static final int FINGERPRINTING = 1 << 7;
        public static final int STP = 1 << 8;
        public static final int EMAIL = 1 << 9;
        public static final int DEFAULT = AD | ANALYTIC | SOCIAL | TEST;
        public static final int STRICT = DEFAULT | CONTENT | CRYPTOMINING | FINGERPRINTING;
    }

    public static class SafeBrowsing {
        public static final int NONE = 0;
        public static final int MALWARE = 1 << 10;
        public static final int UNWANTED = 1 << 11;
        public static final int HARMFUL = 1 << 12;
        public static final int PHISHING = 1 << 13;
        public static final int DEFAULT = MALWARE | UNWANTED | HARMFUL | PHISHING;
    }

    public static class CookieBehavior {
        public static final int ACCEPT_ALL = 0;
        public static final int ACCEPT_FIRST_PARTY = 1;
        public static final int ACCEPT_NONE = 2;
        public static final int ACCEPT_VISITED = 3;
        public static final int ACCEPT_NON_TRACKERS = 4;
        public static final int ACCEPT_FIRST_PARTY_AND_ISOLATE_OTHERS = 5;
    }

    public static class EtpLevel {
        public static final int NONE = 0;
        public static final int DEFAULT = 1;
        public static final int STRICT = 2;
    }

    /** The tracking-protection settings of the runtime. */
    public static class Settings {
        private int mAntiTracking;
        private int mSafeBrowsing;
        private int mCookieBehavior;
        private int mCookieBehaviorPrivateMode;
        private int mEtpLevel;

        public int getAntiTrackingCategories() {
            return mAntiTracking;
        }

        public Settings setAntiTracking(final int categories) {
            mAntiTracking = categories;
            return this;
        }

        public int getSafeBrowsingCategories() {
            return mSafeBrowsing;
        }

        public Settings setSafeBrowsing(final int categories) {
            mSafeBrowsing = categories;
            return this;
        }

        public int getCookieBehavior() {
            return mCookieBehavior;
        }

        public Settings setCookieBehavior(final int behavior) {
            mCookieBehavior = behavior;
            return this;
        }

        public int getCookieBehaviorPrivateMode() {
            return mCookieBehaviorPrivateMode;
        }

        public Settings setCookieBehaviorPrivateMode(final int behavior) {
            mCookieBehaviorPrivateMode = behavior;
            return this;
        }

        public int getEnhancedTrackingProtectionLevel() {
            return mEtpLevel;
        }

        public Settings setEnhancedTrackingProtectionLevel(final int level) {
            mEtpLevel = level;
            return this;
        }

        public static class Builder {
            private final Settings mSettings = new Settings();

            public Builder antiTracking(final int categories) {
                mSettings.mAntiTracking = categories;
                return this;
            }

            public Builder safeBrowsing(final int categories) {
                mSettings.mSafeBrowsing = categories;
                return this;
            }

            public Builder cookieBehavior(final int behavior) {
                mSettings.mCookieBehavior = behavior;
                return this;
            }

            public Builder cookieBehaviorPrivateMode(final int behavior) {
                mSettings.mCookieBehaviorPrivateMode = behavior;
                return this;
            }

            public Builder enhancedTrackingProtectionLevel(final int level) {
                mSettings.mEtpLevel = level;
                return this;
            }

            public Settings build() {
                return mSettings;
            }
        }
    }

    /** A tracker or cookie that a page loaded or that was blocked. */
    public static class BlockEvent {
        public final String uri;
        private final int mAntiTrackingCat;
        private final int mSafeBrowsingCat;
        private final boolean mIsBlocking;

        public BlockEvent(final String uri, final int atCat, final int sbCat, final int cbCat, final boolean isBlocking) {
            this.uri = uri;
            mAntiTrackingCat = atCat;
            mSafeBrowsingCat = sbCat;
            mIsBlocking = isBlocking;
        }

        public int getAntiTrackingCategory() {
            return mAntiTrackingCat;
        }

        public int getSafeBrowsingCategory() {
            return mSafeBrowsingCat;
        }

        public boolean isBlocking() {
            return mIsBlocking;
        }
    }

    public interface Delegate {
        default void onContentBlocked(final GeckoSession session, final BlockEvent event) {
        }

        default void onContentLoaded(final GeckoSession session, final BlockEvent event) {
        }
    }
}
