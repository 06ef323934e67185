package browser.ui.activities;

/**
 * Sets the title text; it touches a view, so it has to run on the main thread.
 */
public final class SetTextRunnable implements Runnable {
    public final HomeActivity.TitleCallback owner;
    public final String text;

    public SetTextRunnable(final HomeActivity.TitleCallback owner, final String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.homeActivity.titleView.setText(text);
    }
}
