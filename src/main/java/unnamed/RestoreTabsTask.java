/*
 * Background step of restoring saved browser tabs. run reads two optional URL-keyed state maps
 * from MmkvPrefs (strings under savedbundle, bytes under savedbundlebyte), parses urlsJson into
 * UrlBean objects, picks a start index and posts a RestoreTabsRunnable to the activity's UI
 * thread. That runnable and its tab callbacks read browserController, activity, skipHome and
 * callback back from this task.
 */
package unnamed;

import app.prefs.events.TabManager2;

import android.app.Activity;
import android.text.TextUtils;

import com.example.modulewebExposed.beans.UrlBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class RestoreTabsTask implements Runnable {

    public final TabRemovedListener callback;
    public final TabManager2 browserController;
    public final Activity activity;
    public final String urlsJson;
    /**
     * When true, the tab at the start index gets a LazyLoadCallback like the others instead of a
     * RestoreWebPageCallback.
     */
    public final boolean skipHome;

    public RestoreTabsTask(final TabManager2 tabManager, final String data, final Activity activity, final boolean skipHome, final TabRemovedListener listener) {
        // Store the constructor parameters
        this.browserController = tabManager;
        this.urlsJson = data;
        this.activity = activity;
        this.skipHome = skipHome;
        this.callback = listener;
    }

    @Override
    public final void run() {
        // Retrieve stored preferences
        String savedBundle = MmkvPrefs.getString("savedbundle", "");
        // Stays null when nothing is saved, or becomes an empty map when the saved JSON fails to
        // parse; either way no URL is found in it later.
        HashMap<String, String> stringBundles = null;

        // Parse string bundle if available
        if (!TextUtils.isEmpty(savedBundle)) {
            try {
                Type type = new StringMapTypeToken().getType();
                stringBundles = GsonProvider.getInstance().getGson().fromJson(savedBundle, type);
            } catch (Exception e) {
                stringBundles = new HashMap<>();
                e.printStackTrace();
            }
        }

        HashMap<String, byte[]> byteBundles = null;
        // If not cached, retrieve byte bundle
        if (!PackageChecks.cached) {
            String savedByteBundle = MmkvPrefs.getString("savedbundlebyte", "");
            if (!TextUtils.isEmpty(savedByteBundle)) {
                Type type = new ByteArrayMapTypeToken().getType();
                byteBundles = GsonProvider.getInstance().getGson().fromJson(savedByteBundle, type);
            }
        }

        try {
            // Parse the JSON data into UrlBean objects
            JsonArray jsonArray = new JsonParser().parse(urlsJson).getAsJsonArray();
            Gson gson = new Gson();
            ArrayList<UrlBean> urlList = new ArrayList<>();
            // Each array element becomes one UrlBean in order; malformed urlsJson goes to the
            // catch below, and no tabs are restored.
            for (JsonElement jsonElement : jsonArray) {
                UrlBean urlBean = gson.fromJson(jsonElement, UrlBean.class);
                urlList.add(urlBean);
            }

            // If there are URLs, prepare the restoring process
            if (urlList.size() > 0) {
                final ArrayList<UrlBean> urlsToRestore = urlList;
                final HashMap<String, String> finalStringBundles = stringBundles;
                final HashMap<String, byte[]> finalByteBundles = byteBundles;
                final int lastIndex = urlsToRestore.size() - 1;

                // Read the saved tab index, clamped to the last tab
                int destroyIndex = KeyValueStore.kv.decodeInt("destoryurlindex", lastIndex);
                if (destroyIndex > lastIndex) {
                    destroyIndex = lastIndex;
                }

                final int startIndex = destroyIndex;

                // Restore tabs on the UI thread
                Runnable uiRunnable = new RestoreTabsRunnable(this, urlsToRestore, startIndex, finalStringBundles, finalByteBundles);

                // Tabs are created on the UI thread; runOnUiThread runs the runnable at once when
                // already on it, otherwise queues it.
                activity.runOnUiThread(uiRunnable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
