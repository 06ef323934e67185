/*
 * Shows a vertical list of text menu items, each with an optional leading icon, in an anchored
 * popup layer aligned right of and above its anchor. The constructor configures the layer once.
 * setItems copies the items and rebuilds the row views, showAt stores a point on the layer and
 * shows it, and tapping a row dismisses the popup before reporting that row's index. The container
 * is created on the first setItems call, so setItems must run before a non-null item-click
 * listener is set. Night mode is read again on each render, so calling setItems again refreshes
 * the colours.
 */
package com.norvanex.modulebase.views;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvanex.modulebase.beans.MenuItem;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import app.web.DensityUtil;

import per.goweii.anylayer.Layer;

import unnamed.AnchorDialog;

import per.goweii.anylayer.dialog.DialogLayer;

import anim.AnimUtil;

import unnamed.HorizontalAlign;
import unnamed.VerticalAlign;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ContextMenuPopup {
    private int anchorX;
    private int anchorY;
    private final int maxWidth;
    private int width;
    private int height;
    private Context context;
    private List<MenuItem> items;
    private OnItemClickListener itemClickListener;
    private PopupWindow.OnDismissListener onDismissListener;
    /**
     * Inner vertical layout that holds one TextView per item. It is null until the first render
     * and is then reused, with only its children replaced.
     */
    private LinearLayout container;
    private DialogLayer dialog;
    /**
     * Rounded backgrounds are built lazily, one per theme, and reused on every later render in
     * that theme.
     */
    private ShapeDrawable lightBackground;
    private ShapeDrawable darkBackground;

    public ContextMenuPopup(Activity activity) {
        this(activity, activity.findViewById(android.R.id.content));
    }

    public ContextMenuPopup(Context context, View target) {
        // The layer closes on an outside touch or the back key, keeps clear of the status bar, and
        // uses the popup animator to open and the shared out animator to close.
        dialog = new AnchorDialog(context)
                .horizontalAlign(HorizontalAlign.ALIGN_RIGHT)
                .verticalAlign(VerticalAlign.ABOVE)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View contentView) {
                        return AnimUtil.popupInAnimator(contentView);
                    }

                    @Override
                    public Animator createOutAnimator(View contentView) {
                        return AnimUtil.outAnimator(contentView);
                    }
                })
                .setAvoidStatusBar(true)
                .setCancelableOnTouchOutside(true)
                .setCancelableOnClickKeyBack(true);

        // forwards the layer's dismissal to the listener
        dialog.addOnDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(Layer dialog) {
                // The listener is read when dismissal happens, not when it is registered, so a
                // listener set later with setOnDismissListener still fires.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }

            @Override
            public void onPostDismiss(Layer dialog) {
            }
        });

        this.context = context;
        // The 180 dp width cap is converted to pixels here and passed to renderItems on every
        // render.
        this.maxWidth = DensityUtil.dp2px(180.0F);
        this.items = new ArrayList<>();
    }

    private void renderItems(int maxWidth) {
        // On the first render the container is wrapped in a root layout with a 10 dp margin, which
        // leaves room inside root for the container's elevation shadow. Root is installed as the
        // layer content only once. Later renders just clear the old rows.
        if (container == null) {
            ViewGroup root = new LinearLayout(context);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int margin = DensityUtil.dp2px(10.0F);
            lp.setMargins(margin, margin, margin, margin);
            root.addView(container = new LinearLayout(context), lp);
            container.setElevation(DensityUtil.dp2px(5.0F));
            dialog.setContentView(root);
        } else {
            container.removeAllViews();
        }
        int borderRadius = DensityUtil.dp2px(5.0F);
        // The theme is read on each render, so rows and background follow the mode that was in
        // effect when setItems was last called.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        if (isNight) {
            if (darkBackground == null) {
                darkBackground = DensityUtil.createRoundDrawable(borderRadius, Color.BLACK);
            }
            container.setBackgroundDrawable(darkBackground);
        } else {
            if (lightBackground == null) {
                lightBackground = DensityUtil.createRoundDrawable(borderRadius, Color.WHITE);
            }
            container.setBackgroundDrawable(lightBackground);
        }
        container.setOrientation(LinearLayout.VERTICAL);
        final int padding = DensityUtil.dp2px(12.0F);
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(context);
            item.setClickable(true);
            item.setBackgroundColor(Color.TRANSPARENT);
            // Horizontal padding is 12 dp plus 5 raw pixels, and vertical padding is 12 dp.
            item.setPadding(padding + 5, padding, padding + 5, padding);
            item.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            item.setTextSize(15);
            item.setSingleLine(true);
            item.setTextColor(isNight ? Color.WHITE : Color.BLACK);
            MenuItem it = items.get(i);
            // A resource id other than -1 takes precedence over the icon URL. Explicit bounds are
            // required because setCompoundDrawables draws with whatever bounds the drawable
            // already has, unlike the intrinsic-bounds variant.
            if (it.getItemResId() != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, it.getItemResId());
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                item.setCompoundDrawablePadding(DensityUtil.dp2px(12.0F));
                item.setCompoundDrawables(drawable, null, null, null);
            } else if (!TextUtils.isEmpty(it.getIconUrl()) && it.getIconUrl().startsWith("http")) {
                RequestOptions options = new RequestOptions().override(40, 40);
                Glide.with(item.getContext()).load(it.getIconUrl()).apply(options).into(new ViewTarget<TextView, Drawable>(item) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        item.setCompoundDrawablePadding(DensityUtil.dp2px(12.0F));
                        item.setCompoundDrawables(resource, null, null, null);
                    }
                });
            }
            item.setText(it.getItem());

            // A row gets a listener here only if one is already set; otherwise
            // setOnItemClickListener binds the rows later. Each row captures its loop index i,
            // which equals its position in items.
            if (itemClickListener != null) {
                item.setOnClickListener(new ItemClickListener(i));
            }
            container.addView(item);
        }
        // Measuring with UNSPECIFIED specs gives the container's natural wrap-content size, which
        // is stored in width and height.
        int widthWrap = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightWrap = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        container.measure(widthWrap, heightWrap);
        width = container.getMeasuredWidth();
        height = container.getMeasuredHeight();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces the items rather than appending: the list is cleared, filled from listData, and
     * every row is rebuilt. A null listData makes addAll throw.
     */
    public <T extends MenuItem> void setItems(List<T> listData) {
        items.clear();
        items.addAll(listData);
        renderItems(maxWidth);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The point is stored here and on the layer before show is called, so the layer uses these
     * anchor fields when it places itself.
     */
    public void showAt(Point point) {
        anchorX = point.x;
        anchorY = point.y;
        if (dialog != null) {
            // the layer is an anchor dialog: with no anchor view it is placed at this point
            ((AnchorDialog) dialog).anchorX = anchorX;
            ((AnchorDialog) dialog).anchorY = anchorY;
        }
        this.show();
    }

    /**
     * Reuses PopupWindow's listener type, but the callback is fired from the layer's pre-dismiss
     * callback.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        onDismissListener = l;
    }

    /**
     * Binds every existing row to a fresh listener that carries its index. Setting null leaves the
     * old row listeners in place, but they then find itemClickListener null and only dismiss.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (listener != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setOnClickListener(new ItemClickListener(i));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View target, int position) throws MalformedURLException;
    }

    /**
     * Dismisses first, then reports the position, the index in items at render time; exceptions
     * from the callback, including MalformedURLException, are caught and logged.
     */
    class ItemClickListener implements View.OnClickListener {
        int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            try {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            } catch (Exception e) {
                Log.w("ContextMenuPopup", "item click callback failed at position " + position, e);
            }
        }
    }
}
