package browser.service;

import app.download.c_2;

/**
 * Runnable tied to one listener and task. It checks the service's cancelled set when it runs, so a
 * cancel recorded before then stops any call on the task.
 */
class ListenerRefreshTask implements Runnable {

    final DownloadTaskListener listener;
    final c_2 task;

    ListenerRefreshTask(final DownloadTaskListener listener, final c_2 task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.listener.service.cancelledIds.contains(this.task.getId())) {
            //已取消的任务直接跳过
            return;
        }
        this.task.c();
        c_2 localTask = task;
        DownloadTaskListener listener = this.listener;
        // Runs only after c(). The progress listener is built by the service from this listener's
        // bean.
        localTask.e(listener.service.createProgressListener(listener.bean));
    }
}
