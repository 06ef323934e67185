/*
 * Click handler that deletes the holder's script entry by its md5. It removes the entry from
 * MySptDao and from the AppSettings script list, shows a success toast, and reloads the holder.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public final class DeleteBookmarkListener implements View.OnClickListener {
    public final ClipboardSource holder;

    public DeleteBookmarkListener(ClipboardSource clipboardSource) {
        this.holder = clipboardSource;
    }

    public final void onClick(View view) {
        ClipboardSource clipboardSource = this.holder;
        JSForListViewNetBean jSForListViewNetBean = clipboardSource.bean;
        // With no bean selected, a click does nothing.
        if (jSForListViewNetBean == null) {
            return;
        }

        String md5 = jSForListViewNetBean.getMd5();
        MySptDao.deleteByMd5(md5);
        ArrayList<JSFromNetBean> jsList = AppSettings.getInstance().getJsList();
        int i = 0;

        // After a removal, i-- leaves the index on the slot that the next entry shifted into. For
        // example, with matches at slots 1 and 2, both are removed.
        while (i < jsList.size()) {
            String md52 = jsList.get(i).getMd5();
            // Entries with an empty or null md5 are never removed.
            if (!TextUtils.isEmpty(md52) && md52.equals(md5)) {
                AppSettings.getInstance().getJsList().remove(i);
                i--;
            }

            i++;
        }

        ToastUtils.showToast(clipboardSource.context.getString(R.string.delete_success));
        clipboardSource.reload();
    }
}
