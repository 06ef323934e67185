/*
 * On click, derives a favicon URL from the bound launcher icon's URL and hands it to the add-icon
 * dialog to show as the icon image.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.LauncherIconBean;

public final class LauncherIconClickListener implements View.OnClickListener {
    public final LauncherIconBean bean;
    public final AddIconDialog listener;

    public LauncherIconClickListener(AddIconDialog dialog, LauncherIconBean bean) {
        this.listener = dialog;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        String str;
        LauncherIconBean bean = this.bean;
        str = NeverEqualPolicy.getFaviconUrl(bean.getUrl());
        listener.setIconImage(str);
    }
}
