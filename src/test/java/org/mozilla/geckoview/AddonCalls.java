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

    /**
     * runtime.sendNativeMessage(nativeApp, message) from the add-on's background script: the engine hands the
     * message to the app's message delegate for nativeApp; null when the app set none.
     */
    public static GeckoResult<Object> sendNativeMessage(WebExtension addon, String nativeApp, Object message) {
        WebExtension.MessageDelegate delegate = addon.mMessageDelegates.get(nativeApp);
        if (delegate == null) {
            return null;
        }
        WebExtension.MessageSender sender = new WebExtension.MessageSender(addon, null, addon.location,
                WebExtension.MessageSender.ENV_TYPE_EXTENSION);
        return delegate.onMessage(nativeApp, message, sender);
    }

    /** The installed add-on with {@code id}, from the list the app keeps of the runtime's add-ons. */
    public static WebExtension installed(String id) {
        Object list = unnamed.GsonProvider.getInstance().extenList;
        if (list instanceof java.util.List) {
            for (Object e : (java.util.List<?>) list) {
                if (id.equals(((WebExtension) e).id)) {
                    return (WebExtension) e;
                }
            }
        }
        return null;
    }
}
