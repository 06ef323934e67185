/*
 * Runs on the pool thread and turns the update-check XML into a result on the detail bean of its
 * CheckUpdateCallback. It uses the first app element whose appid equals the callback's appId, and
 * reads version and codebase from that element's first updatecheck child. Every path ends in one
 * onSuccess call; when no usable version is found, that call carries the stored fallback version
 * and an empty download URL.
 */
package com.norvanex.modulefunc.utils;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class XmlUpdateParser implements Runnable {
    final CheckUpdateCallback callback;
    final String xml;

    XmlUpdateParser(final CheckUpdateCallback owner, final String xmlText) {
        callback = owner;
        xml = xmlText;
    }


    @Override
    public void run() {
        try {
            Document doc = Jsoup.parse(xml);
            Elements appElements = doc.select("app");
            for (int i = 0; i < appElements.size(); i++) {
                Element appElement = appElements.get(i);
                String appid = appElement.attr("appid");
                // The return below means only the first matching app element is used.
                if (TextUtils.equals(appid, callback.appId)) {
                    Elements updatecheckElements = appElement.select("updatecheck");
                    if (updatecheckElements.size() > 0) {
                        Element updatecheckElement = updatecheckElements.get(0);
                        String version = updatecheckElement.attr("version");
                        // attr returns "" when the attribute is absent, so an updatecheck with no
                        // version counts as no update. For example, version "2.1" with codebase
                        // "u" sets version 2.1 and URL "u".
                        if (TextUtils.isEmpty(version)) {
                            callback.detail.setVersion(callback.fallbackVersion);
                            callback.detail.setDownloadurl("");
                        } else {
                            String codebase = updatecheckElement.attr("codebase");
                            callback.detail.setVersion(version);
                            callback.detail.setDownloadurl(codebase);
                        }
                    } else {
                        callback.detail.setVersion(callback.fallbackVersion);
                        callback.detail.setDownloadurl("");
                    }
                    // The listener is called on the pool thread, not the UI thread.
                    callback.listener.onSuccess(callback.detail);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No matching app element and a parse error both reach this same fallback result.
        callback.detail.setVersion(callback.fallbackVersion);
        callback.detail.setDownloadurl("");
        callback.listener.onSuccess(callback.detail);
    }
}
