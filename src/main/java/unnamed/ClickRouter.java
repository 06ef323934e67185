package unnamed;

import android.content.Intent;
import android.view.View;


import browser.ui.activities.Downloadedv2Activity;
import browser.ui.activities.settle.DownloadSettleActivity;

import com.norvanex.moduleuser.ui.view.SearchViewBar;

/**
 * One listener for two sites. type 0 expects a Downloadedv2Activity, 1 a SearchViewBar; other
 * values do nothing. The wrong target fails the cast.
 */
public final class ClickRouter implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ClickRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Downloadedv2Activity downloadedv2Activity = (Downloadedv2Activity) this.target;
                downloadedv2Activity.startActivity(new Intent(downloadedv2Activity.context, DownloadSettleActivity.class));
                return;
            case 1:
                ((SearchViewBar) this.target).onSearchClick(view);
                return;
            default:
                return;
        }
    }
}
