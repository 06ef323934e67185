package browser.ui.activities;

import java.net.URL;

import app.web.FileUtils;

/**
 * Fetches a user script's text (http or file address) off the main thread and hands it to
 * UserScriptHeaderParser, which fills the install dialog for the user to save.
 */
class UserScriptLoadTask implements Runnable {

    final HomeActivity activity;
    final String scriptUrl;
    // An install from an address or a file only fills the dialog; the user's Save stores it.
    final boolean saveToFile = false;
    final boolean runNow = false;

    UserScriptLoadTask(final HomeActivity home, final String url) {
        this.activity = home;
        this.scriptUrl = url;
    }

    @Override
    public void run() {
        try {
            new UserScriptHeaderParser(this, FileUtils.readStreamAsString(new URL(scriptUrl).openStream())).run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
