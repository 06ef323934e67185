package browser.utils;

import android.content.Intent;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import unnamed.GsonProvider;

/** Once the m3u8 native libraries are ready, hands the video download to the download service. */
final class DownloadTaskRunnable implements Runnable {
    final AriaDownloadUtil util;
    final DownloadV2Bean bean;

    DownloadTaskRunnable(AriaDownloadUtil util, DownloadV2Bean bean) {
        this.util = util;
        this.bean = bean;
    }

    @Override
    public void run() {
        Intent intent = new Intent(util.mContext, DownloadService.class);
        intent.putExtra("url", GsonProvider.getInstance().getGson().toJson(bean));
        intent.putExtra("type", 1);
        util.startService(intent);
    }
}
