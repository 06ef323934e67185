package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.IptvSource;
import com.norvanex.moduleplayer.superplay.IptvActivity;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

/**
 * Click listener shared by several screens; {@code kind} selects the action
 * run on {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 is the FolderBookmarkView login, 1 the IptvActivity source sheet, 2 the
     * PasswordSyncDialog, and any other kind dismisses a Dialog. The target must match its kind,
     * or the cast throws.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                FolderBookmarkView.onLoginButtonClick((FolderBookmarkView) target, view);
                break;
            case 1:
                showSourceSheet();
                break;
            case 2:
                ((PasswordSyncDialog) target).onSyncChoice(2);
                break;
            default:
                ((Dialog) target).dismiss();
                break;
        }
    }

    private void showSourceSheet() {
        IptvActivity self = (IptvActivity) target;
        // With no saved sources there is no sheet, and editSource is opened with null instead.
        if (self.savedSources.isEmpty()) {
            self.editSource(null);
            return;
        }
        Dialog sheet = self.createSheet(self.getString(R.string.iptv_source),
                self.getString(R.string.iptv_source_sheet_subtitle));
        // One row per saved source. The current source is marked by identity, so an equal but
        // distinct object is not marked.
        for (IptvSource source : self.savedSources) {
            View row = self.addSheetRow(sheet, source.name, source.url,
                    source == self.currentSource);
            row.setOnClickListener(new ChannelClickListener(sheet, source, self));
            row.setOnLongClickListener(new ChannelLongClickListener(sheet, source, self));
            // Each row's superplay_row_action view is made visible and given its own click
            // listener for that source.
            ImageView del = (ImageView) row.findViewById(R.id.superplay_row_action);
            del.setVisibility(View.VISIBLE);
            del.setOnClickListener(new ChannelActionClickListener(sheet, source, self));
        }
        // The height is capped only after every row is added, using the source count.
        self.capSheetHeight(sheet, self.savedSources.size());
        TextView add = (TextView) sheet.findViewById(R.id.superplay_sheet_action);
        add.setText(R.string.iptv_add_source);
        add.setVisibility(View.VISIBLE);
        // The add action is set up after the rows, and the sheet is shown only once rows and
        // action are in place.
        add.setOnClickListener(new DismissClickListener9(self, sheet));
        sheet.show();
    }
}
