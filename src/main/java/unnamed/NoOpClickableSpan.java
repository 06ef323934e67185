/*
 * Clickable span whose click does nothing, so it keeps only ClickableSpan's default link styling.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class NoOpClickableSpan extends ClickableSpan {

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
    }
}
