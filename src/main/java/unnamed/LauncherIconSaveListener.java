/*
 * Handles the dialog's save click. When the URL field or the title field is empty, it focuses that
 * field and opens the soft keyboard on it. Otherwise it snapshots the dialog's rl_view into a
 * bitmap, pins a home-screen shortcut through ShortcutPinner and dismisses the dialog. The URL is
 * checked before the title, so when both are empty only the URL field gets focus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.norvanex.modulecommon.R;

public final class LauncherIconSaveListener implements View.OnClickListener {
    public final AddIconDialog owner;
    public final LauncherIconBean icon;
    public LauncherIconSaveListener(final AddIconDialog owner, final LauncherIconBean icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view) {
        AddIconDialog owner = this.owner;
        Activity context = owner.activity;
        String url = owner.urlView.getText().toString();
        if (TextUtils.isEmpty(url)) {
            owner.urlView.requestFocus();

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(owner.urlView, 0);

            return;
        }
        String title = owner.titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            owner.titleEdit.requestFocus();

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(owner.titleEdit, 0);
            return;
        }
        Bitmap snap = AddIconDialog.captureViewBitmap(owner, owner.rootView.findViewById(R.id.rl_view));
        LauncherIconBean item = icon;
        // An icon whose id is -1 takes the mini-program path: its URL is updated and the dialog's
        // miniProgramEvent goes along with the pin. A null icon or any other id pins a plain
        // shortcut instead.
        if (item != null && item.getId() == -1) {
            item.setUrl(url);
            app.download3.ShortcutPinner.pinMiniProgramShortcut(context, title, snap, url, owner.miniProgramEvent, "cn.vellanex.MainActivity");
            owner.dismissDialog();

            return;
        }
        app.download3.ShortcutPinner.pinShortcut(context, title, snap, url, "cn.vellanex.MainActivity");
        owner.dismissDialog();
    }
}
