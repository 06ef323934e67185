package unnamed;

import android.view.View;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.DetailBinder;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;
import com.norvanex.modulewebgecko.UpdateErrorListener;
import com.norvanex.modulewebgecko.UpdateValueListener;

import org.mozilla.geckoview.GeckoRuntime;

/**
 * Update button of the extension detail dialog: closes the dialog and asks Gecko to update the
 * extension; UpdateValueListener reports a new version, UpdateErrorListener a failure.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final DetailBinder binder;

    public UpdateClickListener(DetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        ExtensionDetailDialog dialog = binder.dialog;
        dialog.dialog.dismiss();
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().update(dialog.extension)
                .then(new UpdateValueListener(dialog), new UpdateErrorListener(dialog));
    }
}
