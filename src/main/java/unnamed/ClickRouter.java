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

    public ClickRouter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                Downloadedv2Activity downloadedv2Activity = (Downloadedv2Activity) obj;
                downloadedv2Activity.startActivity(new Intent(downloadedv2Activity.context, DownloadSettleActivity.class));
                return;
            case 1:
                ((SearchViewBar) obj).onSearchClick(view);
                return;
            default:
                return;
        }
    }
}
