/*
 * Carries a progress value that other packages can read only through getProgress.
 */
package browser.events;

public class ProgressEvent {
    public final int getProgress() {
        return this.progress;
    }

    int progress;


}
