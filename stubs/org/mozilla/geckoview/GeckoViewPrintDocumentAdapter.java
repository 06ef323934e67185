// Stand-in for GeckoView (the page engine, not rebuilt): GeckoViewPrintDocumentAdapter, printing a page's PDF.
package org.mozilla.geckoview;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Hands a PDF stream to the Android print framework. */
public class GeckoViewPrintDocumentAdapter extends PrintDocumentAdapter {
    private final InputStream mPdf;
    private final Context mContext;
    private byte[] mBytes;

    public GeckoViewPrintDocumentAdapter(final InputStream pdfInputStream, final Context context) {
        mPdf = pdfInputStream;
        mContext = context;
    }

    @Override
    public void onLayout(final PrintAttributes oldAttributes, final PrintAttributes newAttributes,
                         final CancellationSignal cancellationSignal, final LayoutResultCallback callback,
                         final Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        final PrintDocumentInfo info = new PrintDocumentInfo.Builder("page.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
        try {
            if (mBytes == null) {
                final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = mPdf.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                mBytes = out.toByteArray();
            }
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                out.write(mBytes);
            }
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
