package unnamed;

import android.net.Uri;

import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.widget.ImagePickDialog;
import com.norvanex.rainhome.widget.RainHomeView;

/** Hands the cropped logo image of a home item to the view. */
public final class LogoPickCallback implements ImagePickDialog.CropResultListener {
    public final RainHomeView homeView;
    public final HomeItem item;

    public LogoPickCallback(RainHomeView homeView, HomeItem item) {
        this.homeView = homeView;
        this.item = item;
    }

    @Override
    public void onImageCropped(Uri clippedUri) {
        RainHomeView.invokeHandleItemClickCallback(homeView, item, clippedUri);
    }
}
