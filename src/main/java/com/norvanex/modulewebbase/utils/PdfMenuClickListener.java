/*
 * Routes a choice from the two-entry PDF bottom menu by the tab's core type: entry 1 always goes
 * to the system print dialog, while entry 0 either asks a GeckoView tab for a PDF stream or saves
 * the page straight to PDF.
 */
package com.norvanex.modulewebbase.utils;

import app.browser.web.BrowserTab;

import core.CoreType;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

class PdfMenuClickListener implements OnMenuItemClickListener {


    final PdfPrinter printer;
    final BrowserTab tab;
    final PdfPrinter.OnPrintFinishedListener listener;

    PdfMenuClickListener(PdfPrinter printer, BrowserTab tab, PdfPrinter.OnPrintFinishedListener listener) {
        this.printer = printer;
        this.tab = tab;
        this.listener = listener;
    }

    @Override
    public void onClick(String text, int index) {
        // Indices other than 0 and 1 do nothing, and any exception thrown by the tab or the
        // printer is only printed.
        try {
            if (tab.getCoreTag() == CoreType.GECKOVIEW.getState()) {
                if (index == 0) {
                    tab.printPdf(new PrintStreamListener(PdfMenuClickListener.this));
                    return;
                } else if (index == 1) {
                    printer.printPage(tab);
                }

            } else {
                if (index == 0) {
                    printer.saveToPdf(tab, listener);
                    return;

                } else if (index == 1) {
                    printer.printPage(tab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
