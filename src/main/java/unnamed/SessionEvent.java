/*
 * EventObject whose source is a WebSession; getSession returns that source cast back to
 * WebSession.
 */
package unnamed;

import java.util.EventObject;

public class SessionEvent extends EventObject {
    public SessionEvent(WebSession webSession) {
        super(webSession);
    }

    public WebSession getSession() {
        return (WebSession) super.getSource();
    }
}
