// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnNotificationClickListener;

/**
 * A short message in a card at the top of the activity's content (icon, title, message and an
 * optional custom view), which closes itself after its duration or when tapped. Without an activity
 * the message is shown as a toast.
 */
public class Notification {
    public enum DURATION_TIME { SHORT, LONG }

    private final Context context;
    private CharSequence title, message;
    private int iconResId;
    private DURATION_TIME durationTime = DURATION_TIME.SHORT;
    private int customLayoutId;
    private OnBindView onBindView;
    private OnDismissListener onDismissListener;
    private OnNotificationClickListener onNotificationClickListener;
    private View card;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::dismiss;

    protected Notification(Context context) {
        this.context = context;
    }

    public static Notification build(Context context, CharSequence message) {
        Notification n = new Notification(context);
        n.message = message;
        return n;
    }

    public static Notification show(Context context, CharSequence message) {
        Notification n = build(context, message);
        n.show();
        return n;
    }

    public static Notification show(Context context, CharSequence title, CharSequence message, int iconResId) {
        Notification n = build(context, message);
        n.title = title;
        n.iconResId = iconResId;
        n.show();
        return n;
    }

    public void show() {
        runOnMain(() -> {
            if (card != null) return;
            if (!(context instanceof Activity)) {
                Toast.makeText(context, TextUtils.isEmpty(title) ? message : title + "\n" + message,
                        durationTime == DURATION_TIME.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                return;
            }
            Activity activity = (Activity) context;
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null || activity.isFinishing()) return;
            card = createView(content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2, Gravity.TOP);
            lp.setMargins(dp(10), dp(10), dp(10), 0);
            content.addView(card, lp);
            scheduleDismiss();
        });
    }

    private View createView(ViewGroup parent) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(14), dp(10), dp(14), dp(10));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xf0ffffff);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);
        root.setElevation(dp(6));
        root.setClickable(true);
        root.setOnClickListener(v -> {
            if (onNotificationClickListener != null) onNotificationClickListener.onClick();
            dismiss();
        });
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        if (iconResId != 0) {
            ImageView icon = new ImageView(context);
            icon.setId(android.R.id.icon);
            icon.setImageResource(iconResId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(28), dp(28));
            lp.rightMargin = dp(10);
            line.addView(icon, lp);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(context);
            t.setId(android.R.id.title);
            t.setText(title);
            t.setTextColor(Color.BLACK);
            t.setTypeface(Typeface.DEFAULT_BOLD);
            texts.addView(t);
        }
        TextView m = new TextView(context);
        m.setId(android.R.id.message);
        m.setText(message);
        m.setTextColor(Color.DKGRAY);
        texts.addView(m);
        line.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(line);
        if (customLayoutId != 0) {
            View custom = LayoutInflater.from(context).inflate(customLayoutId, root, false);
            root.addView(custom);
            if (onBindView != null) onBindView.onBind(this, custom);
        }
        return root;
    }

    private void scheduleDismiss() {
        handler.removeCallbacks(autoDismiss);
        handler.postDelayed(autoDismiss, durationTime == DURATION_TIME.LONG ? 3500 : 2000);
    }

    public void dismiss() {
        runOnMain(() -> {
            handler.removeCallbacks(autoDismiss);
            if (card == null) return;
            View v = card;
            card = null;
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    private void rebuild() {
        runOnMain(() -> {
            if (card == null || !(card.getParent() instanceof ViewGroup)) return;
            ViewGroup parent = (ViewGroup) card.getParent();
            int index = parent.indexOfChild(card);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            parent.removeView(card);
            card = createView(parent);
            parent.addView(card, index, lp);
        });
    }

    public Notification setDurationTime(DURATION_TIME durationTime) {
        this.durationTime = durationTime;
        runOnMain(() -> {
            if (card != null) scheduleDismiss();
        });
        return this;
    }

    public Notification setCustomView(int layoutId, OnBindView onBindView) {
        customLayoutId = layoutId;
        this.onBindView = onBindView;
        rebuild();
        return this;
    }

    public Notification setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public Notification setOnNotificationClickListener(OnNotificationClickListener listener) {
        onNotificationClickListener = listener;
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }

    public interface OnBindView {
        void onBind(Notification notification, View v);
    }
}
