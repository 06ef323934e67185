/*
 * Swaps the loader URL's update.greasyfork.org host for update.<mirrorHost> and passes the result
 * to the loader's home.
 */
package browser.ui.activities;

class UpdateGreasyforkRedirectRunnable implements Runnable {

    final LoadUrlRunnable loader;
    final String mirrorHost;

    UpdateGreasyforkRedirectRunnable( final LoadUrlRunnable loader, final String mirrorHost) {
        this.loader = loader;
        this.mirrorHost = mirrorHost;
    }

    @Override
    public void run() {
        // Replaces every occurrence of the scheme-anchored host; URLs without it pass through
        // unchanged.
        String to = loader.url.replace("://update.greasyfork.org", "://update." + mirrorHost);
        loader.home.transformUrl(to);
    }
}
