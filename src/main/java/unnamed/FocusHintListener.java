/*
 * Focus listener for an AddIconDialog: when the watched view gains focus it sets the dialog's
 * tv_msg text to the selecetxt string; losing focus changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulecommon.R;

public final class FocusHintListener implements View.OnFocusChangeListener {
    public final AddIconDialog binding;

    public FocusHintListener(final AddIconDialog binding) {
        this.binding = binding;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ((TextView) binding.rootView.findViewById(R.id.tv_msg)).setText(R.string.selecetxt);
        }
    }
}
