/*
 * Downloads one plugin file to a local path, then passes that path to CrxInstaller. Its
 * InstallCallback wraps this task, so the result can reach the adapter and the list position. If
 * the file is missing or any step throws, an error toast is shown and the TipDialog is dismissed.
 */
package com.norvanex.modulewebgecko.adapter;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.beans.FoxPlugBean;
import com.norvanex.modulefunc.utils.UrlFileDownloader;
import com.norvanex.modulewebgecko.R;

import custom.CrxInstaller;

import java.io.File;

import app.web.ToastUtil;

class InstallTask implements Runnable {
    final PlugShopAdapter adapter;
    final String path;
    final FoxPlugBean.ListsBean bean;
    final int position;

    InstallTask(final PlugShopAdapter adapter, final String path, final FoxPlugBean.ListsBean bean, final int position) {
        this.adapter = adapter;
        this.path = path;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // 执行耗时的下载操作  参数1 上下文
            new UrlFileDownloader().downloadFile(adapter.mContext, path, bean.getDownloadurl(), null);
            // The downloader's result is not read here, so the file's existence is the only sign
            // that the download worked.
            File file = new File(path);
            if (!file.exists()) {
                ToastUtil.show(adapter.mContext.getString(R.string.plug_down_error));
                TipDialog.dismiss();
                return;
            }
            // The callback receives this task, not its fields, so it reads the adapter and
            // position as they are when the result arrives.
            CrxInstaller.installInBackground(path, true, adapter.mContext, new InstallCallback(this));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(adapter.mContext.getString(R.string.plug_down_error));
            TipDialog.dismiss();
            return;
        }
    }
}
