package android.print;

/**
 * Write step of a PDF save: runs the finish step once the file is written, the failure step when
 * writing fails. Sits in android.print because the callback's constructor is hidden from apps.
 */
public final class PdfWriteCallback extends PrintDocumentAdapter.WriteResultCallback {
    private final Runnable onFinished;
    private final Runnable onFailed;

    public PdfWriteCallback(Runnable onFinished, Runnable onFailed) {
        this.onFinished = onFinished;
        this.onFailed = onFailed;
    }

    @Override
    public void onWriteFinished(PageRange[] pages) {
        onFinished.run();
    }

    @Override
    public void onWriteFailed(CharSequence error) {
        onFailed.run();
    }
}
