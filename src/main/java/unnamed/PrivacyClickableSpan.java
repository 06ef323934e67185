/*
 * Clickable text span that, when tapped, hands the private home page address and a title string
 * resource to ActivityLauncher2. It draws its text in a dialog-button color with no underline.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.norvanex.modulemain.R;

public final class PrivacyClickableSpan extends ClickableSpan {
    public final GuideViewController.Host host;

    public PrivacyClickableSpan(GuideViewController.Host host) {
        this.host = host;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        Context context = host.outer.context;
        ActivityLauncher2.openLightSysAppNamed(context, BrowserDataHelper.getPrivateHomePage(), context.getResources().getString(R.string.yinsi));
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // The superclass sets the link color and turns underlining on, so the two lines below must
        // come after it to override both.
        super.updateDrawState(textPaint);
        textPaint.setColor(host.outer.context.getResources().getColor(R.color.dialogButtonIOSNormal));
        textPaint.setUnderlineText(false);
    }
}
