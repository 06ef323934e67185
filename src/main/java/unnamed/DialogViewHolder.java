/*
 * Immutable holder implementing OfflinePanel.OfflinePanelCallback that keeps a container view,
 * title and subtitle views, a dismissable flag and the dialog layer in final fields set once by
 * the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.rainhome.widget.OfflinePanel;

public final class DialogViewHolder implements OfflinePanel.OfflinePanelCallback {
  public final View container;
  public final TextView titleView;
  public final TextView subtitleView;
  public final boolean dismissable;
  public final per.goweii.anylayer.dialog.DialogLayer dialog;

  public DialogViewHolder(View container, TextView titleView, TextView subtitleView, boolean dismissable, per.goweii.anylayer.dialog.DialogLayer dialog) {
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dismissable = dismissable;
    this.dialog = dialog;
  }
}
