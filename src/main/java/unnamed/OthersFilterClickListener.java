package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;

/**
 * Click handler for filter tab 3 of the sniff result dialog. It restyles the five tab labels, then
 * applies the filter.
 */
public final class OthersFilterClickListener implements View.OnClickListener {
    public final SniffResultDialog modeHost;
    public final TextView allTab;
    public final TextView pictureTab;
    public final TextView movieTab;
    public final TextView othersTab;
    public final TextView blockTab;

    public OthersFilterClickListener(SniffResultDialog owner,
                                  TextView allTab,
                                  TextView pictureTab,
                                  TextView movieTab,
                                  TextView othersTab,
                                  TextView blockTab) {
        this.modeHost = owner;
        this.allTab = allTab;
        this.pictureTab = pictureTab;
        this.movieTab = movieTab;
        this.othersTab = othersTab;
        this.blockTab = blockTab;
    }

    @Override
    public void onClick(View view) {
        BaseApplication context = BaseApplication.getAppContext();
        boolean nightMode = context.getNightModeParent();
        // Night mode is read on every click, so a theme change made after construction is still
        // honoured. Restyling comes before filtering so the highlighted tab matches the list.
        SniffResultDialog.updateFilterTabs(allTab, pictureTab, movieTab, othersTab, blockTab, 3, nightMode);
        modeHost.filter(3);
    }
}
