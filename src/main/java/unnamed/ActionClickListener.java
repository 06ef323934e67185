package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.Downloadedv2Activity;
import browser.ui.activities.HomeActivity;
import browser.ui.activities.RegisterTimeRunnable;
import browser.ui.activities.ResetFlagRunnable;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.IptvSource;
import com.norvanex.moduleplayer.superplay.IptvActivity;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

/**
 * Shared click listener whose mode picks the action; target must be the type that mode expects, or
 * the cast throws ClassCastException. Mode 0 is the Downloadedv2Activity selection exit or the
 * FolderBookmarkView login, 1 the guide step or the IptvActivity source sheet, 2 the search bar
 * clear or the PasswordSyncDialog choice; any other mode dismisses a Dialog or a DialogController.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                if (this.target instanceof FolderBookmarkView) {
                    FolderBookmarkView.onLoginButtonClick((FolderBookmarkView) target, view);
                    return;
                }
                Downloadedv2Activity activity = (Downloadedv2Activity) this.target;
                int i = Downloadedv2Activity.DEFAULT_FILTER;
                activity.exitSelectionMode();
                return;
            }
            case 1: {
                if (this.target instanceof IptvActivity) {
                    showSourceSheet();
                    return;
                }
                GuideViewController.ClickHandler ownerKeyHolder = (GuideViewController.ClickHandler) this.target;
                GuideViewController ownerKey = ownerKeyHolder.outer;
                GuideOwner v = ownerKey.guideOwner;
                // The guide flag and theme branch run only when an owner is attached; the overlay,
                // paging and step update below run either way.
                if (v != null) {
                    kv.putBoolean("SHOWGUIDEv2", false);
                    // THEMEONCE defaults to true, so this branch runs until it is stored as false
                    // a few lines down.
                    boolean play = kv.mmkv.decodeBool("THEMEONCE", true);
                    HomeActivity ownerHolder = v.outer.activity;
                    if (!play) {
                        ownerHolder.showingGuide = false;
                        ownerHolder.updateLayout();
                    } else {
                        ContextHelper.init(ownerHolder);
                        PowerDao.saveRecord(1, "so.toutiao.com", "so.toutiao.com", "PACE");
                        ownerHolder.dismissOverlay(null);
                        GeekThreadPools.executeWithGeekThreadPool(new RegisterTimeRunnable(v));
                        kv.putBoolean("THEMEONCE", false);
                        ownerHolder.showingGuide = false;
                        ownerHolder.updateLayout();
                        // A failing empty search is only printed, so the delayed reset below is
                        // still posted.
                        try {
                            ownerHolder.getSearchController().search("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The reset runs 5000 ms later on the activity's handler.
                        ownerHolder.uiHandler.postDelayed(new ResetFlagRunnable(v), 5000L);
                    }
                }
                ownerKey.dotsLayout.setVisibility(View.VISIBLE);
                ownerKey.viewPager.setUserInputEnabled(true);
                ownerKey.updateStep();
                return;
            }
            case 2:
                if (this.target instanceof PasswordSyncDialog) {
                    ((PasswordSyncDialog) target).onSyncChoice(2);
                    return;
                }
                SearchViewBar searchBar = (SearchViewBar) this.target;
                SearchViewBar.callClearText(searchBar, view);
                return;
            default: {
                if (this.target instanceof Dialog) {
                    ((Dialog) target).dismiss();
                    return;
                }
                // Every mode other than 0, 1 and 2 lands here; the bookmark task starts only when
                // a callback is set, but the dialog is always dismissed.
                DialogController dialog = (DialogController) this.target;
                ItemHolder holder = dialog.callback;
                if (holder != null) {
                    BookmarkLayer layer = holder.source;
                    GeekThreadPools.executeWithGeekThreadPool(new BookmarkTask(layer));
                }
                dialog.dismiss();
                return;
            }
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
