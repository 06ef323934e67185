package android.print;

/**
 * Layout step of a PDF save: runs the write step once the layout is done, the failure step when it
 * fails. Sits in android.print because the callback's constructor is hidden from apps.
 */
public final class PdfLayoutCallback extends PrintDocumentAdapter.LayoutResultCallback {
    private final Runnable onFinished;
    private final Runnable onFailed;

    public PdfLayoutCallback(Runnable onFinished, Runnable onFailed) {
        this.onFinished = onFinished;
        this.onFailed = onFailed;
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
        onFinished.run();
    }

    @Override
    public void onLayoutFailed(CharSequence error) {
        onFailed.run();
    }
}
