/*
 * Listens to one okdownload task and reports to the DownloadService through its shared
 * collections. fileLengths and lastReportTimes are keyed by bean name and give the speed between
 * progress reports. singleThreadUrls holds hosts that have already had one restart. taskIdByName
 * maps file names to notification ids. On an error, the handler tries to restart the download
 * using the bean stored in DownloadDao, found by URL and file name. It reports a failure only when
 * no restart is started.
 */
package browser.service;

import settings.SettingsStore;

import android.util.LruCache;

import app.browse.DownloadDao;
import com.liulishuo.okdownload.DownloadTask;
import common.ConfigUtil;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.ToastUtil;
import app.web.UrlUtils;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.InputStream;

/** Listener for a single download task. */
class DownloadTaskListener extends DownloadListener3 {
    final DownloadService service;
    final DownloadV2Bean bean;

    DownloadTaskListener(final DownloadService service, final DownloadV2Bean bean) {
        this.service = service;
        this.bean = bean;
    }

    @Override
    protected void warn(DownloadTask task) {
    }

    @Override
    protected void completed(DownloadTask task) {
        service.cancelledIds.add(task.getId());
        service.finishDownload(bean.getUrl(),
                bean.getName(), task.getFile().getPath(), "", bean.getSize(), true);
        // The stored "DOWNLOADREFER_" entry for this name is removed only after finishDownload has
        // been called.
        SettingsStore.remove("DOWNLOADREFER_" + bean.getName());
    }

    @Override
    public void connected(DownloadTask arg0, int arg1, long arg2, long arg3) {
    }

    @Override
    protected void error(DownloadTask task, Exception e) {
        e.getMessage();
        try {
            // In enhanced mode, a message containing the block-info offset text skips every retry
            // and is reported as a failure. A connection-abort message shows a toast and then
            // fails. A null message throws inside the try, so it also ends as a failure.
            if (ConfigUtil.isEnhancedDownload()) {
                if (!e.getMessage().contains("The current offset on block-info isn't")) {
                    if (e.getMessage().contains("Software caused connection abort")) {
                        ToastUtil.show(service.getString(R.string.download_error_2));
                    } else {
                        LruCache cacheb = GlobalConfig.getInstance().getMemCache();
                        final String url1 = bean.getUrl();
                        // When the memory cache holds an entry for the URL, a retry happens only
                        // if that entry is an InputStream. In that case the partial file is
                        // deleted and the stored bean is restarted with -1. Any other cached value
                        // falls through to failure.
                        if (cacheb != null && cacheb.get(url1) != null) {
                            ToastUtil.show("下载错误，开始重试：" + e.getMessage());
                            if (cacheb.get(url1) instanceof InputStream) {
                                try {
                                    File temp = task.getFile();
                                    if (temp.exists()) {
                                        temp.delete();
                                    }
                                } catch (Exception e2) {
                                    e.printStackTrace();
                                }
                                DownloadDao sqlite_down = new DownloadDao(null);

                                DownloadV2Bean downloadBean = sqlite_down.findByUrlAndName(url1, task.getFilename());
                                if (downloadBean != null) {
                                    service.startDownload(GlobalConfig.getInstance().getGson().toJson(downloadBean), downloadBean, -1);
                                    // The JSON given to startDownload was built before the
                                    // downloader field changed, so only the saved row gets
                                    // "coredownload".
                                    downloadBean.setDownloader("coredownload");
                                    sqlite_down.update(downloadBean);
                                    return;
                                }
                            }
                        } else {
                            // A host gets one restart with 2. That first failure records the host.
                            // Later failures on the same host go to retryWithReferer, and only a
                            // false result leads to failure.
                            String host1 = UrlUtils.getHost(url1);
                            if (!service.singleThreadUrls.contains(host1)) {
                                service.singleThreadUrls.add(host1);
                                ToastUtil.show("下载错误，开始重试：" + e.getMessage());
                                DownloadDao sqlite_down = new DownloadDao(null);

                                DownloadV2Bean downloadBean1 = sqlite_down.findByUrlAndName(url1, task.getFilename());
                                if (downloadBean1 != null) {
                                    service.startDownload(GlobalConfig.getInstance().getGson().toJson(downloadBean1), downloadBean1, 2);
                                    return;
                                }
                            } else {
                                DownloadDao sqlite_down = new DownloadDao(null);
                                DownloadV2Bean downloadBean = sqlite_down.findByUrlAndName(url1, task.getFilename());
                                if (downloadBean != null) {
                                    if (service.retryWithReferer(url1, downloadBean)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Without enhanced mode the same host-based logic runs, but with no message checks
                // and no toasts.
                String url1 = bean.getUrl();
                String host1 = UrlUtils.getHost(url1);
                if (!service.singleThreadUrls.contains(host1)) {
                    service.singleThreadUrls.add(host1);
                    DownloadDao sqlite_down = new DownloadDao(null);
                    DownloadV2Bean downloadBean = sqlite_down.findByUrlAndName(url1, task.getFilename());
                    if (downloadBean != null) {
                        service.startDownload(GlobalConfig.getInstance().getGson().toJson(downloadBean), downloadBean, 2);
                        return;
                    }
                } else {
                    DownloadDao sqlite_down = new DownloadDao(null);
                    DownloadV2Bean downloadBean = sqlite_down.findByUrlAndName(url1, task.getFilename());
                    if (downloadBean != null) {
                        if (service.retryWithReferer(url1, downloadBean)) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Any exception in the retry logic drops through to the failure report below.
            e1.printStackTrace();
        }

        // 未能发起重试时按下载失败处理
        service.onTaskFailed(
                bean.getUrl(), bean.getName());
    }

    @Override
    public void progress(DownloadTask task, long soFar, long total) {
        long lastPre = 0;
        long lastTime = 0;
        if (service.fileLengths.containsKey(bean.getName()))
            lastPre = service.fileLengths.get(bean.getName());
        if (service.lastReportTimes.containsKey(bean.getName()))
            lastTime = service.lastReportTimes.get(bean.getName());
        // This is the byte count since the last report for this name. fileLengths is not reset on
        // start, so a restart under the same name is measured against the last length recorded.
        // Two beans with the same name share these entries.
        long le = soFar - lastPre;
        // If lastTime is still 0 the divisor is the whole epoch time, giving a speed near zero; a
        // second report in the same millisecond is measured over at least 1 ms.
        String size = FileUtils.formatSizeCompact(le * 1024 / Math.max(1L, System.currentTimeMillis() - lastTime)) + "/s";
        // For example, 500,000 new bytes over 500 ms gives 500,000*1024/500 = 1,024,000 before
        // formatting.
        int percent = total > 0 ? (int) (100 * soFar / total) : 0;
        // A ListenerRefreshTask is posted 1000 ms later at 100%. With an unknown total the percent
        // stays 0, so this never fires.
        if (percent == 100) {
            service.handler.postDelayed(new ListenerRefreshTask(this, task), 1000);
        }

        service.onTaskProgress(
                bean.getUrl(),
                bean.getName(), percent, size, total > 0 ? total + "" : "", soFar + "");
        // The time and length are stored after reporting, so the next call measures against this
        // one.
        service.lastReportTimes.put(bean.getName(), System.currentTimeMillis());
        service.fileLengths.put(bean.getName(), soFar);
    }

    @Override
    protected void canceled(DownloadTask task) {
        try {
            String fileName = task.getFilename();
            // The notification is found by file name. A name missing from taskIdByName leaves it
            // shown, and no stop is reported here.
            if (service.taskIdByName.containsKey(fileName)) {
                Integer taskId = service.taskIdByName.get(fileName);
                service.removeNotification(taskId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void retry(DownloadTask arg0, ResumeFailedCause arg1) {
    }

    @Override
    protected void started(DownloadTask task) {
        // Storing the start time makes the first progress speed count from the start instead of
        // from the epoch.
        service.lastReportTimes.put(bean.getName(), System.currentTimeMillis());
    }
}
