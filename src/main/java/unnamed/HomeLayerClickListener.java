package unnamed;

import android.view.View;

import com.norvanex.rainhome.widget.RainHomeView;

/** The PC download dialog's download button. */
public final class HomeLayerClickListener implements View.OnClickListener {
    public final RainHomeView homeView;
    public final per.goweii.anylayer.dialog.DialogLayer layer;
    public final int type;

    public HomeLayerClickListener(RainHomeView homeView, per.goweii.anylayer.dialog.DialogLayer layer, int type) {
        this.homeView = homeView;
        this.layer = layer;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        RainHomeView.invokePcDownloadMessageClick(homeView, layer, v);
    }
}
