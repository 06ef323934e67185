/*
 * Declares a receiver of video input events that keeps an input URL and a list of pending
 * UpdateInputEvent entries, plus a reset call.
 */
package app.browser.web;

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulebase.events.VideoInputEvent;

import java.util.ArrayList;

/** Handles video input events. */
public interface VideoInputHandler {
    void setInputUrl(String url);

    ArrayList<UpdateInputEvent> getPendingInputs();

    void reset();

    void onVideoInput(VideoInputEvent event);
}
