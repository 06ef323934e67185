/*
 * Handles a tap in the font menu. Item 0 clears the custom font, item 1 opens the font picker
 * after a permission check, and any later item copies that font and converts it on a background
 * pool. Every choice first switches FONTESETTLE_POWER off.
 */
package browser.ui.activities.settle;

import unnamed.AppPrefs;
import settings.SettingsStore;

import androidx.appcompat.app.AppCompatActivity;

import app.web.BrowserUtils;
import app.web.FileUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;

class FontSettleMenuClickListener implements OnMenuItemClickListener {
    final WebSettleActivity activity;
    final String[] fontNames;

    FontSettleMenuClickListener(final WebSettleActivity activity, final String[] fontNames) {
        this.activity = activity;
        this.fontNames = fontNames;
    }

    @Override
    public void onClick(String text, int index) {
        SettingsStore.putBoolean("FONTESETTLE_POWER", false);
        if (index == 0) {
            // Empty strings clear both the converted-font value and the stored family name before
            // the refresh.
            AppPrefs.putString2("FONTABOT", "");
            AppPrefs.putString2("UP_CHINAFONTNAME", "");
            this.activity.onSetupComplete();
            this.activity.showRestartDialog();
        } else if (index == 1) {
            // The picker opens only when needsPermission returns false; otherwise nothing more
            // happens here.
            if (!FileUtils.needsPermission(this.activity, null, this.activity.getString(R.string.permission_ttf))) {
                WebSettleActivity.showFontMenu(this.activity);
            }
        } else {
            AppPrefs.putString2("FONTABOT", "");
            TipDialog tipDialog = TipDialog.build((AppCompatActivity) this.activity.swipeActivity);
            tipDialog.setMessage("loading...");
            tipDialog.setTipTime(60000);
            // Replacing ".ttf" with ".woff" in the font path deletes any earlier converted file
            // before a new one downloads.
            BrowserUtils.deleteFile(FileUtils.getFontPath().replace(".ttf", ".woff"));
            tipDialog.show();
            // The index is passed on unchanged, so fontNames must match the menu positions; item 2
            // reads fontNames[2].
            GeekThreadPools.executeWithGeekThreadPool(new FontUploadRunnable(this, index, tipDialog));
        }
    }
}
