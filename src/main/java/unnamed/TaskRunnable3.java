/*
 * Runnable whose type selects one of three jobs. Type 0 passes an ActionEvent to the dispatcher of
 * the item's listener's outer object, and type 1 passes a SignInOutcome on through a call chain on
 * the sign-in controller. Any other type cleans up a download: it drops the request, releases its
 * URL and clears the task and its record from the DownloadService.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;

import browser.service.DownloadService;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.util.HashMap;

public final class TaskRunnable3 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * first and second are untyped, and run casts them according to type, so a mismatched pair
     * fails with ClassCastException only when run.
     */
    public TaskRunnable3(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActionSource.Item item = (ActionSource.Item) this.first;
                ActionEvent event = (ActionEvent) this.second;
                ActionManager.Listener listener = item.listener;
                String str = Constants.TAG;
                listener.outer.dispatcher.dispatch(event);
                return;
            case 1:
                ((CredentialProviderGetSignInIntentController) this.first).e().a((SignInOutcome) this.second);
                return;
            default:
                // Every type other than 0 and 1 lands here, with first expected to be a
                // FileDownloader2.DownloadRequest.
                DownloadCallback downloadCallback = ((FileDownloader2.DownloadRequest) this.first).callback;
                downloadCallback.getClass();
                HashMap<String, FileDownloader2.DownloadRequest> requests = FileDownloader2.requests;
                DownloadV2Bean bean = downloadCallback.bean;
                // The request is removed under the bean's file name, and the bean's URL is then
                // released.
                requests.remove(bean.getName());
                FileDownloader2.release(bean.getUrl());
                FileDownloader2.CancelListener cancelListener = downloadCallback.serviceCallback;
                DownloadService service = cancelListener.outer;
                int taskId = cancelListener.taskId;
                int code = DownloadService.ZERO_CODE;
                // The task is marked with status -1, removed and then has its stored record
                // deleted by URL and name; the task id and bean here come from the service
                // callback, not from the request.
                service.updateStatus(taskId, -1);
                service.removeTask(taskId);
                DownloadV2Bean taskBean = cancelListener.bean;
                service.removeRecord(taskBean.getUrl(), taskBean.getName());
                return;
        }
    }
}
