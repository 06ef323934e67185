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
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

/**
 * Shared click listener whose mode picks the action; target must be the type that mode expects, or
 * the cast throws ClassCastException. Mode 0 is the Downloadedv2Activity selection exit, 1 the guide step (the IptvActivity source sheet is IptvActivity.showSourceSheet), 2 the search bar
 * clear or the PasswordSyncDialog choice; any other mode dismisses a Dialog (the bookmark export entry is BookmarkLayerListener2.onExportClick).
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
                Downloadedv2Activity activity = (Downloadedv2Activity) this.target;
                activity.exitSelectionMode();
                return;
            }
            case 1: {
                GuideViewController.ClickHandler ownerKeyHolder = (GuideViewController.ClickHandler) this.target;
                GuideViewController ownerKey = ownerKeyHolder.outer;
                GuideOwner v = ownerKey.guideOwner;
                // The guide flag and theme branch run only when an owner is attached; the overlay,
                // paging and step update below run either way.
                if (v != null) {
                    KeyValueStore.putBoolean("SHOWGUIDEv2", false);
                    // THEMEONCE defaults to true, so this branch runs until it is stored as false
                    // a few lines down.
                    boolean play = KeyValueStore.kv.decodeBool("THEMEONCE", true);
                    HomeActivity ownerHolder = v.outer.activity;
                    if (!play) {
                        ownerHolder.showingGuide = false;
                        ownerHolder.updateLayout();
                    } else {
                        ContextHelper.init(ownerHolder);
                        PowerDao.saveRecord(1, "so.toutiao.com", "so.toutiao.com", "PACE");
                        ownerHolder.closeOverlay(null);
                        GeekThreadPools.executeWithGeekThreadPool(new RegisterTimeRunnable(v));
                        KeyValueStore.putBoolean("THEMEONCE", false);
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
                    // The home page (closeOverlay hid it) shows after the guide, as a start without the guide shows it.
                    ownerHolder.onHomeViewShown();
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
                searchBar.clearInput(view);
                return;
            default: {
                if (this.target instanceof Dialog) {
                    ((Dialog) target).dismiss();
                    return;
                }
                // Any other target: the bookmark dialog's export entry (now BookmarkLayerListener2.onExportClick).
                return;
            }
        }
    }
}
