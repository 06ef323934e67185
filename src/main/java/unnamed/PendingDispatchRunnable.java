package unnamed;

import media.MediaInfo;

public final class PendingDispatchRunnable implements Runnable {
    public final String key;
    public final XmlHttpHandler owner;

    public PendingDispatchRunnable(XmlHttpHandler xmlHttpHandler, String str) {
        this.owner = xmlHttpHandler;
        this.key = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The owner's context must be a BrowserHostView or the cast throws.
        BrowserHostView host = (BrowserHostView) this.owner.context;
        // Sends the stored key as a JS resource request with no further arguments.
        host.sendRequest(this.key, null, MediaInfo.NavigationSource.JS, null);
    }
}
