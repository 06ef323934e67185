/*
 * Starts installing a plug-in from the list. A click either shows the add-error dialog straight
 * away or asks CloudClient for the plug-in's version, and PlugVersionCallback handles the answer.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulewebgecko.beans.LikeWebExtension;

public final class PlugInstallClickListener implements View.OnClickListener {
    public final ExtensionAdapter owner;
    public final LikeWebExtension extension;

    public PlugInstallClickListener(final ExtensionAdapter owner, final LikeWebExtension extension) {
        this.owner = owner;
        this.extension = extension;
    }

    @Override
    public final void onClick(View v) {
        String id = extension.id;
        // The "PLUGUSE" flag for this id defaults to true, so a plug-in with no stored flag goes
        // on to the version check; only a stored false shows the error dialog.
        if (!MmkvPrefs.getBoolean("PLUGUSE" + id, true)) {
            ExtensionAdapter.showAddErrorDialog(owner, extension);
            return;
        }
        CloudClient.getInstance().checkFoxVersion(new PlugVersionCallback(this, id), id, "0");
    }
}
