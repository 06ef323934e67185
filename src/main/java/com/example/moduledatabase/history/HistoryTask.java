package com.example.moduledatabase.history;

import android.content.Context;

import unnamed.SyncHistoryDao;

/**
 * Adds a visited page to the browsing history, off the UI thread.
 */
public final class HistoryTask implements Runnable {
    private final String title;
    private final String url;

    public HistoryTask(Context context, String title, String url, String originUrl) {
        this.title = title;
        this.url = url;
    }

    @Override
    public void run() {
        SyncHistoryDao.addHistory(title, url);
    }
}
