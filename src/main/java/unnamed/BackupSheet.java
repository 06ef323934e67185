/*
 * Shows a bottom-sheet dialog where the user ticks backup options and confirms them. Callers fill
 * the public text fields, icon settings and `options` before the sheet is shown. `onAttach` then
 * binds the views, sets the texts and hides empty sections, wires the buttons, applies day or
 * night styling, builds the option rows and caps the scroll area's height. Selection lives in each
 * `BackupOption.selected`, which the row checkboxes update. Confirm passes the ticked options to
 * `listener` and dismisses the sheet, and it is enabled only while at least one option is ticked.
 */
package unnamed;


import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;


import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class BackupSheet extends per.goweii.anylayer.dialog.DialogLayer {

    /**
     * Receives a new list holding only the ticked options, in the same order as `options`.
     */
    public interface OnOptionsConfirmedListener {
        void onOptionsConfirmed(ArrayList<BackupOption> options);
    }

    /**
     * One selectable row. `title` and `key` are fixed at construction. `selected` is the live
     * checkbox state and is written by the row's listener.
     */
    public static final class BackupOption {
        public final String title;
        public final String key;
        public String subtitle;
        public Object settleTarget;
        public boolean selected;

        public BackupOption(String title, String key, boolean selected) {
            this.title = title;
            this.key = key;
            this.selected = selected;
        }
    }

    /**
     * Sets the order of the rows and of the confirmed list. It must be filled before the sheet
     * attaches; later changes appear only after another `renderOptions()` call.
     */
    public final ArrayList<BackupOption> options = new ArrayList<>();
    public OnOptionsConfirmedListener listener;
    /**
     * The text fields are read once in `onAttach`. A null or empty badge, note or info action
     * hides its view, and the info card is hidden only when both `infoTitle` and `infoContent` are
     * empty.
     */
    public CharSequence title = "";
    public CharSequence subtitle = "";
    public CharSequence badge = "";
    public CharSequence note = "";
    public CharSequence confirmText = "";
    public String infoTitle = "";
    public String infoContent = "";
    public String infoAction = "";
    /**
     * Runs when the info action is tapped; that tap does not dismiss the sheet on its own.
     */
    public Runnable dismissAction;
    /**
     * Stays null until `onAttach` binds it; `renderOptions` returns early while it is null.
     */
    public LinearLayout optionContainer;
    public TextView confirmButton;
    public boolean dismissed = false;

    // 可配置的 icon 参数
    public int iconRes = R.drawable.ic_backup_export;
    /**
     * Used only in light mode; night mode draws a circle in `ThemeColors.surface` instead.
     */
    public int iconBackgroundRes = R.drawable.bg_circle_amber_50;
    /**
     * Tints the icon in light mode, while `iconColorNight` tints it in night mode.
     */
    public int iconColor = Color.parseColor("#F59E0B");
    public int iconColorNight = ThemeColors.accent;

    /**
     * Picks the overlay colour from the night flag at construction; `onAttach` picks it again, so
     * a mode change before showing is still honoured. Back key, outside touch and swipe can each
     * dismiss the sheet.
     */
    public BackupSheet(@NonNull Context context) {
        super(context);

        setContentView(R.layout.dialog_backup_select);
        
        setGravity(Gravity.BOTTOM);
        setBackgroundColorInt(BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.overlayNight : ThemeColors.overlayDay);

        setCancelableOnClickKeyBack(true);

        setCancelableOnTouchOutside(true);
        setSwipeDismiss(8);

        var animatorProvider = new SheetAnimatorProvider();
        setContentAnimator(animatorProvider);
    }

    /**
     * Restyles one row from the night flag and `option.selected`. It runs at render time and on
     * every toggle, so the row background always follows the check state. The null checks let a
     * row layout omit any of the three child views.
     */
    public final void styleOption(View itemView, BackupOption option, boolean night) {
        TextView titleView = itemView.findViewById(R.id.tv_option_title);
        TextView subtitleView = itemView.findViewById(R.id.tv_option_subtitle);
        CheckBox checkBox = itemView.findViewById(R.id.cb_select);
        if (titleView != null) {
            titleView.setTextColor(night ? ThemeColors.textPrimary : Color.parseColor("#111827"));
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(night ? ThemeColors.textSecondary : Color.parseColor("#6B7280"));
        }
        if (checkBox != null) {
            if (night) {
                // 夜间模式：动态状态选择器
                // 选中态：圆形背景 + 白色对勾
                // 未选中态：空圆环
                StateListDrawable stateList = new StateListDrawable();

                // 选中状态 (android:state_checked="true")
                int[] checkedStates = {android.R.attr.state_checked};
                GradientDrawable checkedBg = ThemeColors.circle(ThemeColors.accent);
                // `mutate()` gives this drawable its own state, so it does not change other users
                // of the same resource.
                @SuppressWarnings("deprecation")
                Drawable checkMarkOriginal = getContext().getResources().getDrawable(R.drawable.ic_check_white).mutate();
                LayerDrawable checkedCheckmark = new LayerDrawable(new Drawable[]{checkedBg, checkMarkOriginal});
                int padding = ScreenUtils.dpToPx(6);
                // Insets layer 1 (the check mark) by 6 dp on each side so it sits inside the
                // accent circle.
                checkedCheckmark.setLayerInset(1, padding, padding, padding, padding);
                stateList.addState(checkedStates, checkedCheckmark);

                // 未选中状态 (默认/空)
                int[] uncheckedStates = new int[]{};
                GradientDrawable uncheckedBg = ThemeColors.circle(ThemeColors.surface);
                uncheckedBg.setStroke(ScreenUtils.dpToPx(1), ThemeColors.iconTint);
                // An empty state set matches every state, and `StateListDrawable` uses the first
                // match. So this entry must come after the checked one, or the checked look would
                // never show.
                stateList.addState(uncheckedStates, uncheckedBg);

                checkBox.setBackground(stateList);
            } else {
                // 浅色模式：恢复原来的背景资源
                checkBox.setBackgroundResource(R.drawable.bg_checkbox_custom);
            }
        }
        boolean selected = option.selected;
        if (night) {
            // A ticked row gets the highlight fill and an accent border; an unticked row gets the
            // plain surface and border colours.
            int bg = selected ? ThemeColors.surfaceHighlight : ThemeColors.surface;
            int border = selected ? ThemeColors.accent : ThemeColors.border;
            itemView.setBackground(ThemeColors.roundRect(bg, 20, 1, border));
        } else {
            itemView.setBackgroundResource(selected
                    ? R.drawable.bg_backup_sheet_item_checked
                    : R.drawable.bg_backup_sheet_item_unchecked);
        }
    }

    /**
     * Rebuilds every row from `options`, dropping any earlier rows. Each row is inflated without
     * attaching and then added by `addView`.
     */
    public final void renderOptions() {
        if (optionContainer == null) {
            return;
        }
        optionContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        for (BackupOption option : options) {
            View itemView = inflater.inflate(R.layout.item_backup_select_option, optionContainer, false);
            TextView titleView = itemView.findViewById(R.id.tv_option_title);
            TextView subtitleView = itemView.findViewById(R.id.tv_option_subtitle);
            CheckBox checkBox = itemView.findViewById(R.id.cb_select);
            titleView.setText(option.title);
            if (subtitleView != null) {
                subtitleView.setText(option.subtitle);
                // Hides the subtitle when it is null or empty, so rows without one take less
                // height.
                subtitleView.setVisibility(TextUtils.isEmpty(option.subtitle) ? View.GONE : View.VISIBLE);
            }
            // Clears any listener before setting the initial state, so restoring `selected` does
            // not run the toggle logic.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(option.selected);
            styleOption(itemView, option, night);
            // Writes the new state back to the option and restyles the row. It then scans all
            // options to set the confirm state. For example, with three options where only one is
            // ticked, unticking it leaves `hasSelected` false, so confirm is disabled at alpha
            // 0.45.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                option.selected = isChecked;
                styleOption(itemView, option, night);
                boolean hasSelected = false;
                for (BackupOption item : options) {
                    if (item.selected) {
                        hasSelected = true;
                        break;
                    }
                }
                if (confirmButton != null) {
                    confirmButton.setEnabled(hasSelected);
                    confirmButton.setAlpha(hasSelected ? 1f : 0.45f);
                }
            });
            // Tapping anywhere on the row flips the checkbox, which fires the listener above. Row
            // taps and box taps therefore share one path.
            itemView.setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
            optionContainer.addView(itemView);
        }
    }

    /**
     * A missing id is skipped. A view with that id that is not a `TextView` throws
     * `ClassCastException` at the cast.
     */
    public final void setTextById(@IdRes int id, CharSequence value) {
        TextView view = (TextView) getView(id);
        if (view != null) {
            view.setText(value);
        }
    }

    public final void setTextColorById(@IdRes int id, @ColorInt int color) {
        TextView view = (TextView) getView(id);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    @Override
    public final void onAttach() {
        // Called first so the content view and its children can be looked up below.
        super.onAttach();

        View contentView = getContentView();
        if (contentView != null) {
            optionContainer = (LinearLayout) getView(R.id.ll_options);
            confirmButton = (TextView) getView(R.id.tv_confirm);
            setTextById(R.id.tv_title, title);
            setTextById(R.id.tv_subtitle, subtitle);
            setTextById(R.id.tv_badge, badge);
            setTextById(R.id.tv_note, note);
            setTextById(R.id.tv_confirm, confirmText);
            setTextById(R.id.tv_info_title, infoTitle);
            setTextById(R.id.tv_info_content, infoContent);
            setTextById(R.id.tv_info_action, infoAction);
            View noteCard = getView(R.id.ll_note_card);
            if (noteCard != null) {
                // Each section's visibility follows whether its text is empty, as set in the field
                // comments.
                noteCard.setVisibility(TextUtils.isEmpty(note) ? View.GONE : View.VISIBLE);
            }
            View badgeView = getView(R.id.tv_badge);
            if (badgeView != null) {
                badgeView.setVisibility(TextUtils.isEmpty(badge) ? View.GONE : View.VISIBLE);
            }
            View infoCard = getView(R.id.ll_info_card);
            if (infoCard != null) {
                infoCard.setVisibility((TextUtils.isEmpty(infoTitle) && TextUtils.isEmpty(infoContent)) ? View.GONE : View.VISIBLE);
            }
            TextView infoActionView = (TextView) getView(R.id.tv_info_action);
            if (infoActionView != null) {
                infoActionView.setVisibility(TextUtils.isEmpty(infoAction) ? View.GONE : View.VISIBLE);
                // Only runs `dismissAction`; the sheet stays open unless that action closes it.
                infoActionView.setOnClickListener(v -> {
                    if (dismissAction != null) {
                        dismissAction.run();
                    }
                });
            }

            ImageView closeButton = (ImageView) getView(R.id.iv_close);
            if (closeButton != null) {
                // Close and cancel both dismiss without calling `listener`.
                closeButton.setOnClickListener(v -> dismiss());
            }

            View cancelButton = getView(R.id.tv_cancel);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(v -> dismiss());
            }

            if (confirmButton != null) {
                // Collects the ticked options in list order and hands them to the listener before
                // dismissing. The listener therefore runs while the sheet is still attached.
                confirmButton.setOnClickListener(v -> {
                    ArrayList<BackupOption> selectedOptions = new ArrayList<>();
                    for (BackupOption item : options) {
                        if (item.selected) {
                            selectedOptions.add(item);
                        }
                    }
                    if (listener != null) {
                        listener.onOptionsConfirmed(selectedOptions);
                    }
                    dismiss();
                });
            }
        }

        boolean night = BaseApplication.getAppContext().getNightModeParent();

        // 1. 设置主背景
        int backgroundColor = night ? ThemeColors.overlayNight : ThemeColors.overlayDay;
        // Sets the overlay again with the current night flag, replacing the colour chosen in the
        // constructor.
        setBackgroundColorInt(backgroundColor);

        // 2. 设置内容容器背景（圆角顶角）
        View llContainer = getView(R.id.ll_container);
        if (llContainer != null) {
            if (night) {
                // 夜间模式：使用 GradientDrawable
                int bgPrimary = ThemeColors.backgroundPrimary;
                float dp32 = ScreenUtils.dpToPx(32);
                // Only the top corners are rounded, at 32 dp, because the sheet sits on the bottom
                // edge.
                GradientDrawable containerBg = ColorDrawableFactory.createColorDrawable(bgPrimary);
                containerBg.setCornerRadii(new float[]{
                    dp32, dp32,  // topLeft
                    dp32, dp32,  // topRight
                    0, 0,        // bottomRight
                    0, 0         // bottomLeft
                });
                llContainer.setBackground(containerBg);
            } else {
                // 浅色模式：使用 XML drawable
                llContainer.setBackgroundResource(R.drawable.bg_bottom_sheet_radius_32);
            }
        }

        // 3. 设置拖拽指示条
        View dragHandle = getView(R.id.v_drag_handle);
        if (dragHandle != null) {
            if (night) {
                // 夜间模式：动态创建圆角背景
                int handleColor = ThemeColors.surface;
                dragHandle.setBackground(ThemeColors.roundRect(handleColor, 3, 0, 0));
            } else {
                // 浅色模式：使用 XML drawable
                dragHandle.setBackgroundResource(R.drawable.bg_sheet_handle);
            }
        }

        // 4. 设置文字颜色
        setTextColorById(R.id.tv_title, night ? ThemeColors.textPrimary : Color.parseColor("#111827"));
        setTextColorById(R.id.tv_subtitle, night ? ThemeColors.textSecondary : Color.parseColor("#6B7280"));
        setTextColorById(R.id.tv_note, night ? Color.parseColor("#FCD34D") : Color.parseColor("#B45309"));
        setTextColorById(R.id.tv_badge, night ? Color.parseColor("#FCD34D") : Color.parseColor("#D97706"));
        setTextColorById(R.id.tv_info_title, night ? ThemeColors.textPrimary : Color.parseColor("#111827"));
        setTextColorById(R.id.tv_info_content, night ? ThemeColors.textSecondary : Color.parseColor("#4B5563"));
        setTextColorById(R.id.tv_info_action, night ? Color.parseColor("#93C5FD") : Color.parseColor("#0A84FF"));

        // 5. 设置卡片背景
        View noteCard = getView(R.id.ll_note_card);
        if (noteCard != null) {
            if (night) {
                // 夜间：使用动态 Drawable
                noteCard.setBackground(ThemeColors.roundRect(ThemeColors.surfaceHighlight, 20, 1, ThemeColors.border));
            } else {
                noteCard.setBackgroundResource(R.drawable.bg_backup_sheet_note);
            }
        }

        View badgeView = getView(R.id.tv_badge);
        if (badgeView != null) {
            if (night) {
                badgeView.setBackground(ThemeColors.roundRect(ThemeColors.surfaceHighlight, 999, 1, ThemeColors.border));
            } else {
                badgeView.setBackgroundResource(R.drawable.bg_backup_sheet_badge);
            }
        }

        View infoCard = getView(R.id.ll_info_card);
        if (infoCard != null) {
            if (night) {
                infoCard.setBackground(ThemeColors.roundRect(ThemeColors.surface, 20, 1, ThemeColors.border));
            } else {
                infoCard.setBackgroundResource(R.drawable.bg_backup_sheet_item_unchecked);
            }
        }

        // 6. 设置关闭按钮背景
        ImageView closeButton = (ImageView) getView(R.id.iv_close);
        if (closeButton != null) {
            if (night) {
                // 夜间：圆形背景并为图标着色
                closeButton.setBackground(ThemeColors.circle(ThemeColors.surface));
                // In night mode the close icon is tinted. Light mode clears the filter so a tint
                // from an earlier night styling does not remain.
                closeButton.setColorFilter(ThemeColors.iconTint);
            } else {
                // 浅色：使用系统无边框点击背景
                TypedValue typedValue = new TypedValue();
                // With `resolveRefs` set to true, `resourceId` becomes the theme's borderless
                // ripple background.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
                closeButton.setBackgroundResource(typedValue.resourceId);
                closeButton.clearColorFilter();
            }
        }

        // 7. 设置图标背景
        View iconBgView = getView(R.id.fl_icon_bg);
        ImageView icon = (ImageView) getView(R.id.iv_icon);
        if (iconBgView != null) {
            if (night) {
                // 夜间：动态创建圆形背景
                int circleColor = ThemeColors.surface;
                iconBgView.setBackground(ThemeColors.circle(circleColor));
            } else {
                // 浅色模式：使用 XML drawable
                iconBgView.setBackgroundResource(iconBackgroundRes);
            }
        }
        if (icon != null) {
            // 应用可配置的 icon 资源
            icon.setImageResource(iconRes);

            int tint = night ? iconColorNight : iconColor;
            // The tint is applied in both modes because `iconRes` is configurable and its own
            // colours are replaced.
            icon.setColorFilter(tint);
        }

        // 8. 设置按钮
        TextView cancelButton = (TextView) getView(R.id.tv_cancel);
        if (cancelButton != null) {
            if (night) {
                // 夜间模式：使用 ThemeColors 动态创建
                cancelButton.setBackground(ThemeColors.roundRect(ThemeColors.surface, 999, 1, ThemeColors.border));
                cancelButton.setTextColor(ThemeColors.textSecondary);
            } else {
                cancelButton.setBackgroundResource(R.drawable.bg_backup_sheet_btn_secondary);
                cancelButton.setTextColor(Color.parseColor("#4B5563"));
            }
        }

        TextView confirmBtn = (TextView) getView(R.id.tv_confirm);
        if (confirmBtn != null) {
            if (night) {
                // 夜间模式：使用 ThemeColors 动态创建（primary 按钮）
                confirmBtn.setBackground(ThemeColors.roundRect(ThemeColors.accent, 999, 0, 0));
            } else {
                confirmBtn.setBackgroundResource(R.drawable.shape_btn_primary);
            }
            // The confirm text is white in both modes; only its background changes.
            confirmBtn.setTextColor(Color.WHITE);
        }

        // Runs after `confirmButton` is bound, so toggles can update it.
        renderOptions();

        // Sets the initial confirm state, because the row listeners only react to later toggles.
        // If no option starts ticked, confirm begins disabled at alpha 0.45.
        if (confirmButton != null) {
            boolean hasSelected = false;
            for (BackupOption item : options) {
                if (item.selected) {
                    hasSelected = true;
                    break;
                }
            }
            confirmButton.setEnabled(hasSelected);
            confirmButton.setAlpha(hasSelected ? 1f : 0.45f);
        }

        // 9. 设置内容视图高度限制（控制最大高度，小于此高度时自动包裹内容）
        View scrollView = getView(R.id.sv_content);
        if (scrollView != null && getContext() != null) {
            // 最大高度为屏幕高度的 58%
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            float maxHeightRatio = 0.58f;
            // The cast truncates. For example, a 2400 px screen gives 2400 × 0.58 = 1392 px.
            int maxHeight = (int) (screenHeight * maxHeightRatio);
            // 如果内容高度小于此值，LinearLayout 会自动包裹内容
            // 如果内容高度大于此值，会限制为 maxHeight 并启用滚动
            scrollView.post(() -> {
                // Only shrinks the view, so shorter content keeps its natural height. The check
                // runs once per attach.
                if (scrollView.getHeight() > maxHeight) {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = maxHeight;
                    scrollView.setLayoutParams(params);
                }
            });
        }
    }

}
