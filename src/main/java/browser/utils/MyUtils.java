package browser.utils;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers of the main screen: the address a launch intent carries, view snapshots, and
 * detaching a tab's view from its parent.
 */
public class MyUtils {

    /**
     * The page or text a launch intent asks the main screen to open, or null when it asks for
     * none (a plain launcher start). Intent data (VIEW, widget rows) wins; then the "query" extra
     * (shortcuts, TrampolineActivity, SEARCH and WEB_SEARCH); then shared or selected text; then
     * the first item of shared clip data.
     */
    public static String getIntentUrl(Intent intent, Activity activity) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            return data.toString();
        }
        String query = intent.getStringExtra(SearchManager.QUERY);
        if (!TextUtils.isEmpty(query)) {
            return query;
        }
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        if (TextUtils.isEmpty(text)) {
            text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        }
        if (!TextUtils.isEmpty(text)) {
            return text.toString();
        }
        ClipData clip = intent.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item.getUri() != null) {
                return item.getUri().toString();
            }
            CharSequence clipText = item.coerceToText(activity);
            if (!TextUtils.isEmpty(clipText)) {
                return clipText.toString();
            }
        }
        return null;
    }

    /** The view drawn into a bitmap of its current size; null when it has not been laid out. */
    public static Bitmap viewToBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Detaches a tab's view from its parent so it can be added elsewhere. */
    public static void removeFromParent(Object tab) {
        if (tab instanceof View && ((View) tab).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) tab).getParent()).removeView((View) tab);
        }
    }
}
