/*
 * Subclass of VideoInputHandler that adds nothing and passes the BrowserView to its superclass.
 */
package app.prefs.events;

import app.browser.web.BrowserView;

import custom.VideoInputHandler;

public class VideoCacheControllerImpl extends VideoInputHandler {

    public VideoCacheControllerImpl(BrowserView browserView) {
        super(browserView);
    }

}
