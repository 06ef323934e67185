/*
 * Click handler that first dismisses the given dialog and then asks the IptvActivity to edit a
 * source, passing null instead of an existing source.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.norvanex.moduleplayer.superplay.IptvActivity;

public final class IptvAddSourceClickListener implements View.OnClickListener {
    public final IptvActivity activity;
    public final Dialog dialog;

    public IptvAddSourceClickListener(IptvActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        this.activity.editSource(null);
    }
}
