/*
 * Saves the chosen PC bookmark sort index under BOOKMARKSORTTYPEPC, then redisplays the bookmark
 * group of the currently selected device.
 */
package unnamed;

import browser.ui.activities.PcBookMarkActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.beans.HuLianListBean;

 public final class PcBookmarkSortListener implements OnMenuItemClickListener {

     public final PcBookMarkActivity activity;

     public PcBookmarkSortListener(final PcBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String name, int index) {
       PcBookMarkActivity activity = this.activity;
       // The preference is saved before the refresh, so it persists even if the refresh below
       // fails.
       MmkvPrefs.putInt(index, "BOOKMARKSORTTYPEPC");
       try {
            // An out-of-range selectedIndex throws into the catch, and the shown list stays as it
            // was.
            HuLianListBean.DataBean bean = activity.devices.get(activity.selectedIndex);
            PcBookMarkActivity.selectDevice(activity, activity.selectedIndex);
            activity.showBookmarks(activity.groupedBookmarks.get(bean.getMd5()));
       } catch (Exception e) {
          e.printStackTrace();
       }
    }
 }
