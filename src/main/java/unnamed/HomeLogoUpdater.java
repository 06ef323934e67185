/*
 * Runnable that stores a freshly fetched logo URL on a home item and refreshes the home view. When
 * the item has no extra yet, an empty HomeItemExtra is created first so setLogoSrc has a target.
 * It then notifies the adapter if one exists, closes the tip dialog and calls
 * RainHomeView.triggerUpload.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;
import com.norvanex.rainhome.widget.RainHomeView;

public final class HomeLogoUpdater implements Runnable {
    public final RainHomeView owner;
    public final HomeItem item;
    public final String logoUrl;

    public HomeLogoUpdater(RainHomeView homeView, HomeItem homeItem, String logoUrl) {
        this.owner = homeView;
        this.item = homeItem;
        this.logoUrl = logoUrl;
    }

    @Override
    public final void run() {
        RainHomeView homeView = this.owner;
        HomeItem homeItem = this.item;

        if(homeItem.getExtra()==null){
            HomeItemExtra homeItemExtra = new HomeItemExtra();
            homeItem.setExtra(homeItemExtra);
        }
        homeItem.getExtra().setLogoSrc(this.logoUrl);
        //表示刚才图标获取过了，现在需要更新到主页列表数据
        if (RainHomeView.getAdapter(homeView) != null) {
            RainHomeView.getAdapter(homeView).notifyDataSetChanged();
        }
        // Static call, not tied to any dialog instance held by this runnable.
        TipDialog.dismiss();
        RainHomeView.triggerUpload(homeView);
    }
}
