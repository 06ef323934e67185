/*
 * When the PDF-done callback fires, takes the menu listener held by the owning print callback and
 * asks its printer to save that listener's document as a PDF with its options.
 */
package unnamed;

public final class CallbackForwarder implements PdfPrinter.PdfDoneCallback {
    public final PdfPrinter.PdfMenuClickListener.PrintCallback owner;

    public CallbackForwarder(PdfPrinter.PdfMenuClickListener.PrintCallback printCallback) {
        this.owner = printCallback;
    }

    @Override
    public final void onComplete() {
        PdfPrinter.PdfMenuClickListener pdfMenuClickListener = this.owner.menu;
        pdfMenuClickListener.printer.saveAsPdf(pdfMenuClickListener.document, pdfMenuClickListener.options);
    }
}
