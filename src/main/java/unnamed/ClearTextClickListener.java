/*
 * Empties the URL field of a DownloadDialog when clicked, and does nothing while that field is
 * unset.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ClearTextClickListener implements View.OnClickListener
{
    public final DownloadDialog dialog;
    
    public ClearTextClickListener(final DownloadDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        final TextView textView = this.dialog.urlEdit;
        if (textView != null) {
            textView.setText((CharSequence)"");
        }
    }
}
