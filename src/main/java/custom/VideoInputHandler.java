/*
 * Implements the browser's video input handler for one BrowserView with little state. It stores
 * the input url and hands out the pending update events list. reset clears that list and sets the
 * last target and position to -1. onVideoInput does nothing with its event.
 */
package custom;

import app.browser.web.BrowserView;

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulebase.events.VideoInputEvent;
import com.norvanex.moduleplayer.videocontroller.component.GeckoWebVodControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoInputHandler implements app.browser.web.VideoInputHandler {
    public BrowserView host;
    public String inputText = "";
    private int lastTarget, lastPosition;
    private ArrayList<UpdateInputEvent> pendingEvents = new ArrayList<>();
    GeckoWebVodControlView.ControlCallback controlListener = new GeckoWebVodControlView.ControlCallback() {};
    private Map<String, String> extras = new HashMap<>();

    public VideoInputHandler(BrowserView host) {
        this.host = host;
    }

    @Override
    public synchronized void onVideoInput(VideoInputEvent event) {
    }

    @Override
    public void setInputUrl(String url) {
        this.inputText = url;
    }

    @Override
    public ArrayList<UpdateInputEvent> getPendingInputs() {
        // Returns the live list rather than a copy, so callers see and can change the same list
        // that reset clears.
        return pendingEvents;
    }

    @Override
    public void reset() {
        lastTarget = lastPosition = -1;
        if (pendingEvents != null) pendingEvents.clear();
    }
}
