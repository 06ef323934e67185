/*
 * Runnable whose run() calls execute() on the shared TaskRunner instance and keeps the host it was
 * built with.
 */
package app.dialog2;

import app.prefs.events.TaskRunner;

class ActionRunnable implements Runnable {
    final ActionHost owner;

    ActionRunnable(final ActionHost queueTaskGroup) {
        owner = queueTaskGroup;
    }

    @Override
    public void run() {
        TaskRunner.getInstance().execute();
    }
}
