// Stand-in for GeckoView (the page engine, not rebuilt): Autocomplete, the engine's login-autofill types.
package org.mozilla.geckoview;

public class Autocomplete {
    protected Autocomplete() {
    }

    /** A saved login: where it is used, the user name and the password. */
    public static class LoginEntry {
        public final String guid;
        public final String origin;
        public final String formActionOrigin;
        public final String httpRealm;
        public final String username;
        public final String password;

        protected LoginEntry(final Builder builder) {
            guid = builder.mGuid;
            origin = builder.mOrigin;
            formActionOrigin = builder.mFormActionOrigin;
            httpRealm = builder.mHttpRealm;
            username = builder.mUsername;
            password = builder.mPassword;
        }

        @Override
        public String toString() {
            return "LoginEntry{guid=" + guid + ", origin=" + origin + ", formActionOrigin=" + formActionOrigin
                    + ", httpRealm=" + httpRealm + ", username=" + username + "}";
        }

        public static class Builder {
            String mGuid;
            String mOrigin;
            String mFormActionOrigin;
            String mHttpRealm;
            String mUsername;
            String mPassword;

            public Builder guid(final String guid) {
                mGuid = guid;
                return this;
            }

            public Builder origin(final String origin) {
                mOrigin = origin;
                return this;
            }

            public Builder formActionOrigin(final String formActionOrigin) {
                mFormActionOrigin = formActionOrigin;
                return this;
            }

            public Builder httpRealm(final String httpRealm) {
                mHttpRealm = httpRealm;
                return this;
            }

            public Builder username(final String username) {
                mUsername = username;
                return this;
            }

            public Builder password(final String password) {
                mPassword = password;
                return this;
            }

            public LoginEntry build() {
                return new LoginEntry(this);
            }
        }
    }

    /** One choice offered in an autocomplete prompt. */
    public abstract static class Option<T> {
        public final T value;
        public final int hint;

        public Option(final T value, final int hint) {
            this.value = value;
            this.hint = hint;
        }
    }

    public static class LoginSelectOption extends Option<LoginEntry> {
        public static final int HINT_NONE = 0;

        public LoginSelectOption(final LoginEntry value) {
            super(value, HINT_NONE);
        }
    }

    public static class LoginSaveOption extends Option<LoginEntry> {
        public static final int HINT_NONE = 0;

        public LoginSaveOption(final LoginEntry value) {
            super(value, HINT_NONE);
        }
    }

    /** Where the engine reads and saves logins: the app's password store. */
    public interface StorageDelegate {
        default GeckoResult<LoginEntry[]> onLoginFetch(final String domain) {
            return null;
        }

        default GeckoResult<LoginEntry[]> onLoginFetch() {
            return null;
        }

        default void onLoginSave(final LoginEntry login) {
        }

        default void onLoginUsed(final LoginEntry login, final int usedFields) {
        }
    }
}
