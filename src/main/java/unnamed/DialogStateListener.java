package unnamed;

public final class DialogStateListener implements per.goweii.anylayer.c.n {
        @Override
        public final void a() {
            // DownloadDialog's layer callback sets this flag back to false.
            DownloadSnackBar.getInstance().disabled = true;
        }

        @Override
        public final void b() {
        }
    }
