/*
 * Shows a bottom sheet where the user ticks backup items and confirms. Callers configure texts,
 * the info card, the icon, the options, the selection mode and the confirm callback through
 * chained setters, which only store values. onAttach then binds texts and clicks, applies day or
 * night colours, builds one row per Option and enables confirm only while at least one option is
 * checked. Row checkbox changes update the shared Option objects, fire each option's own listener
 * and restyle the rows. Confirm hands back a copy of the whole option list and dismisses the
 * sheet.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.List;

import anim.AnimUtil;
import app.web.DensityUtil;
import app.web.ThemeColors;

/**
 * 选择备份数据的底部弹层，包括白天/夜间配色、选项卡片与说明区内容。
 */
public class BackupSelectDialog extends per.goweii.anylayer.dialog.DialogLayer {
    /**
     * Holds the caller's Option objects by reference, so ticking a row changes the caller's
     * instances. Rendering, hasSelection, single-choice logic and the confirm callback all read
     * this list.
     */
    private final ArrayList<Option> options = new ArrayList<>();
    /**
     * Texts default to empty, and bindViews hides the badge, note card, info card and info action
     * when their text is empty, so an unset text means a hidden element.
     */
    private CharSequence title = "";
    private CharSequence subtitle = "";
    private CharSequence badge = "";
    private CharSequence note = "";
    private CharSequence confirmText = "";
    private CharSequence infoTitle = "";
    private CharSequence infoContent = "";
    private CharSequence infoActionText = "";
    /**
     * May stay null; the info action click then does nothing and does not close the sheet.
     */
    private Runnable infoAction;
    private ConfirmListener confirmListener;

    /**
     * Both views are null until bindViews runs on attach, so rebuildOptions and
     * updateConfirmButton return early before then.
     */
    private LinearLayout optionsContainer;
    private TextView confirmButton;
    /**
     * Read both when a checkbox changes and in onOptionChecked, so it should be set before the
     * sheet is shown.
     */
    private boolean singleChoice = false;
    /**
     * Icon defaults, replaced by setIconStyle; iconColor tints the icon in day mode and
     * iconTintNight in night mode.
     */
    private int iconRes = R.drawable.ic_backup_export;
    private int iconBgRes = R.drawable.bg_circle_amber_50;
    private int iconColor = android.graphics.Color.parseColor("#F59E0B");
    private int iconTintNight = ThemeColors.colorBlue;

    public BackupSelectDialog(Context context) {
        super(context);
        // The scrim colour chosen here reflects night mode at construction; applyTheme sets it
        // again on attach, so a mode change in between is still picked up.
        setContentView(R.layout.dialog_backup_select)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundColorInt(isNightMode() ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setSwipeDismiss(8)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public android.animation.Animator createInAnimator(View view) {
                        return AnimUtil.createInAnimator(view);
                    }

                    @Override
                    public android.animation.Animator createOutAnimator(View view) {
                        return AnimUtil.createOutAnimator(view);
                    }
                });
    }

    /**
     * 设置标题、副标题、角标、提示文字以及确认按钮文字。
     */
    public BackupSelectDialog setTexts(CharSequence title, CharSequence subtitle,
                                       CharSequence badge, CharSequence note,
                                       CharSequence confirmText) {
        // Only stores the values; nothing reaches the views until onAttach runs bindViews.
        this.title = title;
        this.subtitle = subtitle;
        this.badge = badge;
        this.note = note;
        this.confirmText = confirmText;
        return this;
    }

    /**
     * 指定信息卡片的标题、正文、右侧操作文字及其点击回调。
     */
    public BackupSelectDialog setInfoAction(CharSequence infoTitle, CharSequence infoContent,
                                            CharSequence actionText, Runnable action) {
        this.infoTitle = infoTitle;
        this.infoContent = infoContent;
        this.infoActionText = actionText;
        this.infoAction = action;
        return this;
    }

    /**
     * The light and night colours are kept apart, and applyTheme picks one at attach time.
     */
    public BackupSelectDialog setIconStyle(int iconRes, int iconBgRes, int iconColorLight, int iconColorNight) {
        this.iconRes = iconRes;
        this.iconBgRes = iconBgRes;
        this.iconColor = iconColorLight;
        this.iconTintNight = iconColorNight;
        return this;
    }

    /**
     * 配置需要展示的选项，会替换之前设置的选项。
     */
    public BackupSelectDialog setOptions(List<Option> newOptions) {
        // Replaces rather than appends; a null list leaves the sheet with no options and the
        // confirm button disabled.
        options.clear();
        if (newOptions != null) {
            options.addAll(newOptions);
        }
        return this;
    }

    public BackupSelectDialog setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
        return this;
    }

    /**
     * 设置确认按钮回调，点击后会把全部选项的副本传回。
     */
    public BackupSelectDialog setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onAttach() {
        // Order matters: bindViews assigns optionsContainer and confirmButton, which
        // rebuildOptions and updateConfirmButton need. limitContentHeight comes last so the
        // measured height includes the option rows.
        super.onAttach();
        bindViews();
        applyTheme();
        rebuildOptions();
        updateConfirmButton();
        limitContentHeight();
    }

    /**
     * 绑定固定位置的文本、按钮与点击回调。
     */
    private void bindViews() {
        // Without an inflated content view every lookup below would fail, so binding is skipped
        // entirely.
        if (getContentView() == null) {
            return;
        }

        optionsContainer = getView(R.id.ll_options);
        confirmButton = getView(R.id.tv_confirm);

        setTextById(R.id.tv_title, title);
        setTextById(R.id.tv_subtitle, subtitle);
        setTextById(R.id.tv_badge, badge);
        setTextById(R.id.tv_note, note);
        setTextById(R.id.tv_confirm, confirmText);
        setTextById(R.id.tv_info_title, infoTitle);
        setTextById(R.id.tv_info_content, infoContent);
        setTextById(R.id.tv_info_action, infoActionText);

        View noteCard = getView(R.id.ll_note_card);
        if (noteCard != null) {
            noteCard.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
        }

        TextView badgeView = getView(R.id.tv_badge);
        if (badgeView != null) {
            badgeView.setVisibility(TextUtils.isEmpty(badge) ? View.GONE : View.VISIBLE);
        }

        View infoCard = getView(R.id.ll_info_card);
        if (infoCard != null) {
            // The info card stays visible if either its title or its content is non-empty; only
            // both empty hides it.
            infoCard.setVisibility(TextUtils.isEmpty(infoTitle) && TextUtils.isEmpty(infoContent)
                    ? View.GONE : View.VISIBLE);
        }

        TextView infoActionView = getView(R.id.tv_info_action);
        if (infoActionView != null) {
            infoActionView.setVisibility(TextUtils.isEmpty(infoActionText) ? View.GONE : View.VISIBLE);
            // The info action runs the callback but leaves the sheet open, unlike close, cancel
            // and confirm.
            infoActionView.setOnClickListener(v -> {
                if (infoAction != null) {
                    infoAction.run();
                }
            });
        }

        ImageView closeView = getView(R.id.iv_close);
        if (closeView != null) {
            closeView.setOnClickListener(v -> dismiss());
        }

        View cancelView = getView(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> dismiss());
        }

        if (confirmButton != null) {
            // The hasSelection check repeats the disabled state as a guard. The listener receives
            // a new list holding every option, checked or not, so it must filter by isChecked. The
            // sheet is dismissed after the callback returns.
            confirmButton.setOnClickListener(v -> {
                if (!hasSelection()) {
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm(new ArrayList<>(options));
                }
                dismiss();
            });
        }
    }

    /**
     * 按白天/夜间模式刷新各视图的颜色、背景与图标。
     */
    private void applyTheme() {
        // For each view, night mode installs a generated drawable and day mode a layout resource;
        // every branch sets the background explicitly, so a reused view never keeps the other
        // mode's look.
        boolean nightMode = isNightMode();
        setBackgroundColorInt(nightMode ? ThemeColors.colorScrim : ThemeColors.colorShadow);

        View container = getView(R.id.ll_container);
        if (container != null) {
            if (nightMode) {
                container.setBackground(createTopRoundedDrawable(ThemeColors.colorDarkBg, 32));
            } else {
                container.setBackgroundResource(R.drawable.bg_bottom_sheet_radius_32);
            }
        }

        View dragHandle = getView(R.id.v_drag_handle);
        if (dragHandle != null) {
            if (nightMode) {
                dragHandle.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 3));
            } else {
                dragHandle.setBackgroundResource(R.drawable.bg_sheet_handle);
            }
        }

        setTextColorById(R.id.tv_title, nightMode ? ThemeColors.colorLightText : android.graphics.Color.parseColor("#111827"));
        setTextColorById(R.id.tv_subtitle, nightMode ? ThemeColors.colorGrayText : android.graphics.Color.parseColor("#6B7280"));
        setTextColorById(R.id.tv_note, nightMode ? android.graphics.Color.parseColor("#FCD34D") : android.graphics.Color.parseColor("#B45309"));
        setTextColorById(R.id.tv_badge, nightMode ? android.graphics.Color.parseColor("#FCD34D") : android.graphics.Color.parseColor("#D97706"));
        setTextColorById(R.id.tv_info_title, nightMode ? ThemeColors.colorLightText : android.graphics.Color.parseColor("#111827"));
        setTextColorById(R.id.tv_info_content, nightMode ? ThemeColors.colorGrayText : android.graphics.Color.parseColor("#4B5563"));
        setTextColorById(R.id.tv_info_action, nightMode ? android.graphics.Color.parseColor("#93C5FD") : android.graphics.Color.parseColor("#0A84FF"));

        View noteCard = getView(R.id.ll_note_card);
        if (noteCard != null) {
            if (nightMode) {
                noteCard.setBackground(ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkSurface, 20, 1, ThemeColors.colorSurface));
            } else {
                noteCard.setBackgroundResource(R.drawable.bg_backup_sheet_note);
            }
        }

        TextView badgeView = getView(R.id.tv_badge);
        if (badgeView != null) {
            if (nightMode) {
                badgeView.setBackground(ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkSurface, 999, 1, ThemeColors.colorSurface));
            } else {
                badgeView.setBackgroundResource(R.drawable.bg_backup_sheet_badge);
            }
        }

        View infoCard = getView(R.id.ll_info_card);
        if (infoCard != null) {
            if (nightMode) {
                infoCard.setBackground(ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkGray, 20, 1, ThemeColors.colorSurface));
            } else {
                infoCard.setBackgroundResource(R.drawable.bg_backup_sheet_item_unchecked);
            }
        }

        ImageView closeView = getView(R.id.iv_close);
        if (closeView != null) {
            if (nightMode) {
                closeView.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
                closeView.setColorFilter(ThemeColors.colorDivider);
            } else {
                // In day mode the close button gets the theme's borderless ripple, and its night
                // tint is removed.
                closeView.setBackgroundResource(getSelectableBackgroundRes());
                closeView.clearColorFilter();
            }
        }

        View iconBg = getView(R.id.fl_icon_bg);
        ImageView iconView = getView(R.id.iv_icon);
        if (iconBg != null) {
            if (nightMode) {
                iconBg.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
            } else {
                iconBg.setBackgroundResource(iconBgRes);
            }
        }
        if (iconView != null) {
            // The icon resource is set in both modes; only its tint and its circle background
            // depend on the mode.
            iconView.setImageResource(iconRes);
            iconView.setColorFilter(nightMode ? iconTintNight : iconColor);
        }

        TextView cancelView = getView(R.id.tv_cancel);
        if (cancelView != null) {
            if (nightMode) {
                cancelView.setBackground(ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkGray, 999, 1, ThemeColors.colorSurface));
                cancelView.setTextColor(ThemeColors.colorGrayText);
            } else {
                cancelView.setBackgroundResource(R.drawable.bg_backup_sheet_btn_secondary);
                cancelView.setTextColor(android.graphics.Color.parseColor("#4B5563"));
            }
        }

        TextView confirmView = getView(R.id.tv_confirm);
        if (confirmView != null) {
            if (nightMode) {
                confirmView.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorBlue, 999));
            } else {
                confirmView.setBackgroundResource(R.drawable.shape_btn_primary);
            }
            // Confirm text stays white in both modes; only its background changes.
            confirmView.setTextColor(android.graphics.Color.WHITE);
        }
    }

    /**
     * Missing views are skipped silently, which lets the layout omit any of these ids.
     */
    private void setTextById(int viewId, CharSequence value) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setText(value);
        }
    }

    private void setTextColorById(int viewId, int color) {
        TextView textView = getView(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * 重新生成所有选项视图，并绑定样式与勾选回调。
     */
    private void rebuildOptions() {
        // Clears and re-inflates every row, so it can be called again after selection changes
        // without leaving duplicates behind.
        if (optionsContainer == null) {
            return;
        }
        optionsContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean nightMode = isNightMode();

        for (Option option : options) {
            // Inflated with attachToRoot false so the row keeps its layout params; addView at the
            // end attaches it.
            View itemView = inflater.inflate(R.layout.item_backup_select_option, optionsContainer, false);

            TextView titleView = itemView.findViewById(R.id.tv_option_title);
            TextView subtitleView = itemView.findViewById(R.id.tv_option_subtitle);
            CheckBox checkBox = itemView.findViewById(R.id.cb_select);

            titleView.setText(option.getTitle());

            if (subtitleView != null) {
                // The description wins when non-empty; for example, subtitle "12 items" with
                // description "Includes photos" shows "Includes photos", and if both are empty the
                // line is hidden.
                String optionSubtitle = TextUtils.isEmpty(option.getDescription())
                        ? option.getSubtitle() : option.getDescription();
                subtitleView.setText(optionSubtitle);
                subtitleView.setVisibility(TextUtils.isEmpty(optionSubtitle) ? View.GONE : View.VISIBLE);
            }

            // The listener is cleared before setChecked so that showing the stored state does not
            // run onOptionChecked or the option listeners.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(option.isChecked());

            applyOptionStyle(itemView, option, nightMode);
            // In single-choice mode other options may have been unchecked too, so every row is
            // rebuilt; otherwise only this row is restyled. The nightMode value is the one
            // captured when the row was built.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onOptionChecked(option, isChecked);
                if (singleChoice) {
                    rebuildOptions();
                } else {
                    applyOptionStyle(itemView, option, nightMode);
                }
                updateConfirmButton();
            });

            // A tap anywhere on the row goes through the checkbox, so it toggles and runs the same
            // change listener as a direct tap.
            itemView.setOnClickListener(v -> checkBox.performClick());

            optionsContainer.addView(itemView);
        }
    }

    /**
     * 按勾选状态与夜间模式设置选项的文字颜色、复选框与背景。
     */
    private void applyOptionStyle(View itemView, Option option, boolean nightMode) {
        // Styles come from option.isChecked, so onOptionChecked must update the Option before this
        // runs.
        if (itemView == null) {
            return;
        }
        TextView titleView = itemView.findViewById(R.id.tv_option_title);
        TextView subtitleView = itemView.findViewById(R.id.tv_option_subtitle);
        CheckBox checkBox = itemView.findViewById(R.id.cb_select);
        if (titleView != null) {
            titleView.setTextColor(nightMode ? ThemeColors.colorLightText : android.graphics.Color.parseColor("#111827"));
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(nightMode ? ThemeColors.colorGrayText : android.graphics.Color.parseColor("#6B7280"));
        }

        if (checkBox != null) {
            if (nightMode) {
                checkBox.setBackground(createCheckBoxDrawable());
            } else {
                checkBox.setBackgroundResource(R.drawable.bg_checkbox_custom);
            }
        }

        if (nightMode) {
            itemView.setBackground(ThemeColors.createBorderedDrawable(
                    option.isChecked() ? ThemeColors.colorDarkSurface : ThemeColors.colorDarkGray,
                    20,
                    1,
                    option.isChecked() ? ThemeColors.colorBlue : ThemeColors.colorSurface));
        } else {
            itemView.setBackgroundResource(
                    option.isChecked() ? R.drawable.bg_backup_sheet_item_checked
                            : R.drawable.bg_backup_sheet_item_unchecked);
        }
    }

    /**
     * The checked state is added first because a StateListDrawable uses the first matching entry,
     * and the empty state set matches everything.
     */
    private Drawable createCheckBoxDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, createCheckedIconDrawable());
        stateListDrawable.addState(new int[]{}, createUncheckedBoxDrawable());
        return stateListDrawable;
    }

    /**
     * A circle with the check icon on top, inset by 6 dp on every side so the mark sits inside the
     * circle.
     */
    private Drawable createCheckedIconDrawable() {
        GradientDrawable background = ThemeColors.createOvalDrawable(ThemeColors.colorBlue);
        // mutate gives this drawable its own state, so changes to it do not reach other users of
        // the same resource.
        Drawable check = getContext().getResources().getDrawable(R.drawable.ic_check_white).mutate();
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, check});
        int inset = DensityUtil.dp2px(6);
        layerDrawable.setLayerInset(1, inset, inset, inset, inset);
        return layerDrawable;
    }

    /**
     * Corner radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the top corners are rounded, matching a sheet attached to the screen bottom.
     */
    private GradientDrawable createTopRoundedDrawable(int color, int radiusDp) {
        float radius = DensityUtil.dp2px(radiusDp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(new float[]{
                radius, radius,
                radius, radius,
                0f, 0f,
                0f, 0f
        });
        return gradientDrawable;
    }

    private Drawable createUncheckedBoxDrawable() {
        GradientDrawable gradientDrawable = ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray);
        gradientDrawable.setStroke(DensityUtil.dp2px(1), ThemeColors.colorDivider);
        return gradientDrawable;
    }

    /**
     * In multi-choice mode only the target changes and is reported. In single-choice mode every
     * option gets its new state, and only the options whose state changes are notified.
     */
    private void onOptionChecked(Option target, boolean checked) {
        if (!singleChoice) {
            target.setChecked(checked);
            notifyOptionListener(target, checked);
            return;
        }

        // 单选模式：只有目标选项可以保持勾选，其余选项取消勾选
        for (Option option : options) {
            // Example: A is checked and the user checks B, so A becomes false and B true, and both
            // are notified. If the user then unchecks B, nothing stays checked and confirm is
            // disabled.
            boolean nextChecked = option == target && checked;
            if (option.isChecked() != nextChecked) {
                option.setChecked(nextChecked);
                notifyOptionListener(option, nextChecked);
            }
        }
    }

    private void updateConfirmButton() {
        if (confirmButton == null) {
            return;
        }
        boolean enabled = hasSelection();
        confirmButton.setEnabled(enabled);
        // A disabled button is drawn at 45% opacity so it looks inactive, not just unresponsive.
        confirmButton.setAlpha(enabled ? 1f : 0.45f);
    }

    /**
     * Returns true on the first checked option; an empty list gives false.
     */
    private boolean hasSelection() {
        for (Option option : options) {
            if (option.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private boolean isNightMode() {
        return BaseApplication.getAppContext().getNightModeParent();
    }

    /**
     * Only options that were given a listener are notified.
     */
    private void notifyOptionListener(Option option, boolean checked) {
        OptionCheckListener listener = option.getListener();
        if (listener != null) {
            listener.onCheckedChange(option, checked);
        }
    }

    /**
     * 内容区域测量高度超过屏幕高度的 58% 时，将其高度限制为该值。
     */
    private void limitContentHeight() {
        // Caps the scroll area at 58% of the display height: on a 2400 px tall screen the limit is
        // 1392 px. The check is posted so it runs after layout has measured the view. The height
        // is only lowered, never restored.
        View scrollView = getView(R.id.sv_content);
        if (scrollView == null || getContext() == null) {
            return;
        }

        int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.58f);
        scrollView.post(() -> {
            if (scrollView.getMeasuredHeight() > maxHeight) {
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = maxHeight;
                scrollView.setLayoutParams(params);
            }
        });
    }

    /**
     * Resolves the theme's borderless selectable background to a resource id for use as the close
     * button background.
     */
    private int getSelectableBackgroundRes() {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Despite the parameter name, onConfirm receives every option; the caller checks isChecked on
     * each one.
     */
    public interface ConfirmListener {
        void onConfirm(List<Option> selected);
    }

    public interface OptionCheckListener {
        void onCheckedChange(Option option, boolean checked);
    }

    /**
     * The title and subtitle are fixed; description, checked state and listener can change, and
     * the dialog writes the checked state back when the user toggles a row.
     */
    public static class Option {
        private final String title;
        private final String subtitle;
        private String description;
        private boolean checked;
        private OptionCheckListener listener;

        public Option(String title, String subtitle, boolean checked) {
            this.title = title;
            this.subtitle = subtitle;
            this.checked = checked;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getDescription() {
            return description;
        }

        public Option setDescription(String description) {
            this.description = description;
            return this;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Private so only the dialog itself fires option listeners, through notifyOptionListener.
         */
        private OptionCheckListener getListener() {
            return listener;
        }

        public Option setListener(OptionCheckListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
