/*
 * Fills the PC bookmark screen from stored JSON. The stored device list is parsed and posted to
 * the UI thread for display, the empty-data toast and device selection. Each device's stored
 * bookmark JSON is then parsed into the activity's groupedBookmarks map, keyed by the device md5.
 * The bookmarks of the device at the index from findLastDeviceIndex are shown once parsed.
 */
package unnamed;

import android.text.TextUtils;

import browser.ui.activities.PcBookMarkActivity;

import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadHuLianBookmarksTask implements Runnable {
    public final PcBookMarkActivity activity;

    public LoadHuLianBookmarksTask(final PcBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String storedJson = MmkvPrefs.getString("getHuLianBookMarkv5_type_1", "");
        // With no stored device list, nothing is loaded or shown, not even the no-data toast.
        if (!TextUtils.isEmpty(storedJson)) {
            final PcBookMarkActivity pcActivity = this.activity;
            HuLianListBean deviceListBean = GsonProvider.getInstance().getGson().fromJson(storedJson, HuLianListBean.class);
            // The UI work is only posted, and this thread goes on to the loop without waiting, so
            // the order between the two is not fixed.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    pcActivity.devices = deviceListBean.getData();
                    PcBookMarkActivity.renderDevices(pcActivity, deviceListBean.getData());
                    List<HuLianListBean.DataBean> devices = pcActivity.devices;
                    // A null or empty device list shows the no-data toast but still goes on to
                    // selectDevice.
                    if (devices == null || devices.size() == 0) {
                        ToastUtils.postToast(pcActivity.getString(R.string.no_pc_book_data));
                    }

                    PcBookMarkActivity.selectDevice(pcActivity, PcBookMarkActivity.findLastDeviceIndex(pcActivity, pcActivity.devices));
                }
            });
            int lastDeviceIndex = PcBookMarkActivity.findLastDeviceIndex(this.activity, deviceListBean.getData());
            boolean firstShown = false;
            int index = 0;

            // index counts devices in list order, matching the positions findLastDeviceIndex is
            // computed over.
            for (Iterator<HuLianListBean.DataBean> iterator = deviceListBean.getData().iterator(); iterator.hasNext(); ++index) {
                HuLianListBean.DataBean device = iterator.next();
                String md5 = device.getMd5();
                // Bookmarks are read under a key built from the device name, while the map below
                // is keyed by the device md5.
                String deviceJson = MmkvPrefs.getString("getHuLianBookMarkv5_" + device.getName(), "");
                // The parsed list goes through unwrapSingleFolder before it is stored or shown.
                ArrayList bookmarks = PcBookMarkActivity.unwrapSingleFolder((ArrayList) GsonProvider.getInstance().getGson()
                        .fromJson(deviceJson, new BookmarkTypeToken().getType()));
                activity.groupedBookmarks.put(md5, bookmarks);

                // Only the device at lastDeviceIndex is shown; the other devices are just stored
                // in the map.
                if (!firstShown && index == lastDeviceIndex) {
                    activity.showBookmarks(bookmarks);
                    firstShown = true;
                }
            }

        }
    }
}
