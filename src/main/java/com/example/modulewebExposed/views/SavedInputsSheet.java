/*
 * Shows a bottom dialog listing saved input strings, each with its own copy action, plus buttons
 * to delete all or close. showSavedInputsSheet styles the sheet for day or night mode and binds a
 * SavedInputAdapter over a copy of the list; tapping a row's copy label calls
 * SavedInputsListener.onCopy with that row's index and swaps the label to the copied text for 1500
 * ms. Delete-all calls onDeleteAll and then dismisses; the sheet itself removes nothing from its
 * list. Close, the handle, back key, outside tap and swipe dismiss with no callback.
 */
package com.example.modulewebExposed.views;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class SavedInputsSheet {
    /**
     * Fixed day and night palette for the header, the danger and close buttons and the rows;
     * accentColor alone is taken from ThemeColors.
     */
    private static final int darkTitleColor = Color.parseColor("#111827");
    private static final int lightTitleColor = Color.parseColor("#F2F3F5");
    private static final int darkContentColor = Color.parseColor("#1F2937");
    private static final int lightContentColor = Color.parseColor("#E5E7EB");
    private static final int mutedTextColor = Color.parseColor("#9CA3AF");
    private static final int secondaryMutedColor = Color.parseColor("#8B93A1");
    private static final int whiteColor = Color.parseColor("#FFFFFF");
    private static final int nightPanelColor = Color.parseColor("#181818");
    private static final int daySurfaceColor = Color.parseColor("#F9FAFB");
    private static final int nightSelectedBackgroundColor = Color.parseColor("#242424");
    private static final int dayButtonBackgroundColor = Color.parseColor("#F3F4F6");
    private static final int nightButtonBackgroundColor = Color.parseColor("#2B2B2B");
    private static final int dayButtonTextColor = Color.parseColor("#374151");
    private static final int lightButtonTextColor = Color.parseColor("#D1D5DB");
    private static final int dayDangerBackgroundColor = Color.parseColor("#FEF2F2");
    private static final int nightDangerBackgroundColor = Color.parseColor("#3A2325");
    private static final int dayDangerStrokeColor = Color.parseColor("#FDE2E2");
    private static final int nightDangerStrokeColor = Color.parseColor("#4A2A2D");
    private static final int dayDangerTextColor = Color.parseColor("#EF4444");
    private static final int nightDangerTextColor = Color.parseColor("#FF7B72");
    private static final int accentBlueColor = Color.parseColor("#3B82F6");
    private static final int accentColor = ThemeColors.colorBlue;

    /**
     * Shows the sheet at once and returns the layer so the caller can dismiss it; indexes passed
     * to onCopy refer to the order of inputs at the time of this call.
     */
    public static DialogLayer showSavedInputsSheet(
            @NonNull Activity activity,
            @NonNull List<String> inputs,
            @NonNull SavedInputsListener listener) {
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.layer_saved_inputs_sheet, null, false);
        // Read once; the sheet and its rows keep this day or night look while open, even if the
        // mode changes.
        final boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();
        final FrameLayout handle = contentView.findViewById(R.id.fl_handle);
        final TextView title = contentView.findViewById(R.id.tv_title);
        final RecyclerView recyclerView = contentView.findViewById(R.id.rv_saved_inputs);
        final TextView deleteAll = contentView.findViewById(R.id.tv_delete_all);
        final TextView close = contentView.findViewById(R.id.tv_close);

        applyHeaderStyle(contentView, isNightMode);
        applyButtonStyles(deleteAll, close, isNightMode);
        title.setText(activity.getString(R.string.saved_inputs_title));
        deleteAll.setText(activity.getString(R.string.saved_inputs_delete));
        close.setText(activity.getString(com.norvanex.modulebase.R.string.close));

        // Row strings are resolved from resources once and shared by every row; listener::onCopy
        // adapts the public listener to the adapter's private ItemListener, so a copy tap reaches
        // onCopy with the row index.
        final SavedInputAdapter adapter = new SavedInputAdapter(
                inputs,
                activity.getString(R.string.saved_inputs_meta),
                activity.getString(com.norvanex.modulebase.R.string.copy_),
                activity.getString(R.string.saved_inputs_copied),
                isNightMode,
                listener::onCopy);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // With no layout params the list keeps the height from the layout file.
        if (params != null) {
            // Fit the list to its items, but at most about half the screen height.
            int itemHeight = inputs.size() * DensityUtil.dp(96.0F);
            // Example: 4 saved inputs ask for 4 × dp(96); on a display 1600 px tall the cap is
            // (int)(1600 × 0.52) = 832, and the smaller value is used, the rest scrolling.
            int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.52f);
            params.height = Math.min(itemHeight, maxHeight);
            recyclerView.setLayoutParams(params);
        }

        // Same bottom placement, dim and AnimUtil enter/exit animations as the save sheet; back
        // key and outside tap also close it.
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

        handle.setOnClickListener(view -> dialog.dismiss());
        close.setOnClickListener(view -> dialog.dismiss());
        // onDeleteAll runs before dismiss, and the rows already shown are not cleared by this
        // sheet.
        deleteAll.setOnClickListener(view -> {
            listener.onDeleteAll();
            dialog.dismiss();
        });

        dialog.show();
        return dialog;
    }

    private static void applyHeaderStyle(@NonNull View contentView, boolean isNightMode) {
        final LinearLayout container = contentView.findViewById(R.id.ll_root);
        final TextView title = contentView.findViewById(R.id.tv_title);
        if (container != null) {
            container.setBackground(createTopRoundedDrawable(isNightMode ? nightPanelColor : whiteColor));
        }
        if (title != null) {
            title.setTextColor(isNightMode ? lightTitleColor : darkTitleColor);
        }
    }

    /**
     * Delete-all uses the danger colors, with the stroke color doubling as its pressed fill; close
     * uses neutral fills and text by mode.
     */
    private static void applyButtonStyles(@Nullable TextView deleteAll, @Nullable TextView close, boolean isNightMode) {
        if (deleteAll != null) {
            deleteAll.setTextColor(isNightMode ? nightDangerTextColor : dayDangerTextColor);
            deleteAll.setBackground(createPressableDrawable(
                    isNightMode ? nightDangerStrokeColor : dayDangerStrokeColor,
                    isNightMode ? nightDangerBackgroundColor : dayDangerBackgroundColor,
                    16));
        }
        if (close != null) {
            close.setTextColor(isNightMode ? lightButtonTextColor : dayButtonTextColor);
            close.setBackground(createPressableDrawable(
                    isNightMode ? ThemeColors.colorDarkSurface : Color.parseColor("#E5E7EB"),
                    isNightMode ? nightButtonBackgroundColor : dayButtonBackgroundColor,
                    16));
        }
    }

    /**
     * The pressed state must be added before the empty state set, because StateListDrawable uses
     * the first match and the empty set matches everything.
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
        // Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so only
        // the top two corners are rounded.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        return drawable;
    }

    /**
     * onCopy gets the row index in the list passed to showSavedInputsSheet; onDeleteAll fires only
     * from the delete-all button.
     */
    public interface SavedInputsListener {
        void onCopy(int index);

        void onDeleteAll();
    }

    /**
     * Works on its own copy of the strings and tracks at most one row whose copy label currently
     * shows the copied text.
     */
    private static final class SavedInputAdapter extends RecyclerView.Adapter<SavedInputAdapter.SavedInputViewHolder> {
        private final List<String> items;
        private final CharSequence metaText;
        private final CharSequence copyLabel;
        private final CharSequence copiedLabel;
        private final boolean nightMode;
        private final ItemListener listener;
        /**
         * NO_POSITION means no row shows the copied label; a click sets it and a delayed callback
         * clears it.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;

        private SavedInputAdapter(
                @NonNull List<String> items,
                @NonNull CharSequence metaText,
                @NonNull CharSequence copyLabel,
                @NonNull CharSequence copiedLabel,
                boolean nightMode,
                @NonNull ItemListener listener) {
            this.items = new ArrayList<>(items);
            this.metaText = metaText;
            this.copyLabel = copyLabel;
            this.copiedLabel = copiedLabel;
            this.nightMode = nightMode;
            this.listener = listener;
        }

        @NonNull
        @Override
        public SavedInputViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saved_input_record, parent, false);
            return new SavedInputViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SavedInputViewHolder holder, int position) {
            // The selected row gets the copied label and a dimmed copy text; every other row gets
            // the plain copy label.
            boolean selected = position == selectedPosition;
            holder.bind(items.get(position), metaText, selected ? copiedLabel : copyLabel, nightMode, selected);
            holder.copyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current position is read at click time because the one given to
                    // this bind may be stale; NO_POSITION means the holder is no longer bound and
                    // the click is ignored.
                    int clickedPosition = holder.getBindingAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Both the old and the new selected row are rebound so only one row shows the
                    // copied label; example: row 0 selected, row 2 tapped, rows 0 and 2 are
                    // redrawn.
                    int previousSelected = selectedPosition;
                    selectedPosition = clickedPosition;
                    if (previousSelected != RecyclerView.NO_POSITION) {
                        notifyItemChanged(previousSelected);
                    }
                    notifyItemChanged(selectedPosition);

                    // The copy itself is left to the listener; the adapter only updates the label.
                    listener.onItemClick(clickedPosition);
                    // Show the copied label briefly, then revert unless another item was copied meanwhile.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A later tap on another row changes selectedPosition, so this
                            // callback then does nothing. A second tap on the same row does not
                            // extend the time: the first callback still matches and clears it 1500
                            // ms after the first tap.
                            if (selectedPosition == clickedPosition) {
                                selectedPosition = RecyclerView.NO_POSITION;
                                notifyItemChanged(clickedPosition);
                            }
                        }
                    }, 1500L);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Lets the adapter report copy taps without depending on the public listener type.
         */
        private interface ItemListener {
            void onItemClick(int index);
        }

        static final class SavedInputViewHolder extends RecyclerView.ViewHolder {
            private final LinearLayout container;
            private final TextView contentText;
            private final TextView metaText;
            private final TextView copyText;

            private SavedInputViewHolder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_container);
                contentText = itemView.findViewById(R.id.tv_content);
                metaText = itemView.findViewById(R.id.tv_meta);
                copyText = itemView.findViewById(R.id.tv_copy);
            }

            /**
             * Sets every text and color on each bind, so a recycled holder never keeps the copied
             * state of a previous row; the container fill does not depend on selection.
             */
            private void bind(
                    String content,
                    CharSequence meta,
                    CharSequence copyLabel,
                    boolean isNightMode,
                    boolean selected) {
                contentText.setText(content);
                metaText.setText(meta);
                copyText.setText(copyLabel);

                container.setBackground(ThemeColors.createRoundedDrawable(
                        isNightMode ? nightSelectedBackgroundColor : daySurfaceColor,
                        16));
                contentText.setTextColor(isNightMode ? lightContentColor : darkContentColor);
                metaText.setTextColor(isNightMode ? secondaryMutedColor : mutedTextColor);
                copyText.setTextColor(isNightMode ? accentColor : accentBlueColor);
                // Only the copy text's alpha shows the selected state; content and meta look the
                // same either way.
                copyText.setAlpha(selected ? 0.72f : 1f);
            }
        }
    }
}
