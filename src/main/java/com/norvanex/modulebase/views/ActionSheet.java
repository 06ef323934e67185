/*
 * Builds a bottom-anchored AnyLayer dialog that shows an optional header view above a list of
 * tappable menu rows. Callers configure it with chained setters and then call show. The rows and
 * header are not built until the dialog becomes visible: the onShow callback runs bindView, so
 * every configuration made before show is applied on each showing. Dismiss events are forwarded to
 * the single listener stored by onDismissListener, and BaseApplication's night-mode flag switches
 * the sheet, handle, divider and row-highlight colors.
 */
package com.norvanex.modulebase.views;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.web.ThemeColors;
import app.web.DensityUtil;

import anim.AnimUtil;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;

public class ActionSheet {

    private final Context context;
    /**
     * Assigned once in the constructor but public, so other code can reach the AnyLayer API
     * directly; show and dismiss still guard against null.
     */
    public DialogLayer dialog;

    /**
     * Holds the header view given to setHeaderView, not the dialog's own content view; bindView
     * moves it into the header container each time the sheet is shown.
     */
    private View contentView;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private Layer.OnDismissListener dismissListener;
    /**
     * A negative value, the default, means bindView installs no rounded outline at all.
     */
    private float cornerRadius = -1f;

    public ActionSheet(Context context) {
        this.context = context;
        // The dismiss forwarders read dismissListener at dismiss time, so a listener set after
        // construction still receives both callbacks.
        dialog = (DialogLayer) AnyLayer.dialog(context).setContentView(R.layout.dialog_common_action_sheet).setAvoidStatusBar(true).setBackgroundColorInt(Color.parseColor("#370C0C0C")).setOutsideInterceptTouchEvent(true).setGravity(Gravity.BOTTOM).setCancelableOnClickKeyBack(true).setCancelableOnTouchOutside(true).setSwipeDismiss(8).setContentAnimator(new Layer.AnimatorCreator() {
            @Override
            public Animator createInAnimator(View target) {
                return AnimUtil.createBottomInAnimator(target);
            }

            @Override
            public Animator createOutAnimator(View target) {
                return AnimUtil.createBottomOutAnimator(target);
            }
        }).addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(Layer handler) {
                if (dismissListener != null) {
                    dismissListener.onPreDismiss(handler);
                }
            }

            @Override
            public void onPostDismiss(Layer handler) {
                if (dismissListener != null) {
                    dismissListener.onPostDismiss(handler);
                }
            }
        }).addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
            @Override
            public void onShow(Layer dialog) {
                // Runs on every showing, which is why bindView clears its containers before
                // refilling them.
                bindView(dialog);
            }

            @Override
            public void onDismiss(Layer dialog) {
            }
        });
    }

    /**
     * An empty state array matches every state, so it is added after the pressed entry;
     * StateListDrawable takes the first match, and reversing the order would hide the pressed
     * look.
     */
    private StateListDrawable createMenuItemBackground() {
        StateListDrawable drawable = new StateListDrawable();
        
        drawable.addState(new int[]{android.R.attr.state_pressed}, 
                ThemeColors.createBorderedDrawable(
                        ThemeColors.colorDarkSurface,
                        16,
                        1,
                        ThemeColors.colorSurface
                ));
        
        drawable.addState(new int[]{}, 
                ThemeColors.createBorderedDrawable(
                        Color.TRANSPARENT,
                        16,
                        1,
                        Color.TRANSPARENT
                ));
        
        return drawable;
    }

    /**
     * Returns at once in day mode, leaving the layout's own colors. The radii array holds x,y
     * pairs in the order top-left, top-right, bottom-right, bottom-left, so only the two top
     * corners get 24dp. The handle bar is taken to be the first child of fl_handle.
     */
    private void applyNightMode(Layer dialog) {
        if (!BaseApplication.getAppContext().getNightModeParent()) {
            return;
        }

        View contentView = this.dialog.getContentView();
        if (contentView != null) {
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(ThemeColors.colorDarkBg);
            float dp24 = DensityUtil.dpToPx(24.0f);
            bgDrawable.setCornerRadii(new float[]{dp24, dp24, dp24, dp24, 0, 0, 0, 0});
            contentView.setBackground(bgDrawable);
        }

        View headerDivider = dialog.getView(R.id.v_header_divider);
        if (headerDivider != null) {
            headerDivider.setBackgroundColor(ThemeColors.colorSurface);
        }

        View flHandle = dialog.getView(R.id.fl_handle);
        if (flHandle != null && flHandle instanceof ViewGroup) {
            View handleView = ((ViewGroup) flHandle).getChildAt(0);
            if (handleView != null) {
                GradientDrawable handleDrawable = new GradientDrawable();
                handleDrawable.setColor(ThemeColors.colorSurface);
                handleDrawable.setCornerRadius(DensityUtil.dpToPx(3.0f));
                handleView.setBackground(handleDrawable);
            }
        }
    }

    /**
     * Rows appear in call order. Adding an item while the sheet is visible changes nothing until
     * the next show, because rows are built only in bindView.
     */
    public ActionSheet addMenuItem(int iconRes, int iconBgRes, int menuId, String text, int textColor,
                                   boolean showDivider, MenuItemListener listener) {
        menuItems.add(new MenuItem(iconRes, iconBgRes, menuId, text, textColor, showDivider, listener));
        return this;
    }

    /**
     * Read in bindView, so it takes effect on the next show.
     */
    public ActionSheet setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ActionSheet setDimColor(int dimColor) {
        dialog.setBackgroundColorInt(dimColor);
        return this;
    }

    private float dimAmount = 0.6f;

    /**
     * The amount is kept so setShadowColor can reuse it; 0.6 gives an alpha of round(0.6 × 255) =
     * 153 on pure black.
     */
    public ActionSheet setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return setDimColor(android.graphics.Color.argb(Math.round(dimAmount * 255), 0, 0, 0));
    }

    /** The dim colour, at the alpha set by setDimAmount. */
    public ActionSheet setShadowColor(int color) {
        // The color's RGB is kept and its alpha is replaced. With the default 0.6, 0xFF123456
        // becomes 0x99123456. A later setDimAmount call overwrites this color with black.
        return setDimColor((color & 0x00FFFFFF) | (Math.round(dimAmount * 255) << 24));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns null when the sheet was built with a non-Activity context.
     */
    public Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;    
    }



    /**
     * Rebuilds the whole sheet from the stored fields. The order is night-mode styling, corner
     * clipping, handle click, header, then menu rows.
     */
    protected void bindView(Layer holder) {

        applyNightMode(holder);

        View sheetView = this.dialog.getContentView();
        if (cornerRadius >= 0 && sheetView != null) {
            // Only the top corners round; the outline extends below the bottom edge.
            sheetView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // With a radius of 16 on a 400px-high sheet, the rounded rectangle spans 0 to
                    // 416, so only the top arcs fall inside the view.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + Math.round(cornerRadius), cornerRadius);
                }
            });
            // Without clipping, the outline would affect only the shadow and the children would
            // still draw over the corners.
            sheetView.setClipToOutline(true);
        }

        FrameLayout flHandle = (FrameLayout) holder.getView(R.id.fl_handle);
        if (flHandle != null) {
            flHandle.setOnClickListener(v -> dismiss());
        }


        FrameLayout flHeaderContainer = (FrameLayout)holder.getView(R.id.fl_header_container);
        View vHeaderDivider = holder.getView(R.id.v_header_divider);
        if (flHeaderContainer != null) {
            // Clearing first keeps repeated showings from stacking copies of the header.
            flHeaderContainer.removeAllViews();
            if (contentView != null) {
                // ViewGroup.addView throws if the view already has a parent, for example the
                // container from an earlier showing.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                flHeaderContainer.addView(contentView);
                flHeaderContainer.setVisibility(View.VISIBLE);
                if (vHeaderDivider != null) {
                    vHeaderDivider.setVisibility(View.VISIBLE);
                }
            } else {
                flHeaderContainer.setVisibility(View.GONE);
                if (vHeaderDivider != null) {
                    vHeaderDivider.setVisibility(View.GONE);
                }
            }
        }

        LinearLayout llMenuContainer = (LinearLayout)holder.getView(R.id.ll_menu_container);
        if (llMenuContainer != null) {
            // Cleared so that each showing does not append a second copy of every row.
            llMenuContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            float density = context.getResources().getDisplayMetrics().density;

            for (MenuItem item : menuItems) {
                // Passing the parent with attachToRoot false gives the row LinearLayout params
                // from its layout root without attaching it yet.
                View menuView = inflater.inflate(R.layout.item_common_action_sheet_menu, llMenuContainer, false);

                FrameLayout flIconBg = menuView.findViewById(R.id.fl_icon_bg);
                ImageView ivIcon = menuView.findViewById(R.id.iv_menu_icon);
                TextView tvText = menuView.findViewById(R.id.tv_menu_text);

                // Zero means "keep the layout default" for the icon background, the icon and the
                // text color, so a literal color value of 0 can't be applied.
                if (item.iconBgRes != 0) {
                    flIconBg.setBackgroundResource(item.iconBgRes);
                }

                if (item.iconRes != 0) {
                    ivIcon.setImageResource(item.iconRes);
                }

                tvText.setText(item.text);
                if (item.textColor != 0) {
                    tvText.setTextColor(item.textColor);
                }

                if(BaseApplication.getAppContext().getNightModeParent()) {

                    // Only night mode replaces the row background with the pressed-state
                    // highlight.
                    menuView.setBackground(createMenuItemBackground());
                }

                menuView.setOnClickListener(v -> {
                    if (item.listener != null) {
                        // The click does not close the sheet; the listener gets the sheet so that
                        // it can call dismiss itself.
                        item.listener.onItemClick(this);
                    }
                });

                llMenuContainer.addView(menuView);

                if (item.showDivider) {
                    // The divider is a 1px line with 16dp side margins and 4dp vertical margins;
                    // at density 2 that is 32px and 8px, truncated by the int cast.
                    View divider = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    int margin = (int) (4 * density);
                    params.setMargins((int) (16 * density), margin, (int) (16 * density), margin);
                    divider.setLayoutParams(params);
                    int dividerColor = BaseApplication.getAppContext().getNightModeParent() 
                            ? ThemeColors.colorSurface : Color.parseColor("#F9FAFB");
                    divider.setBackgroundColor(dividerColor);
                    llMenuContainer.addView(divider);
                }
            }
        }
    }

    /**
     * Stored only; it is attached in the header container on the next show.
     */
    public ActionSheet setHeaderView(View headerView) {
        this.contentView = headerView;
        return this;
    }



    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void onDismissListener(Layer.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * A plain holder read by bindView to build one row per instance.
     */
    public static class MenuItem {
        public int iconRes;
        public int iconBgRes;
        public int menuId;
        public String text;
        public int textColor;
        public boolean showDivider;
        public MenuItemListener listener;

        public MenuItem(int iconRes, int iconBgRes, int menuId, String text, int textColor, 
                 boolean showDivider, MenuItemListener listener) {
            this.iconRes = iconRes;
            this.iconBgRes = iconBgRes;
            this.menuId = menuId;
            this.text = text;
            this.textColor = textColor;
            this.showDivider = showDivider;
            this.listener = listener;
        }
    }

    public interface MenuItemListener {
        void onItemClick(ActionSheet actionSheet);
    }
}
