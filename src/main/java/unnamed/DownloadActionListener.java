/*
 * Handles the action-sheet item for a download's source page: it posts a HomeActivityEvent of type
 * TOURL carrying the saved web URL on the default EventBus and finishes the host's activity.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

public final class DownloadActionListener implements ActionSheetDialog.MenuItemClickListener {
    public final DownloadV2Bean bean;
    public final Context context;
    public final DownloadActionDialog host;

    public DownloadActionListener(DownloadActionDialog downloadActionDialog, DownloadV2Bean downloadV2Bean, Context context) {
        this.host = downloadActionDialog;
        this.bean = downloadV2Bean;
        this.context = context;
    }

    @Override
    public final void onClick2(ActionSheetDialog actionSheetDialog) {
        // With no saved page URL only a short toast is shown and nothing is posted.
        if (TextUtils.isEmpty(this.bean.getWeburl())) {
            Toast.makeText(this.context, R.string.download_action_no_original_page, Toast.LENGTH_SHORT).show();
        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, this.bean.getWeburl()));
            // The dialog may have no activity, in which case finish is skipped.
            if (this.host.getActivity() != null) {
                this.host.getActivity().finish();
            }
        }
        // Runs on both branches, so the sheet always closes.
        actionSheetDialog.dismiss();
    }
}
