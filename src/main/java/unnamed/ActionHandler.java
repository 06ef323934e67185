package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;
import browser.ui.activities.settle.PasskeyAdapter;
import browser.ui.activities.settle.PasskeyListActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;

import org.json.JSONObject;

// Shared handler: a download menu item (owner/item are a controller and a bean)
// or a passkey dialog button (owner/item are the activity and the passkey JSON).
public final class ActionHandler implements ActionSheetDialog.MenuItemClickListener, OnDialogButtonClickListener {
    public final Object owner;
    public final Object item;

    public ActionHandler(Object owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick2(ActionSheetDialog actionSheetDialog) {
        // The casts hold only when this handler was built with the download sheet and a bean. Any
        // other pair throws ClassCastException.
        DownloadActionDialog controller = (DownloadActionDialog) this.owner;
        DownloadV2Bean bean = (DownloadV2Bean) this.item;
        // The open-with task runs on the thread pool, and the sheet closes without waiting for it
        // to finish.
        GeekThreadPools.executeWithGeekThreadPool(new DownloadRunnable2((Downloadedv2Activity) controller.getActivity(), bean));
        actionSheetDialog.dismiss();
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        PasskeyListActivity activity = (PasskeyListActivity) this.owner;
        JSONObject passkey = (JSONObject) this.item;
        // Deletion takes a list, so this passkey's credential id goes in as a one-item list.
        ArrayList<String> list = new ArrayList<>();
        list.add(PasskeyAdapter.credId(passkey));
        new PasskeyDeleteClickListener(activity, list).onClick(baseDialog, view);
        // Returning false does not hold the dialog open after the click.
        return false;
    }
}
