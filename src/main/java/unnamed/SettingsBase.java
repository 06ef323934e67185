/*
 * Holds the common settings for a credential request: the request and framework bundles, user info
 * and a type string. At construction it writes false into both bundles' auto-select flag and into
 * the request bundle's prefer-immediately-available flag.
 */
package unnamed;

import android.os.Bundle;

public abstract class SettingsBase {
    public final Bundle frameworkData;
    public final Bundle requestData;
    public final String type;
    public final UserInfo user;

    public SettingsBase(Bundle requestData, Bundle frameworkData, UserInfo user, String type) {
        this.requestData = requestData;
        this.frameworkData = frameworkData;
        this.user = user;
        this.type = type;
        requestData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
        requestData.putBoolean("androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false);
        frameworkData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
    }

    public static final class UserInfo {
        public final CharSequence displayName;
        public final String id;

        public UserInfo(String id, String displayName) {
            this.id = id;
            this.displayName = displayName;
            // An empty id is rejected through WebPushErrorConsumer.fail; a null id throws
            // NullPointerException on length().
            if (id.length() > 0) {
                return;
            }
            WebPushErrorConsumer.fail("userId should not be empty");
            throw null;
        }
    }
}
