/*
 * Continues the GeckoView branch of the PDF menu: once the tab reports its print stream, it posts
 * a core-change event with "9999", leaves the stream unread, and reopens the print menu on the
 * shared PdfPrinter with a SaveListener.
 */
package com.norvanex.modulewebbase.utils;

import app.browser.web.BrowserTab;

import core.CoreType;

import org.greenrobot.eventbus.EventBus;

import com.norvanex.modulebase.events.HomeActivityEvent;

import java.io.InputStream;

class PrintStreamListener implements BrowserTab.StreamCallback {

    final PdfMenuClickListener menuListener;

    PrintStreamListener(PdfMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onStreamReady(InputStream inputStream) {


        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CHANGECORE, "9999"));

        PdfPrinter.getInstance(menuListener.printer.context).showPrintMenu(menuListener.tab, new SaveListener(this));

    }


    /**
     * Runs only if the reopened menu takes the saveToPdf branch; it clears finishListener on the
     * menu listener's printer, then posts a change back to GeckoView's state.
     */
    private class SaveListener implements PdfPrinter.OnPrintFinishedListener {
        final PrintStreamListener streamListener;

        SaveListener(PrintStreamListener streamListener) {
            this.streamListener = streamListener;
        }

        @Override
        public void onComplete() {
            menuListener.printer.finishListener = null;
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CHANGECORE, CoreType.GECKOVIEW.getState() + ""));

        }
    }
}
