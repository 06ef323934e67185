/*
 * Stops the current tab's load and reopens the same URL on the mirror host.
 */
package browser.ui.activities;

class GreasyforkRedirectRunnable implements Runnable {

    final LoadUrlRunnable loader;
    final String mirrorHost;

    GreasyforkRedirectRunnable( final LoadUrlRunnable loader, final String mirrorHost) {
        this.loader = loader;
        this.mirrorHost = mirrorHost;
    }

    @Override
    public void run() {
        loader.home.currentTab.stopLoading();
        String to = loader.url.replace("://greasyfork.org", "://" + mirrorHost);
        loader.home.transformUrl(to);
    }
}
