/*
 * Starts a file download on the UI thread once FetchResponseListener has the response. It shows
 * the add-to-download toast, then passes the size, URL, user agent, download directory and a
 * generated file name to DownloadUtil.
 */
package com.norvanex.geckomainbase;

import browser.utils.DownloadUtil;

import app.web.FileUtils;
import app.web.ToastUtil;

import com.norvanex.modulefunc.utils.DownloadDirs;

import org.mozilla.geckoview.WebResponse;

 class DownloadStartRunnable implements Runnable {
                final String contentType;
                final String disposition;
                /**
                 * The parsed Content-Length, or 0 when the header was missing or not a number.
                 */
                final long length;
                final WebResponse response;
                final String userAgent;
                final FetchResponseListener listener;


                DownloadStartRunnable(final FetchResponseListener fetchResponseListener, final WebResponse resp, final String disposition, final String contentType, final String userAgent, final long length) {
                    this.listener = fetchResponseListener;
                    this.response = resp;
                    this.disposition = disposition;
                    this.contentType = contentType;
                    this.userAgent = userAgent;
                    this.length = length;
                }


                @Override
                public void run() {
                    ToastUtil.show(this.listener.delegate.state.activity.activityContext, R.string.HomeActivity_addtodownload);


                    String path = DownloadDirs.getDownloadPath();
                    // The name is derived from the response URI, the disposition string and the
                    // Content-Type. The disposition is empty when the request had no filename, and
                    // the Content-Type may be null.
                    String fileName = FileUtils.generateFileName(this.response.uri, this.disposition, this.contentType);
                    DownloadUtil.getInstance(this.listener.delegate.state.activity)
                            .startFileDownload(this.length, this.response.uri, this.userAgent, path, fileName, "");

                }


            }
