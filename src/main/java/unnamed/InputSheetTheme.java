/*
 * Bottom sheet that lets the user choose which inputs to keep from a list. showInputSheet inflates
 * the layout, colors the root, title and both buttons for the day or night mode read from the
 * application, sizes and fills the list through OptionAdapter, and shows the result in a
 * DialogLayer. OptionAdapter draws each row as checked or unchecked from its own copy of the
 * flags. Row clicks go to a toggle listener, and the confirm button receives the adapter, so the
 * flags it sees are the adapter's copies, not the caller's array.
 */
package unnamed;

import app.web.ThemeColors;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.modulewebExposed.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;

/**
 * Shared palette for the sheet and its rows. The Light and Dark suffixes do not always match the
 * mode a color is used in; for example, colorTextSecondaryLight is the row text color in night
 * mode.
 */
public final class InputSheetTheme {
    public static final int colorTextDark = Color.parseColor("#111827");
    public static final int colorBgLight = Color.parseColor("#F2F3F5");
    public static final int colorTextSecondaryDark = Color.parseColor("#1F2937");
    public static final int colorTextSecondaryLight = Color.parseColor("#E5E7EB");
    public static final int colorWhite = Color.parseColor("#FFFFFF");
    public static final int colorBgDark = Color.parseColor("#181818");
    public static final int colorSurfaceLight = Color.parseColor("#F9FAFB");
    public static final int colorSurfaceDark = Color.parseColor("#242424");
    public static final int colorBorderDark = Color.parseColor("#D1D5DB");
    public static final int colorBorderDarkMode = Color.parseColor("#3A3A3A");
    public static final int colorAccentBgLight = Color.parseColor("#EFF6FF");
    public static final int colorAccentBgDark = Color.parseColor("#11304F");
    public static final int colorAccentLight = Color.parseColor("#3B82F6");
    /**
     * This is the only palette entry taken from ThemeColors instead of being parsed here, so it
     * follows that class's night accent.
     */
    public static final int colorAccentDark = ThemeColors.accentNightColor;
    public static final int colorAccent = Color.parseColor("#3B82F6");
    public static final int colorButtonLight = Color.parseColor("#2D2D35");
    public static final int colorButtonDark = Color.parseColor("#3A3A46");
    public static final int colorCancelLight = Color.parseColor("#F3F4F6");
    public static final int colorCancelDark = Color.parseColor("#2B2B2B");
    public static final int colorCancelText = Color.parseColor("#374151");
    public static final int colorConfirmText = Color.parseColor("#D1D5DB");

    /**
     * Adapter whose item list and flag array are copies made at construction, so later changes to
     * the caller's list or array do not reach the rows.
     */
    public static final class OptionAdapter extends RecyclerView.Adapter {
        public final boolean[] checkedFlags;
        public final ArrayList items;
        public final boolean nightMode;

        /**
         * Looks up the row container, text, check frame and check icon once per inflated row, so
         * binding does no view lookups.
         */
        public static final class OptionViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout container;
            public final TextView contentText;
            public final FrameLayout checkFrame = (FrameLayout) this.itemView.findViewById(R.id.fl_check);
            public final ImageView checkIcon = (ImageView) this.itemView.findViewById(R.id.iv_check);

            public OptionViewHolder(View view) {
                super(view);
                this.container = (LinearLayout) view.findViewById(R.id.ll_container);
                this.contentText = (TextView) view.findViewById(R.id.tv_content);
            }
        }

        public OptionAdapter(ArrayList arrayList, boolean[] checkedFlags, boolean nightMode) {
            ArrayList arrayList2 = new ArrayList();
            this.items = arrayList2;
            arrayList2.addAll(arrayList);
            // The flags array must have at least as many entries as the list, because binding
            // indexes it by row position.
            this.checkedFlags = (boolean[]) checkedFlags.clone();
            this.nightMode = nightMode;
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new OptionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_save_input_option, viewGroup, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
            String str = (String) this.items.get(i);
            boolean checked = this.checkedFlags[i];
            View view = optionViewHolder.itemView;
            boolean isEmpty = TextUtils.isEmpty(str);
            TextView textView = optionViewHolder.contentText;
            // An empty or null item is still shown: it gets the empty-account placeholder text, a
            // dimmer color and 0.78 alpha.
            textView.setText(isEmpty ? view.getContext().getString(com.norvanex.modulebase.R.string.webdav_account_empty) : str);
            boolean night = this.nightMode;
            // There are four cases: night and empty uses the night hint color, night and filled
            // uses colorTextSecondaryLight, day and empty uses a fixed parsed color, and day and
            // filled uses colorTextSecondaryDark.
            textView.setTextColor(night ? isEmpty ? ThemeColors.hintNightColor : InputSheetTheme.colorTextSecondaryLight : isEmpty ? Color.parseColor("#9CA3AF") : InputSheetTheme.colorTextSecondaryDark);
            // Checked rows get an accent fill with an accent outline and a filled accent check
            // circle. Unchecked rows get a surface fill whose last argument is 0 in day mode, and
            // a bordered check frame on colorWhite or colorBgDark.
            if (checked) {
                optionViewHolder.container.setBackground(ThemeColors.createRoundedDrawable(night ? InputSheetTheme.colorAccentBgDark : InputSheetTheme.colorAccentBgLight, 16, 1, night ? InputSheetTheme.colorAccentDark : InputSheetTheme.colorAccentLight));
                optionViewHolder.checkFrame.setBackground(ThemeColors.createOvalDrawable(this.nightMode ? InputSheetTheme.colorAccentDark : InputSheetTheme.colorAccent));
                optionViewHolder.checkIcon.setVisibility(0);
            } else {
                optionViewHolder.container.setBackground(ThemeColors.createRoundedDrawable(night ? InputSheetTheme.colorSurfaceDark : InputSheetTheme.colorSurfaceLight, 16, 1, night ? InputSheetTheme.colorBorderDarkMode : 0));
                optionViewHolder.checkFrame.setBackground(ThemeColors.createRoundedDrawable(this.nightMode ? InputSheetTheme.colorBgDark : InputSheetTheme.colorWhite, 999, 1, this.nightMode ? InputSheetTheme.colorBorderDarkMode : InputSheetTheme.colorBorderDark));
                optionViewHolder.checkIcon.setVisibility(8);
            }
            optionViewHolder.itemView.setAlpha(isEmpty ? 0.78f : 1.0f);
            // A fresh listener with the current position is set on every bind, so recycled holders
            // never keep a stale index.
            optionViewHolder.itemView.setOnClickListener(new ToggleClickListener2(this, i));
        }
    }

    public static void showInputSheet(Activity activity, ArrayList arrayList, boolean[] checkedFlags, SaveInputHelper.OnConfirmListener callback) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layer_save_input_sheet, (ViewGroup) null, false);
        boolean nightModeParent = BaseApplication.getAppContext().getNightModeParent();
        FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.fl_handle);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_inputs);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_confirm);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_root);
        // This has the same id as the earlier title lookup, so textView and textView4 are the same
        // view; only this reference is null-checked.
        TextView textView4 = (TextView) inflate.findViewById(R.id.tv_title);
        if (linearLayout != null) {
            int i = nightModeParent ? colorBgDark : colorWhite;
            // The radius is 24 dp converted to pixels. GradientDrawable takes eight values, an x
            // and y radius for each corner, in the order top-left, top-right, bottom-right,
            // bottom-left.
            int c = ScreenUtils.dp2px(24.0f);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(i);
            // only the top corners are rounded
            gradientDrawable.setCornerRadii(new float[]{c, c, c, c, 0.0f, 0.0f, 0.0f, 0.0f});
            linearLayout.setBackground(gradientDrawable);
        }
        if (textView4 != null) {
            textView4.setTextColor(nightModeParent ? colorBgLight : colorTextDark);
        }
        if (textView2 != null) {
            textView2.setTextColor(nightModeParent ? colorConfirmText : colorCancelText);
            int parseColor = nightModeParent ? ThemeColors.pressedNightColor : Color.parseColor("#E5E7EB");
            int i2 = nightModeParent ? colorCancelDark : colorCancelLight;
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The state-specific entry must be added before the empty state set, because a
            // StateListDrawable uses the first matching entry and an empty set matches any state.
            stateListDrawable.addState(new int[]{16842919}, ThemeColors.createRoundedDrawable(parseColor, 16, 0, 0));
            stateListDrawable.addState(new int[0], ThemeColors.createRoundedDrawable(i2, 16, 0, 0));
            textView2.setBackground(stateListDrawable);
        }
        if (textView3 != null) {
            // -1 is opaque white as an ARGB int. It is used in both modes because the confirm fill
            // is dark in both.
            textView3.setTextColor(-1);
            int parseColor2 = Color.parseColor(nightModeParent ? "#4A4A58" : "#24242B");
            int i3 = nightModeParent ? colorButtonDark : colorButtonLight;
            StateListDrawable stateListDrawable2 = new StateListDrawable();
            stateListDrawable2.addState(new int[]{16842919}, ThemeColors.createRoundedDrawable(parseColor2, 16, 0, 0));
            stateListDrawable2.addState(new int[0], ThemeColors.createRoundedDrawable(i3, 16, 0, 0));
            textView3.setBackground(stateListDrawable2);
        }
        textView.setText(activity.getString(com.norvanex.modulebase.R.string.please_keep_save));
        // The adapter copies the caller's list and flags, so the confirm listener below must read
        // the choices from this adapter.
        OptionAdapter optionAdapter = new OptionAdapter(arrayList, checkedFlags, nightModeParent);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        recyclerView.setAdapter(optionAdapter);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams != null) {
            // The height grows by 84 dp per item but is capped at 52% of the screen height. On a
            // 2400-pixel-tall screen the cap is 1248; if dp2px(84) is 252, five rows need 1260 and
            // are limited to 1248, so the list scrolls.
            layoutParams.height = Math.min(ScreenUtils.dp2px(84.0f) * arrayList.size(), (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.52f));
            recyclerView.setLayoutParams(layoutParams);
        }
        // The dialog cancels on back and on an outside touch, uses a mask color chosen by mode and
        // its own sheet animator. show is called last, after every listener is attached.
        per.goweii.anylayer.dialog.DialogLayer dialogBuilder = new per.goweii.anylayer.dialog.DialogLayer(activity);
        dialogBuilder.setContentView(inflate);
        dialogBuilder.setAvoidStatusBar(true);
        dialogBuilder.setBackgroundColorInt(nightModeParent ? ThemeColors.maskNightColor : ThemeColors.maskDayColor);
        dialogBuilder.setGravity(80);
        dialogBuilder.setCancelableOnClickKeyBack(true);
        dialogBuilder.setCancelableOnTouchOutside(true);
        dialogBuilder.setSwipeDismiss(8);
        dialogBuilder.setContentAnimator(new SheetAnimatorCreator());
        // The handle and the cancel button only dismiss. The confirm listener gets the adapter,
        // activity, callback and dialog so it can act on the choices and close the sheet.
        frameLayout.setOnClickListener(new DismissClickListener7(dialogBuilder));
        textView2.setOnClickListener(new DismissOnClickListener2(dialogBuilder));
        textView3.setOnClickListener(new ConfirmClickListener(optionAdapter, activity, callback, dialogBuilder));
        dialogBuilder.show();
    }
}
