/*
 * Launches the app's screens by building explicit Intents whose ComponentName pairs the caller's
 * package with a hard-coded class name, then adding extras and task flags before starting them. A
 * few methods start nothing and only post events on the default EventBus for subscribers such as
 * the home screen to act on. The plug launchers share one piece of state: they clear
 * GlobalConfig's autoPlay flag and restore it one second later on the application handler. Several
 * methods cast the given Context to Activity, so those need an Activity, while the ones that set
 * FLAG_ACTIVITY_NEW_TASK also work from a non-Activity context. The short methods at the end are
 * aliases that forward to the builders above.
 */
package app.web;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SearchActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import androidx.activity.result.ActivityResultLauncher;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Stateless holder of static helpers; every target is named by a class-name string, so renaming or
 * moving an activity only fails at runtime, when startActivity finds no matching component.
 */
public class ActivityLauncher {

    public static void startPlugActivity(Context context) {
        // The flag is cleared before the launch and a Runnable that sets it back is posted 1000 ms
        // later; because it is posted before startActivity, the flag comes back even if the start
        // throws.
        GlobalConfig.getInstance().autoPlay = false;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalConfig.getInstance().autoPlay = true;
            }
        }, 1000);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "custom.PlugActivity"));
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, so
        // this launcher can be called with the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Unlike the other plug launchers, this one leaves autoPlay untouched and only passes the int
     * "type" extra.
     */
    public static void startPlugActivityWithType(Context context, int type) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "custom.PlugActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same autoPlay pause as startPlugActivity, with the identifier passed under the "plugudi"
     * key.
     */
    public static void startPlugActivityWithUdi(Context context, String udi) {
        GlobalConfig.getInstance().autoPlay = false;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalConfig.getInstance().autoPlay = true;
            }
        }, 1000);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "custom.PlugActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("plugudi", udi);
        context.startActivity(intent);
    }

    /**
     * No flags are set and the context is cast to Activity, so passing an application context
     * throws ClassCastException here.
     */
    public static void startPlugSettleActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "browser.ui.activities.settle.PlugSettleActivity"));
        ((Activity) context).startActivity(intent);
    }

    /**
     * Sends the id under "plugid" and always pairs it with type 2, the same int extra that
     * startPlugActivityWithType sends with a caller-chosen value.
     */
    public static void startPlugActivityWithId(Context context, String pluginId) {
        GlobalConfig.getInstance().autoPlay = false;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalConfig.getInstance().autoPlay = true;
            }
        }, 1000);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "custom.PlugActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("plugid", pluginId);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    public static void startVideoTogetherActivity(Context context, String url) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.moduleplayer.activitys.VideoTogetherActivity"));
        intent.putExtra("url", url);
        // NEW_DOCUMENT together with MULTIPLE_TASK makes every call open a fresh task and recents
        // entry instead of bringing an existing one forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    public static void startSettingsActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "browser.ui.activities.SettingsActivity"));
        ((Activity) context).startActivity(intent);
    }

    /**
     * Delegates with a null protocol; in the non-chromebase branch the protocol is not sent
     * anyway.
     */
    public static void startSinglePowerActivity(Context context, String host) {
        startSinglePowerActivityWithProtocol(context, host, null);
    }

    /**
     * The target class depends on FeatureFlags.isChromeBase(), and only that variant receives
     * "protocol". The caller's simple class name goes in "class", and request code 1 routes the
     * result back to the calling Activity's onActivityResult.
     */
    public static void startSinglePowerActivityWithProtocol(Context context, String host, String protocol) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                FeatureFlags.isChromeBase()
                        ? "com.norvanex.chromemainbase.SinglePowerActivity"
                        : "browser.ui.activities.settle.SinglePowerActivity"));
        intent.putExtra("host", host);
        intent.putExtra("class", context.getClass().getSimpleName());
        if (FeatureFlags.isChromeBase()) {
            intent.putExtra("protocol", protocol);
        }
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * Derives the display name from the URL with UrlUtils.getNameFromUrl, then uses the same path
     * as an explicit name.
     */
    public static void openUrlAsLightApp(Context context, String url) {
        String name = UrlUtils.getNameFromUrl(url);
        openUrlInLightSysApp(context, url, name);
    }

    public static void openUrlInLightSysApp(Context context, String url, String name) {
        // In chromebase mode the given name is ignored: openLightApp recomputes it from the URL
        // and opens LightApp instead of LightSysApp.
        if (FeatureFlags.isChromeBase()) {
            openLightApp(context, url);
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.modulecommon.activitys.LightSysApp"));
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        // The URL goes both in the "url" extra and as the data Uri. With NEW_DOCUMENT and no
        // MULTIPLE_TASK, Android matches existing documents by component and data, so the same URL
        // brings back its task while a different URL opens a new one; RETAIN_IN_RECENTS keeps the
        // entry after it finishes.
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        context.startActivity(intent);
    }

    public static void startVideoActivity(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.moduleplayer.activitys.VideoActivity"));
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        // "full" is always false from this launcher.
        intent.putExtra("full", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Declared to take an AppCompatActivity, although the NEW_TASK flag would also allow any
     * context.
     */
    public static void startVideoExoSettleActivity(AppCompatActivity context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "browser.ui.activities.settle.VideoExoSettleActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startVipActivity(Context context) {
        // Builds the Intent through buildVipIntent, so this launch and callers that need the bare
        // Intent share one target.
        Intent intent = buildVipIntent(context);
        ((Activity) context).startActivity(intent);
    }

    public static void startWebMenuSettleActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "browser.ui.activities.settle.WebMenuSettleActivity"));
        context.startActivity(intent);
    }

    public static void startWebSettleActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(),
                "browser.ui.activities.settle.WebSettleActivity"));
        intent.putExtra("fromRecovery", true);
        activity.startActivity(intent);
    }

    public static void startLoginActivityForWxBind(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.moduleuser.ui.activitys.LoginActivity"));
        intent.putExtra("target", "wxbind");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startReadFullscreenActivity(Context context, String url, String ua, boolean openAuto) {
        // Before opening a new reader, every tracked activity whose local class name contains
        // "ReadFullscreenActivity" is finished and removed from the application's activity list,
        // so an open instance is closed first.
        List<WeakReference<Activity>> activities = BaseApplication.getAppContext().getActivities();
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).get().getLocalClassName().contains("ReadFullscreenActivity")) {
                activities.get(i).get().finish();
                BaseApplication.getAppContext().removeActivity(activities.get(i).get());
            }
        }
        Intent intent = new Intent();
        // This ComponentName takes the context itself, which resolves to the same package as
        // getPackageName in the other launchers.
        intent.setComponent(new ComponentName(
                context,
                "com.norvanex.modulefunc.activitys.ReadFullscreenActivity"));
        intent.putExtra("url", url);
        // "play" is only added when openAuto is true and "ua" only when it is non-empty, so the
        // receiver sees these extras as absent rather than false or empty.
        if (openAuto)
            intent.putExtra("play", true);
        if (!TextUtils.isEmpty(ua))
            intent.putExtra("ua", ua);
        context.startActivity(intent);
    }

    public static void startBookmarksHistoryActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity"));
        context.startActivity(intent);
    }

    public static void startSearchActivity(Context context, String text) {
        // The event is posted before the activity starts, so only subscribers already registered
        // get the text. The Intent itself carries no extras.
        EventBus.getDefault().post(new SearchActivityEvent(text));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.moduleuser.ui.activitys.SearchActivity"));
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animal_alpha_show, R.anim.animal_alpha_dismiss);
    }

    /**
     * Returns the Intent without flags or extras and does not start it.
     */
    public static Intent buildVipIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.modulecommon.activitys.VipActivity"));
        return intent;
    }

    public static void startBackupSettleActivity(Activity activity, String url) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                activity.getPackageName(),
                "browser.ui.activities.settle.BackupSettleActivity"));
        // The URL is handed over under "importUrl"; a null url just gives a null extra.
        intent.putExtra("importUrl", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void startBigBangActivity(Context context, String text) {
        // Same as the auto-copy variant with fromAutoCopy false.
        startBigBangActivityWithAutoCopy(context, text, false);
    }

    public static void startBigBangActivityWithAutoCopy(Context context, String text, boolean fromAutoCopy) {
        // Any exception from building or starting, such as the activity not being found, is caught
        // and printed, so the caller never sees a failure.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    context.getPackageName(),
                    "com.baoyz.bigbang.core.BigBangActivity"));
            intent.putExtra("extra", text);
            intent.putExtra("fromautocopy", fromAutoCopy);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startBookmarkSettleActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                activity.getPackageName(),
                "browser.ui.activities.settle.BookmarkSettleActivity"));
        activity.startActivity(intent);
    }

    public static void startBottomCustomSettleActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "browser.ui.activities.settle.BottomCustomSettleActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void postUrlDetectEvent(Context context) {
        String url = "https://a.browser.example";
        // Starts nothing; it posts a TOURLDECTIP event with a fixed URL for the home screen's
        // subscriber.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
    }

    public static void startPowerActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.chromemainbase.PowerActivity"));
        ((Activity) context).startActivityForResult(intent, 1);
    }

    public static void postNewIntentEvent(Context context) {
        // Starts nothing; it posts a NEWINTENT event tagged "dingyue", which is all
        // openSubscription does.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "dingyue"));
    }

    public static void startDownloadSettleActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "browser.ui.activities.settle.DownloadSettleActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startDuoLaActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.luntan.DuoLaActivity"));
        // Like startVideoTogetherActivity, each call gets its own task and recents entry.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    public static void requestOverlayPermission(Context context) {
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            // The "package:" URI opens the overlay-permission page for this app only. If no
            // settings activity handles the action, the exception is caught and a toast asks the
            // user to turn the permission on by hand.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("拉起悬浮窗管理界面失败，请手动前往设置开启");
            e.printStackTrace();
        }
    }

    public static void startVideoHelpSettleActivity(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                activity.getPackageName(),
                "browser.ui.activities.settle.VideoHelpSettleActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void startMainActivityWithUrl(Context context, String url) {
        // FeatureFlags.beforeOpenMain runs before the Intent is built, so its preparation is done
        // before the main screen starts.
        FeatureFlags.beforeOpenMain(context);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "cn.vellanex.MainActivity"));
        ((Activity) context).startActivity(intent);
        // The TOURL event is posted as soon as startActivity returns, before the main screen has
        // been created again, so the URL only arrives if a subscriber is already registered. An
        // empty or null url skips the event.
        if (!TextUtils.isEmpty(url))
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
    }

    public static void startYunSettleActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                activity.getPackageName(),
                "browser.ui.activities.settle.YunSettleActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The context is used only for the package name. The Intent goes to the given
     * ActivityResultLauncher, so the crop result comes back through the callback registered with
     * it; the ratio travels under "IMAGE_KGSIZE".
     */
    public static void startImageClipperActivity(Context context, float ratio, String path, ActivityResultLauncher<Intent> callback) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.modulefunc.activitys.ImageClipperActivity"));
        intent.putExtra("IMAGE_URI", path);
        intent.putExtra("IMAGE_KGSIZE", ratio);
        callback.launch(intent);
    }

    public static void startLandAppActivity(Context context, String url) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.chromemainbase.LandAppActivity"));
        // UrlUtils.isUrl picks the key: a URL goes under "url", and any other string goes under
        // "programstring".
        if (UrlUtils.isUrl(url)) {
            intent.putExtra("url", url);
        } else {
            intent.putExtra("programstring", url);
        }
        context.startActivity(intent);
    }

    /**
     * Always opens LightApp, unlike openUrlAsLightApp, which chooses between LightApp and
     * LightSysApp.
     */
    public static void openLightApp(Context context, String url) {
        String name = UrlUtils.getNameFromUrl(url);
        startLightAppActivity(context, url, name);
    }

    public static void startLightAppActivity(Context context, String url, String name) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.modulecommon.activitys.LightApp"));
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        context.startActivity(intent);
    }

    public static void startNetCodeDetailActivity(Context context, String netcodeId, View baselineShare) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(), "com.norvanex.moduleuser.ui.NetCodeDetailActivity"));
        intent.putExtra("id", netcodeId);
        // The shared-element transition maps baselineShare to the transition name "baseline",
        // which the target layout must also use; the context must be an Activity for the cast.
        context.startActivity(intent, ActivityOptions
                .makeSceneTransitionAnimation((Activity) context,
                        baselineShare, "baseline").toBundle());
    }

    public static void startObsessionSettleActivity(Context context, int selection) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "browser.ui.activities.settle.ObsessionSettleActivity"));
        // The selection index is passed under the "SELECTONE" key.
        intent.putExtra("SELECTONE", selection);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPassWordActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(), "com.norvanex.geckomainbase.PassWordActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPcBookMarkActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(), "browser.ui.activities.PcBookMarkActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPhotoSortActivityForSingle(Context context, String hostString) {
        // An empty or null host gives a null config, so no "imgurl" extra is sent; otherwise it
        // becomes a one-element array with position 0.
        if (!TextUtils.isEmpty(hostString)) {
            startPhotoSortActivity(context, new String[]{hostString}, 0);
        } else {
            startPhotoSortActivity(context, null, 0);
        }
    }

    public static void startPhotoSortActivity(Context context, String[] config, int current) {
        startPhotoSortActivityWithRefer(context, config, current, null);
    }

    public static void startPhotoSortActivityWithRefer(Context context, String[] config, int current, String refer) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(), "com.norvanex.modulefunc.views.photosort.PhotoSortrActivity"));
        // A null image array leaves out "imgurl", and "refer" is only sent when non-empty;
        // "position" is always sent, even when no images are given.
        if (config != null) {
            intent.putExtra("imgurl", config);
        }
        intent.putExtra("position", current);
        if (!TextUtils.isEmpty(refer))
            intent.putExtra("refer", refer);
        ((Activity) context).startActivity(intent);
    }

    /**
     * launch and openUrl are both aliases of startMainActivityWithUrl and behave the same.
     */
    public static void launch(Context context, String url) {
        startMainActivityWithUrl(context, url);
    }

    public static void openUrl(Context context, String url) {
        startMainActivityWithUrl(context, url);
    }

    /**
     * Despite its name, this opens BookmarkSettleActivity through startBookmarkSettleActivity.
     */
    public static void openSettings(Activity activity) {
        startBookmarkSettleActivity(activity);
    }

    public static void startBackupActivity(Activity activity, String url) {
        startBackupSettleActivity(activity, url);
    }

    public static void openImages(Context context, String[] images, int current) {
        startPhotoSortActivity(context, images, current);
    }

    public static void openDownloads(Context context) {
        startDownloadSettleActivity(context);
    }

    public static void openSubscription(Context context) {
        // Opens no screen; it only posts the NEWINTENT event.
        postNewIntentEvent(context);
    }

    public static void openPcBookmarks(Context context) {
        startPcBookMarkActivity(context);
    }

    public static void openBindWx(Context context) {
        // Same as openLogin(context, "wxbind").
        startLoginActivityForWxBind(context);
    }

    /**
     * General form of the login launcher, with any target string in "target" and NEW_TASK so any
     * context works.
     */
    public static void openLogin(Context context, String target) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                context.getPackageName(),
                "com.norvanex.moduleuser.ui.activitys.LoginActivity"));
        intent.putExtra("target", target);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens FirefoxSettleActivity with no flags, so it expects a real Activity to be passed.
     */
    public static void openHuLianSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                activity.getPackageName(),
                "browser.ui.activities.settle.FirefoxSettleActivity"));
        activity.startActivity(intent);
    }

    /**
     * Alias of startNetCodeDetailActivity, with the same need for an Activity context.
     */
    public static void open(Context context, String netcodeId, View baselineShare) {
        startNetCodeDetailActivity(context, netcodeId, baselineShare);
    }

    /**
     * Alias of startImageClipperActivity; the result comes back through callback.
     */
    public static void launchCrop(Context context, float ratio, String path, ActivityResultLauncher<Intent> callback) {
        startImageClipperActivity(context, ratio, path, callback);
    }
}
