/*
 * A lazily created shared facade that forwards init, flush and submit to the shared TaskManager.
 * flush always passes null, and submit passes the script and task name unchanged.
 */
package app.prefs.events;

import custom.TaskManager;

public class TaskRunner {
    private static TaskRunner instance;

    public static TaskRunner getInstance() {
        if (instance == null)
            instance = new TaskRunner();
        return instance;
    }

    public void init() {
        TaskManager.getInstance().init();
    }

    public void flush() {
        TaskManager.getInstance().flush(null);
    }

    public void submit(String js, String taskName) {
        TaskManager.getInstance().submit(js, taskName);
    }

}
