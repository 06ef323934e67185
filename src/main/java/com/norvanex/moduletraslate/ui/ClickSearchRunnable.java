/*
 * Posted by TranslateTask on the UI thread when a reply body is empty; clicks the search button
 * again.
 */
package com.norvanex.moduletraslate.ui;

public final class ClickSearchRunnable implements Runnable {

    public final TranslateTask task;

    public ClickSearchRunnable(TranslateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.translate.searchButton.performClick();
    }
}
