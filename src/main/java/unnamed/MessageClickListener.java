/*
 * Click listener that, on any click, sets the tv_msg text view inside the dialog's root view to
 * the selecebg string resource.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulecommon.R;

public final class MessageClickListener implements View.OnClickListener {
    public final AddIconDialog owner;

    public MessageClickListener(final AddIconDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((TextView) owner.rootView.findViewById(R.id.tv_msg)).setText(R.string.selecebg);
    }
}
