/*
 * Handles the cast button in the player. In full-only mode it shows a confirm dialog whose result
 * goes to ResultCallback3. Otherwise it opens the DLNA renderer screen by class name and shows a
 * toast if that launch fails.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.superplay.SuperPlayActivity;
import com.norvanex.moduleplayer.superplay.SuperPlayDialogs;

public final class CastButtonListener implements View.OnClickListener {
    public final SuperPlayActivity activity;
    public final boolean fullOnly;

    public CastButtonListener(SuperPlayActivity activity, boolean fullOnly) {
        this.activity = activity;
        this.fullOnly = fullOnly;
    }

    @Override
    public final void onClick(View view) {
        int mode = SuperPlayActivity.MODE;
        SuperPlayActivity superPlayActivityVar = this.activity;
        if (this.fullOnly) {
            SuperPlayDialogs.show(superPlayActivityVar, superPlayActivityVar.getString(R.string.superplay_full_only_title), superPlayActivityVar.getString(R.string.superplay_full_only_message), superPlayActivityVar.getString(R.string.godown), superPlayActivityVar.getString(R.string.cancel), new ResultCallback3(this.activity));
            return;
        }
        Intent intent = new Intent();
        // The screen is named as a string inside the app's own package, so a missing screen is
        // only found at launch time and then lands in the catch below.
        intent.setComponent(new ComponentName(this.activity.getPackageName(), "com.norvanex.moduledlnarenderer.SuperDlnaActivity"));
        // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, which reuses the renderer screen if it is
        // already on top instead of stacking a second copy.
        intent.addFlags(536870912);
        try {
            this.activity.startActivity(intent);
        } catch (Exception unused) {
            ToastHelper.showShortToast(this.activity, this.activity.getString(R.string.superplay_cast_unsupported));
        }
    }
}
