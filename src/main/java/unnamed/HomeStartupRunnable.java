/*
 * Runs a staged startup sequence for the home activity: a one-time homepage refresh, loading
 * stored preferences into AppSettings, UI work posted to the main thread, then delayed tasks such
 * as the widget refresh and history cleanup. Sleeps adding up to 22.8 seconds block the calling
 * thread between stages.
 */
package unnamed;

import android.content.Intent;

import browser.ui.activities.HomeActivity;
import browser.utils.YuYinUtil;
import browser.widget.DailyNewsAppWidget;

import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulecommon.ApiClient;

public final class HomeStartupRunnable implements Runnable {
    public final HomeActivity activity;

    public HomeStartupRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A stored 0 enables this step; with the default of 1 it is skipped, and the else branch
        // further down writes 1 to turn it off.
        if (KeyValueStore.kv.decodeInt("YUYINZHUSHOUv3", 1) == 0) {
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    YuYinUtil.getInstance((HomeActivity) activity.activity).onHomeResume((HomeActivity) activity.activity);
                }
            });

        }

        AppSettings appSettings = AppSettings.getInstance();
        // Any exception, including InterruptedException from a sleep, skips every later stage
        // without a report.
        try {
            PackageChecks.cached = true;

            try {
                // The flag is cleared after the check runs once, but if reading the homepage
                // throws, it stays set and the check runs again on the next start.
                if (MmkvPrefs.getBoolean("UPDATEHTMLCSSHOMEv2", true)) {
                    if(AppSettings.getInstance().getHomepageUrl().startsWith("https://m/")){
                        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateGridFirstEvent());
                    }
                    MmkvPrefs.putBoolean("UPDATEHTMLCSSHOMEv2", false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            Thread.sleep(800);
            appSettings.sniffEnabled = KeyValueStore.kv.decodeBool("sniffer", false);
            appSettings.setInstead(KeyValueStore.kv.decodeBool("UserPreference_instead", true));
            PackageChecks.cached = true;
            appSettings.disabled = KeyValueStore.kv.decodeBool("BACKNOFRESH", false);

            GsonProvider.getInstance().goBackWithSh = MmkvPrefs.getBoolean("GOBACKWITHSHv2",true) ;
            boolean specialBuild = PackageChecks.isSpecialBuild(BaseApplication.getAppContext());
            // The default mode is 1 when isSpecialBuild returns true and 0 otherwise; a stored
            // value overrides both.
            int goBackMode = KeyValueStore.kv.decodeInt("GOBACKMODEv2", specialBuild ? 1 : 0);
            AppSettings.setGoBackMode(goBackMode, false);

            // Posted after the settings above are loaded, so prepareFirstPaint runs with those
            // values in place.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.prepareFirstPaint();
                }
            });


            if (KeyValueStore.kv.decodeInt("YUYINZHUSHOUv3", 1) == 0) {
                // flagV is compared with the current epoch seconds: a flagV of 1700000000 passes
                // only while now is at or before that second, and -1 and 8023 pass at any time.
                if (AppSettings.getInstance().flagV == -1
                        || AppSettings.getInstance().flagV == 8023
                        || AppSettings.getInstance().flagV >= System.currentTimeMillis() / 1000) {
                    YuYinUtil.getInstance(activity.activity).showOnActivity((HomeActivity) activity.activity);
                } else {
                    // Writing 1 makes the check at the top of run skip this feature on later
                    // starts.
                    KeyValueStore.putInt(1, "YUYINZHUSHOUv3");
                }

            }
            boolean checkShow =  KeyValueStore.kv.decodeBool("CKH",false);
            AppSettings.getInstance().alwaysLightOn = false;
            if (checkShow) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.getTabController().toggleAlwaysLight((HomeActivity) activity.activity);
                    }
                });
            }


            Thread.sleep(4000);


            ApiClient.getInstance();

            activity.loadHomeState();
            Thread.sleep(2000);
            //widget刷新
            long newsTime = MmkvPrefs.getLong(-1L,"newscheckstringv2");
            // 72 hours is 259,200,000 ms; with the default -1 the difference is far larger, so no
            // refresh is sent until a time has been stored.
            if (System.currentTimeMillis() - newsTime < 72 * 60 * 60 * 1000L) {
                Intent intent = new Intent(activity.activity, DailyNewsAppWidget.class);
                intent.setAction("browser.widget.action.REFRESH");
                activity.sendBroadcast(intent);
            }
            Thread.sleep(4000);
            HostWhitelist.getInstance();
            Thread.sleep(4000);
            new PlayerHistoryDao();
            PlayerHistoryDao.deleteExpired();
            Thread.sleep(4000);
            SyncHistoryDao.clearOldHistory();
            BookmarkDao.removeOrphans();
            Thread.sleep(4000);
        } catch (Exception e) {
            // startup steps are best-effort; failures are ignored
        }
    }
}
