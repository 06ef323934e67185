/*
 * Builds and shows a bottom dialog, through AnyLayer, in which the user ticks which entries of a
 * list of input strings to keep, then hands the chosen flags back through SelectionListener.
 * showSaveInputSheet inflates the layout, styles the header and buttons for day or night mode, and
 * binds a SaveInputAdapter that works on its own copies of the strings and the checked flags, so
 * taps never write into the caller's array. The confirm button reads those flags: it shows a toast
 * when none is set, and otherwise passes a fresh copy to the listener and dismisses. The handle,
 * cancel, back key, outside tap and swipe close the sheet without calling the listener.
 */
package com.example.modulewebExposed.views;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.modulewebExposed.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import anim.AnimUtil;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;
import app.web.DensityUtil;
import app.web.ThemeColors;
import app.web.ToastUtil;

public final class SaveInputSheet {
    /**
     * Fixed day and night palette used by the header, buttons and rows; only accentColor comes
     * from ThemeColors instead of a parsed literal.
     */
    private static final int darkTitleColor = Color.parseColor("#111827");
    private static final int lightTitleColor = Color.parseColor("#F2F3F5");
    private static final int darkContentColor = Color.parseColor("#1F2937");
    private static final int lightContentColor = Color.parseColor("#E5E7EB");
    private static final int whiteColor = Color.parseColor("#FFFFFF");
    private static final int nightSurfaceColor = Color.parseColor("#181818");
    private static final int daySurfaceColor = Color.parseColor("#F9FAFB");
    private static final int nightPanelColor = Color.parseColor("#242424");
    private static final int dayBorderColor = Color.parseColor("#D1D5DB");
    private static final int nightBorderColor = Color.parseColor("#3A3A3A");
    private static final int selectedDayBackgroundColor = Color.parseColor("#EFF6FF");
    private static final int selectedNightBackgroundColor = Color.parseColor("#11304F");
    private static final int dayCheckedStrokeColor = Color.parseColor("#3B82F6");
    private static final int accentColor = ThemeColors.colorBlue;
    private static final int dayAccentColor = Color.parseColor("#3B82F6");
    private static final int dayButtonColor = Color.parseColor("#2D2D35");
    private static final int nightButtonColor = Color.parseColor("#3A3A46");
    private static final int dayButtonBackgroundColor = Color.parseColor("#F3F4F6");
    private static final int nightButtonBackgroundColor = Color.parseColor("#2B2B2B");
    private static final int dayButtonTextColor = Color.parseColor("#374151");
    private static final int nightButtonTextColor = Color.parseColor("#D1D5DB");

    /**
     * Shows the sheet at once and returns the layer so the caller can also dismiss it. Row i pairs
     * inputs.get(i) with checkedStates[i], so checkedStates must hold at least inputs.size()
     * entries or binding a row throws ArrayIndexOutOfBoundsException.
     */
    public static DialogLayer showSaveInputSheet(
            @NonNull Activity activity,
            @NonNull List<String> inputs,
            @NonNull boolean[] checkedStates,
            @NonNull SelectionListener listener) {
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.layer_save_input_sheet, null, false);
        // Night mode is read once here; every color choice below and in the adapter keeps this
        // value for the life of the sheet.
        final boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();
        final FrameLayout handle = contentView.findViewById(R.id.fl_handle);
        final TextView title = contentView.findViewById(R.id.tv_title);
        final RecyclerView recyclerView = contentView.findViewById(R.id.rv_inputs);
        final TextView cancel = contentView.findViewById(R.id.tv_cancel);
        final TextView confirm = contentView.findViewById(R.id.tv_confirm);

        // Styling runs before the title text is set; the two steps touch different properties, so
        // their order does not matter.
        applyHeaderStyle(contentView, isNightMode);
        applyButtonStyles(cancel, confirm, isNightMode);
        title.setText(activity.getString(com.norvanex.modulebase.R.string.please_keep_save));

        // The adapter copies both arguments, so the caller's list and array stay as they were
        // while the user toggles rows.
        final SaveInputAdapter adapter = new SaveInputAdapter(inputs, checkedStates, isNightMode);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Without layout params the list keeps whatever height the layout file gives it.
        if (params != null) {
            // Fit the list to its items, but at most about half the screen height.
            int itemHeight = inputs.size() * DensityUtil.dp(84.0F);
            // Example: 3 inputs ask for 3 × dp(84); on a display 2000 px tall the cap is
            // (int)(2000 × 0.52) = 1040, and the smaller of the two becomes the height, with extra
            // rows scrolling.
            int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.52f);
            params.height = Math.min(itemHeight, maxHeight);
            recyclerView.setLayoutParams(params);
        }

        // The dim behind the sheet follows night mode, the content sits at the bottom, and both
        // back key and outside tap may close it; enter and exit animations come from AnimUtil.
        final DialogLayer dialog = AnyLayer.dialog(activity)
                .setContentView(contentView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(isNightMode ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setSwipeDismiss(8)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.createEnterAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.createExitAnimator(target);
                    }
                });

        // Handle and cancel close the sheet without reporting any selection.
        handle.setOnClickListener(view -> dialog.dismiss());
        cancel.setOnClickListener(view -> dialog.dismiss());
        confirm.setOnClickListener(view -> {
            // With nothing ticked the sheet stays open and only a toast explains why.
            if (!adapter.hasAnyChecked()) {
                ToastUtil.show(activity, activity.getString(com.norvanex.modulebase.R.string.password_block_no_selection));
                return;
            }
            // The listener gets a copy taken before dismiss, so the array it holds cannot change
            // through the adapter afterwards.
            listener.onSelectionConfirmed(adapter.getCheckedCopy());
            dialog.dismiss();
        });

        dialog.show();
        return dialog;
    }

    /**
     * Looks views up again and skips any that the layout lacks, so a missing title or root leaves
     * the rest styled.
     */
    private static void applyHeaderStyle(@NonNull View contentView, boolean isNightMode) {
        final LinearLayout container = contentView.findViewById(R.id.ll_root);
        final TextView title = contentView.findViewById(R.id.tv_title);
        if (container != null) {
            // Only the top corners are rounded, matching a sheet pinned to the bottom edge.
            container.setBackground(createTopRoundedDrawable(isNightMode ? nightSurfaceColor : whiteColor));
        }
        if (title != null) {
            title.setTextColor(isNightMode ? lightTitleColor : darkTitleColor);
        }
    }

    /**
     * Each button gets separate pressed and normal fills; confirm keeps white text in both modes
     * and only its fills change, while cancel switches text and fills with the mode.
     */
    private static void applyButtonStyles(@Nullable TextView cancel, @Nullable TextView confirm, boolean isNightMode) {
        if (cancel != null) {
            cancel.setTextColor(isNightMode ? nightButtonTextColor : dayButtonTextColor);
            cancel.setBackground(createPressableDrawable(
                    isNightMode ? ThemeColors.colorDarkSurface : Color.parseColor("#E5E7EB"),
                    isNightMode ? nightButtonBackgroundColor : dayButtonBackgroundColor,
                    16));
        }
        if (confirm != null) {
            confirm.setTextColor(Color.WHITE);
            confirm.setBackground(createPressableDrawable(
                    Color.parseColor(isNightMode ? "#4A4A58" : "#24242B"),
                    isNightMode ? nightButtonColor : dayButtonColor,
                    16));
        }
    }

    /**
     * StateListDrawable picks the first state set that matches, so the pressed entry must be added
     * before the empty set, which matches every state; the radius is handed unchanged to
     * ThemeColors for both fills.
     */
    private static StateListDrawable createPressableDrawable(int pressedColor, int normalColor, int radiusDp) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, ThemeColors.createRoundedDrawable(pressedColor, radiusDp));
        drawable.addState(new int[]{}, ThemeColors.createRoundedDrawable(normalColor, radiusDp));
        return drawable;
    }

    private static GradientDrawable createTopRoundedDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        float radius = DensityUtil.dp(24.0F);
        drawable.setColor(color);
        // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right,
        // bottom-left, so only the two top corners get the 24 radius.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        return drawable;
    }

    /**
     * Receives one flag per row, at the same index as the inputs list passed to
     * showSaveInputSheet.
     */
    public interface SelectionListener {
        void onSelectionConfirmed(@NonNull boolean[] selected);
    }

    /**
     * Holds the sheet's working selection: rows toggle entries of its own checkedStates array, and
     * the confirm handler reads it through hasAnyChecked and getCheckedCopy.
     */
    private static final class SaveInputAdapter extends RecyclerView.Adapter<SaveInputAdapter.OptionViewHolder> {
        private final List<String> items;
        private final boolean[] checkedStates;
        private final boolean nightMode;

        private SaveInputAdapter(@NonNull List<String> items, @NonNull boolean[] checkedStates, boolean nightMode) {
            // Both copies are taken here so rows read and write only adapter-owned data.
            this.items = new ArrayList<>(items);
            this.checkedStates = checkedStates.clone();
            this.nightMode = nightMode;
        }

        @NonNull
        private boolean[] getCheckedCopy() {
            // Returns a new array each call, so later toggles do not alter a copy already handed
            // out.
            return checkedStates.clone();
        }

        /**
         * Stops at the first set flag; an empty array returns false, so confirm then shows the
         * toast.
         */
        private boolean hasAnyChecked() {
            for (boolean checkedState : checkedStates) {
                if (checkedState) {
                    return true;
                }
            }
            return false;
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_save_input_option, parent, false);
            return new OptionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
            // A new click listener replaces the old one on every bind, and it uses the position
            // given to this bind.
            holder.bind(items.get(position), checkedStates[position], nightMode);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty entries cannot be selected.
                    if (TextUtils.isEmpty(items.get(position))) {
                        return;
                    }
                    // Flipping the flag alone would not redraw the row; notifyItemChanged makes
                    // RecyclerView rebind it with the new state.
                    checkedStates[position] = !checkedStates[position];
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static final class OptionViewHolder extends RecyclerView.ViewHolder {
            private final LinearLayout container;
            private final TextView contentText;
            private final FrameLayout checkFrame;
            private final ImageView checkIcon;

            private OptionViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_container);
                contentText = itemView.findViewById(R.id.tv_content);
                checkFrame = itemView.findViewById(R.id.fl_check);
                checkIcon = itemView.findViewById(R.id.iv_check);
            }

            /**
             * TextUtils.isEmpty is true for both null and "", so either shows the placeholder
             * string in a muted color.
             */
            private void bind(@Nullable String content, boolean checked, boolean isNightMode) {
                boolean emptyText = TextUtils.isEmpty(content);
                contentText.setText(emptyText ? itemView.getContext().getString(com.norvanex.modulebase.R.string.webdav_account_empty) : content);
                contentText.setTextColor(isNightMode
                        ? (emptyText ? ThemeColors.colorGrayText : lightContentColor)
                        : (emptyText ? Color.parseColor("#9CA3AF") : darkContentColor));

                // A checked row gets a tinted fill with an accent stroke and a filled check circle
                // with the icon shown; the unchecked branch restores plain fill, a neutral ring
                // and hides the icon, so a recycled holder never keeps the other state.
                if (checked) {
                    container.setBackground(ThemeColors.createBorderedDrawable(
                            isNightMode ? selectedNightBackgroundColor : selectedDayBackgroundColor,
                            16,
                            1,
                            isNightMode ? accentColor : dayCheckedStrokeColor));
                    checkFrame.setBackground(ThemeColors.createOvalDrawable(isNightMode ? accentColor : dayAccentColor));
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    container.setBackground(ThemeColors.createBorderedDrawable(
                            isNightMode ? nightPanelColor : daySurfaceColor,
                            16,
                            1,
                            isNightMode ? nightBorderColor : Color.TRANSPARENT));
                    checkFrame.setBackground(ThemeColors.createBorderedDrawable(
                            isNightMode ? nightSurfaceColor : whiteColor,
                            999,
                            1,
                            isNightMode ? nightBorderColor : dayBorderColor));
                    checkIcon.setVisibility(View.GONE);
                }

                // Empty entries are drawn slightly faded, which together with the click guard
                // marks them as not selectable.
                itemView.setAlpha(emptyText ? 0.78f : 1f);
            }
        }
    }
}
