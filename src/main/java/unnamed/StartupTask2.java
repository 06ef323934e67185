/*
 * Background startup routine for the home activity, run as one long sequence. It loads URLs
 * visited in the last three days into a shared set, sends a cloud state request, migrates
 * preferences, loads search engines, and runs several one-time jobs guarded by preference flags.
 * Depending on network type, it applies ad-block or no-image settings, then either shows the theme
 * guide or continues startup. After a ten-second sleep it may clear the tab cache once. Most steps
 * catch and print their own exceptions so later steps still run.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.ContextWrapper;
import android.database.Cursor;

import browser.ui.activities.GuideDialogSetupTask;
import browser.ui.activities.HomeActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Request;

public final class StartupTask2 implements Runnable {
 
    public final HomeActivity activity;

    public StartupTask2(final HomeActivity activity) {
       this.activity = activity;
    }
 
    @Override
    public final void run() {
       try {
           GsonProvider gson = GsonProvider.getInstance();
           // The set is created once on the singleton, so URLs from later runs accumulate in the
           // same set.
           if(gson.historyUrls == null) {
               gson.historyUrls = new HashSet<>();
           }
           HashSet<String> urls = gson.historyUrls;
           // The cutoff is now minus three days in milliseconds: 1000 × 60 × 60 × 24 × 3 =
           // 259,200,000.
           long timeForump = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 3;
           Cursor cursor = SyncHistoryDao.queryHistorySince(timeForump);
           try {
               // Each row is read inside its own try, so a bad row is skipped without ending the
               // loop. The cursor is closed in finally.
               while (cursor.moveToNext()) {
                   try {
                       String url = cursor.getString(cursor.getColumnIndex("URL"));
                       urls.add(url);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           } finally {
               cursor.close();
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       CloudClient uw = CloudClient.getInstance();
       uw.getClass();

       // baseUrl stays bare for the callback, while the request URL gets "?t=" plus the current
       // milliseconds, so each request URL is distinct.
       String baseUrl = CloudUrls.baseApiUrl();
       String url = CloudUrls.baseApiUrl();
       url = url
               + "?t="
               + System.currentTimeMillis();
       Request request = new Request.Builder().url(url).build();
       // The request is enqueued asynchronously. Its response is handled by StateCheckCallback on
       // OkHttp's thread, not in this method.
       uw.httpClient.newCall(request).enqueue(new StateCheckCallback(baseUrl));

       HomeActivity host = activity;
       MmkvPrefs.migrateFromPrefs(host);
 
       LinkedBlockingQueue<SniffedResource> queue = HomeActivity.sniffQueue;
       CloudClient.getInstance().loadSearchEngines(null);
 
       try {
          // MITASEARCH defaults to true and is cleared only after a zh-locale load starts, so on
          // other locales the check repeats on every start.
          if(MmkvPrefs.getBoolean("MITASEARCH", true)) {

              if (PackageChecks.getLocaleTag().contains("zh")) {
                  HomeIconCache iconCache = HomeIconCache.getInstance();
                  ContextWrapper context = host;
                  LauncherIconListener listener = new LauncherIconListener();
                  iconCache.getClass();
                  // Falls back to the application context when host is null.
                  ContextWrapper wrapper = context == null ? BaseApplication.getAppContext() : context;
                  GeekThreadPools.executeWithGeekThreadPool(new LauncherIconLoader(wrapper, listener));
                  MmkvPrefs.putBoolean("MITASEARCH", false);
              }

          }
       } catch (Exception e) {
          e.printStackTrace();
       }
 
       // The flag is cleared only after the sync returns normally, so a throwing sync is retried
       // on the next start.
       if (MmkvPrefs.getBoolean("syncHistoryOldDataOnce", true)) {
          try {
             HistorySyncer.syncHistoryToDatabase();
             MmkvPrefs.putBoolean("syncHistoryOldDataOnce", false);
          } catch (Exception e2) {
             e2.printStackTrace();
          }
       }
       HomeShortcutHelper.init(host);
 
       int networkType = NetworkTypeHelper.getNetworkType();
       // Network type -1 takes the ad-block branch; any other value takes the no-image branch.
       // Both branches end with the same guide-or-continue choice.
       if (networkType == -1) {
          try {
             // The ad-block setting comes from adblockv9, defaulting to true. Rules are loaded
             // only when it is enabled, but the ready state is marked either way.
             boolean decodeBool = KeyValueStore.kv.decodeBool("adblockv9", true);
             GsonProvider.getInstance().adBlockEnabled = decodeBool;
             if (GsonProvider.getInstance().adBlockEnabled) {
                  host.loadAdBlockRules();
              }
             PackageChecks.cached = true;
             HomeActivity.onAdBlockReady();
          } catch (Exception ignored) {
          }
          try {
             // When the guide is due, SHOWORIGINTHEMEALERTv2 is written false before the setup
             // task is posted to the UI thread. Otherwise startup continues directly.
             if (host.showThemeGuide) {
                KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false);
                host.showingGuide = true;
                host.runOnUiThread(new GuideDialogSetupTask(host));
             } else {
                host.continueStartup();
             }
          } catch (Exception e) {
             e.printStackTrace();
          }
       } else {
          // noimg 0 does nothing here. 1 applies image mode and, only on network type 1, also
          // turns on no-image mode with the Wi-Fi toast. 2 turns on no-image mode with its own
          // toast.
          int noImgMode = KeyValueStore.kv.decodeInt("noimg", 0);
          if (noImgMode == 1) {
             host.applyImageMode();
          }
          if (noImgMode == 2) {
             AppSettings.getInstance().noImageMode = true;
             host.runOnUiThread(new ImageModeRunnable(host));
             // The toast event is posted sticky, so a subscriber that registers later still
             // receives it.
             EventBus.getDefault().postSticky(new ShowToastMessageEvent(host.getString(R.string.foryou_noimg)));
          } else if (networkType == 1 && noImgMode == 1) {
             AppSettings.getInstance().noImageMode = true;
             host.runOnUiThread(new ImageModeRunnable(host));
             EventBus.getDefault().postSticky(new ShowToastMessageEvent(host.getString(R.string.foryou_wifiimg)));
          }
          try {
              if (host.showThemeGuide) {
                  KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false);
                  host.showingGuide = true;
                  host.runOnUiThread(new GuideDialogSetupTask(host));
              } else {
                  host.continueStartup();
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
       }
       GsonProvider gsonHolder = GsonProvider.getInstance();
       gsonHolder.getClass();
       MmkvPrefs.getBoolean("UP_DOWNLOAD", false);
       PackageChecks.cached = true;
       CloudClient.getInstance().getClass();
       try {
           // resetOutStatus runs once; CLEATOUTV2 is cleared only if the reset returns normally.
           if (MmkvPrefs.getBoolean("CLEATOUTV2", true)) {
               PowerDao.resetOutStatus();
               MmkvPrefs.putBoolean("CLEATOUTV2", false);
           }
           // Blocks this worker thread for ten seconds before the tab cache step. An interrupt
           // jumps to the catch and skips that step.
           Thread.sleep(10000);
           if (MmkvPrefs.getBoolean("CLEARTABSv2", true)) {
               // The path of the app's external tabcache directory is resolved here. A failure in
               // the lookup lands in the outer catch, leaving CLEARTABSv2 true.
               String readpath = com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext()
                       .getExternalFilesDir("tabcache").getAbsolutePath();
               try {
                   File cacheFile = new File(readpath);
                   if (!cacheFile.exists()) {
                       cacheFile.mkdirs();
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
               // The directory is handed to deleteRecursively, and CLEARTABSv2 is then set false
               // so this cleanup happens once.
               BrowserUtils.deleteRecursively(new File(readpath));
               MmkvPrefs.putBoolean("CLEARTABSv2",false);
           }

       } catch (Exception e) {
           e.printStackTrace();
       }
    }
 }
