/*
 * Serves two click targets with one listener class, chosen by kind. A kind of 0 passes the click
 * to FolderBookmarkView.onEditToggleClick; any other value treats target as a PlugLocalFragment
 * and starts script installation. A target of the wrong type throws ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class SwitchClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FolderBookmarkView.onEditToggleClick((FolderBookmarkView) target, view);
                break;
            default:
                PlugLocalFragment fragment = (PlugLocalFragment) target;
                // The fragment's activity must be an AppCompatActivity for this cast to succeed.
                new ExtensionManager().handleInstallScript(new HomeUrlOpener(fragment), (AppCompatActivity) fragment.getActivity());
                break;
        }
    }
}
