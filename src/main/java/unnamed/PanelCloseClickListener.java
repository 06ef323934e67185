package unnamed;

import android.view.View;

/**
 * The panel-host click (expand the panel, then tell its callback it closed), moved out of
 * ClickDispatcher3, whose only caller (PasswordSyncDialog) uses the password sync branch.
 */
public final class PanelCloseClickListener implements View.OnClickListener {
  public final Object target;

  public PanelCloseClickListener(Object target) {
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
        PanelHost panelHost = (PanelHost) this.target;
        panelHost.setExpanded(true);
        PanelHost.PanelCallback panelCallback = panelHost.callback;
        if (panelCallback != null) {
          panelCallback.onPanelClosed();
          return;
        }
  }
}
