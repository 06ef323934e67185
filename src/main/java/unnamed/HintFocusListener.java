/*
 * When the watched view gains focus, sets the dialog's tv_msg text to a fixed string resource;
 * losing focus leaves the text as it was.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulecommon.R;

public final class HintFocusListener implements View.OnFocusChangeListener {
    public final AddIconDialog owner;

    public HintFocusListener(final AddIconDialog addIconDialog) {
        this.owner = addIconDialog;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        AddIconDialog addIconDialog = this.owner;
        if (hasFocus) {
            ((TextView) addIconDialog.rootView.findViewById(R.id.tv_msg)).setText(R.string.selecetxt);
        }
    }
}
