/*
 * Handles the HTTP response for one device's bookmark file. On success the body is parsed with the
 * shared Gson and narrowed by findFirstBook. The result is stored in md5Cache under the device's
 * md5 and in SettingsStore under DEVICE_BOOKMARK_KEY plus "_" plus the device name. On the UI
 * thread the adapter shows the list only if that device is still selected.
 */
package com.norvanex.moduleuser.ui.view;

import prefs.PrefKeys;
import settings.SettingsStore;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.HuLianListBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.web.GlobalConfig;

import app.bookmark.BookmarkManager;

/**
 * 单个设备收藏夹文件下载回调：下载成功后解析为收藏列表并缓存，根据当前设备索引匹配后更新Adapter。
 */
class DeviceBookmarkDownloadCallback implements Callback {

    private final DesktopBookmarkView view;
    private final HuLianListBean.DataBean bean;
    /**
     * This is the device's position in mDeviceData when the download started; it is compared with
     * currentDeviceIndex when the result arrives.
     */
    private final int index;

    DeviceBookmarkDownloadCallback(DesktopBookmarkView view, HuLianListBean.DataBean bean, int index) {
        this.view = view;
        this.bean = bean;
        this.index = index;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A failed call or an unsuccessful response changes no cache, so the device keeps whatever
        // bookmarks it already had.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            String jsonStr = body.string();

            try {
                Gson gson = GlobalConfig.getInstance().getGson();
                Type type = new TypeToken<ArrayList<NewBookmarkBean>>() {
                }.getType();
                ArrayList<NewBookmarkBean> list = gson.fromJson(jsonStr, type);
                ArrayList<NewBookmarkBean> bookmarks = view.findFirstBook(list);

                view.md5Cache.put(bean.getMd5(), bookmarks);
                view.mAllList = null; // 缓存更新后清空列表缓存
                SettingsStore.putString(PrefKeys.DEVICE_BOOKMARK_KEY + "_" + bean.getName(), gson.toJson(bookmarks));

                // OkHttp delivers this callback off the main thread, so UI work is posted. If the
                // user switched devices meanwhile, only the pending state restore runs.
                view.post(() -> {
                    if (view.currentDeviceIndex == index) {
                        view.setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(bookmarks)));
                    }
                    view.tryRestorePendingState();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            response.close();
        }
    }
}
