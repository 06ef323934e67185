/*
 * Binds the bottom sheet that picks a launcher icon's background. The sheet offers a grid of 19
 * tiles, positions 0 to 18. The three listeners all work through iconState.selectIndex: the grid
 * click writes it, the adapter reads it to draw the check mark, and the confirm button turns it
 * into the icon's title image and mode. Confirming writes the result back into the owning
 * AddIconDialog and closes the sheet. Cancel only closes it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulecommon.R;

import java.util.ArrayList;

public final class IconBackgroundBinder implements BottomDialog.OnBindView {
    public final IconState iconState;
    public final LauncherIconBean launcherIconBean;
    public final ColorSelectCallback colorSelectCallback;
    public final Context context;

    public IconBackgroundBinder(final IconState iconState, final LauncherIconBean launcherIconBean, final ColorSelectCallback colorSelectCallback, final Context context) {
        this.iconState = iconState;
        this.launcherIconBean = launcherIconBean;
        this.colorSelectCallback = colorSelectCallback;
        this.context = context;
    }

    @Override
    public final void onBind(BottomDialog bottomDialog, View view) {
        String img = this.launcherIconBean.getTitle().getImg();
        View btn_selectPositive = view.findViewById(R.id.btn_selectPositive);
        view.findViewById(R.id.btn_selectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                bottomDialog.doDismiss();
            }
        });
        new ArrayList<>();
        btn_selectPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                IconBackgroundBinder binder = IconBackgroundBinder.this;
                LauncherIconBean launcherIconBean = binder.launcherIconBean;
                IconState iconState = binder.iconState;
                // -1 means no tile was chosen, so confirming then falls back to tile 5.
                if (iconState.selectIndex == -1) {
                    iconState.selectIndex = 5;
                }
                LauncherIconTitleBean titleBean;
                // Index 18 means the site's own favicon instead of a built-in background.
                if (iconState.selectIndex == 18) {
                    launcherIconBean.getTitle().setImg(UrlUtil.getFaviconUrl(launcherIconBean.getUrl()));
                    titleBean = launcherIconBean.getTitle();
                    launcherIconBean.getTitle().setMode(1);
                } else {
                    // Tile 7, for example, stores "bd7" in mode 0. That is the form parsed back
                    // into index 7 when the sheet is bound again.
                    launcherIconBean.getTitle().setImg("bd" + iconState.selectIndex);
                    titleBean = launcherIconBean.getTitle();
                    launcherIconBean.getTitle().setMode(0);
                }
                launcherIconBean.setTitle(titleBean);
                // The dialog that gets the edited bean is reached through the color callback's
                // picker owner.
                AddIconDialog panel = binder.colorSelectCallback.picker.owner;
                // check() in refreshIconView fires the mode listener, which rewrites img; the
                // picked one is put back.
                String pickedImg = launcherIconBean.getTitle().getImg();
                panel.iconBean = launcherIconBean;
                panel.refreshIconView(false);
                launcherIconBean.getTitle().setImg(pickedImg);
                panel.refreshIconView(true);
                // The sheet closes only after both refreshes have run.
                bottomDialog.doDismiss();
            }
        });
        GridView gv_bg = (GridView) view.findViewById(R.id.gv_bg);
        try {
            // A current image of "bd12" preselects tile 12. A non-numeric suffix, or a null image,
            // is caught here and leaves selectIndex as it was.
            if (img.startsWith("bd")) {
                iconState.selectIndex = Integer.parseInt(img.replace("bd", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gv_bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                BaseAdapter adapter = (BaseAdapter) gv_bg.getAdapter();
                if (adapter != null) {
                    // The click is ignored when the grid has no adapter. Invalidating the data
                    // redraws every tile, so the check mark moves to the new position.
                    IconBackgroundBinder.this.iconState.selectIndex = position;
                    adapter.notifyDataSetInvalidated();
                }
            }
        });
        String[] ars = new String[19];
        for (int i = 0; i <= 18; i++) {
            ars[i] = DirNameBuilder.build(i, "");
        }
        gv_bg.setAdapter(new BaseAdapter() {
            @Override
            public final int getCount() {
                // Nineteen tiles keep position 18 in range; the confirm button treats 18 as the
                // favicon choice.
                return 19;
            }

            @Override
            public final Object getItem(int position) {
                return position;
            }

            @Override
            public final long getItemId(int position) {
                return position;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                IconBackgroundBinder binder = IconBackgroundBinder.this;
                Context context = binder.context;
                View _contentView = View.inflate(context, R.layout.item_drag_bgselect, null);
                ImageView civ_img = (ImageView) _contentView.findViewById(R.id.civ_img);
                ImageView iv_select = (ImageView) _contentView.findViewById(R.id.iv_select);
                // The tile image is a mipmap resource looked up by the name DirNameBuilder.build
                // gives for this position with the icon_bd prefix.
                ImageLoader2.load(context, context.getResources().getIdentifier(DirNameBuilder.build(position, "icon_bd"), "mipmap", context.getPackageName()), civ_img, 100);
                // Only the tile equal to selectIndex shows the check mark; all other tiles hide
                // it.
                if (position == binder.iconState.selectIndex) {
                    iv_select.setVisibility(View.VISIBLE);
                    return _contentView;
                }
                iv_select.setVisibility(View.GONE);
                return _contentView;
            }
        });
    }
}
