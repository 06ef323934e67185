/*
 * Sends a click to one of two targets picked by the integer mode given at construction. Mode 1
 * passes the click to a folder bookmark view. Every other mode treats the target as a password
 * sync dialog and settles its pending sync once.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class ClickDispatcher3 implements View.OnClickListener {
  public final int mode;
  public final Object target;

  public ClickDispatcher3(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // Any mode other than 1 falls through to the password sync dialog branch.
    switch (this.mode) {
      // Mode 0 (the panel-host click) moved to unnamed.PanelCloseClickListener: no caller passes it.
      case 1:
        ((FolderBookmarkView) this.target).onRestrictedResetClick(v);
        return;
      default:
        PasswordSyncDialog passwordSyncDialog = (PasswordSyncDialog) this.target;
        // The handled flag lets this branch run at most once per dialog, so repeated taps neither
        // save the state nor notify the listener a second time.
        if (!passwordSyncDialog.handled) {
          passwordSyncDialog.handled = true;
          CloudSyncRequest syncTask = passwordSyncDialog.localSyncTask;
          PasswordCloudSyncBean.SyncState syncState = syncTask.syncState;
          // The response's safety value is copied into the sync state before it is saved, so the
          // saved state includes it; the listener then gets a false result.
          syncState.pendingSafety = syncTask.response.safety;
          Notifier.saveState(syncState);
          Notifier.notifyResult(syncTask.listener, false);
          per.goweii.anylayer.Layer dialogLayer = passwordSyncDialog.dialog;
          // The dialog layer may be null, and it is dismissed only when one exists.
          if (dialogLayer != null) {
            dialogLayer.dismiss(true);
          }
        }
    }
  }
}
