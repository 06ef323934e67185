package unnamed;

import android.view.View;

import com.norvanex.moduleuser.R;

/**
 * On every show of the bookmark sort sheet: the close button and the mask dismiss it, the five
 * rows are styled for the stored sort type, and a tapped row sets its type (0 default, 1 newest
 * first, 2 oldest first, 3 A-Z, 4 Z-A).
 */
public final class SortDialogLifecycle implements per.goweii.anylayer.Layer.OnVisibleChangedListener {
    public final BookmarkSortDialogHelper helper;

    public SortDialogLifecycle(BookmarkSortDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onShow(per.goweii.anylayer.Layer layer) {
        View view = helper.dialog.getContentView();
        if (view == null) {
            return;
        }
        View close = view.findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(v -> helper.dialog.dismiss(true));
        }
        View mask = view.findViewById(R.id.view_bg);
        if (mask != null) {
            mask.setOnClickListener(v -> helper.dialog.dismiss(true));
        }
        bind(view, R.id.btn_sort_default, R.id.iv_icon_default, R.id.tv_title_default, R.id.iv_check_default, 0);
        bind(view, R.id.btn_sort_time_down, R.id.iv_icon_time_down, R.id.tv_title_time_down, R.id.iv_check_time_down, 1);
        bind(view, R.id.btn_sort_time_up, R.id.iv_icon_time_up, R.id.tv_title_time_up, R.id.iv_check_time_up, 2);
        bind(view, R.id.btn_sort_az, R.id.iv_icon_az, R.id.tv_title_az, R.id.iv_check_az, 3);
        bind(view, R.id.btn_sort_za, R.id.iv_icon_za, R.id.tv_title_za, R.id.iv_check_za, 4);
    }

    private void bind(View view, int layoutId, int iconId, int titleId, int checkId, int type) {
        helper.bindSortOption(view, layoutId, iconId, titleId, checkId, type);
        View row = view.findViewById(layoutId);
        if (row != null) {
            row.setOnClickListener(v -> helper.setSortType(type));
        }
    }

    @Override
    public void onDismiss(per.goweii.anylayer.Layer layer) {
    }
}
