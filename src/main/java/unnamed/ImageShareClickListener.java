/*
 * On click, collects the names of the picture entries in the owning dialog's adapter and opens the
 * photo sort screen with them. When there are no pictures, a toast is shown instead.
 */
package unnamed;

import media.MediaInfo;

import android.view.View;

import com.norvanex.modulefunc.R;

import java.util.ArrayList;

public final class ImageShareClickListener implements View.OnClickListener {
    public final SniffResultDialog owner;

    public ImageShareClickListener(SniffResultDialog sniffResultDialog) {
        this.owner = sniffResultDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArrayList<FileUploadOptions> list = this.owner.adapter.getList();
        if (list != null && list.size() > 0) {
            ArrayList pictures = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                // Only PICTURE entries are kept. The names array is packed in list order, so
                // skipped entries leave no gaps.
                if (list.get(i).sourceType == MediaInfo.MediaType2.PICTURE) {
                    pictures.add(list.get(i));
                }
            }
            String[] names = new String[pictures.size()];
            for (int index = 0; index < pictures.size(); index++) {
                names[index] = ((FileUploadOptions) pictures.get(index)).name;
            }
            if (names.length > 0) {
                // Start index 0 opens the sort screen at the first picture; the return skips the
                // toast below.
                ActivityLauncher2.startPhotoSort(this.owner.activity, names, 0, null);
                return;
            }
        }
        // Reached for a null or empty list, or a list with no picture entries.
        ToastUtils.showToastRes(R.string.find_no_img);
    }
}
