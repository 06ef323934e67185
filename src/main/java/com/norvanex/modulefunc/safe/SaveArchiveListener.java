/*
 * Callback for DownloadDirs.requestDir in the save-page action. Once a directory is ready, the tab
 * it was created with writes an MHT archive there, named from the space-stripped title.
 */
package com.norvanex.modulefunc.safe;

import app.browser.web.BrowserTab;

import com.norvanex.modulefunc.utils.DownloadDirs;

/**
 * 下载页面归档的回调
 */
class SaveArchiveListener implements DownloadDirs.DownloadCallback {

    final SafeActionListener actionListener;
    final String fileName;
    final BrowserTab tab;

    // 构造函数，接收标签页和文件名
    SaveArchiveListener(final SafeActionListener actionListener, final BrowserTab tab, final String fileName) {
        this.actionListener = actionListener;
        this.tab = tab;
        this.fileName = fileName;
    }

    @Override
    public void onDirReady(String path) {
        // 保存网页归档到指定路径
        tab.saveWebArchive(path + "/" + fileName + ".mht");

    }
}
