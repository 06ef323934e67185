package browser.utils;

import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * Turns string resource ids into the labels a dialog list shows.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String[] toStrings(int[] resIds) {
        String[] labels = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            labels[i] = BaseApplication.getAppContext().getString(resIds[i]);
        }
        return labels;
    }

    public static CharSequence[] toCharSequences(int[] resIds) {
        return toStrings(resIds);
    }
}
