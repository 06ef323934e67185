package com.norvanex.modulebase.utils;

import android.app.Activity;

import java.util.Date;

import app.web.FileUtils;
import unnamed.DateFormatter;

/**
 * Small helpers of the settings screens.
 */
public final class AppUtil {

    /** A time (epoch ms) as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        return DateFormatter.format(new Date(time));
    }

    /** Lets the user pick a file; it comes back to the activity's onActivityResult (FileUtils.REQUEST_PICK_FILE). */
    public static void openFilePicker(Activity activity) {
        FileUtils.openFilePicker(activity, null, false);
    }
}
