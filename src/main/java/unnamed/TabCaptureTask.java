package unnamed;

import android.graphics.Bitmap;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.web.FileUtils;
import app.web.HashUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a tab's captured picture into the tab cache (file named by the MD5 of the page address,
 * as TabListAdapter looks it up) and then shows it in the tab switcher.
 */
public final class TabCaptureTask implements Runnable {
    public final LocalTabsFragment owner;
    public final String cacheKey;
    public final Bitmap bitmap;
    public final BrowserTab tab;

    public TabCaptureTask(LocalTabsFragment owner, String cacheKey, Bitmap bitmap, BrowserTab tab) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.bitmap = bitmap;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (this.cacheKey == null) {
            return;
        }
        final File file = new File(FileUtils.getTabCacheDir(), HashUtils.md5Hex(this.cacheKey));
        try (FileOutputStream out = new FileOutputStream(file)) {
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!(owner.activity instanceof BrowserView)) {
                    return;
                }
                int index = ((BrowserView) owner.activity).getTabManager().indexOfTab(tab);
                if (index >= 0) {
                    owner.updateTab(index, file.getAbsolutePath());
                }
            }
        });
    }
}
