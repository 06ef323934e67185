/*
 * Builds a bottom sheet that lists saved text inputs, each with a copy button, plus delete-all and
 * close buttons. It reads the parent night-mode flag once and uses it to pick every color from a
 * static palette. The adapter gets its own copy of the list, and the list height is capped at a
 * share of the screen. Row taps are passed to the caller's listener by position. The adapter marks
 * the tapped row as copied for a short time, then reverts it. Delete-all calls the listener and
 * then dismisses the sheet.
 */
package unnamed;

import app.web.ThemeColors;
import android.animation.Animator;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.HomeActivity;

import com.example.modulewebExposed.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;

import anim.AnimUtil;

public final class SavedInputsSheet {
    /**
     * Colors are parsed once when the class loads and are shared by the sheet and the adapter
     * rows. Most come in light and dark pairs picked by night mode.
     */
    public static final int colorTextDark = Color.parseColor("#111827");
    public static final int colorBgLight = Color.parseColor("#F2F3F5");
    public static final int colorCardDark = Color.parseColor("#1F2937");
    public static final int colorTextLight = Color.parseColor("#E5E7EB");
    public static final int colorMutedDark = Color.parseColor("#9CA3AF");
    public static final int colorMutedLight = Color.parseColor("#8B93A1");
    public static final int colorWhite = Color.parseColor("#FFFFFF");
    public static final int colorBlackNight = Color.parseColor("#181818");
    public static final int colorSurfaceLight = Color.parseColor("#F9FAFB");
    public static final int colorSurfaceDark = Color.parseColor("#242424");
    public static final int colorChipLight = Color.parseColor("#F3F4F6");
    public static final int colorSurfaceNight = Color.parseColor("#2B2B2B");
    public static final int colorChipDark = Color.parseColor("#374151");
    public static final int colorSubtleLight = Color.parseColor("#D1D5DB");
    public static final int colorErrorBgLight = Color.parseColor("#FEF2F2");
    public static final int colorErrorBgDark = Color.parseColor("#3A2325");
    public static final int colorErrorPressedLight = Color.parseColor("#FDE2E2");
    public static final int colorErrorPressedDark = Color.parseColor("#4A2A2D");
    public static final int colorErrorLight = Color.parseColor("#EF4444");
    public static final int colorErrorDark = Color.parseColor("#FF7B72");
    public static final int colorAccentLight = Color.parseColor("#3B82F6");
    /**
     * The night accent is taken from ThemeColors instead of a literal.
     */
    public static final int colorAccentDark = ThemeColors.accentColorNight;

    /**
     * inputs must be non-null, because its size also sets the list height. listener receives row
     * taps and the delete-all action.
     */
    public static void showSavedInputs(HomeActivity activity, ArrayList<String> inputs,
                                       SavedInputActionListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layer_saved_inputs_sheet, null, false);
        // This parent flag alone drives every color choice below and is passed on to the adapter.
        boolean parentNightMode = BaseApplication.getAppContext().getNightModeParent();
        FrameLayout flHandle = view.findViewById(R.id.fl_handle);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView recyclerView = view.findViewById(R.id.rv_saved_inputs);
        TextView deleteAllView = view.findViewById(R.id.tv_delete_all);
        TextView closeView = view.findViewById(R.id.tv_close);
        LinearLayout rootLayout = view.findViewById(R.id.ll_root);
        TextView tvEmpty = view.findViewById(R.id.tv_title);
        if (rootLayout != null) {
            int backgroundColor = parentNightMode ? colorBlackNight : colorWhite;
            GradientDrawable background = new GradientDrawable();
            // Only the first four radii, the x and y of the top-left and top-right corners, are 24
            // dp, so the sheet's bottom corners stay square.
            float dp = ScreenUtils.dpToPx(24.0f);
            background.setColor(backgroundColor);
            background.setCornerRadii(new float[]{dp, dp, dp, dp, 0.0f, 0.0f, 0.0f, 0.0f});
            rootLayout.setBackground(background);
        }
        if (tvEmpty != null) {
            tvEmpty.setTextColor(parentNightMode ? colorBgLight : colorTextDark);
        }
        if (deleteAllView != null) {
            int deleteTextColor = parentNightMode ? colorErrorDark : colorErrorLight;
            int pressedColor = parentNightMode ? colorErrorPressedDark : colorErrorPressedLight;
            int backgroundColor = parentNightMode ? colorErrorBgDark : colorErrorBgLight;
            // The pressed entry must come before the empty state set. A StateListDrawable uses the
            // first entry that matches, and an empty set matches every state.
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, ThemeColors.createRoundedDrawable(pressedColor, 16, 0, 0));
            background.addState(new int[0], ThemeColors.createRoundedDrawable(backgroundColor, 16, 0, 0));
            deleteAllView.setTextColor(deleteTextColor);
            deleteAllView.setBackground(background);
        }
        if (closeView != null) {
            int closeTextColor = parentNightMode ? colorSubtleLight : colorChipDark;
            int pressedColor = parentNightMode ? ThemeColors.pressedColorNight : Color.parseColor("#E5E7EB");
            int backgroundColor = parentNightMode ? colorSurfaceNight : colorChipLight;
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, ThemeColors.createRoundedDrawable(pressedColor, 16, 0, 0));
            background.addState(new int[0], ThemeColors.createRoundedDrawable(backgroundColor, 16, 0, 0));
            closeView.setTextColor(closeTextColor);
            closeView.setBackground(background);
        }
        tvTitle.setText(activity.getString(R.string.saved_inputs_title));
        deleteAllView.setText(activity.getString(R.string.saved_inputs_delete));
        closeView.setText(activity.getString(com.norvanex.modulebase.R.string.close));
        // Strings are resolved once here and kept by the adapter, so binding rows does no resource
        // lookups.
        SavedInputsAdapter adapter = new SavedInputsAdapter(inputs,
                activity.getString(R.string.saved_inputs_meta),
                activity.getString(com.norvanex.modulebase.R.string.copy_),
                activity.getString(R.string.saved_inputs_copied),
                parentNightMode,
                listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams != null) {
            // Example: 3 inputs ask for 3 × 96 dp. On a 2000 px tall screen the cap is 1040 px, so
            // longer lists scroll within it. An empty list gets height 0.
            int rowHeight = ScreenUtils.dpToPx(96.0f);
            int contentHeight = rowHeight * inputs.size();
            int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.52f);
            layoutParams.height = Math.min(contentHeight, maxHeight);
            recyclerView.setLayoutParams(layoutParams);
        }
        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(activity);
        dialog.setContentView(view);
        dialog.setAvoidStatusBar(true);
        int dimColor = parentNightMode ? ThemeColors.dimColorNight : ThemeColors.dimColorDay;
        dialog.setBackgroundColorInt(dimColor);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelableOnClickKeyBack(true);
        dialog.setCancelableOnTouchOutside(true);
        dialog.setSwipeDismiss(8);
        dialog.setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View target) {
                return AnimUtil.createEnterAnimator(target);
            }

            @Override
            public Animator createOutAnimator(View target) {
                return AnimUtil.createExitAnimator(target);
            }
        });
        // The handle area dismisses through its own listener class. The close text calls dismiss
        // directly.
        flHandle.setOnClickListener(new DialogDismissClickListener(dialog));
        closeView.setOnClickListener(v -> dialog.dismiss());
        // Calls onDeleteAll before dismissing. The rows shown in the sheet are not changed here.
        deleteAllView.setOnClickListener(v -> {
            listener.onDeleteAll();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * onInputClick receives the adapter position of the row whose copy button was tapped.
     */
    public interface SavedInputActionListener {
        void onInputClick(int position);

        void onDeleteAll();
    }

    /**
     * Binds each saved input with its meta line and copy button. selectedIndex marks at most one
     * row as just copied.
     */
    public static final class SavedInputsAdapter extends RecyclerView.Adapter {
        public final ArrayList<String> items;
        public final CharSequence metaText;
        public final CharSequence copyLabel;
        public final CharSequence copiedLabel;
        public final boolean nightMode;
        public final SavedInputActionListener listener;
        /**
         * -1 means no row shows the copied label.
         */
        public int selectedIndex = -1;

        public SavedInputsAdapter(ArrayList<String> items, String metaText, String copyLabel, String copiedLabel,
                                  boolean nightMode, SavedInputActionListener listener) {
            // Copying the list means later changes to the caller's list do not change the rows
            // shown.
            this.items = new ArrayList<>(items);
            this.metaText = metaText;
            this.copyLabel = copyLabel;
            this.copiedLabel = copiedLabel;
            this.nightMode = nightMode;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saved_input_record, parent, false);
            return new SavedInputViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final SavedInputViewHolder viewHolder = (SavedInputViewHolder) holder;
            // The row at selectedIndex shows the copied label at 0.72 opacity. Every other row
            // shows the copy label at full opacity.
            boolean copied = position == selectedIndex;
            String item = items.get(position);
            CharSequence buttonText = copied ? copiedLabel : copyLabel;
            viewHolder.contentView.setText(item);
            viewHolder.metaView.setText(metaText);
            viewHolder.copyView.setText(buttonText);
            viewHolder.container.setBackground(ThemeColors.createRoundedDrawable(nightMode ? colorSurfaceDark : colorSurfaceLight, 16, 0, 0));
            viewHolder.contentView.setTextColor(nightMode ? colorTextLight : colorCardDark);
            viewHolder.metaView.setTextColor(nightMode ? colorMutedLight : colorMutedDark);
            viewHolder.copyView.setTextColor(nightMode ? colorAccentDark : colorAccentLight);
            viewHolder.copyView.setAlpha(copied ? 0.72f : 1.0f);
            // The listener is set again on every bind and reads the live position when tapped,
            // because a recycled holder can sit at a new position.
            viewHolder.copyView.setOnClickListener(v -> {
                final int clicked = viewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no current adapter
                // position.
                if (clicked == -1) {
                    return;
                }
                int previous = selectedIndex;
                selectedIndex = clicked;
                // Both the old and the new row are redrawn, so only one shows as copied. Example:
                // tapping row 2 while row 0 is marked refreshes rows 0 and 2.
                if (previous != -1) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(clicked);
                listener.onInputClick(clicked);
                // The "copied" mark goes away after 1.5 s unless another row was picked meanwhile.
                v.postDelayed(() -> {
                    if (selectedIndex == clicked) {
                        selectedIndex = -1;
                        notifyItemChanged(clicked);
                    }
                }, 1500L);
            });
        }

        /**
         * Holds the four views of one item layout. An id missing from that layout leaves its field
         * null.
         */
        public static final class SavedInputViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout container;
            public final TextView contentView;
            public final TextView metaView;
            public final TextView copyView;

            public SavedInputViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.ll_container);
                contentView = itemView.findViewById(R.id.tv_content);
                metaView = itemView.findViewById(R.id.tv_meta);
                copyView = itemView.findViewById(R.id.tv_copy);
            }
        }
    }

}
