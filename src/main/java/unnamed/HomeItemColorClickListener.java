/*
 * Click handler that writes the int held in holder.position into a home item as its text colour.
 * It stores the value as a hex string in the item's extra and paints the holder's status text with
 * it. It then resets that text to holder.message, copies the checkbox state as the blur flag,
 * refreshes the home view reached through the update listener, and dismisses the layer.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;
import com.norvanex.rainhome.widget.RainHomeView;

public final class HomeItemColorClickListener implements View.OnClickListener {
    public final SentenceViewHolder holder;
    public final HomeItem item;
    public final CheckBox checkBox;
    public final per.goweii.anylayer.Layer layer;

    public HomeItemColorClickListener(SentenceViewHolder holder, HomeItem homeItemData, CheckBox cbx,
            per.goweii.anylayer.Layer bottomSheetDialog) {
        this.holder = holder;
        this.item = homeItemData;
        this.checkBox = cbx;
        this.layer = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SentenceViewHolder holder = this.holder;
        final TextView msgText = holder.statusView;
        HomeItem item = this.item;
        // An item may have no extra yet; one is created on demand so the setters below never run
        // on null.
        if (item.getExtra() == null) {
            item.setExtra(new HomeItemExtra());
        }
        // %08X prints the int as eight unsigned hex digits, so -65536 becomes "#FFFF0000" and 255
        // becomes "#000000FF".
        String colorHex = String.format("#%08X", Integer.valueOf(holder.position));
        item.getExtra().setTextColor(colorHex);
        try {
            // Any exception here is swallowed, so the text, blur flag, listener and dismissal
            // still run.
            msgText.setTextColor(holder.position);
        } catch (Exception e) {
        }
        msgText.setText(holder.message);
        item.getExtra().setBlurBackground(this.checkBox.isChecked());
        SentenceViewHolder.OnUpdateListener updateListener = holder.updateListener;
        if (updateListener != null) {
            YiyanUpdateListener yiyanListener = (YiyanUpdateListener) updateListener;
            YiyanHost.DataChangeListener dataChangeListener = yiyanListener.host.dataChangeListener;
            if (dataChangeListener != null) {
                RainHomeView.setupClickListeners((RainHomeView) ((ViewRef) dataChangeListener).view);
            }
        }
        this.layer.dismiss(true);
    }
}
