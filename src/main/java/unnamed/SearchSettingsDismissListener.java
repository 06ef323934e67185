package unnamed;

import android.view.View;

public final class SearchSettingsDismissListener implements View.OnClickListener {
    public final SearchSettingsDialog settingsDialog;

    public SearchSettingsDismissListener(SearchSettingsDialog settingsDialog) {
        this.settingsDialog = settingsDialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        SearchSettingsDialog settingsDialog = this.settingsDialog;
        per.goweii.anylayer.Layer dialog = settingsDialog.dialog;
        // Dismisses only when the dialog exists and dialog.isShown() holds; otherwise the click does
        // nothing.
        if(dialog != null && dialog.isShown()) {
            settingsDialog.dialog.dismiss(true);
        }
    }
}
