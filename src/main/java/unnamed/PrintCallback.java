package unnamed;

/**
 * Holds the menu listener that started a GeckoView PDF print.
 */
public final class PrintCallback implements WebTabView.PdfPrintCallback {
    public final PdfMenuClickListener menuClickListener;

    public PrintCallback(PdfMenuClickListener pdfMenuClickListener) {
        this.menuClickListener = pdfMenuClickListener;
    }
}
