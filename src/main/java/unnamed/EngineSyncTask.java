/*
 * Background job, submitted by the home page's refresh, that uploads launcher records and the
 * search engine list when either has something new, then reloads the home page on the UI thread.
 * It acts only once an icon key is stored; with no key it neither uploads nor reloads. After an
 * upload, EngineUploadCallback saves the engine checksum and triggers the reload; with nothing to
 * upload, the reload is posted directly from here.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import java.util.ArrayList;

public final class EngineSyncTask implements Runnable {
    public final HomePageFragment homePage;

    public EngineSyncTask(HomePageFragment homePageFragment) {
        homePage = homePageFragment;
    }

    @Override
    public void run() {
        try {
            AppPrefs.migrateLegacyPrefs(homePage.hostContext);
            // An empty key is the state in which loadUrlIfChanged builds default icons instead;
            // here it ends the task with no upload and no reload.
            String iconKey = KeyValueStore.kv.decodeString("UPLOADHOMEICONLASTKEYv11", "");
            if (!TextUtils.isEmpty(iconKey)) {
                Gson gson = GsonProvider.getInstance().getGson();
                String recordData = MmkvPrefs.getString("LAUNCHERRECORD", "");
                ArrayList<LauncherRecordBean> launcherList = null;
                if (!TextUtils.isEmpty(recordData)) {
                    try {
                        // Malformed JSON is only logged and leaves the list null, which counts as
                        // no records below.
                        launcherList = gson.fromJson(recordData, new LauncherRecordTypeToken().getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                ArrayList<SearchEnigneBean> searchEngineList =
                        SearchEngineManager.getInstance(homePage.hostContext).engines;
                String uploadMd5 = MmkvPrefs.getString("ENGINEUOLOADMD5", "");
                String currentMd5 = MiscUtils3.md5Hex(GsonProvider.getInstance().getGson().toJson(searchEngineList));
                // Upload when at least one record exists or the engine list's checksum differs
                // from the last uploaded one; e.g. one record uploads even with an unchanged
                // checksum, while zero records and equal checksums mean only a reload.
                boolean hasData = (launcherList != null && launcherList.size() > 0) || !TextUtils.equals(uploadMd5, currentMd5);
                if (hasData) {
                    CloudClient.getInstance().uploadHomeRecords(launcherList, searchEngineList,
                            new EngineUploadCallback(this, currentMd5));
                } else {
                    ((Activity) homePage.hostContext).runOnUiThread(this::reloadPage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Falls back to a plain tab reload whenever tryReloadUrl returns false, so the page is
     * refreshed either way.
     */
    private void reloadPage() {
        HomePageFragment hp = homePage;
        if (!hp.tryReloadUrl()) {
            hp.tabView.reload();
        }
    }
}
