/*
 * Sends a web page to the Android print service once the page's print adapter is ready. The job
 * name is built from the tab's title and the current time. The print attributes come from two
 * stored preferences: one is an index into a fixed list of paper sizes, the other a color mode.
 * The owner supplies the context used to reach the print manager.
 */
package unnamed;

import app.browser.web.WebViewWrapper;

import app.browser.web.BrowserTab;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import android.content.Context;

/**
 * Starts a print job for the page once its print adapter is available.
 */
public final class PrintJobLauncher implements WebViewWrapper.PrintAdapterCallback {

    /**
     * Only its context is used, to look up the print system service.
     */
    public final PdfPrinter owner;

    /**
     * Source of the page title that starts the job name.
     */
    public final BrowserTab document;

    public PrintJobLauncher(PdfPrinter owner, BrowserTab document) {
        this.owner = owner;
        this.document = document;
    }

    /**
     * The job starts straight away with the chosen paper size, a resolution of 200 by 200 dpi, the
     * stored color mode and no minimum margins.
     */
    @Override
    public final void onAdapterReady(PrintDocumentAdapter adapter) {
        String name = document.getTitle();
        // SimpleDateFormat uses the default locale, and HH gives a 24-hour clock.
        DateFormat df = new SimpleDateFormat("MM-dd-HH-mm");
        Date date = new Date(System.currentTimeMillis());
        // The name has the form title_MM-dd-HH-mm with every space removed, so a title of My Page
        // yields MyPage_ followed by the time fields. A null title appends the text null.
        String replaceAll = new StringBuilder().append(name).append("_").append(df.format(date)).toString().replaceAll(" ", "");

        PrintManager printManager = (PrintManager) owner.context.getSystemService(Context.PRINT_SERVICE);
        // The order of this list acts as a stored contract. The saved paper preference is an index
        // into it, from 0 to 78 across its 79 sizes, so inserting, removing or reordering entries
        // changes which size existing saved values select.
        ArrayList<PrintAttributes.MediaSize> mediaSizes = new ArrayList<PrintAttributes.MediaSize>();
        // Indices 0 to 10 hold ISO A0 to A10, so the default index 4 picks ISO A4.
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A0);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A1);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A2);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A3);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A4);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A5);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A6);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A7);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A8);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A9);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_A10);
        // ISO B0 to B10 occupy indices 11 to 21.
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B0);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B1);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B2);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B3);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B4);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B5);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B6);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B7);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B8);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B9);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_B10);
        // ISO C0 to C10 occupy indices 22 to 32.
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C0);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C1);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C2);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C3);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C4);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C5);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C6);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C7);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C8);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C9);
        mediaSizes.add(PrintAttributes.MediaSize.ISO_C10);
        // The North American sizes occupy indices 33 to 42.
        mediaSizes.add(PrintAttributes.MediaSize.NA_LETTER);
        mediaSizes.add(PrintAttributes.MediaSize.NA_LEGAL);
        mediaSizes.add(PrintAttributes.MediaSize.NA_LEDGER);
        mediaSizes.add(PrintAttributes.MediaSize.NA_TABLOID);
        mediaSizes.add(PrintAttributes.MediaSize.NA_INDEX_3X5);
        mediaSizes.add(PrintAttributes.MediaSize.NA_INDEX_4X6);
        mediaSizes.add(PrintAttributes.MediaSize.NA_INDEX_5X8);
        mediaSizes.add(PrintAttributes.MediaSize.NA_MONARCH);
        mediaSizes.add(PrintAttributes.MediaSize.NA_QUARTO);
        mediaSizes.add(PrintAttributes.MediaSize.NA_FOOLSCAP);
        // ROC_8K is 43 and ROC_16K is 44, PRC_1 to PRC_10 fill 45 to 54, and PRC_16K is 55.
        mediaSizes.add(PrintAttributes.MediaSize.ROC_8K);
        mediaSizes.add(PrintAttributes.MediaSize.ROC_16K);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_1);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_2);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_3);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_4);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_5);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_6);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_7);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_8);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_9);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_10);
        mediaSizes.add(PrintAttributes.MediaSize.PRC_16K);
        // The three OM sizes occupy indices 56 to 58.
        mediaSizes.add(PrintAttributes.MediaSize.OM_PA_KAI);
        mediaSizes.add(PrintAttributes.MediaSize.OM_DAI_PA_KAI);
        mediaSizes.add(PrintAttributes.MediaSize.OM_JUURO_KU_KAI);
        // The JIS B sizes run in descending order, B10 at 59 down to B0 at 69, unlike the
        // ascending ISO runs. JIS_EXEC is 70, and the JPN sizes fill 71 to 78.
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B10);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B9);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B8);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B7);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B6);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B5);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B4);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B3);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B2);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B1);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_B0);
        mediaSizes.add(PrintAttributes.MediaSize.JIS_EXEC);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_CHOU4);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_CHOU3);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_CHOU2);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_HAGAKI);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_OUFUKU);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_KAHU);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_KAKU2);
        mediaSizes.add(PrintAttributes.MediaSize.JPN_YOU4);

        // A stored paper index outside 0 to 78 makes get throw IndexOutOfBoundsException before
        // printing starts. The color default 2 is PrintAttributes.COLOR_MODE_COLOR, and a stored 1
        // selects monochrome.
        printManager.print(replaceAll, adapter, new PrintAttributes.Builder()
                .setMediaSize(mediaSizes.get(MmkvPrefs.getInt(4, "USERPREFERENCE_pdf_zhiv2")))
                .setResolution(new PrintAttributes.Resolution("id", "print", 200, 200))
                .setColorMode(MmkvPrefs.getInt(2, "USERPREFERENCE_pdf_color"))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
    }
}
