/*
 * When the page stream of a GeckoView tab is ready, posts a CHANGECORE event with value 9999, then
 * reopens the PDF menu on the same tab through the shared PdfPrinter. Its completion callback
 * clears the stored callback of the listener's printer and posts a second CHANGECORE event
 * carrying the GeckoView core state.
 */
package unnamed;

import app.browser.web.BrowserTab;

import com.norvanex.modulebase.events.HomeActivityEvent;

import core.CoreType;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;

public final class PrintCallback implements BrowserTab.StreamCallback {
    public final PdfMenuClickListener menuClickListener;

    public PrintCallback(PdfMenuClickListener pdfMenuClickListener) {
        this.menuClickListener = pdfMenuClickListener;
    }

    @Override
    public void onStreamReady(InputStream inputStream) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CHANGECORE, "9999"));
        final PdfPrinter printer = menuClickListener.printer;
        PdfPrinter.getInstance(printer.context).showPrintMenu(menuClickListener.webTab, new PdfPrinter.PdfDoneCallback() {
            @Override
            public void onComplete() {
                printer.callback = null;
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CHANGECORE, CoreType.GECKOVIEW.getState() + ""));
            }
        });
    }
}
