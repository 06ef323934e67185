/*
 * Runs an upload sync of a title and summary, posting UI work to the view's main handler before
 * and after it.
 */
package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;

public final class RainHomeUpdateTask3 implements Runnable {
    public final RainHomeView presenter;
    public final String title;
    public final String summary;

    public RainHomeUpdateTask3(RainHomeView presenter, String title, String summary) {
        this.presenter = presenter;
        this.title = title;
        this.summary = summary;
    }

    @Override
    public final void run() {
        RainHomeView view = this.presenter;
        RainHomeView.getMainHandler(view).post(new ActionRunnable5(view, 2));
        // The sync runs on the calling thread; the dismissal is posted only after it returns,
        // while the first post may run at the same time as the sync.
        RainHomeView.invokePerformUploadSync(view, title, summary);
        RainHomeView.getMainHandler(view).post(new DismissTipRunnable());
    }
}
