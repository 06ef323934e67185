/*
 * Receives the device list fetch result. On success it replaces mDeviceData with the fetched
 * devices plus any Firefox bookmark device the view adds, and resets the combined list. On the UI
 * thread it then reselects a device or shows the empty state. It also starts one bookmark download
 * per device.
 */
package com.norvanex.moduleuser.ui.view;

import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import java.util.ArrayList;

/**
 * 设备加载回调：设备列表加载成功后刷新UI，并触发每个设备的书签下载。
 */
class DeviceLoadCallback implements AddonListFetcher.ResultCallback {

    private final DesktopBookmarkView view;

    DeviceLoadCallback(DesktopBookmarkView view) {
        this.view = view;
    }

    @Override
    public void onFail() {
        // A failure shows the empty state only when no device is known yet, so an earlier list
        // stays on screen.
        if (view.mDeviceData.isEmpty()) {
            view.post(view::showEmptyDeviceState);
        }
    }

    @Override
    public void onSuccess(Object t) {
        if (t instanceof HuLianListBean) {
            HuLianListBean bean = (HuLianListBean) t;
            ArrayList<HuLianListBean.DataBean> allData = new ArrayList<>();
            if (bean.getData() != null) {
                allData.addAll(bean.getData());
            }

            view.addFirefoxBookmarkDeviceIfAvailable(allData);

            view.mDeviceData.clear();
            view.mDeviceData.addAll(allData);
            view.mAllList = null; // 清空缓存
            view.post(() -> {
                if (!view.mDeviceData.isEmpty()) {
                    // The previous index is clamped to the new list; with 3 devices and
                    // currentDeviceIndex 5, device 2 is selected.
                    view.selectDevice(Math.min(view.currentDeviceIndex, view.mDeviceData.size() - 1));
                    view.tryRestorePendingState();
                } else {
                    view.showEmptyDeviceState();
                }
            });

            // Each download carries its index so DeviceBookmarkDownloadCallback can tell whether
            // its device is still selected.
            for (int i = 0; i < view.mDeviceData.size(); i++) {
                view.downloadDeviceData(view.mDeviceData.get(i), i);
            }
        }
    }
}
