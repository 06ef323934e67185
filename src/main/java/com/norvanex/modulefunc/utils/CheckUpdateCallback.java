/*
 * Handles the HTTP reply of an addon update check. On a transport failure it fills the detail bean
 * with the fallback version at once. On a reply it hands the XML body to XmlUpdateParser on a
 * thread pool, and that parser reads these fields.
 */
package com.norvanex.modulefunc.utils;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.beans.ShopHaveBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CheckUpdateCallback implements Callback {
    final AddonListFetcher fetcher;
    final ShopHaveBean.DetailBean detail;
    final String fallbackVersion;
    final AddonListFetcher.ResultCallback listener;
    final String appId;

    CheckUpdateCallback(
            final AddonListFetcher f,
            final ShopHaveBean.DetailBean bean,
            final String version,
            final AddonListFetcher.ResultCallback l,
            final String id) {
        fetcher = f;
        detail = bean;
        fallbackVersion = version;
        listener = l;
        appId = id;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failure still reaches the listener as onSuccess, with the fallback version and an
        // empty download URL, so the caller always gets a result.
        detail.setVersion(fallbackVersion);
        detail.setDownloadurl("");
        listener.onSuccess(detail);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String xml = response.body().string();
            GeekThreadPools.executeWithGeekThreadPool(new XmlUpdateParser(this, xml));
        } catch (Exception e) {
            // A failure while reading the body takes the same fallback path as a network failure.
            onFailure(call, new IOException(e));
        }
        response.close();
    }
}
