package unnamed;

import android.view.View;

import browser.ui.activities.Downloadedv2Activity;
import browser.ui.activities.HomeActivity;
import browser.ui.activities.RegisterTimeRunnable;
import browser.ui.activities.ResetFlagRunnable;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.moduleuser.ui.view.SearchViewBar;

/**
 * Shared click listener whose mode picks the action; target must be the type that mode expects, or
 * the cast throws ClassCastException.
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
                int i = Downloadedv2Activity.DEFAULT_FILTER;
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
                    kv.putBoolean("SHOWGUIDEv2", false);
                    // THEMEONCE defaults to true, so this branch runs until it is stored as false
                    // a few lines down.
                    boolean play = kv.mmkv.decodeBool("THEMEONCE", true);
                    HomeActivity ownerHolder = v.outer.activity;
                    if (!play) {
                        ownerHolder.showingGuide = false;
                        ownerHolder.updateLayout();
                    } else {
                        ContextHelper.init(ownerHolder.hostActivity);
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
                        ownerHolder.handler.postDelayed(new ResetFlagRunnable(v), 5000L);
                    }
                }
                ownerKey.overlay.setVisibility(View.VISIBLE);
                ownerKey.viewPager.setUserInputEnabled(true);
                ownerKey.updateStep();
                return;
            }
            case 2:
                SearchViewBar searchBar = (SearchViewBar) this.target;
                SearchViewBar.callClearText(searchBar, view);
                return;
            default: {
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
}
