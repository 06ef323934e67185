package browser.ui.activities;

/** Start-up steps of the main screen that run before the first page shows. */
public final class SplashHelper {
    /** Told once a start-up step (such as the engine's set-up) has finished. */
    public interface FinishCallback {
        void finish();
    }
}
