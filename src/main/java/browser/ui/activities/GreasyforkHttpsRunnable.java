/*
 * Sends the home activity to the root of the mirror host over https; LoadUrlRunnable uses this
 * when the update host's bare root URL is requested.
 */
package browser.ui.activities;

class GreasyforkHttpsRunnable implements Runnable {

    final LoadUrlRunnable loader;
    final String mirrorHost;

    GreasyforkHttpsRunnable( final LoadUrlRunnable loader, final String mirrorHost) {
        this.loader = loader;
        this.mirrorHost = mirrorHost;
    }

    @Override
    public void run() {
        String to = "https://" + mirrorHost;
        loader.home.transformUrl(to);
    }
}
