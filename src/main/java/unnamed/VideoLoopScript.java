package unnamed;

/**
 * Listener that makes the first video on the page loop and starts playing it.
 */
public final class VideoLoopScript extends DefaultTaskListener {

    /**
     * Runs again on every event; only the first video element on the page is looped and played.
     */
    @Override
    public void onEvent(BrowserWebView task, String event) {

        // Enable loop mode and force play
        task.loadUrl("javascript:" +
                "var videos = document.querySelector('video'); " +
                "videos.loop = 'loop';" +
                "videos.play();"
        );
    }

}
