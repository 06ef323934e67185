/*
 * Click handler for one download row. In selection mode it only toggles the row's checkbox, and it
 * ignores downloads that are not completed. A completed .m3u8 file goes to DownloadRunnable2 on
 * the shared thread pool. When PackageChecks.cached is true, a .crx or .xpi file is installed
 * through CrxInstaller behind a wait dialog. An image opens in the photo viewer with every image
 * in the activity's list. Anything else, including an image whose setup throws, opens through the
 * system file chooser.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulemain.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadItemClickListener2 implements View.OnClickListener {
    public final DownloadV2Adapter adapter;
    public final DownloadV2Adapter.DownloadV2ViewHolder holder;

    public DownloadItemClickListener2(DownloadV2Adapter downloadV2Adapter, DownloadV2Adapter.DownloadV2ViewHolder downloadV2ViewHolder) {
        this.adapter = downloadV2Adapter;
        this.holder = downloadV2ViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int rawLayoutPosition = this.holder.getLayoutPosition();
        // -1 is RecyclerView.NO_POSITION: the holder is not laid out, so there is no row to act
        // on.
        if (rawLayoutPosition == -1) {
            return;
        }
        if (this.adapter.selectionMode) {
            this.holder.selectBox.setChecked(!this.holder.selectBox.isChecked());
            return;
        }
        // Reads the adapter's list at the current layout position, which can differ from the
        // position the row was bound with.
        final DownloadV2Bean downloadEntity = this.adapter.downloads.get(rawLayoutPosition);
        if (DownloadV2Adapter.isCompleted(downloadEntity)) {
            Downloadedv2Activity activity = this.adapter.activity;
            if (!downloadEntity.getName().endsWith(".m3u8")) {
                // The installer path needs both the cached flag and an extension match; in every
                // other case the file is opened.
                if (!PackageChecks.cached || (!downloadEntity.getName().endsWith(".crx") && !downloadEntity.getName().endsWith(".xpi"))) {
                    try {
                        // The extension is the text after the last dot, lowercased: "Photo.JPG"
                        // gives "jpg". A name with no dot gives the whole name, because
                        // lastIndexOf returns -1.
                        String type = downloadEntity.getName().substring(downloadEntity.getName().lastIndexOf(".") + 1).toLowerCase();
                        String path = downloadEntity.getPath() + File.separator + downloadEntity.getName();
                        if (FileOpener.isImage(type)) {
                            // Copies the activity adapter's list so the loop does not walk the
                            // live list; a null adapter or list gives an empty gallery.
                            ArrayList<DownloadV2Bean> downloadEntityArrayList = new ArrayList<>();
                            if (activity.adapter != null && activity.adapter.downloads != null) {
                                downloadEntityArrayList.addAll(activity.adapter.downloads);
                            }
                            ArrayList<String> imageList = new ArrayList<>();
                            int showIndex = 0;
                            Iterator<DownloadV2Bean> it = downloadEntityArrayList.iterator();
                            while (it.hasNext()) {
                                DownloadV2Bean tmp = it.next();
                                try {
                                    String type2 = tmp.getName().substring(tmp.getName().lastIndexOf(".") + 1).toLowerCase();
                                    if (FileOpener.isImage(type2)) {
                                        String newPath = tmp.getPath() + File.separator + tmp.getName();
                                        imageList.add(newPath);
                                        // showIndex counts only images: for [a.txt, b.png, c.jpg]
                                        // with c.jpg clicked, imageList is [b.png, c.jpg] and
                                        // showIndex is 1. It stays 0 if no path matches.
                                        if (TextUtils.equals(newPath, path)) {
                                            showIndex = imageList.size() - 1;
                                        }
                                    }
                                } catch (Exception e) {
                                    // A bad entry is skipped so the other images still reach the
                                    // viewer.
                                    e.printStackTrace();
                                }
                            }
                            String[] paths = new String[imageList.size()];
                            for (int i = 0; i < paths.length; i++) {
                                paths[i] = imageList.get(i);
                            }
                            ActivityLauncher2.startPhotoSort(activity.context, paths, showIndex, null);
                            return;
                        }
                    } catch (Exception e2) {
                        // Any failure while preparing the gallery falls through to the file
                        // chooser below.
                        e2.printStackTrace();
                    }
                    activity.fileTypeUtil.openFileWithChooser(activity.context, downloadEntity.getName(), downloadEntity.getPath() + File.separator + downloadEntity.getName());
                    return;
                }
                WaitDialog.show(activity.context, R.string.bookmark_sync_loading);
                CrxInstaller.installAsync(downloadEntity.getPath() + File.separator + downloadEntity.getName(), false, activity.context, null);
                return;
            }
            GeekThreadPools.executeWithGeekThreadPool(new DownloadRunnable2(activity, downloadEntity));
        }
    }
}
