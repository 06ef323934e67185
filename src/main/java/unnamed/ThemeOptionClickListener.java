/*
 * Handles a click on the first of two theme options in an IncognitoModeSheet. It marks the first
 * option and its icon as selected and clears the second. In night mode it also recolors both
 * option backgrounds and labels with the night-theme colors. It then reports mode 0 through
 * dialog.listener.onModeSelected and dismisses the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvanex.modulemain.R;

public final class ThemeOptionClickListener implements View.OnClickListener {
    public final IncognitoModeSheet dialog;
    public final ImageView firstIcon;
    public final RelativeLayout firstOption;
    public final ImageView secondIcon;
    public final RelativeLayout secondOption;
    /**
     * Fixed when the listener is created; it decides on each click whether the night colors are
     * applied.
     */
    public final boolean nightMode;
    public final TextView firstLabel;
    public final TextView secondLabel;

    public ThemeOptionClickListener(
            IncognitoModeSheet dialog,
            ImageView firstIcon,
            RelativeLayout firstOption,
            ImageView secondIcon,
            RelativeLayout secondOption,
            boolean nightMode,
            TextView firstLabel,
            TextView secondLabel
    ) {
        this.dialog = dialog;
        this.firstIcon = firstIcon;
        this.firstOption = firstOption;
        this.secondIcon = secondIcon;
        this.secondOption = secondOption;
        this.nightMode = nightMode;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public final void onClick(View view) {
        firstIcon.setSelected(true);
        firstOption.setSelected(true);
        secondIcon.setSelected(false);
        secondOption.setSelected(false);
        // Outside night mode only the selected states change, and the backgrounds and label colors
        // are left as they were.
        if (nightMode) {
            firstOption.getBackground().setTint(dialog.mContext.getResources().getColor(R.color.incognito_night_blue_option_bg));
            firstLabel.setTextColor(dialog.mContext.getResources().getColor(R.color.incognito_night_blue_text));
            secondOption.getBackground().setTint(dialog.mContext.getResources().getColor(R.color.incognito_night_option_bg));
            secondLabel.setTextColor(dialog.mContext.getResources().getColor(R.color.incognito_night_text_primary));
        }
        // 0 is passed whatever nightMode is, and the listener is notified before dismiss is
        // called.
        dialog.listener.onModeSelected(0);

        dialog.dismiss();
    }
}
