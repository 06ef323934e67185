package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvanex.moduleuser.ui.activitys.SupportJSActivity;

import app.bookmark.ActivityLauncher;

/** Opens the screens the main menu names, through the launchers that start them. */
public final class PageRouter {

    public static void startPhotoSortActivityForSingle(Context context, String url) {
        app.web.ActivityLauncher.startPhotoSortActivityForSingle(context, url);
    }

    public static void openTranslate(Context context) {
        ActivityLauncher.getInstance().openTranslate(context);
    }

    /** The user-script list. */
    public static void openUserScripts(Context context) {
        context.startActivity(new Intent(context, SupportJSActivity.class));
    }

    /** Linking this device to the interconnect service starts at its settings screen. */
    public static void openDeviceLink(Activity activity) {
        app.web.ActivityLauncher.startYunSettleActivity(activity);
    }
}
