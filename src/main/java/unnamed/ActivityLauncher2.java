/*
 * Starts the app's screens by building explicit intents that name target activities by class-name
 * string inside the calling app's package, attaching extras and launch flags, then calling
 * startActivity. Some launches hand data to the target through sticky EventBus events instead of
 * extras. A sticky event stays posted after the call, so a subscriber that registers later, during
 * its startup, still receives it. Several helpers cast the supplied Context to Activity, so
 * callers must pass an Activity to those. Two of the plug-launch helpers also switch a shared
 * GsonProvider flag off for one second around the launch.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;


import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SearchActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.activitys.BaseActivity;

/**
 * All members are static and the class holds no state.
 */
public final class ActivityLauncher2 {
    /**
     * Builds the intent through createVipIntent and starts it. The context is cast to Activity
     * first, so passing an application context throws ClassCastException.
     */
    public static void launchVip(Context context) {
        Intent intent = createVipIntent(context);
        ((Activity) context).startActivity(intent);
    }

    public static void openMain(Context activity, String url) {
        PackageChecks.checkPackage(activity);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), "cn.vellanex.MainActivity"));
        ((Activity) activity).startActivity(intent);
        // The URL is delivered after startActivity as a sticky HomeActivityEvent of type TOURL.
        // Because the event is sticky, the main screen still receives it when it subscribes after
        // being created. A null or empty url posts nothing, so the main screen just opens.
        if (!TextUtils.isEmpty(url)) {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
        }

    }
    public static void startSearch(Context activity, String keyword) {
        // The keyword is posted as a sticky event before the intent is even built, so the search
        // screen can read it as soon as it registers, whatever order its startup runs in.
        EventBus.getDefault().postSticky(new SearchActivityEvent(keyword));
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(),
                "com.norvanex.moduleuser.ui.activitys.SearchActivity"));
        Activity a = (Activity) activity;
        a.startActivity(intent);
        // Replaces the default window transition with the alpha show and dismiss animations. It
        // must come right after startActivity to apply to that transition.
        a.overridePendingTransition(R.anim.animal_alpha_show, R.anim.animal_alpha_dismiss);
    }

    /**
     * Passes itemid as the "id" extra and starts a shared-element transition that matches viewById
     * to the view named "baseline" in the target screen. makeSceneTransitionAnimation needs an
     * Activity, so context must be one.
     */
    public static void openNetCodeDetail(Context context, String itemid, View viewById) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.norvanex.moduleuser.ui.NetCodeDetailActivity"));
        intent.putExtra("id", itemid);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                viewById, "baseline");
        context.startActivity(intent, options.toBundle());
    }

    public static void openPhotoSort(Context context, String imgUrl) {
        // A single URL is wrapped into a one-element array at position 0. A null or empty URL
        // sends no "imgurl" extra at all, rather than an array holding an empty string.
        if (!TextUtils.isEmpty(imgUrl)) {
            startPhotoSort(context, new String[]{imgUrl}, 0, null);
        } else {
            startPhotoSort(context, null, 0, null);
        }
    }

    /**
     * "imgurl" is added only when the array is non-null, "position" is always added, and "refer"
     * is added only when non-empty. The context must be an Activity because of the cast before
     * startActivity.
     */
    public static void startPhotoSort(Context context,
                                      String[] imgUrl,
                                      int position,
                                      String refer) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.norvanex.modulefunc.views.photosort.PhotoSortrActivity"));
        if (imgUrl != null) {
            intent.putExtra("imgurl", imgUrl);
        }
        intent.putExtra("position", position);
        if (!TextUtils.isEmpty(refer)) {
            intent.putExtra("refer", refer);
        }
        ((Activity) context).startActivity(intent);
    }

    public static void openDuoLa(Activity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), "com.norvanex.luntan.DuoLaActivity"));
        // NEW_DOCUMENT together with MULTIPLE_TASK opens a fresh task in recents on every call
        // instead of reusing an existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        activity.startActivity(intent);
    }

    public static void openYun(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "browser.ui.activities.settle.YunSettleActivity");
        // setFlags replaces the whole flag set with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openPassword(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.norvanex.geckomainbase.PassWordActivity");
        // NEW_TASK lets this launch work from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openObsession(BaseActivity mainActivity) {
        Intent intent = new Intent();
        intent.setClassName(mainActivity, "browser.ui.activities.settle.ObsessionSettleActivity");
        // Sends the fixed value 8 under "SELECTONE", the same key openBookmarks fills with its
        // index.
        intent.putExtra("SELECTONE", 8);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivity.startActivity(intent);

    }

    public static void requestOverlayPermission(Context context) {
        // The catch covers devices where starting the overlay-permission settings action fails. In
        // that case the user gets a toast asking them to enable the permission manually in
        // settings, and the stack trace is printed.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The "package:" URI scopes the settings page to this app rather than listing all
            // apps.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.postToast("拉起悬浮窗管理界面失败，请手动前往设置开启");
            e.printStackTrace();
        }
    }

    public static void openDownloads(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "browser.ui.activities.settle.DownloadSettleActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openTourlDetectTip() {
        // Posts a sticky TOURLDECTIP event with a fixed URL to the home screen. No activity is
        // started here, so the event waits until a subscriber registers.
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, "https://a.example"));
    }

    public static void openBookmarks(Activity activity, int index) {
        Intent intent = new Intent();
        intent.setClassName(activity, "browser.ui.activities.settle.BookmarkSettleActivity");
        // A negative index leaves "SELECTONE" unset, so the target sees no such extra.
        if (index >= 0)
            intent.putExtra("SELECTONE", index);
        activity.startActivity(intent);
    }

    public static void openBigBang(Context context, String url) {
        // Any exception while starting the screen is printed and swallowed, so the caller carries
        // on. The URL goes under "extra" and "fromautocopy" is always false from here.
        try {
            Intent launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName(context.getPackageName(), "com.baoyz.bigbang.core.BigBangActivity"));
            launchIntent.putExtra("extra", url);
            launchIntent.putExtra("fromautocopy", false);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBackup(Activity context, String importUrl) {
        Intent intent = new Intent();
        intent.setClassName(context, "browser.ui.activities.settle.BackupSettleActivity");
        // importUrl is passed as given, including null.
        intent.putExtra("importUrl", importUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the intent without starting it, so callers can add extras or use it with another
     * launch API; launchVip is one such caller.
     */
    public static Intent createVipIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.norvanex.modulecommon.activitys.VipActivity"));
        return intent;
    }

    public static void openLightApp(Context context, String url) {

        // Uses the URL's host, as returned by UrlUtils.getHost, as the display name.
        openLightAppNamed(context,url, UrlUtils.getHost(url));
    }

    public static void openLightAppNamed(Context context, String url,String name) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.norvanex.modulecommon.activitys.LightApp"));
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        Uri uri = Uri.parse(url);
        // The URL is both an extra and the intent data. With NEW_DOCUMENT and no MULTIPLE_TASK,
        // Android matches document tasks by intent data, so each distinct URL gets its own recents
        // entry and reopening the same URL reuses it. RETAIN_IN_RECENTS keeps the entry after the
        // activity finishes.
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        context.startActivity(intent);

    }

    public static void openLightSysApp(Context context, String url) {

        // Same flow as openLightApp, but the target is LightSysApp.
        openLightSysAppNamed(context,url, UrlUtils.getHost(url));
    }

    public static void openLightSysAppNamed(Context context, String url,String name) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), "com.norvanex.modulecommon.activitys.LightSysApp"));
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
        context.startActivity(intent);
    }


    public static void openVideo(Context context, String url, String name) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.norvanex.moduleplayer.activitys.VideoActivity");
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        // "full" is always false from this launcher.
        intent.putExtra("full", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openVideoTogether(AppCompatActivity context, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.norvanex.moduleplayer.activitys.VideoTogetherActivity");
        intent.putExtra("url", url);
        // Like openDuoLa, this opens a new document task on every call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    public static void openPlug(Context context) {
        // Turns GsonProvider's enabled flag off and schedules it back on after 1000 ms on the
        // application handler. The flag lives on a shared singleton, so any code reading it during
        // that second sees it off. Calls do not extend each other: calls at 0 ms and 500 ms both
        // end with the flag on at 1000 ms, only 500 ms after the second call.
        GsonProvider.getInstance().enabled = false;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GsonProvider.getInstance().enabled = true;
            }
        }, 1000);

        Intent intent = new Intent();
        intent.setClassName(context, "custom.PlugActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Unlike openPlug and openPlugWithUrl, this leaves the GsonProvider flag untouched.
     */
    public static void openPlugWithType(Context context, int type) {
        Intent intent = new Intent();
        intent.setClassName(context, "custom.PlugActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openPlugWithUrl(Context context, String url) {
        GsonProvider.getInstance().enabled = false;
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GsonProvider.getInstance().enabled = true;
            }
        }, 1000);

        Intent intent = new Intent();
        intent.setClassName(context, "custom.PlugActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The URL is passed under the "plugudi" key.
        intent.putExtra("plugudi", url);
        context.startActivity(intent);
    }

    public static void openSinglePower(Context context, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "browser.ui.activities.settle.SinglePowerActivity");
        intent.putExtra("host", url);
        // Sends the caller's simple class name under "class" and starts for result with request
        // code 1. The result therefore arrives in onActivityResult of the calling Activity, which
        // context must be.
        intent.putExtra("class",context.getClass().getSimpleName());
        ((Activity) context).startActivityForResult(intent, 1);
    }
}
