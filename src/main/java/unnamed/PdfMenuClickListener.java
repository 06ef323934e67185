/*
 * Acts on the choice made in the PDF bottom menu for one browser tab. For a GeckoView tab, item 0
 * calls the tab's printPdf with a PrintCallback. Item 1 builds a print document adapter from the
 * tab's current child and URL and hands it to a PrintJobLauncher. For other tabs, item 0 goes
 * through PdfPrinter.saveAsPdf with the stored callback, while item 1 takes the same adapter path.
 * Other positions do nothing, and exceptions are printed and swallowed.
 */
package unnamed;

import app.browser.web.BrowserTab;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class PdfMenuClickListener implements OnMenuItemClickListener {

    public final PdfPrinter printer;
    public final BrowserTab webTab;
    /**
     * Used only by the saveAsPdf branch; the GeckoView branch passes a PrintCallback instead.
     */
    public final PdfPrinter.PdfDoneCallback callback;

    public PdfMenuClickListener(PdfPrinter pdfPrinter, BrowserTab webTabView, PdfPrinter.PdfDoneCallback pdfDoneCallback) {
        this.printer = pdfPrinter;
        this.webTab = webTabView;
        this.callback = pdfDoneCallback;
    }

    @Override
    public final void onClick(String text, int pos) {
        BrowserTab webTabView;
        try {
            BrowserTab tab = webTab;
            if (tab.getCoreTag() == WebViewType.GECKOVIEW.getState()) {
                if (pos == 0) {
                    BrowserTab mcurrentChild = webTab;
                    mcurrentChild.printPdf(new PrintCallback(PdfMenuClickListener.this));
                    return;
                }
                if (pos == 1) {
                    BrowserTab printPdf = webTab;
                    printPdf.getCurrentChild().createPrintDocumentAdapter(webTab.getUrl(), new PrintJobLauncher(printer, webTab));
                    return;
                }
                return;
            }
            if (pos == 0) {
                printer.saveAsPdf(webTab, callback);
                return;
            } else if (pos == 1) {
                webTabView = webTab;
                webTabView.getCurrentChild().createPrintDocumentAdapter(webTab.getUrl(), new PrintJobLauncher(printer, webTab));
                return;
            } else {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
