/*
 * Builds a bottom-anchored dialog layer for the bookmark toolbox and passes each menu tap to a
 * ToolboxListener before closing the sheet. The layer is created once, in the constructor. Each
 * time it becomes visible, bindButtons restyles the content for night mode and attaches the click
 * handlers, so night mode and the mark count are read when the sheet is shown. The listener comes
 * from setActionListener and may be null; in that case a tap only dismisses the sheet.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.AnimUtil;

import app.web.DensityUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import per.goweii.anylayer.Layer;

import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;

public class ToolboxDialog {

    private final Context context;
    /**
     * Assigned by buildDialog during construction. dismiss and closeDialog still null-check it
     * before use.
     */
    public DialogLayer dialog;
    /**
     * This may stay null. Every click handler checks it before calling, so a tap without a
     * listener only dismisses the sheet.
     */
    private ToolboxListener listener;

    public ToolboxDialog(Context context) {
        this.context = context;
        // The layer is built eagerly, so it exists as soon as the constructor returns.
        buildDialog();
    }

    private void buildDialog() {
        // Night mode is read here only to pick the scrim color. The sheet's own colors are applied
        // later, on each show, by applyNightStyle.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        // The result of the chained setters is cast to DialogLayer before it is stored in the
        // field.
        dialog = (DialogLayer) AnyLayer.dialog(context)
                .setContentView(R.layout.dialog_toolbox)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor(nightMode ? "#80000000" : "#370C0C0C"))
                .setOutsideInterceptTouchEvent(true)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setSwipeDismiss(8)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View v) {
                        return AnimUtil.createInAnimator(v);
                    }

                    @Override
                    public Animator createOutAnimator(View v) {
                        return AnimUtil.createOutAnimator(v);
                    }
                })
                .addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
                    @Override
                    public void onShow(Layer dialog) {
                        // Buttons are bound on every show rather than once at build time, so each
                        // showing reflects the current mark count and night mode.
                        bindButtons(dialog);
                    }

                    @Override
                    public void onDismiss(Layer dialog) {
                    }
                });
    }

    /**
     * Recolors the sheet only in night mode. In day mode it returns at once and the layout's own
     * styling stays. Each view lookup is null-checked, so a layout without some of these views is
     * simply skipped over.
     */
    private void applyNightStyle(View view) {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        if (!nightMode) {
            return;
        }
        GradientDrawable dialogBg = new GradientDrawable();
        dialogBg.setColor(Color.parseColor("#111827"));
        float radius = DensityUtil.dpToPx(32.0F);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two top corners are rounded.
        dialogBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        view.setBackground(dialogBg);
        // The drag handle gets its own small rounded background.
        View handle = view.findViewById(R.id.view_handle);
        if (handle != null) {
            GradientDrawable handleBg = new GradientDrawable();
            handleBg.setColor(Color.parseColor("#374151"));
            handleBg.setCornerRadius(DensityUtil.dpToPx(3.0F));
            handle.setBackground(handleBg);
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
        }
        View flClose = view.findViewById(R.id.fl_close);
        if (flClose != null) {
            GradientDrawable closeBg = new GradientDrawable();
            closeBg.setColor(Color.parseColor("#1F2937"));
            closeBg.setShape(GradientDrawable.OVAL);
            flClose.setBackground(closeBg);
            // The close button's icon is taken to be its first child, and it is tinted white only
            // if it is an ImageView.
            if (flClose instanceof ViewGroup) {
                View iv = ((ViewGroup) flClose).getChildAt(0);
                if (iv instanceof ImageView) {
                    ((ImageView) iv).setColorFilter(Color.WHITE);
                }
            }
        }
        // Each menu row is expected to hold an icon container at child 0 and a label at child 1.
        // Rows missing from the layout are skipped.
        int[] menuIds = {R.id.ll_add_bookmark, R.id.ll_sort, R.id.ll_import, R.id.ll_export, R.id.ll_check_links, R.id.ll_clear, R.id.ll_clear_marks};
        for (int id : menuIds) {
            LinearLayout ll = view.findViewById(id);
            if (ll == null) {
                continue;
            }
            GradientDrawable itemBg = new GradientDrawable();
            itemBg.setColor(Color.parseColor("#1F2937"));
            itemBg.setCornerRadius(DensityUtil.dpToPx(16.0F));
            ll.setBackground(itemBg);
            // getChildAt returns null for an empty row, which is why the icon container is checked
            // before use.
            View iconContainer = ll.getChildAt(0);
            if (iconContainer != null) {
                GradientDrawable iconBg = new GradientDrawable();
                iconBg.setColor(Color.parseColor("#1F2937"));
                iconBg.setShape(GradientDrawable.OVAL);
                iconContainer.setBackground(iconBg);
                if (iconContainer instanceof ViewGroup) {
                    View iw = ((ViewGroup) iconContainer).getChildAt(0);
                    if (iw instanceof ImageView) {
                        ((ImageView) iw).setColorFilter(Color.WHITE);
                    }
                }
            }
            // Only a TextView at index 1 is recolored; any other view there is left as it is.
            View tv = ll.getChildAt(1);
            if (tv instanceof TextView) {
                ((TextView) tv).setTextColor(Color.parseColor("#9CA3AF"));
            }
        }
        // The smart action card is styled apart from the menu rows because its inner layout is
        // different.
        View clSmartAction = view.findViewById(R.id.cl_smart_action);
        if (clSmartAction != null) {
            GradientDrawable smartBg = new GradientDrawable();
            smartBg.setColor(Color.parseColor("#1F2937"));
            smartBg.setCornerRadius(DensityUtil.dpToPx(16.0F));
            clSmartAction.setBackground(smartBg);
            View smartIcon = clSmartAction.findViewById(R.id.fl_smart_icon);
            if (smartIcon != null) {
                GradientDrawable iconBg = new GradientDrawable();
                iconBg.setColor(Color.parseColor("#1F2937"));
                iconBg.setShape(GradientDrawable.OVAL);
                smartIcon.setBackground(iconBg);
                if (smartIcon instanceof ViewGroup) {
                    View iw = ((ViewGroup) smartIcon).getChildAt(0);
                    if (iw instanceof ImageView) {
                        ((ImageView) iw).setColorFilter(Color.WHITE);
                    }
                }
            }
            if (clSmartAction instanceof ViewGroup) {
                // Child 1 of the card is treated as a text container whose first two children are
                // the title and the description.
                View textContainer = ((ViewGroup) clSmartAction).getChildAt(1);
                if (textContainer instanceof ViewGroup) {
                    android.view.ViewGroup tc = (ViewGroup) textContainer;
                    View tvTitle1 = tc.getChildAt(0);
                    if (tvTitle1 instanceof TextView) {
                        ((TextView) tvTitle1).setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    View tvDesc = tc.getChildAt(1);
                    if (tvDesc instanceof TextView) {
                        ((TextView) tvDesc).setTextColor(Color.parseColor("#9CA3AF"));
                    }
                }
            }
            // The card's button gets a lighter fill and blue text so it stands apart from the dark
            // card.
            TextView btnSmartAction = view.findViewById(R.id.btn_smart_action);
            if (btnSmartAction != null) {
                GradientDrawable smartBtnBg = new GradientDrawable();
                smartBtnBg.setColor(Color.parseColor("#4B5563"));
                smartBtnBg.setCornerRadius(DensityUtil.dpToPx(16.0F));
                btnSmartAction.setBackground(smartBtnBg);
                btnSmartAction.setTextColor(Color.parseColor("#60A5FA"));
            }
        }
    }

    /**
     * Every menu handler calls this after notifying the listener, so the sheet closes after each
     * action.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The layer argument is not read. The content view comes from the field, which is the layer
     * being shown when this is called from onShow.
     */
    protected void bindButtons(Layer dialog) {
        View view = this.dialog.getContentView();

        // Styling runs before the handlers are attached, and both work on the same content view.
        applyNightStyle(view);

        View flClose = view.findViewById(R.id.fl_close);
        if (flClose != null) {
            // Close only dismisses the sheet and never reaches the listener.
            flClose.setOnClickListener(v -> dismiss());
        }

        View llAddBookmark = view.findViewById(R.id.ll_add_bookmark);
        if (llAddBookmark != null) {
            // Each row calls its listener method, if one is set, and then dismisses. The listener
            // therefore runs before dismissal starts.
            llAddBookmark.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddBookmark();
                }
                dismiss();
            });
        }

        View llSort = view.findViewById(R.id.ll_sort);
        if (llSort != null) {
            llSort.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSort();
                }
                dismiss();
            });
        }

        View llImport = view.findViewById(R.id.ll_import);
        if (llImport != null) {
            llImport.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImport();
                }
                dismiss();
            });
        }

        View llExport = view.findViewById(R.id.ll_export);
        if (llExport != null) {
            llExport.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onExport();
                }
                dismiss();
            });
        }

        View llCheckLinks = view.findViewById(R.id.ll_check_links);
        if (llCheckLinks != null) {
            llCheckLinks.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCheckLinks();
                }
                dismiss();
            });
        }

        View llClear = view.findViewById(R.id.ll_clear);
        if (llClear != null) {
            llClear.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClear();
                }
                dismiss();
            });
        }

        View llClearMarks = view.findViewById(R.id.ll_clear_marks);
        if (llClearMarks != null) {
            // Only offered while there are marks to clear
            boolean hasStars = SettingsStore.getStarCount() > 0;
            // GONE also removes the row's space. With no marks, no click handler is attached to
            // the row.
            llClearMarks.setVisibility(hasStars ? View.VISIBLE : View.GONE);
            if (hasStars) {
                llClearMarks.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClearMarks();
                    }
                    dismiss();
                });
            }
        }

        // For the smart action, the click handler goes on the inner button rather than on the
        // whole card.
        View btnSmartAction = view.findViewById(R.id.btn_smart_action);
        if (btnSmartAction != null) {
            btnSmartAction.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSmartAction();
                }
                dismiss();
            });
        }
    }

    /**
     * Returns this so it can be chained after the constructor. The handlers read the field when a
     * tap happens, so a listener set later applies to taps that follow.
     */
    public ToolboxDialog setActionListener(ToolboxListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Calls show on the layer when one exists. Closing the sheet is done by dismiss.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Callbacks for the eight toolbox entries. Each one is called on a tap, before the sheet is
     * dismissed.
     */
    public interface ToolboxListener {
        void onExport();

        void onClearMarks();

        void onClear();

        void onAddBookmark();

        void onCheckLinks();

        void onSmartAction();

        void onImport();

        void onSort();
    }
}
