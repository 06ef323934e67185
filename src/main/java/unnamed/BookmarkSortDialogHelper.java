/*
 * Builds and drives a bottom-anchored dialog for choosing a bookmark sort order. The constructor
 * reads the stored sort type from MmkvPrefs under BOOKMARKSORTTYPE and sets up a DialogLayer that
 * can be dismissed by back key, outside touch or swipe, with its own animators and a visibility
 * listener that holds this helper. bindSortOption styles one option row as selected or unselected
 * by comparing its type with sortType. In night mode it uses GradientDrawables built in code;
 * otherwise it uses drawable and colour resources. setSortType stores a new choice, notifies the
 * listener and dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

public final class BookmarkSortDialogHelper {

    /**
     * Called by setSortType with the new type, after the field and the stored preference have been
     * updated.
     */
    public interface SortListener {
        void onSortChanged(int sortType);
    }


    public final Context context;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    /**
     * Read by bindSortOption at call time, so rows show a new selection only once they are bound
     * again.
     */
    public int sortType;
    /**
     * Optional; when null, setSortType still stores the type and dismisses without notifying.
     */
    public SortListener sortListener;

    public BookmarkSortDialogHelper(Context context) {
        this.context = context;
        this.sortType = MmkvPrefs.getInt(0, "BOOKMARKSORTTYPE");
        // Night mode is read once here, so the scrim colour chosen below stays fixed for this
        // helper's lifetime.
        boolean dark = BaseApplication.getAppContext().getNightModeParent();

        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(context);
        dialog.setContentView(R.layout.dialog_bookmark_sort);
        dialog.setAvoidStatusBar(true);
        dialog.setBackgroundColorInt(Color.parseColor(dark ? "#80000000" : "#66000000"));
        dialog.setOutsideInterceptTouchEvent(true);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelableOnClickKeyBack(true);
        dialog.setCancelableOnTouchOutside(true);
        dialog.setSwipeDismiss(8);
        dialog.setBackgroundAnimator(new SortDialogAnimation());
        dialog.setContentAnimator(new SortDialogCallback());
        dialog.addOnVisibleChangeListener(new SortDialogLifecycle(this));
        this.dialog = dialog;
    }


    /**
     * The order matters: the field and MmkvPrefs are updated before the listener runs, so a
     * listener that reads either sees the new type; the dialog is dismissed last.
     */
    public final void setSortType(int type) {
        this.sortType = type;
        MmkvPrefs.putInt(type, "BOOKMARKSORTTYPE");
        if (sortListener != null) sortListener.onSortChanged(type);
        if (dialog != null) dialog.dismiss(true);
    }



    /**
     * Looks up the row container, icon, title and check views by id inside view; if any of the
     * four is missing, the row is left untouched. Example: with sortType 2, the row bound with
     * type 2 gets the selected look and a row bound with type 0 gets the normal look.
     */
    public final void bindSortOption(View view, int layoutId, int iconId, int titleId, int checkId, int type) {
        View layout = view.findViewById(layoutId);
        ImageView icon = view.findViewById(iconId);
        TextView title = view.findViewById(titleId);
        ImageView checkIcon = view.findViewById(checkId);
        if (layout == null || icon == null || title == null || checkIcon == null) {
            return;
        }
        boolean isSelected = (sortType == type);
        // Read on every call, unlike the constructor's scrim choice, so binding a row again
        // reflects the current theme.
        boolean dark = BaseApplication.getAppContext().getNightModeParent();

        if (isSelected) {
            if (dark) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ThemeColorMapper.applyColorDrawable("#374151", gradientDrawable, 16.0F));
                layout.setBackground(gradientDrawable);

            } else {
                layout.setBackgroundResource(R.drawable.bg_sort_option_selected);
            }

            if (dark) {
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(Color.parseColor("#1F2937"));
                gradientDrawable2.setShape(GradientDrawable.OVAL);
                icon.setBackground(gradientDrawable2);
                icon.setColorFilter(Color.parseColor("#60A5FA"));
            } else {
                icon.setBackgroundResource(R.drawable.shape_circle_white);
                icon.setColorFilter(this.context.getColor(R.color.sort_purple_500));
            }

            title.setTextColor(dark ? Color.parseColor("#FFFFFF") : this.context.getColor(R.color.sort_purple_900));
            if (dark) {
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setColor(Color.parseColor("#3148D9"));
                gradientDrawable3.setShape(GradientDrawable.OVAL);
                checkIcon.setBackground(gradientDrawable3);
                checkIcon.setImageResource(R.drawable.ic_sort_check);
                checkIcon.setColorFilter(Color.WHITE);
            } else {
                // Light mode clears the colour filter, so the check drawable shows its own
                // colours; this also removes a white filter left on the same view by an earlier
                // dark-mode bind.
                checkIcon.setBackgroundResource(R.drawable.bg_sort_check);
                checkIcon.setImageResource(R.drawable.ic_sort_check);
                checkIcon.setColorFilter(null);
            }
        } else {
            if (dark) {
                GradientDrawable gradientDrawable4 = new GradientDrawable();
                gradientDrawable4.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", gradientDrawable4, 16.0F));
                layout.setBackground(gradientDrawable4);
            } else {
                layout.setBackgroundResource(R.drawable.bg_sort_option_normal);
            }

            if (dark) {
                GradientDrawable gradientDrawable5 = new GradientDrawable();
                gradientDrawable5.setColor(Color.parseColor("#374151"));
                gradientDrawable5.setShape(GradientDrawable.OVAL);
                icon.setBackground(gradientDrawable5);
                icon.setColorFilter(Color.parseColor("#9CA3AF"));
            } else {
                icon.setBackgroundResource(R.drawable.shape_circle_gray_100);
                icon.setColorFilter(this.context.getColor(R.color.sort_gray_500));
            }
            title.setTextColor(dark ? Color.parseColor("#9CA3AF") : this.context.getColor(R.color.sort_gray_900));
            if (dark) {
                GradientDrawable gradientDrawable6 = new GradientDrawable();
                gradientDrawable6.setColor(Color.parseColor("#374151"));
                gradientDrawable6.setShape(GradientDrawable.OVAL);
                checkIcon.setBackground(gradientDrawable6);
                // Unselected rows clear the check image in both modes, so a row that was selected
                // before loses its tick when it is bound again.
                checkIcon.setImageDrawable(null);
            } else {
                checkIcon.setBackgroundResource(R.drawable.bg_sort_uncheck);
                checkIcon.setImageDrawable(null);
            }
        }
    }
}
