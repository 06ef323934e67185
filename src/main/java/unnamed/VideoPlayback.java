package unnamed;

import android.webkit.WebView;

import com.norvanex.modulebase.events.RemovePlayViewEvent;

/**
 * Playback controls of the videos in a system page view, run as page script. A page has no play
 * list and no media session, so skipping, picture-in-picture bounds and removed player views
 * change nothing.
 */
public final class VideoPlayback implements MediaPlaybackController {
    public final WebView webView;

    public VideoPlayback(WebView webView) {
        this.webView = webView;
    }

    private void run(String action) {
        webView.evaluateJavascript("document.querySelectorAll('video').forEach(function(v){" + action + "});", null);
    }

    @Override
    public void play() {
        run("v.play();");
    }

    @Override
    public void pause() {
        run("v.pause();");
    }

    @Override
    public void stop() {
        run("v.pause();v.currentTime=0;");
    }

    @Override
    public void skipNext() {
    }

    @Override
    public void skipPrevious() {
    }

    @Override
    public void setPictureInPictureRect(float left, float top, float right, float bottom) {
    }

    @Override
    public Object getMediaSession() {
        return null;
    }

    @Override
    public void onRemovePlayView(RemovePlayViewEvent event) {
    }
}
