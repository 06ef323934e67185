/*
 * Toggles whether one pad header icon is hidden when its settings row is tapped. The row bean's
 * pos is matched against the order of the static iconItems. The matching item's key is added to or
 * removed from the hidden set, the set is saved as JSON under "PADHEADHIDDENICONS", and a sticky
 * PADHEADICON event is posted.
 */
package browser.ui.activities.settle;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.HashSet;

import unnamed.MmkvPrefs;
import unnamed.PadHiddenIcons;
import org.greenrobot.eventbus.EventBus;

public final class PadHeadIconClickListener implements AdapterView.OnItemClickListener {
    public final PadHeadIconSettleActivity activity;

    public PadHeadIconClickListener(PadHeadIconSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PadHeadIconSettleActivity a = this.activity;
        // A null list or a position past the end of the list ends the click with no toggle and no
        // rebuild.
        if (a.items == null || a.items.size() <= position) return;
        SettleActivityBean bean = a.items.get(position);
        int pos = bean.getPos();
        HashSet<String> hashSet;
        for (PadHeadIconSettleActivity.IconItem c : PadHeadIconSettleActivity.iconItems) {
            if (c.order == pos) {
                String key = c.key;
                if (PadHiddenIcons.getHiddenIcons().contains(key)) {
                    hashSet = PadHiddenIcons.getHiddenIcons();
                    hashSet.remove(key);
                    MmkvPrefs.putString("PADHEADHIDDENICONS", new Gson().toJson(hashSet));
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.PADHEADICON));
                } else {
                    hashSet = PadHiddenIcons.getHiddenIcons();
                    hashSet.add(key);
                    MmkvPrefs.putString("PADHEADHIDDENICONS", new Gson().toJson(hashSet));
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.PADHEADICON));
                }
                // Only the first item whose order matches is toggled.
                break;
            }
        }
        // This runs whether or not an item matched, so the list is rebuilt to show the current
        // state.
        a.onSetupComplete();
    }
}
