/*
 * Shows a bottom-sheet dialog built with AnyLayer that lets the user pick one of five bookmark
 * sort types, identified by the integers 0 to 4. The constructor loads the last saved type from
 * SettingsStore and builds the layer once. Every time the layer is shown, onDialogShow restyles
 * the sheet for night mode, marks the option matching sortType and rebinds the click handlers. A
 * click goes through applySortType, which stores the type, notifies the listener and dismisses the
 * dialog, so the next show reflects the new choice.
 */
package app.bookmarks2;

import settings.SettingsStore;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import anim.AnimUtil;
import per.goweii.anylayer.AnyLayer;
import app.web.DensityUtil;

import per.goweii.anylayer.Layer;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 书签排序选择对话框
 * 使用 AnyLayer 库实现
 */
public class BookmarkSortDialog {

    /**
     * Callback fired with the chosen sort type, from 0 to 4, after that type has already been
     * saved.
     */
    public interface OnSortChangedListener {
        void onSortChanged(int sortType);
    }

    /**
     * Used to build the layer and to resolve colour resources for the day-mode option styles.
     */
    private final Context context;
    public DialogLayer dialog;
    private OnSortChangedListener sortListener;
    /**
     * The currently selected sort type; styleSortOption compares each option's number against it
     * to decide which row is drawn as selected.
     */
    private int sortType;

    public BookmarkSortDialog(Context context) {
        // The key and the default of 0 must match the key written in applySortType, so a new
        // dialog opens with the last choice marked.
        int savedType = SettingsStore.getInt("BOOKMARKSORTTYPE",0);
        this.context = context;
        this.sortType = savedType;
        createDialog();
    }

    /**
     * Returns this, so the call can be chained onto the constructor before show().
     */
    public BookmarkSortDialog setOnSortChangedListener(OnSortChangedListener listener) {
        this.sortListener = listener;
        return BookmarkSortDialog.this;
    }

    private void createDialog() {
        // Night mode is read once here, so the mask colour chosen below stays fixed for this
        // dialog even if the mode changes later.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        dialog = (DialogLayer) AnyLayer.dialog(context)
             .setContentView(R.layout.dialog_bookmark_sort).setAvoidStatusBar(true)
            .setBackgroundColorInt(Color.parseColor(isNight ? "#80000000" : "#66000000"))
            .setOutsideInterceptTouchEvent(true)
            .setGravity(Gravity.BOTTOM)
            .setCancelableOnClickKeyBack(true)
            .setCancelableOnTouchOutside(true)
             .setSwipeDismiss(8)
             .setSwipeTransformer((layer, direction, percent) -> {
                 // 滑动时同步调整背景遮罩透明度
                 View bg = layer.getView(R.id.view_bg);
                 // The view may be absent from the layout, so the fade is skipped rather than
                 // throwing; at percent 0.5 the mask is drawn at alpha 0.5.
                 if (bg != null) {
                     bg.setAlpha(1f - percent);
                 }
             })
            .setContentAnimator(new Layer.AnimatorCreator() {
                @Override
                public Animator createInAnimator(@androidx.annotation.NonNull View target) {
                    // Enter and exit animations of the sheet come from AnimUtil; the mask fades
                    // separately in the visibility listener below.
                    return AnimUtil.createInAnimator(target);
                }

                @Override
                public Animator createOutAnimator(@androidx.annotation.NonNull View target) {
                    return AnimUtil.createOutAnimator(target);
                }
            }).addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
                @Override
                public void onShow(Layer layer) {
                    // Styling and click binding run before the mask fade starts, and they run
                    // again on every show, not just the first.
                    onDialogShow(layer);

                    // 背景渐显动画
                    View bg = layer.getView(R.id.view_bg);
                    if (bg != null) {
                        // Fades the mask up to full alpha over 300 ms; the matching fade-out is in
                        // onDismiss.
                        bg.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .start();
                    }
                }

                @Override
                public void onDismiss(Layer layer) {
                    // 背景渐隐动画
                    View bg = layer.getView(R.id.view_bg);
                    if (bg != null) {
                        bg.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .start();
                    }
                }
            });
    }

    /**
     * Reads views from dialog.getContentView() rather than from the layer argument, so it only
     * works with the dialog field set in createDialog.
     */
    protected void onDialogShow(Layer layer) {
        View dialogView = dialog.getContentView();

        // 设置夜间模式样式
        applyNightStyle(layer, dialogView);
        
        // 关闭按钮
        View closeButton = dialogView.findViewById(R.id.iv_close);
        if (null != closeButton) {
            // Both the close button and the mask route through dismiss(), so they share the null
            // guard on the dialog field.
            closeButton.setOnClickListener(v -> dismiss());
        }
        
        // 点击遮罩关闭
        View bgView = dialogView.findViewById(R.id.view_bg);
        if (bgView != null) {
            bgView.setOnClickListener(v -> dismiss());
        }

        // 设置排序选项的样式
        applySortOptionStyles(dialogView);

        // 绑定排序选项点击事件
        bindSortButtons(dialogView);
    }

    /**
     * 绑定排序选项点击事件
     */
    private void bindSortButtons(View rootView) {
        // 默认排序
        View btnDefault = rootView.findViewById(R.id.btn_sort_default);
        if (btnDefault != null) {
            // The number passed here must equal the type given for the same button in
            // applySortOptionStyles.
            btnDefault.setOnClickListener(v -> applySortType(0));
        }

        // 时间倒序
        View btnTimeDown = rootView.findViewById(R.id.btn_sort_time_down);
        if (btnTimeDown != null) {
            btnTimeDown.setOnClickListener(v -> applySortType(1));
        }

        // 时间升序
        View btnTimeUp = rootView.findViewById(R.id.btn_sort_time_up);
        if (btnTimeUp != null) {
            btnTimeUp.setOnClickListener(v -> applySortType(2));
        }

        // A-Z 升序
        View btnAz = rootView.findViewById(R.id.btn_sort_az);
        if (btnAz != null) {
            btnAz.setOnClickListener(v -> applySortType(3));
        }

        // Z-A 降序
        View btnZa = rootView.findViewById(R.id.btn_sort_za);
        if (btnZa != null) {
            btnZa.setOnClickListener(v -> applySortType(4));
        }
    }

    /**
     * 应用夜间模式样式（背景、把手等）
     */
    private void applyNightStyle(Layer layer, View dialogView) {
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        // In day mode nothing is changed, so the sheet keeps the look defined in the layout.
        if (!isNight) {
            return;
        }

        // 背景遮罩
        View bgView = dialogView.findViewById(R.id.view_bg);
        if (bgView != null) {
            bgView.setBackgroundColor(Color.parseColor("#80000000"));
        }

        // 底部弹窗内容容器
        View sortSheet = dialogView.findViewById(R.id.sort_sheet);
        if (sortSheet != null) {
            GradientDrawable nBg = new GradientDrawable();
            nBg.setColor(Color.parseColor("#111827"));
            float topRadius = DensityUtil.dp2px(32f);
            // GradientDrawable takes eight values as x/y radius pairs for the top-left, top-right,
            // bottom-right and bottom-left corners. With topRadius = dp2px(32), only the two top
            // corners are rounded and the bottom edge stays square against the screen.
            float[] topRadii = new float[]{
                    topRadius, topRadius,
                    topRadius, topRadius,
                    0f, 0f,
                    0f, 0f
            };
            nBg.setCornerRadii(topRadii);
            sortSheet.setBackground(nBg);
        }

        // Below this point, views are found by child position rather than by id: child 0 of the
        // sheet is taken as the handle, and child 1 as the title row. The instanceof checks skip
        // styling quietly if the layout order changes.
        if (sortSheet instanceof ViewGroup) {
            // 顶部把手
            View handle = ((ViewGroup) sortSheet).getChildAt(0);
            if (handle != null) {
                GradientDrawable handleBg = new GradientDrawable();
                handleBg.setColor(Color.parseColor("#374151"));
                handleBg.setCornerRadius(DensityUtil.dp2px(3f));
                handle.setBackground(handleBg);
            }

            // 标题行
            View titleRow = ((ViewGroup) sortSheet).getChildAt(1);
            if (titleRow instanceof ViewGroup) {
                ViewGroup titleGroup = (ViewGroup) titleRow;
                View title = titleGroup.getChildAt(0);
                if (title instanceof TextView) {
                    ((TextView) title).setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Inside the title row, child 0 is expected to be the title text and child 1 the
                // close icon, which gets a round background and a white tint.
                View closeBtn = titleGroup.getChildAt(1);
                if (closeBtn instanceof ImageView) {
                    GradientDrawable btnBg = new GradientDrawable();
                    btnBg.setColor(Color.parseColor("#1F2937"));
                    btnBg.setShape(GradientDrawable.OVAL);
                    closeBtn.setBackground(btnBg);
                    ((ImageView) closeBtn).setColorFilter(Color.WHITE);
                }
            }
        }
    }

    /**
     * 设置五个排序选项的状态样式
     */
    private void applySortOptionStyles(View rootView) {
        styleSortOption(rootView, R.id.btn_sort_default, R.id.iv_icon_default, R.id.tv_title_default, R.id.iv_check_default, 0);
        styleSortOption(rootView, R.id.btn_sort_time_down, R.id.iv_icon_time_down, R.id.tv_title_time_down, R.id.iv_check_time_down, 1);
        styleSortOption(rootView, R.id.btn_sort_time_up, R.id.iv_icon_time_up, R.id.tv_title_time_up, R.id.iv_check_time_up, 2);
        styleSortOption(rootView, R.id.btn_sort_az, R.id.iv_icon_az, R.id.tv_title_az, R.id.iv_check_az, 3);
        styleSortOption(rootView, R.id.btn_sort_za, R.id.iv_icon_za, R.id.tv_title_za, R.id.iv_check_za, 4);
    }

    /**
     * 设置单个排序选项的样式
     */
    private void styleSortOption(View rootView, int btnId, int iconId, int titleId, int checkId, int type) {
        View btn = rootView.findViewById(btnId);
        ImageView icon = rootView.findViewById(iconId);
        TextView title = rootView.findViewById(titleId);
        ImageView check = rootView.findViewById(checkId);

        // If any one of the four views is missing, the whole option is left unstyled rather than
        // partly restyled.
        if (btn == null || icon == null || title == null || check == null) return;

        boolean selected = (sortType == type);
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        // Each of the four branches sets the background, icon tint, title colour and check state,
        // so an option that was selected on an earlier show is fully reset when it is drawn
        // unselected.
        if (selected) {
            // 选中状态
            if (isNight) {
                GradientDrawable btnBg = new GradientDrawable();
                btnBg.setColor(Color.parseColor("#374151"));
                btnBg.setCornerRadius(DensityUtil.dp2px(16f));
                btn.setBackground(btnBg);

                GradientDrawable iconBg = new GradientDrawable();
                iconBg.setColor(Color.parseColor("#1F2937"));
                iconBg.setShape(GradientDrawable.OVAL);
                icon.setBackground(iconBg);
                icon.setColorFilter(Color.parseColor("#60A5FA"));

                title.setTextColor(Color.parseColor("#FFFFFF"));

                GradientDrawable checkBg = new GradientDrawable();
                checkBg.setColor(Color.parseColor("#3148D9"));
                checkBg.setShape(GradientDrawable.OVAL);
                check.setBackground(checkBg);
                check.setImageResource(R.drawable.ic_sort_check);
                check.setColorFilter(Color.WHITE);
            } else {
                // Day-mode styles come from drawable and colour resources, while night mode builds
                // GradientDrawables in code.
                btn.setBackgroundResource(R.drawable.bg_sort_option_selected);
                icon.setBackgroundResource(R.drawable.shape_circle_white);
                icon.setColorFilter(ContextCompat.getColor(context, R.color.sort_purple_500));
                title.setTextColor(ContextCompat.getColor(context, R.color.sort_purple_900));
                check.setBackgroundResource(R.drawable.bg_sort_check);
                check.setImageResource(R.drawable.ic_sort_check);
                // Removes the tint, so the check drawable is shown in its own colours instead of
                // the white used in night mode.
                check.setColorFilter(null);
            }
        } else {
            // 未选中状态
            if (isNight) {
                GradientDrawable btnBg = new GradientDrawable();
                btnBg.setColor(Color.parseColor("#1F2937"));
                btnBg.setCornerRadius(DensityUtil.dp2px(16f));
                btn.setBackground(btnBg);

                GradientDrawable iconBg = new GradientDrawable();
                iconBg.setColor(Color.parseColor("#374151"));
                iconBg.setShape(GradientDrawable.OVAL);
                icon.setBackground(iconBg);
                icon.setColorFilter(Color.parseColor("#9CA3AF"));

                title.setTextColor(Color.parseColor("#9CA3AF"));

                GradientDrawable checkBg = new GradientDrawable();
                checkBg.setColor(Color.parseColor("#374151"));
                checkBg.setShape(GradientDrawable.OVAL);
                check.setBackground(checkBg);
                // An unselected option shows only the round background, with no check image.
                check.setImageDrawable(null);
            } else {
                btn.setBackgroundResource(R.drawable.bg_sort_option_normal);
                icon.setBackgroundResource(R.drawable.shape_circle_gray_100);
                icon.setColorFilter(ContextCompat.getColor(context, R.color.sort_gray_500));
                title.setTextColor(ContextCompat.getColor(context, R.color.sort_gray_900));
                check.setBackgroundResource(R.drawable.bg_sort_uncheck);
                check.setImageDrawable(null);
            }
        }
    }

    /**
     * 应用排序选择
     */
    private void applySortType(int type) {
        // sortType is updated before dismiss(), so the next onDialogShow marks this option.
        sortType = type;
        // 保存设置
        SettingsStore.putInt("BOOKMARKSORTTYPE", type);

        if (sortListener != null) {
            sortListener.onSortChanged(type);
        }

        // The dialog closes after every choice, including a tap on the option that is already
        // selected.
        dismiss();
    }

    public void show() {
        // The dialog field is public and can be reassigned, so both show and dismiss do nothing
        // when it is null.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
