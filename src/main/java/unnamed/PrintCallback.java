package unnamed;

import app.browser.web.BrowserTab;

/**
 * Holds the menu listener that started a GeckoView PDF print.
 */
public final class PrintCallback implements BrowserTab.StreamCallback {
    public final PdfMenuClickListener menuClickListener;

    public PrintCallback(PdfMenuClickListener pdfMenuClickListener) {
        this.menuClickListener = pdfMenuClickListener;
    }
}
