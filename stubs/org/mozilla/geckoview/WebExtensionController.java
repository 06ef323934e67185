// Stand-in for GeckoView (the page engine, not rebuilt): WebExtensionController, the add-on manager.
// Installing reads the add-on's own manifest.json from its archive or folder; the installed list and each
// add-on's state are kept in the runtime's profile folder. The add-ons' scripts are not run.
package org.mozilla.geckoview;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WebExtensionController {
    private static final String ASSETS_PREFIX = "resource://android/assets/";
    private static final Pattern MSG = Pattern.compile("^__MSG_(\\w+)__$");

    public static class EnableSource {
        public static final int USER = 1;
        public static final int APP = 2;
    }

    /** Why an install failed. */
    public static class InstallException extends Exception {
        public static class ErrorCodes {
            public static final int ERROR_NETWORK_FAILURE = -1;
            public static final int ERROR_CORRUPT_FILE = -3;
            public static final int ERROR_FILE_ACCESS = -4;
            public static final int ERROR_INCORRECT_ID = -7;
            public static final int ERROR_USER_CANCELED = -100;
        }

        public final int code;
        public final String extensionId;
        public final String extensionName;
        public final String extensionVersion;

        InstallException(final int code, final String message, final String extensionId, final String extensionName,
                         final String extensionVersion) {
            super(message);
            this.code = code;
            this.extensionId = extensionId;
            this.extensionName = extensionName;
            this.extensionVersion = extensionVersion;
        }
    }

    public interface PromptDelegate {
        default GeckoResult<WebExtension.PermissionPromptResponse> onInstallPromptRequest(
                final WebExtension extension, final String[] permissions, final String[] origins,
                final String[] dataCollectionPermissions) {
            return null;
        }

        default GeckoResult<AllowOrDeny> onUpdatePrompt(final WebExtension extension, final String[] newPermissions,
                                                        final String[] newOrigins, final String[] newDataCollectionPermissions) {
            return null;
        }

        default GeckoResult<AllowOrDeny> onOptionalPrompt(final WebExtension extension, final String[] permissions,
                                                          final String[] origins, final String[] dataCollectionPermissions) {
            return null;
        }
    }

    public interface DebuggerDelegate {
        default void onExtensionListUpdated() {
        }
    }

    public interface ExtensionProcessDelegate {
        default void onDisabledProcessSpawning() {
        }
    }

    /** One installed add-on as the profile keeps it. */
    private static final class Record {
        String id;
        String location;
        String uuid;
        boolean builtIn;
        boolean enabled = true;
        boolean privateAllowed;
        String stored; // archive copy in the profile, or null when read from location

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("location", location).put("uuid", uuid)
                    .put("builtIn", builtIn).put("enabled", enabled).put("privateAllowed", privateAllowed)
                    .put("stored", stored);
        }

        static Record fromJson(final JSONObject json) {
            final Record r = new Record();
            r.id = json.optString("id");
            r.location = json.optString("location");
            r.uuid = json.optString("uuid");
            r.builtIn = json.optBoolean("builtIn");
            r.enabled = json.optBoolean("enabled", true);
            r.privateAllowed = json.optBoolean("privateAllowed");
            r.stored = json.isNull("stored") ? null : json.optString("stored", null);
            return r;
        }
    }

    /** The files of an add-on: an archive read into memory, or a folder. */
    private interface Source {
        byte[] read(String path) throws IOException;
    }

    /** What an add-on's manifest.json says. */
    private static final class Manifest {
        String id;
        String name;
        String version;
        String description;
        String creatorName;
        String homepageUrl;
        String optionsPage;
        String[] permissions;
        String[] origins;
        Map<Integer, byte[]> icons = new HashMap<>();
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs one step of an install; a failure completes the result with the exception. */
    private static void guard(final GeckoResult<?> result, final Step step) {
        try {
            step.run();
        } catch (Exception e) {
            if (!result.isComplete()) {
                result.completeExceptionally(e);
            }
        }
    }

    private final GeckoRuntime mRuntime;
    private final Map<String, Record> mRecords = new LinkedHashMap<>();
    private final Map<String, Manifest> mManifests = new HashMap<>();
    private final Map<String, Map<String, WebExtension.MessageDelegate>> mMessageDelegates = new HashMap<>();
    private boolean mLoaded;
    private PromptDelegate mPromptDelegate;
    private DebuggerDelegate mDebuggerDelegate;
    private ExtensionProcessDelegate mExtensionProcessDelegate;
    private GeckoSession mActiveTab;

    WebExtensionController(final GeckoRuntime runtime) {
        mRuntime = runtime;
    }

    public void setPromptDelegate(final PromptDelegate delegate) {
        mPromptDelegate = delegate;
    }

    public PromptDelegate getPromptDelegate() {
        return mPromptDelegate;
    }

    public void setDebuggerDelegate(final DebuggerDelegate delegate) {
        mDebuggerDelegate = delegate;
    }

    public void setExtensionProcessDelegate(final ExtensionProcessDelegate delegate) {
        mExtensionProcessDelegate = delegate;
    }

    /** Tells the engine which tab is the selected one, for the add-ons' tabs API. */
    public void setTabActive(final GeckoSession session, final boolean active) {
        if (active) {
            mActiveTab = session;
        } else if (mActiveTab == session) {
            mActiveTab = null;
        }
    }

    public WebExtension.Download createDownload(final int id) {
        return new WebExtension.Download(id);
    }

    // ---- the installed list ----

    public GeckoResult<List<WebExtension>> list() {
        final List<WebExtension> list = new ArrayList<>();
        synchronized (this) {
            load();
            for (final Record r : mRecords.values()) {
                final WebExtension ext = toExtension(r);
                if (ext != null) {
                    list.add(ext);
                }
            }
        }
        return GeckoResult.fromValue(list);
    }

    public GeckoResult<WebExtension> enable(final WebExtension extension, final int source) {
        return changeState(extension, true, null);
    }

    public GeckoResult<WebExtension> disable(final WebExtension extension, final int source) {
        return changeState(extension, false, null);
    }

    public GeckoResult<WebExtension> setAllowedInPrivateBrowsing(final WebExtension extension, final boolean allowed) {
        return changeState(extension, null, allowed);
    }

    private synchronized GeckoResult<WebExtension> changeState(final WebExtension extension, final Boolean enabled,
                                                               final Boolean privateAllowed) {
        load();
        final Record r = extension != null ? mRecords.get(extension.id) : null;
        if (r == null) {
            return GeckoResult.fromException(new IllegalStateException("add-on is not installed"));
        }
        if (enabled != null) {
            r.enabled = enabled;
        }
        if (privateAllowed != null) {
            r.privateAllowed = privateAllowed;
        }
        save();
        return GeckoResult.fromValue(toExtension(r));
    }

    public GeckoResult<Void> uninstall(final WebExtension extension) {
        synchronized (this) {
            load();
            final Record r = extension != null ? mRecords.remove(extension.id) : null;
            if (r == null) {
                return GeckoResult.fromException(new IllegalStateException("add-on is not installed"));
            }
            mManifests.remove(r.id);
            if (r.stored != null) {
                new File(r.stored).delete();
            }
            save();
        }
        listUpdated();
        return GeckoResult.fromValue(null);
    }

    // ---- installing ----

    public GeckoResult<WebExtension> install(final String uri) {
        return install(uri, null);
    }

    public GeckoResult<WebExtension> install(final String uri, final String installationMethod) {
        final GeckoResult<WebExtension> result = new GeckoResult<>();
        open(uri).accept(source -> guard(result, () -> installFrom(uri, source, false, null, result)),
                e -> result.completeExceptionally(e));
        return result;
    }

    /** Installs a built-in add-on (a folder in the app's assets) unless that version is installed already. */
    public GeckoResult<WebExtension> ensureBuiltIn(final String uri, final String id) {
        final GeckoResult<WebExtension> result = new GeckoResult<>();
        open(uri).accept(source -> guard(result, () -> {
            final Manifest manifest = parse(source, id);
            synchronized (this) {
                load();
                final Record r = mRecords.get(manifest.id);
                final Manifest installed = r != null ? manifest(r) : null;
                if (r != null && r.builtIn && installed != null && equal(installed.version, manifest.version)) {
                    result.complete(toExtension(r));
                    return;
                }
            }
            installFrom(uri, source, true, id, result);
        }), e -> result.completeExceptionally(e));
        return result;
    }

    /**
     * Looks for a newer version of the add-on where it was installed from; completes with the
     * updated add-on, or with null when that version is the installed one.
     */
    public GeckoResult<WebExtension> update(final WebExtension extension) {
        final Record r;
        synchronized (this) {
            load();
            r = extension != null ? mRecords.get(extension.id) : null;
        }
        if (r == null) {
            return GeckoResult.fromException(new IllegalStateException("add-on is not installed"));
        }
        final GeckoResult<WebExtension> result = new GeckoResult<>();
        open(r.location).accept(source -> guard(result, () -> {
            final Manifest manifest = parse(source, r.builtIn ? r.id : null);
            final Manifest installed = manifest(r);
            if (installed != null && equal(installed.version, manifest.version)) {
                result.complete(null);
                return;
            }
            store(r, manifest, source);
            result.complete(toExtension(r));
        }), e -> result.completeExceptionally(e));
        return result;
    }

    private void installFrom(final String uri, final Source source, final boolean builtIn, final String givenId,
                             final GeckoResult<WebExtension> result) throws IOException, InstallException {
        final Manifest manifest = parse(source, givenId);
        final Record record = new Record();
        record.id = manifest.id;
        record.location = uri;
        record.builtIn = builtIn;
        synchronized (this) {
            load();
            final Record old = mRecords.get(manifest.id);
            record.uuid = old != null ? old.uuid : UUID.randomUUID().toString();
            record.privateAllowed = old != null && old.privateAllowed;
        }
        if (builtIn || mPromptDelegate == null) {
            store(record, manifest, source);
            result.complete(toExtension(record));
            return;
        }
        final WebExtension pending = build(record, manifest);
        final GeckoResult<WebExtension.PermissionPromptResponse> answer = mPromptDelegate.onInstallPromptRequest(
                pending, manifest.permissions, manifest.origins, new String[0]);
        if (answer == null) {
            result.completeExceptionally(canceled(manifest));
            return;
        }
        answer.accept(response -> guard(result, () -> {
            if (response == null || !Boolean.TRUE.equals(response.isPermissionsGranted)) {
                result.completeExceptionally(canceled(manifest));
                return;
            }
            record.privateAllowed = Boolean.TRUE.equals(response.isPrivateModeGranted);
            store(record, manifest, source);
            result.complete(toExtension(record));
        }), e -> result.completeExceptionally(e));
    }

    private static InstallException canceled(final Manifest m) {
        return new InstallException(InstallException.ErrorCodes.ERROR_USER_CANCELED, "install canceled",
                m.id, m.name, m.version);
    }

    /** Keeps the add-on: an archive is copied into the profile, a folder is read from where it is. */
    private void store(final Record record, final Manifest manifest, final Source source) throws IOException {
        synchronized (this) {
            if (source instanceof ArchiveSource) {
                final File dir = new File(mRuntime.getProfileDir(), "extensions");
                dir.mkdirs();
                final File file = new File(dir, record.uuid + ".xpi");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(((ArchiveSource) source).mBytes);
                }
                record.stored = file.getAbsolutePath();
            } else {
                record.stored = null;
            }
            mRecords.put(record.id, record);
            mManifests.put(record.id, manifest);
            save();
        }
        listUpdated();
    }

    private void listUpdated() {
        if (mDebuggerDelegate != null) {
            mDebuggerDelegate.onExtensionListUpdated();
        }
    }

    private synchronized WebExtension toExtension(final Record r) {
        final Manifest m = manifest(r);
        return m != null ? build(r, m) : null;
    }

    private WebExtension build(final Record r, final Manifest m) {
        final String baseUrl = "moz-extension://" + r.uuid + "/";
        final WebExtension.MetaData meta = new WebExtension.MetaData(m.name, m.version, m.description, m.creatorName,
                m.homepageUrl, m.optionsPage != null ? baseUrl + m.optionsPage : null, baseUrl, m.permissions,
                m.origins, new Image(m.icons), r.enabled, r.privateAllowed);
        Map<String, WebExtension.MessageDelegate> delegates = mMessageDelegates.get(r.id);
        if (delegates == null) {
            delegates = new HashMap<>();
            mMessageDelegates.put(r.id, delegates);
        }
        return new WebExtension(r.id, r.location, r.builtIn, meta, delegates);
    }

    private Manifest manifest(final Record r) {
        Manifest m = mManifests.get(r.id);
        if (m == null) {
            try {
                final Source source = r.stored != null ? new ArchiveSource(readFile(new File(r.stored)))
                        : openLocal(r.location);
                m = parse(source, r.builtIn ? r.id : null);
                mManifests.put(r.id, m);
            } catch (IOException | InstallException e) {
                return null;
            }
        }
        return m;
    }

    private static boolean equal(final String a, final String b) {
        return a == null ? b == null : a.equals(b);
    }

    // ---- the profile's list ----

    private File listFile() {
        return new File(mRuntime.getProfileDir(), "extensions.json");
    }

    private void load() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        final File file = listFile();
        if (!file.exists()) {
            return;
        }
        try {
            final JSONArray array = new JSONArray(new String(readFile(file), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                final Record r = Record.fromJson(array.getJSONObject(i));
                mRecords.put(r.id, r);
            }
        } catch (IOException | JSONException e) {
            mRecords.clear();
        }
    }

    private void save() {
        try {
            final JSONArray array = new JSONArray();
            for (final Record r : mRecords.values()) {
                array.put(r.toJson());
            }
            try (FileOutputStream out = new FileOutputStream(listFile())) {
                out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            // the list stays in memory
        }
    }

    // ---- reading add-on files ----

    private static final class ArchiveSource implements Source {
        final byte[] mBytes;
        private final Map<String, byte[]> mEntries = new HashMap<>();

        ArchiveSource(final byte[] bytes) throws IOException {
            mBytes = bytes;
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.isDirectory()) {
                        mEntries.put(entry.getName(), readAll(zip));
                    }
                }
            }
        }

        @Override
        public byte[] read(final String path) {
            return mEntries.get(path.startsWith("/") ? path.substring(1) : path);
        }
    }

    private static final class FolderSource implements Source {
        private final File mDir;

        FolderSource(final File dir) {
            mDir = dir;
        }

        @Override
        public byte[] read(final String path) throws IOException {
            final File f = new File(mDir, path);
            return f.isFile() ? readFile(f) : null;
        }
    }

    private static final class AssetFolderSource implements Source {
        private final Context mContext;
        private final String mDir;

        AssetFolderSource(final Context context, final String dir) {
            mContext = context;
            mDir = dir.endsWith("/") ? dir : dir + "/";
        }

        @Override
        public byte[] read(final String path) {
            try (InputStream in = mContext.getAssets().open(mDir + (path.startsWith("/") ? path.substring(1) : path))) {
                return readAll(in);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /** Opens the add-on at the URI; a web address is downloaded first. */
    private GeckoResult<Source> open(final String uri) {
        if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
            final GeckoResult<Source> result = new GeckoResult<>();
            new Thread(() -> new GeckoWebExecutor(mRuntime).fetch(new WebRequest(uri)).accept(response -> {
                try {
                    if (response.statusCode >= 400 || response.body == null) {
                        throw new IOException("HTTP " + response.statusCode);
                    }
                    result.complete(new ArchiveSource(readAll(response.body)));
                } catch (IOException e) {
                    result.completeExceptionally(new InstallException(InstallException.ErrorCodes.ERROR_NETWORK_FAILURE,
                            e.getMessage(), null, null, null));
                }
            }, e -> result.completeExceptionally(new InstallException(
                    InstallException.ErrorCodes.ERROR_NETWORK_FAILURE, String.valueOf(e.getMessage()), null, null, null))),
                    "addon-download").start();
            return result;
        }
        try {
            return GeckoResult.fromValue(openLocal(uri));
        } catch (IOException e) {
            return GeckoResult.fromException(new InstallException(InstallException.ErrorCodes.ERROR_FILE_ACCESS,
                    e.getMessage(), null, null, null));
        }
    }

    private Source openLocal(final String uri) throws IOException {
        if (uri == null) {
            throw new IOException("no add-on location");
        }
        final Context context = mRuntime.getContext();
        if (uri.startsWith(ASSETS_PREFIX)) {
            final String path = uri.substring(ASSETS_PREFIX.length());
            if (path.endsWith("/")) {
                return new AssetFolderSource(context, path);
            }
            try (InputStream in = context.getAssets().open(path)) {
                return new ArchiveSource(readAll(in));
            }
        }
        if (uri.startsWith("content:")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri))) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                return new ArchiveSource(readAll(in));
            }
        }
        final File file = new File(uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri);
        if (file.isDirectory()) {
            return new FolderSource(file);
        }
        return new ArchiveSource(readFile(file));
    }

    private static Manifest parse(final Source source, final String givenId) throws InstallException {
        final JSONObject json;
        try {
            final byte[] bytes = source.read("manifest.json");
            if (bytes == null) {
                throw new InstallException(InstallException.ErrorCodes.ERROR_CORRUPT_FILE,
                        "manifest.json is missing", givenId, null, null);
            }
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            json = new JSONObject(text);
        } catch (IOException | JSONException e) {
            throw new InstallException(InstallException.ErrorCodes.ERROR_CORRUPT_FILE, e.getMessage(), givenId, null, null);
        }
        final Manifest m = new Manifest();
        String id = geckoId(json.optJSONObject("browser_specific_settings"));
        if (id == null) {
            id = geckoId(json.optJSONObject("applications"));
        }
        final JSONObject messages = messages(source, json.optString("default_locale", null));
        m.name = localize(json.optString("name", null), messages);
        m.version = json.optString("version", null);
        m.description = localize(json.optString("description", null), messages);
        final Object author = json.opt("author");
        m.creatorName = author instanceof JSONObject ? ((JSONObject) author).optString("name", null)
                : author instanceof String ? (String) author : null;
        m.homepageUrl = json.optString("homepage_url", null);
        final JSONObject optionsUi = json.optJSONObject("options_ui");
        m.optionsPage = optionsUi != null ? optionsUi.optString("page", null) : json.optString("options_page", null);
        final List<String> permissions = new ArrayList<>();
        final List<String> origins = new ArrayList<>();
        split(json.optJSONArray("permissions"), permissions, origins);
        split(json.optJSONArray("host_permissions"), origins, origins);
        m.permissions = permissions.toArray(new String[0]);
        m.origins = origins.toArray(new String[0]);
        final JSONObject icons = json.optJSONObject("icons");
        if (icons != null) {
            for (final Iterator<String> it = icons.keys(); it.hasNext(); ) {
                final String size = it.next();
                try {
                    final byte[] data = source.read(icons.getString(size));
                    if (data != null) {
                        m.icons.put(Integer.parseInt(size), data);
                    }
                } catch (IOException | JSONException | NumberFormatException e) {
                    // an unreadable icon is left out
                }
            }
        }
        if (givenId != null && id != null && !givenId.equals(id)) {
            throw new InstallException(InstallException.ErrorCodes.ERROR_INCORRECT_ID,
                    "add-on id " + id + " is not " + givenId, id, m.name, m.version);
        }
        m.id = id != null ? id : givenId;
        if (m.id == null) {
            throw new InstallException(InstallException.ErrorCodes.ERROR_CORRUPT_FILE,
                    "add-on has no id", null, m.name, m.version);
        }
        return m;
    }

    private static String geckoId(final JSONObject settings) {
        final JSONObject gecko = settings != null ? settings.optJSONObject("gecko") : null;
        final String id = gecko != null ? gecko.optString("id", null) : null;
        return id == null || id.isEmpty() ? null : id;
    }

    private static void split(final JSONArray array, final List<String> permissions, final List<String> origins) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            final String p = array.optString(i, null);
            if (p == null) {
                continue;
            }
            if (p.contains("://") || p.equals("<all_urls>")) {
                origins.add(p);
            } else {
                permissions.add(p);
            }
        }
    }

    private static JSONObject messages(final Source source, final String locale) {
        if (locale == null) {
            return null;
        }
        try {
            final byte[] bytes = source.read("_locales/" + locale + "/messages.json");
            return bytes != null ? new JSONObject(new String(bytes, StandardCharsets.UTF_8)) : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Resolves a "__MSG_key__" value from the default locale's messages. */
    private static String localize(final String value, final JSONObject messages) {
        if (value == null || messages == null) {
            return value;
        }
        final Matcher matcher = MSG.matcher(value);
        if (!matcher.matches()) {
            return value;
        }
        final String key = matcher.group(1);
        for (final Iterator<String> it = messages.keys(); it.hasNext(); ) {
            final String k = it.next();
            if (k.toLowerCase(Locale.ROOT).equals(key.toLowerCase(Locale.ROOT))) {
                final JSONObject entry = messages.optJSONObject(k);
                if (entry != null) {
                    return entry.optString("message", value);
                }
            }
        }
        return value;
    }

    private static byte[] readFile(final File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
