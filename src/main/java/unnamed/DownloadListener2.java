/*
 * Callback interface for the events of a download task, using okdownload types. Task-level methods
 * receive only the task, and trial-connection methods receive the request or response headers. The
 * per-block connect and fetch methods also receive the index of the block they concern. Separate
 * methods report a download begun from scratch, with its ResumeFailedCause, or resumed from a
 * breakpoint, and taskEnd gets the EndCause plus an exception.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

public interface DownloadListener2 {
    void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaders);

    void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders);

    void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaders);

    void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaders);

    void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause);

    void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info);

    void fetchEnd(DownloadTask task, int blockIndex, long contentLength);

    void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes);

    void fetchStart(DownloadTask task, int blockIndex, long contentLength);

    void taskEnd(DownloadTask task, EndCause cause, Exception realCause);

    void taskStart(DownloadTask task);
}
