/*
 * Shows a QR-code button inside a rounded bar whose colour comes from stored preferences, as a
 * variant of LinkViewFragment. The view is inflated once and reused. initViews and applyTheme both
 * run onKuanColorChanged, which repaints the bar and chooses the icon from the bar colour's
 * brightness.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public class QrCodeFragment extends LinkViewFragment
{
    @Override
    public final void applyTheme(final boolean b) {
        // A theme change that arrives before the view exists is ignored, including the
        // superclass's handling.
        if (this.rootView == null) {
            return;
        }
        final ImageView qrCodeView = this.goButton;
        int image;
        if (b) {
            image = R.drawable.scrren_qrcode_white;
        }
        else {
            image = R.drawable.scrren_qrcode;
        }
        qrCodeView.setImageResource(image);
        // This runs after the theme-based icon choice, so the brightness test decides the final
        // icon.
        this.onKuanColorChanged();
        super.applyTheme(b);
    }
    
    @Override
    public final void initViews() {
        super.initViews();
        this.onKuanColorChanged();
        this.leftButton.setVisibility(View.GONE);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The layout is inflated only once; later calls return the same cached view.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.home_page_likevia, viewGroup, false);
            this.bindRootView();
        }
        return this.rootView;
    }
    
    @Override
    public final void onKuanColorChanged() {
        int n2;
        final int n = n2 = KeyValueStore.kv.decodeInt("kuanviacolorv2", -5723992);
        // In night mode with no background set, the stored colour is replaced by -1, which is
        // opaque white.
        if (BaseApplication.getAppContext().isNightMode()) {
            n2 = n;
            if (TextUtils.isEmpty((CharSequence)AppPrefs.getBackground())) {
                n2 = -1;
            }
        }
        final ShapeDrawable roundedShape = ScreenUtils.createRoundedShape(ScreenUtils.dpToPx(1.0f), ScreenUtils.dpToPx(30.0f), n2);
        // weighted brightness of the background colour
        if (0.299 * Color.red(n2) + 0.587 * Color.green(n2) + 0.114 * Color.blue(n2) >= 192.0) {
            // Example: -1 gives red, green and blue of 255 each and a score of 255, so the white
            // icon is chosen.
            this.goButton.setImageResource(R.drawable.scrren_qrcode_white);
        }
        else {
            this.goButton.setImageResource(R.drawable.scrren_qrcode);
        }
        this.rootView.findViewById(R.id.ll_view).setBackground(roundedShape);
    }
}
