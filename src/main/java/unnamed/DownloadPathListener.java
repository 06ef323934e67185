package unnamed;

import android.app.Activity;

import app.web.FileUtils;

/**
 * Path chosen in the download dialog's chooser: 1 opens the document tree picker, any other value
 * goes back to the default downloads dir, index 0.
 */
public final class DownloadPathListener implements DownloadPathDialog.PathSelectListener {
    public final DownloadDialog dialog;

    public DownloadPathListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPathSelected(int index) {
        if (index == 1) {
            FileUtils.openDocumentTree((Activity) dialog.mContext, 848461);
        } else {
            MmkvPrefs.putString("DOWNLOADURLv2", FileUtils.getDownloadsDir());
            MmkvPrefs.putInt(0, "DOWNLOADINDEXv2");
            dialog.savePath = FileUtils.getDownloadsDir();
            dialog.pathView.setText(FileUtils.replaceStoragePathWithLabel(dialog.savePath));
        }
    }
}
