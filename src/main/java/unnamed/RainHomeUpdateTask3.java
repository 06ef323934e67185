package unnamed;

import com.norvanex.rainhome.widget.RainHomeView;

public final class RainHomeUpdateTask3 implements Runnable {
    public final RainHomeView.Presenter presenter;
    public final String title;
    public final String summary;

    public RainHomeUpdateTask3(RainHomeView.Presenter presenter, String title, String summary) {
        this.presenter = presenter;
        this.title = title;
        this.summary = summary;
    }

    @Override
    public final void run() {
        RainHomeView.Presenter presenter = this.presenter;
        RainHomeView view = presenter.view;
        RainHomeView.getMainHandler(view).post(new ActionRunnable5(presenter, 2));
        RainHomeView.invokePerformUploadSync(view, title, summary);
        RainHomeView.getMainHandler(view).post(new DismissTipRunnable());
    }
}
