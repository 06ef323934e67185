/*
 * Clickable span for the service agreement link. A click opens the service home page with the
 * service_xy string as its title, and the link is drawn in dialogButtonIOSNormal color without an
 * underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norvanex.modulemain.R;

public final class ServiceAgreementSpan extends ClickableSpan {
    public final PrivacyGuide.Owner owner;

    public ServiceAgreementSpan(final PrivacyGuide.Owner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        ActivityLauncher2.openLightSysAppNamed(this.owner.guide.context, BrowserDataHelper.getServiceHomePage(), this.owner.guide.context.getResources().getString(R.string.service_xy));
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        // The super call applies ClickableSpan's default link styling first, and the next two
        // lines override its color and underline.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.owner.guide.context.getResources().getColor(R.color.dialogButtonIOSNormal));
        textPaint.setUnderlineText(false);
    }
}
