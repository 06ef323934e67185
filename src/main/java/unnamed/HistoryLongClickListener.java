/*
 * Handles long presses on the play history list. It turns the flat list position into a group and
 * child, and for a child row shows a bottom menu with two actions: open the item's source URL on
 * the main screen, or delete the history entry and reload the list in the background. Any
 * exception while resolving the row is printed and swallowed.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;
import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

public final class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PlayerHistoryActivity activity;

    public HistoryLongClickListener(final PlayerHistoryActivity playerHistoryActivity) {
        this.activity = playerHistoryActivity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        PlayerHistoryActivity playerHistoryActivity = this.activity;
        try {
            // The flat position counts group headers as rows, so it is first converted to a packed
            // group and child position.
            long expandableListPosition = playerHistoryActivity.historyList.getExpandableListPosition(position);
            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(expandableListPosition);
            final int packedPositionChild = ExpandableListView.getPackedPositionChild(expandableListPosition);
            final HistoryPlayerItem historyPlayerItem = (HistoryPlayerItem) playerHistoryActivity.adapter.getChild(packedPositionGroup, packedPositionChild);
            // A child index of -1 means a group header was pressed; no menu is shown, but the
            // event is still consumed.
            if (packedPositionChild != -1) {
                BottomMenu.show(playerHistoryActivity.instance, new String[]{playerHistoryActivity.instance.getResources().getString(R.string.origin), playerHistoryActivity.instance.getResources().getString(R.string.deletehistory)}, new OnMenuItemClickListener() {
                    @Override // com.kongzue.dialog.interfaces.OnMenuItemClickListener
                    public void onClick(String text, int index) {
                        PlayerHistoryActivity owner = HistoryLongClickListener.this.activity;
                        // Index 0 opens the source URL. A sticky event asks the home screen to
                        // load it, in a new tab when the HISTORYOPENTYPE preference is true (its
                        // default) or in the current tab otherwise. Being sticky, the event also
                        // reaches a subscriber that registers after it is posted. The main screen
                        // is then opened and this activity finished.
                        if (index == 0) {
                            HistoryPlayerItem historyPlayerItem2 = historyPlayerItem;
                            String originurl = historyPlayerItem2.getOriginurl();
                            if (MmkvPrefs.getBoolean("HISTORYOPENTYPE", true)) {
                                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, originurl));
                            } else {
                                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, originurl));
                            }
                            ActivityLauncher2.openMain(owner.instance, "");
                            ((Activity) owner.getActivityContext()).finish();
                            return;
                        }
                        if (index != 1) {
                            return;
                        }
                        // Index 1 deletes the entry by id, then reloads the history on a
                        // background pool; any other index does nothing.
                        PlayerHistoryDao.deleteById(historyPlayerItem.getId());
                        GeekThreadPools.executeWithGeekThreadPool(new PlayerHistoryLoader(owner));
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns true, so the long press is consumed, also on group headers and after an
        // error.
        return true;
    }
}
