package unnamed;

import android.app.Activity;
import android.webkit.ValueCallback;

import app.web.FileUtils;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulewebbase.R;

/**
 * SysWebViewAdapter's file chooser menu: 0 takes a photo, 2 picks images, any other entry opens the
 * file picker. When the chosen picker cannot be opened the menu is shown again, so the page's
 * callback is still answered (by a pick or by the cancel button).
 */
public final class FileChooserMenuListener implements OnMenuItemClickListener {
    public final SysWebViewAdapter adapter;
    public final Activity activity;
    public final ValueCallback valueCallback;
    public final boolean multiple;

    public FileChooserMenuListener(SysWebViewAdapter adapter, Activity activity, ValueCallback valueCallback, boolean multiple) {
        this.adapter = adapter;
        this.activity = activity;
        this.valueCallback = valueCallback;
        this.multiple = multiple;
    }

    @Override
    public final void onClick(String text, int index) {
        boolean opened;
        if (index == 0) {
            opened = FileUtils.takePhoto(activity);
        } else if (index == 2) {
            opened = FileUtils.openGalleryPicker(activity, multiple);
        } else {
            opened = FileUtils.pickFileWithType(activity, null, activity.getString(R.string.permission_web), multiple);
        }
        if (!opened) {
            SysWebViewAdapter.showFileChooserMenu(adapter, activity, valueCallback, multiple);
        }
    }
}
