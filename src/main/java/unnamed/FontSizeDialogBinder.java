/*
 * Wires up the font size dialog when it is bound. It stores the checkbox and seek bar on the
 * settings activity, restores the saved scale from the key-value store and attaches the listeners.
 * The checkbox hands visibility and the reset to FontSizeCheckListener. The minus and plus buttons
 * nudge the seek bar one step. Seek bar changes go to FontSizeSeekListener, which gets the preview
 * text and the percent label.
 */
package unnamed;


import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public final class FontSizeDialogBinder implements MessageDialog.OnBindView {
    public final WebSettleActivity activity;

    public FontSizeDialogBinder(WebSettleActivity webSettleActivity) {
        this.activity = webSettleActivity;
    }

    @Override
    public final void onBind(MessageDialog messageDialog, View view) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_chexk);
        WebSettleActivity webSettleActivity = this.activity;
        webSettleActivity.imageCheckBox = checkBox;
        if (BaseApplication.getAppContext().isNightMode()) {
            webSettleActivity.imageCheckBox.setTextColor(Color.WHITE);
        }
        // Defaults to true, so with nothing stored the dialog opens in follow-system mode with the
        // manual controls hidden.
        boolean decodeBool = KeyValueStore.kv.decodeBool("fontsizewhithsys", true);
        PackageChecks.cached = true;
        TextView introView = (TextView) view.findViewById(R.id.tv_inro);
        webSettleActivity.fontSizeSeekBar = (AppCompatSeekBar) view.findViewById(R.id.sb_font);
        TextView progressView = (TextView) view.findViewById(R.id.tv_progress);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_all);
        // The scale is stored as a float where 1.0 means 100%. For 1.25 the seek bar gets 125, the
        // preview text size is 18.75, and the label reads "125.0%" because a float is
        // concatenated.
        float decodeFloat = KeyValueStore.kv.decodeFloat("fontsizev2", 1.0f);
        webSettleActivity.fontSizeSeekBar.setProgress((int) (decodeFloat * 100.0f));
        introView.setTextSize(decodeFloat * 15.0f);
        progressView.setText((decodeFloat * 100.0f) + "%");
        if (decodeBool) {
            // This runs before the listener is attached below, so restoring the checked state does
            // not trigger FontSizeCheckListener or overwrite the stored scale.
            webSettleActivity.imageCheckBox.setChecked(true);
            introView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
        webSettleActivity.imageCheckBox.setOnCheckedChangeListener(new FontSizeCheckListener(introView, linearLayout));
        ((TextView) view.findViewById(R.id.tv_reduce)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebSettleActivity webSettleActivity = FontSizeDialogBinder.this.activity;
                // Minus only acts above 50, so repeated taps stop at 50.
                if (webSettleActivity.fontSizeSeekBar.getProgress() > 50) {
                    webSettleActivity.fontSizeSeekBar.setProgress(webSettleActivity.fontSizeSeekBar.getProgress() - 1);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebSettleActivity webSettleActivity = FontSizeDialogBinder.this.activity;
                // Plus only acts below 300, so repeated taps stop at 300.
                if (webSettleActivity.fontSizeSeekBar.getProgress() < 300) {
                    webSettleActivity.fontSizeSeekBar.setProgress(webSettleActivity.fontSizeSeekBar.getProgress() + 1);
                }
            }
        });
        webSettleActivity.fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(introView, progressView));
    }
}
