/*
 * Handles a pick from the font menu. Item 0 clears both custom font settings and prompts a
 * restart, and item 1 opens a file picker. Any later item shows a loading dialog and starts a
 * FontDownloadTask on a thread pool; the task's runnables later update and dismiss that dialog.
 */
package unnamed;

import app.web.FileUtils;

import browser.ui.activities.settle.WebSettleActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;

public final class FontSettleItemClickListener implements OnMenuItemClickListener {
    public final WebSettleActivity activity;
    public final String[] fontNames;

    public FontSettleItemClickListener(final WebSettleActivity activity, final String[] fontNames) {
        this.activity = activity;
        this.fontNames = fontNames;
    }

    @Override
    public final void onClick(String text, int index) {
        // Cleared on every pick, before the index is examined.
        MmkvPrefs.putBoolean("FONTESETTLE_POWER", false);
        if (index == 0) {
            AppPrefs.putString2("FONTABOT", "");
            AppPrefs.putString2("UP_CHINAFONTNAME", "");
            activity.onSetupComplete();
            activity.showRestartDialog();
            return;
        }
        if (index == 1) {
            // When the picker reports false, the font menu is shown again instead.
            if (FileUtils.openFilePicker(activity, activity.getString(R.string.permission_ttf), false)) {
                return;
            }
            WebSettleActivity.showFontMenu(activity);
            return;
        }
        AppPrefs.putString2("FONTABOT", "");
        TipDialog build = TipDialog.build(activity);
        build.setMessage("loading...");
        build.setTipTime(60000);

        // Removes the .woff counterpart of the custom font, e.g. fonts/a.ttf becomes fonts/a.woff,
        // before the task downloads a new one.
        BrowserUtils.deleteFileAtPath(FileUtils.getCustomFontPath().replace(".ttf", ".woff"));

        build.show();
        GeekThreadPools.executeWithGeekThreadPool(new FontDownloadTask(this, index, build));
    }

}
