package org.mozilla.geckoview;

/** Test helper: what the engine does when an add-on's script calls an extension API (the stand-in runs no scripts). */
public final class AddonCalls {
    private AddonCalls() {
    }

    /** downloads.download({url, filename}): the engine hands the request to the add-on's download delegate. */
    public static GeckoResult<WebExtension.DownloadInitData> download(WebExtension addon, String url, String filename) {
        WebExtension.DownloadRequest request = new WebExtension.DownloadRequest(new WebRequest(url), 0, filename, null, false, false);
        return addon.mDownloadDelegate.onDownload(addon, request);
    }

    /** The add-on's browser action as the engine reports it to the action delegate once the add-on runs. */
    public static void reportBrowserAction(WebExtension addon, String title) {
        WebExtension.Action action = new WebExtension.Action(title, null, true, null, null, null, addon);
        addon.mActionDelegate.onBrowserAction(addon, null, action);
    }
}
