/*
 * Show listener that sets the download snack bar's disabled flag just before the dialog layer
 * appears; its post-show callback does nothing.
 */
package unnamed;

public final class DialogStateListener implements per.goweii.anylayer.Layer.OnShowListener {
        @Override
        public final void onPreShow(per.goweii.anylayer.Layer layer) {
            DownloadSnackBar.getInstance().disabled = true;
        }

        @Override
        public final void onPostShow(per.goweii.anylayer.Layer layer) {
        }
    }
