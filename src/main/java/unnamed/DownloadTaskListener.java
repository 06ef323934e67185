/*
 * Progress, cancel, completion and error callbacks for one okdownload task, bound to one
 * DownloadV2Bean and reporting to DownloadService. Per-task state lives in the service under
 * DownloadService.taskKey: pendingTasks holds the last reported byte offset and pendingRefs that
 * report's time, reset in started and removed on cancel, completion or error. An error may restart
 * the download through startAria, once per host recorded in the service's singleThreadHosts set,
 * before it is reported as failed.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import app.web.FileUtils;
import app.web.UrlUtils;

import android.text.TextUtils;
import android.util.LruCache;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

import org.mozilla.geckoview.WebResponse;

public final class DownloadTaskListener extends DownloadListener3 {
    public final DownloadService service;
    public final DownloadV2Bean bean;

    public DownloadTaskListener(DownloadService service, DownloadV2Bean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        // no-op
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        final long now = System.currentTimeMillis();
        final String key = DownloadService.taskKey(bean);
        final Long lastOffset = (Long) service.pendingTasks.get(key);
        final long last = lastOffset == null ? 0L : lastOffset;
        final Long lastNotified = (Long) service.pendingRefs.get(key);
        final long lastTime = lastNotified == null ? 0L : lastNotified;
        // Speed is bytes since the last report over time since then; e.g. 500000 bytes in 250 ms
        // gives 2000000 bytes per second. A zero or negative delta gives 0 instead of dividing by
        // zero.
        final long deltaBytes = currentOffset - last;
        final long deltaMs = now - lastTime;
        long speedBytesPerSec = (deltaBytes > 0 && deltaMs > 0) ? (deltaBytes * 1000 / deltaMs) : 0;
        String speedStr = FileUtils.formatSizeDecimal(speedBytesPerSec) + "/s";
        // Whole percent, truncated: 30 of 120 bytes gives 25. An unknown length of 0 or less
        // reports 0 percent and an empty total.
        long progress = totalLength > 0 ? (currentOffset * 100 / totalLength) : 0;
        service.onTaskProgress(bean.getUrl(), bean.getName(), speedStr, totalLength > 0 ? String.valueOf(totalLength) : "", String.valueOf(currentOffset), (int) progress);
        // Stored after reporting, so the next callback measures from this one.
        service.pendingRefs.put(key, now);
        service.pendingTasks.put(key, currentOffset);
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {}

    @Override
    public void canceled(DownloadTask task) {
        // Clears the per-task keys first, then cancels the notification mapped to the file name,
        // if any; failures are only logged.
        DownloadService.removeTaskKeys(service, bean);
        try {
            String name = task.getFilename();
            if (service.taskIdMap.containsKey(name)) {
                service.cancelNotification(service.taskIdMap.get(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void warn(DownloadTask task) {}

    @Override
    public void completed(DownloadTask task) {
        DownloadService.removeTaskKeys(service, bean);
        // Hands the finished file path to DownloadService.startDownload with the last flag true,
        // then drops the stored referer for this name.
        DownloadService.startDownload(service, bean.getUrl(), bean.getName(), task.getFile().getPath(), "", bean.getLength(), true);
        // 清除 referer
        MmkvPrefs.removeKey("DOWNLOADREFER_" + bean.getName());
    }

    @Override
    public void error(DownloadTask task, Exception e) {
        e.getMessage();
        // Each host is retried once: Set.add returns false for a host already in the set, and that
        // path falls back to applyReferer.
        Set<String> retriedHosts = service.singleThreadHosts;
        DownloadService.removeTaskKeys(service, bean);
        try {
            String errMsg = e.getMessage();
            if (PackageChecks.isLocalBuild) {
                // In local builds a connection-abort message only shows a toast, then falls
                // through to the failure report.
                if (errMsg != null && errMsg.contains("Software caused connection abort")) {
                    ToastUtils.postToast(service.getString(R.string.download_error_2));
                } else {
                    // 可能Gecko下载
                    String url = bean.getUrl();
                    LruCache<String, Object> c = GsonProvider.instance().cache;
                    // When the cache holds a WebResponse or InputStream for this URL, the partial
                    // file is deleted, the bean is reread by URL and file name, and the download
                    // restarts with -1 and is marked as a core download.
                    if (c != null && c.get(url) != null) {
                        ToastUtils.postToast("下载错误，开始重试："+e.getMessage());

                        Object cache = c.get(url);
                        if(cache instanceof  WebResponse || cache instanceof InputStream) {
                            try {
                                File f = task.getFile();
                                if (f.exists()){
                                    f.delete();
                                }
                            }catch (Exception e1){
                                e1.printStackTrace();
                            }
                            //重新拉取一下数据库
                            DownloadV2Bean bean1 = new DownloadDatabase2().findByName(url,task.getFilename());
                            if(bean1!=null){
                                service.startAria(GsonProvider.instance().gson().toJson(bean1),bean1, -1);
                                bean1.markCoreDownload();
                                DownloadDatabase2.updateBean(bean1);
                                return;
                            }
                        }
                    } else {
                        String host = UrlUtils.getHost2(url);

                        // A URL without a parsable host is keyed by the whole URL.
                        if(TextUtils.isEmpty(host)){
                            host = url;
                        }
                        if (!TextUtils.isEmpty(host) && retriedHosts.add(host)){
                            //可以尝试重新拉取一下
                            ToastUtils.postToast("下载错误，开始重试："+e.getMessage());
                            DownloadV2Bean bean = new DownloadDatabase2().findByName(url,task.getFilename());
                            if(bean!=null){
                                service.startAria(GsonProvider.instance().gson().toJson(bean),bean, 2);
                                return;
                            }
                        } else {
                            DownloadV2Bean bean = new DownloadDatabase2().findByName(url,task.getFilename());
                            // applyReferer returning true ends the handling; otherwise the failure
                            // is reported below.
                            if (bean!=null && DownloadService.applyReferer(service, url, bean)) return;
                        }
                    }
                }
            } else {
                String url = bean.getUrl();
                String host = UrlUtils.getHost2(url);

                if(TextUtils.isEmpty(host)){
                    host = url;
                }
                if (!TextUtils.isEmpty(host) && retriedHosts.add(host)){
                    //可以尝试重新拉取一下
                    DownloadV2Bean bean1 = new DownloadDatabase2().findByName(url,task.getFilename());
                    if(bean1!=null){
                        service.startAria(GsonProvider.instance().gson().toJson(bean1),bean1, 2);
                        return;
                    }
                } else {
                    DownloadV2Bean bean = new DownloadDatabase2().findByName(url,task.getFilename());
                    if (bean!=null && DownloadService.applyReferer(service, url, bean)) return;
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }
        // Reached by every path that did not restart or hand off the task, including exceptions
        // thrown while retrying.
        service.onTaskFailed(bean.getUrl(), bean.getName());
    }

    @Override
    public void started(DownloadTask task) {
        final String key = DownloadService.taskKey(bean);
        // Removing the old offset makes the first progress count from 0, and the stored time gives
        // it a base.
        service.pendingTasks.remove(key);
        service.pendingRefs.put(key, System.currentTimeMillis());
    }
}
