/*
 * Starts an offline reconnect from a panel's retry button: a click switches the button and status
 * text to a reconnecting look, then passes the panel's views, flag and dialog to
 * RainHomeView.reconnectOffline for the mapper's target view.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.OfflinePanelCallback;
import com.norvanex.rainhome.widget.RainHomeView;

public final class ReconnectClickListener implements View.OnClickListener {
    public final boolean flag;
    public final TextView retryButton;
    public final TextView statusText;
    public final View contentView;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final OfflinePanelCallback mapper;

    public ReconnectClickListener(OfflinePanelCallback contentBlockingMapper, per.goweii.anylayer.dialog.DialogLayer dialog, TextView textView, TextView textView2, View view, boolean flag) {
        this.mapper = contentBlockingMapper;
        this.dialog = dialog;
        this.retryButton = textView;
        this.statusText = textView2;
        this.contentView = view;
        this.flag = flag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The retry button stays disabled when this method returns; the same views go into the
        // DialogViewHolder, so the reconnect call receives them.
        this.retryButton.setEnabled(false);
        TextView textView = this.statusText;
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.parseColor("#FFB300"));
        textView.setText(R.string.reconnecting);
        DialogViewHolder dialogViewHolder = new DialogViewHolder(this.contentView, this.retryButton, this.statusText, this.flag, this.dialog);
        RainHomeView rainHomeView = this.mapper.target;
        RainHomeView.reconnectOffline(rainHomeView, dialogViewHolder);
    }
}
