/*
 * Picks and rotates the API base URL among a fixed list of five hosts, and builds endpoint URLs
 * from it. The active base comes from the key-value store under MYUSESERVICEv2, unless the
 * internet build check returns true, in which case a fixed external URL wins. switchApiHost and
 * persistApiUrl write that key. currentHost, apiUrlCandidates and the URL builders read it back
 * through baseApiUrl. The sync URLs switch to their v2 paths when isDeviceSyncVerified finds that
 * the stored device and user records match the current session.
 */
package unnamed;

import android.text.TextUtils;

import app.web.HashUtils;

import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class CloudUrls {
    /**
     * Rotation order for switchApiHost and apiUrlCandidates; index 0 is also the fallback when no
     * host can be read.
     */
    public static final String[] API_HOSTS = {"api-a.service.example", "api-b.service.example", "api-c.service.example", "api-d.service.example", "api-e.service.example"};

    /**
     * Falls back to the first host when the base URL can't be parsed.
     */
    public static String currentHost() {
        try {
            return new URL(baseApiUrl()).getHost();
        } catch (Exception e) {
            return API_HOSTS[0];
        }
    }

    // Stores the host that follows the one of the given url, wrapping around to the first
    public static void switchApiHost(String url) {
        String[] hosts = API_HOSTS;
        // Default when the URL fails to parse or its host is not in the list: the last host,
        // api-e, is stored.
        String nextHost = hosts[hosts.length - 1];
        try {
            String host = new URL(url).getHost();
            for (int i = 0; i < hosts.length; i++) {
                // Matching here is case-sensitive, unlike apiUrlCandidates. Example: host api-b at
                // index 1 stores api-c, and host api-e at index 4 wraps to api-a.
                if (TextUtils.equals(hosts[i], host)) {
                    int next = i + 1;
                    nextHost = next < hosts.length ? hosts[next] : hosts[0];
                }
            }
        } catch (Exception e) {
        }
        // The key is the same one baseApiUrl reads with its api-a default.
        AppPrefs.putString2("MYUSESERVICEv2", "https://" + nextHost + "/index.php/api");
    }

    public static String baseApiUrl() {
        try {
            // An exception from the build check is swallowed and treated like a false result.
            if (PackageChecks.isInternetBuild(BaseApplication.getAppContext())) {
                return "https://external-api.service.example/index.php/api";
            }
        } catch (Exception e) {
        }
        return KeyValueStore.kv.decodeString("MYUSESERVICEv2", "https://api-a.service.example/index.php/api");
    }

    // The stored url first, then every known host starting from the stored one
    public static ArrayList apiUrlCandidates() {
        String baseUrl = baseApiUrl();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        String trimmedUrl = trimTrailingSlashes(baseUrl);
        // A non-empty stored URL goes first. The LinkedHashSet keeps insertion order and drops any
        // later candidate equal to it.
        if (!trimmedUrl.isEmpty()) {
            linkedHashSet.add(trimmedUrl);
        }
        int i = 0;
        String host = "";
        try {
            host = new URL(trimmedUrl).getHost();
        } catch (Exception e) {
        }
        // Stays -1 when the stored host is not one of API_HOSTS (compared ignoring case); the
        // hosts are then added in list order.
        int currentIndex = -1;
        int index = 0;
        while (true) {
            String[] hosts = API_HOSTS;
            if (index >= hosts.length) {
                break;
            }
            if (hosts[index].equalsIgnoreCase(host)) {
                currentIndex = index;
                break;
            }
            index++;
        }
        while (i < API_HOSTS.length) {
            // Example: stored host api-c at index 2 gives api-c, api-d, api-e, api-a, api-b. The
            // api-c entry is dropped as a duplicate when the stored URL is exactly that string.
            linkedHashSet.add("https://" + API_HOSTS[currentIndex >= 0 ? (currentIndex + i) % API_HOSTS.length : i] + "/index.php/api");
            i++;
        }
        return new ArrayList(linkedHashSet);
    }

    /**
     * Saves the URL with its trailing slashes removed, but only when its host is one of API_HOSTS.
     * Other URLs and unparseable URLs are ignored.
     */
    public static void persistApiUrl(String url) {
        String trimmedUrl = trimTrailingSlashes(url);
        String host = "";
        try {
            host = new URL(trimmedUrl).getHost();
        } catch (Exception e) {
        }
        for (String knownHost : API_HOSTS) {
            if (knownHost.equalsIgnoreCase(host)) {
                AppPrefs.putString2("MYUSESERVICEv2", trimmedUrl);
                return;
            }
        }
    }

    /**
     * True only when all of these hold: a session user exists; the stored sync user matches it
     * either by a positive id or by the MD5 hex of its mkey; the verified flag is set; and the
     * stored device id equals AppPrefs.getDeviceId.
     */
    public static boolean isDeviceSyncVerified() {
        UserMsgBean user = UserSession.loadUserMsg();
        if (user != null) {
            int savedUserId = KeyValueStore.kv.decodeInt("CLOUD_SYNC_DEVICE_USER_ID", 0);
            String savedUserKey = KeyValueStore.kv.decodeString("CLOUD_SYNC_DEVICE_USER_KEY", "");
            // An empty saved key never matches. A user without a positive matching id therefore
            // fails unless a key was stored.
            boolean userMatches = (user.getId() > 0 && savedUserId == user.getId()) || (!TextUtils.isEmpty(savedUserKey) && TextUtils.equals(savedUserKey, TextUtils.isEmpty(user.getMkey()) ? "" : HashUtils.md5Hex(user.getMkey())));
            if (userMatches && KeyValueStore.kv.decodeBool("CLOUD_SYNC_DEVICE_VERIFIED", false) && TextUtils.equals(KeyValueStore.kv.decodeString("CLOUD_SYNC_DEVICE_ID", ""), AppPrefs.getDeviceId())) {
                return true;
            }
        }
        return false;
    }

    public static String buildPasswordSyncUrl(String baseUrl, String action) {
        String path;
        if (isDeviceSyncVerified()) {
            path = "/PasswordSyncv2/";
        } else {
            path = "/PasswordSync/";
        }
        return trimTrailingSlashes(baseUrl) + path + action;
    }

    /**
     * Works like buildPasswordSyncUrl but uses the BookmarkSync paths.
     */
    public static String buildSyncUrl(String baseUrl, String action) {
        String path;
        if (isDeviceSyncVerified()) {
            path = "/BookmarkSyncv2/";
        } else {
            path = "/BookmarkSync/";
        }
        return trimTrailingSlashes(baseUrl) + path + action;
    }

    /**
     * Appends to the base URL exactly as returned, without trimming trailing slashes.
     */
    public static String importBookmarkUrl() {
        return baseApiUrl() + "/BookMark/importv4";
    }

    /**
     * Built from currentHost, so these page URLs follow host rotation but ignore the stored path.
     */
    public static String solightUrl() {
        return "https://" + currentHost() + "/solight?form=app";
    }

    public static String youhuiUrl() {
        return "https://" + currentHost() + "/youhuihome?from=app";
    }

    public static String clubUrl() {
        return "https://" + currentHost() + "/club/";
    }

    public static String fileImageUrl(String name) {
        return "https://files.service.example/img/fileimg/" + name + ".png";
    }

    /**
     * Null becomes an empty string. Whitespace is trimmed before every trailing slash is removed,
     * so "a//  " gives "a".
     */
    public static String trimTrailingSlashes(String url) {
        String trimmed = url == null ? "" : url.trim();
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}
