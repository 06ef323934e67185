/*
 * Handles OK in the line-input dialog from MenuListener: it shows a loading tip and starts a
 * LookupTask on a pool thread with the entered text.
 */
package app.bookmarks;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

class InputListener implements OnInputDialogButtonClickListener {
    final MenuListener menu;
    InputListener(final MenuListener menu) { this.menu = menu; }

    @Override
    public boolean onClick(BaseDialog baseDialog, View dialogView, String input) {
        // Empty input returns true, which keeps the input dialog open. Valid input returns false,
        // so the dialog closes.
        if(TextUtils.isEmpty(input)) return true;
        TipDialog dialog = TipDialog.build((AppCompatActivity)this.menu.fragment.context);
        dialog.setMessage("loading...").showNoAutoDismiss();
        GeekThreadPools.executeWithGeekThreadPool(new LookupTask(this, input, dialog));
        return false;
    }
}
