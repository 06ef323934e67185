package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;

import per.goweii.anylayer.Layer;

/**
 * Binds the settings dialog of the home page's sentence card: the current sentence in the card's
 * colours for the night mode, and the switch that keeps the sentence updating (yiyancheckv2).
 */
public final class DialogShowListener implements Layer.OnBindDataListener {
    public final SentenceViewHolder holder;
    public final boolean nightMode;
    public final HomeItem item;
    public final Context context;

    public DialogShowListener(SentenceViewHolder holder, boolean nightMode, HomeItem item, Context context) {
        this.holder = holder;
        this.nightMode = nightMode;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onBindData(Layer layer) {
        TextView sentence = layer.getView(R.id.tv_yiyan);
        if (sentence != null) {
            sentence.setText(holder.quote);
            sentence.setTextColor(nightMode ? Color.WHITE : SentenceViewHolder.COLOR_TEXT_PRIMARY);
        }
        CompoundButton update = layer.getView(R.id.sc_update);
        if (update != null) {
            update.setChecked(MmkvPrefs.getBoolean("yiyancheckv2", true));
            update.setOnCheckedChangeListener(new YiyanCheckListener());
        }
    }
}
