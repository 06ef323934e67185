/*
 * Saves a download record for the loader's URL with empty details and size -1, flagged as
 * incognito when the app's incognito count is above zero; errors are ignored.
 */
package browser.ui.activities;

class DownloadZipRunnable implements Runnable {

    final LoadUrlRunnable loader;


    DownloadZipRunnable(final LoadUrlRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            loader.home.saveDownloadRecord(loader.url, "", "", "", -1L, "", "", com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() > 0);
        } catch (Exception e) {

        }
    }
}
