package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.norvanex.modulemain.R;

public final class SettleItemClickListener implements AdapterView.OnItemClickListener {
    public final SettleListSetupTask setupTask;

    public SettleItemClickListener(final SettleListSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Any row tap only opens a confirmation. The delete itself happens in
        // DeleteConfirmListener after the user confirms.
        ClipboardUtil.showConfirm(this.setupTask.loader.activity.hostActivity2, R.string.tip, R.string.download_delete_waring, new DeleteConfirmListener(this, position));
    }
}
