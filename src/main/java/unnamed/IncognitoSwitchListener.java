package unnamed;

import android.widget.CompoundButton;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.DetailBinder;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

/**
 * Private-browsing switch of the extension detail dialog: asks Gecko to allow or refuse the
 * extension in private tabs, then shows the extension Gecko returns and tells the host activity.
 */
public final class IncognitoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DetailBinder binder;

    public IncognitoSwitchListener(DetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ExtensionDetailDialog dialog = binder.dialog;
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().setAllowedInPrivateBrowsing(dialog.extension, isChecked)
                .accept(extension -> {
                    dialog.extension = (WebExtension) extension;
                    ExtensionDetailDialog.refreshDetails(dialog);
                    dialog.activity.runOnUiThread(() ->
                            ((ExtensionDetailDialog.ExtensionDetailCallback) dialog.activity).onExtensionUpdated());
                });
    }
}
