/*
 * Fragment for a home-page camera link that inflates its layout once and draws a rounded frame
 * around ll_view in the stored frame colour. onKuanColorChanged builds the frame and picks a light
 * or dark camera icon from the colour's brightness. initViews and applyTheme both call it, so the
 * icon finally shown follows the frame colour rather than applyTheme's dark flag alone.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public class HomeCameraFragment extends LinkViewFragment {
    @Override
    public final void applyTheme(boolean dark) {
        // Returns before any view work when no view exists yet, since onKuanColorChanged looks up
        // ll_view inside rootView.
        if (this.rootView == null) {
            return;
        }
        ScreenUtils.dpToPx(2.0f);
        ScreenUtils.dpToPx(20.0f);
        if (dark) {
            this.goButton.setImageResource(R.drawable.home_camera_white);
        } else {
            this.goButton.setImageResource(R.drawable.home_camera);
        }
        onKuanColorChanged();
        super.applyTheme(dark);
    }

    @Override
    public final void initViews() {
        super.initViews();
        onKuanColorChanged();
        this.leftButton.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is kept across view re-creation, so the layout is inflated and initViews runs
        // only the first time.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.home_page_likequk, viewGroup, false);
            initViews();
        }
        return this.rootView;
    }

    @Override
    public final void onKuanColorChanged() {
        int strokeWidth = ScreenUtils.dpToPx(2.0f);
        int cornerRadius = ScreenUtils.dpToPx(20.0f);
        // Black is the default when no colour is stored; night mode with an empty background
        // setting forces white.
        int color = KeyValueStore.kv.decodeInt("kuanqkcolorv2", Color.BLACK);
        if (BaseApplication.getAppContext().isNightMode() && TextUtils.isEmpty(AppPrefs.getBackground())) {
            color = Color.WHITE;
        }
        ShapeDrawable roundedShape = ScreenUtils.createRoundedShape(strokeWidth, cornerRadius, color);
        // weighted brightness of the frame colour
        if (Color.blue(color) * 0.114d + (Color.green(color) * 0.587d + Color.red(color) * 0.299d) >= 192.0d) {
            // A brightness of 192 or more picks the white icon: white scores 255 and gets it,
            // while pure red scores about 76 and keeps the default icon.
            this.goButton.setImageResource(R.drawable.home_camera_white);
        } else {
            this.goButton.setImageResource(R.drawable.home_camera);
        }
        this.rootView.findViewById(R.id.ll_view).setBackground(roundedShape);
    }
}
