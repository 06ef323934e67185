package unnamed;

import com.example.modulewebExposed.views.NewV2View;

/**
 * Wraps a call to view.loadPendingUrl() so it can be posted or run later. It keeps a strong reference to the
 * view.
 */
public final class NewV2ViewRefresher implements Runnable {

  public final NewV2View view;

    public NewV2ViewRefresher(final NewV2View newV2View) {
        view = newV2View;
    }

    @Override
    public final void run() {
        view.loadPendingUrl();
    }

}
