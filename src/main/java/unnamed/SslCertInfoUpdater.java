/*
 * Runnable that publishes a finished certificate lookup into the owning SafeUtil and switches the
 * panel from loading to content. It fills the first six entries of SafeUtil.items with label and
 * detail pairs for subject, issued-to, valid-from, valid-until, serial number and fingerprint. It
 * then triggers the updater's refresh, shows contentLayout, and hides loadingLayout and
 * failureView. Because it changes views, it must run on the main thread.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.safe.SafeUtil;

public final class SslCertInfoUpdater implements Runnable {
    public final SafeUtil.CertLookup.CertTask outer;
    public final TextView loadingView;
    public final String subject;
    public final String subjectDetail;
    public final String issuedTo;
    public final String validFrom;
    public final String validFromDetail;
    public final String validUntil;
    public final String validUntilDetail;
    public final String serialNumber;
    public final String serialNumberDetail;
    public final String fingerprint;
    public final String fingerprintDetail;
    public final LinearLayout contentLayout;
    public final LinearLayout loadingLayout;
    public final TextView failureView;

    public SslCertInfoUpdater(SafeUtil.CertLookup.CertTask certTask, TextView loadingView, String subject, String subjectDetail, String issuedTo, String validFrom, String validFromDetail, String validUntil, String validUntilDetail, String serialNumber, String serialNumberDetail, String fingerprint, String fingerprintDetail, LinearLayout contentLayout, LinearLayout loadingLayout, TextView failureView) {
        this.outer = certTask;
        this.loadingView = loadingView;
        this.subject = subject;
        this.subjectDetail = subjectDetail;
        this.issuedTo = issuedTo;
        this.validFrom = validFrom;
        this.validFromDetail = validFromDetail;
        this.validUntil = validUntil;
        this.validUntilDetail = validUntilDetail;
        this.serialNumber = serialNumber;
        this.serialNumberDetail = serialNumberDetail;
        this.fingerprint = fingerprint;
        this.fingerprintDetail = fingerprintDetail;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
        this.failureView = failureView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The owner is reached through the parent task of the certificate task. loaded is set
        // before any item changes.
        SafeUtil safeUtil = this.outer.parentTask.owner;
        safeUtil.loaded = true;
        this.loadingView.setText(R.string.safe_ident_ai_loading);
        // items must hold at least six entries, indices 0 to 5, or get throws
        // IndexOutOfBoundsException.
        safeUtil.items.get(0).label = this.subject;
        safeUtil.items.get(0).value = this.subjectDetail;
        safeUtil.items.get(1).label = this.issuedTo;
        // Unlike the other rows, row 1's value is not passed in. It is formatted from the
        // safe_ident_ssl_cert_detail string using the issued-to label just stored.
        safeUtil.items.get(1).value = safeUtil.mContext.getString(R.string.safe_ident_ssl_cert_detail, safeUtil.items.get(1).label);
        safeUtil.items.get(2).label = this.validFrom;
        safeUtil.items.get(2).value = this.validFromDetail;
        safeUtil.items.get(3).label = this.validUntil;
        safeUtil.items.get(3).value = this.validUntilDetail;
        safeUtil.items.get(4).label = this.serialNumber;
        safeUtil.items.get(4).value = this.serialNumberDetail;
        safeUtil.items.get(5).label = this.fingerprint;
        safeUtil.items.get(5).value = this.fingerprintDetail;
        // Refresh runs only after all six rows are written, so no partly updated set is pushed to
        // the updater.
        safeUtil.updater.refresh();
        // 0 is View.VISIBLE and 8 is View.GONE, so after this only the content panel takes up
        // space.
        this.contentLayout.setVisibility(0);
        this.loadingLayout.setVisibility(8);
        this.failureView.setVisibility(8);
    }
}
