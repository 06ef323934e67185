/*
 * Click listener whose kind picks the action. Kind 0 treats the target as a DialogLayer, stores
 * false under the "PLUGXIEYIv3" preference key and then dismisses the layer. Any other kind passes
 * the target RainHomeView and the clicked view to RainHomeView.handleClick.
 */
package unnamed;

import android.view.View;

import com.norvanex.rainhome.widget.RainHomeView;

import custom.PlugActivity;

public final class TaggedClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TaggedClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                per.goweii.anylayer.Layer layer = (per.goweii.anylayer.dialog.DialogLayer) this.target;
                int tabIndex = PlugActivity.INSTALLED_TAB_INDEX;
                MmkvPrefs.putBoolean("PLUGXIEYIv3", false);
                layer.dismiss(true);
                return;
            default:
                RainHomeView.handleClick((RainHomeView) this.target, view);
                return;
        }
    }
}
