package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * Click handler for filter tab 3 of the sniff result dialog. It restyles the five tab labels, then
 * applies the filter.
 */
public final class NightModeClickListener implements View.OnClickListener {
    public final SniffResultDialog modeHost;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;

    public NightModeClickListener(SniffResultDialog owner,
                                  TextView label1,
                                  TextView label2,
                                  TextView label3,
                                  TextView label4,
                                  TextView label5) {
        this.modeHost = owner;
        this.firstLabel = label1;
        this.secondLabel = label2;
        this.thirdLabel = label3;
        this.fourthLabel = label4;
        this.fifthLabel = label5;
    }

    @Override
    public void onClick(View view) {
        BaseApplication context = BaseApplication.getAppContext();
        boolean nightMode = context.getNightModeParent();
        TextView label1 = this.firstLabel;
        TextView label2 = this.secondLabel;
        TextView label3 = this.thirdLabel;
        TextView label4 = this.fourthLabel;
        TextView label5 = this.fifthLabel;
        // Night mode is read on every click, so a theme change made after construction is still
        // honoured. Restyling comes before filtering so the highlighted tab matches the list.
        SniffResultDialog.updateFilterTabs(label1, label2, label3, label4, label5, 3, nightMode);
        modeHost.filter(3);
    }
}
