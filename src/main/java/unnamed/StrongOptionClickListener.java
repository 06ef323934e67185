package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvanex.modulemain.R;

/**
 * Selects the second (strong) of the two options, reports index 1 and closes the dialog.
 */
public final class StrongOptionClickListener implements View.OnClickListener {
    public final IncognitoModeSheet dialog;
    public final ImageView firstIcon;
    public final RelativeLayout firstOption;
    public final ImageView secondIcon;
    public final RelativeLayout secondOption;
    public final boolean nightMode;
    public final TextView selectedLabel;
    public final TextView otherLabel;

    public StrongOptionClickListener(IncognitoModeSheet dialog, ImageView firstIcon, RelativeLayout firstOption,
                                     ImageView secondIcon, RelativeLayout secondOption, boolean nightMode,
                                     TextView selectedLabel, TextView otherLabel) {
        this.dialog = dialog;
        this.firstIcon = firstIcon;
        this.firstOption = firstOption;
        this.secondIcon = secondIcon;
        this.secondOption = secondOption;
        this.nightMode = nightMode;
        this.selectedLabel = selectedLabel;
        this.otherLabel = otherLabel;
    }

    @Override
    public final void onClick(View view) {
        secondIcon.setSelected(true);
        secondOption.setSelected(true);
        firstIcon.setSelected(false);
        firstOption.setSelected(false);
        if (nightMode) {
            secondOption.getBackground().setTint(dialog.mContext.getResources().getColor(R.color.incognito_night_blue_option_bg));
            selectedLabel.setTextColor(dialog.mContext.getResources().getColor(R.color.incognito_night_blue_text));
            firstOption.getBackground().setTint(dialog.mContext.getResources().getColor(R.color.incognito_night_option_bg));
            otherLabel.setTextColor(dialog.mContext.getResources().getColor(R.color.incognito_night_text_primary));
        }
        dialog.listener.onModeSelected(1);

        dialog.dismiss();
    }
}
