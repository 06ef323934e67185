package com.norvanex.modulefunc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The main screen's notice bar (a message with one action, and a close mark where a close action is given, at the
 * bottom of the activity, gone after a while) and its download badge (progress and refresh go to the main screen as
 * PROGRESS events).
 */
public class BadgeManager {

    private static final int DEFAULT_DURATION = 3000;
    private static BadgeManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = this::dismiss;
    private View bar;
    private boolean dialogOpen;
    private String progress = "";

    public static synchronized BadgeManager getInstance() {
        if (instance == null) {
            instance = new BadgeManager();
        }
        return instance;
    }

    public void show(Context context, String link, String title, String message, String actionText,
                     View.OnClickListener actionListener, View.OnClickListener clickListener,
                     View.OnClickListener closeListener, boolean keep) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissNow();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int pad = dp(activity, 12);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E6323232"));
        bg.setCornerRadius(dp(activity, 8));
        row.setBackground(bg);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(activity);
            titleView.setTextColor(Color.WHITE);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setText(title);
            texts.addView(titleView);
        }
        TextView messageView = new TextView(activity);
        messageView.setTextColor(Color.parseColor("#DDDDDD"));
        messageView.setText(message);
        texts.addView(messageView);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        if (!TextUtils.isEmpty(actionText)) {
            TextView action = new TextView(activity);
            action.setTextColor(Color.parseColor("#4C9AFF"));
            action.setPadding(pad, 0, 0, 0);
            action.setText(actionText);
            action.setOnClickListener(v -> {
                dismissNow();
                if (actionListener != null) {
                    actionListener.onClick(v);
                }
            });
            row.addView(action);
        }
        if (closeListener != null) {
            TextView close = new TextView(activity);
            close.setTextColor(Color.WHITE);
            close.setPadding(pad, 0, 0, 0);
            close.setText("\u00D7");
            close.setOnClickListener(v -> {
                dismissNow();
                closeListener.onClick(v);
            });
            row.addView(close);
        }
        if (clickListener != null) {
            row.setOnClickListener(clickListener);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.setMargins(pad, pad, pad, dp(activity, 64));
        content.addView(row, lp);
        bar = row;
        handler.removeCallbacks(hideTask);
        if (!keep) {
            handler.postDelayed(hideTask, DEFAULT_DURATION);
        }
    }

    public void showMessage(Context context, String title, String message, String actionText,
                            View.OnClickListener actionListener) {
        show(context, null, title, message, actionText, actionListener, null, null, false);
    }

    public void showNotice(Context context, String title, String message, String actionText,
                           View.OnClickListener actionListener) {
        show(context, null, title, message, actionText, actionListener, null, null, false);
    }

    public void showDownloadTip(Context context, String url, String message, String actionText,
                                View.OnClickListener actionListener) {
        show(context, url, null, message, actionText, actionListener, null, null, false);
    }

    public void showOpenAppTip(Context context, String link, String title, String message, String actionText,
                               View.OnClickListener openListener, View.OnClickListener closeListener,
                               Runnable copyTask) {
        show(context, link, title, message, actionText, openListener,
                copyTask == null ? null : v -> copyTask.run(), closeListener, false);
    }

    /** The shown bar goes away after the given time from now. */
    public void setDuration(int millis) {
        dismissDelayed(millis);
    }

    public void dismissDelayed(int millis) {
        handler.removeCallbacks(hideTask);
        if (bar != null) {
            handler.postDelayed(hideTask, millis);
        }
    }

    public void dismiss() {
        dismissNow();
    }

    public void hide() {
        dismissNow();
    }

    public void clear() {
        dismissNow();
    }

    private void dismissNow() {
        handler.removeCallbacks(hideTask);
        if (bar != null) {
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            bar = null;
        }
    }

    /** While a download dialog is open the badge keeps its state and the main screen is not told. */
    public void setDialogOpen(boolean open) {
        dialogOpen = open;
    }

    public boolean isDialogOpen() {
        return dialogOpen;
    }

    public void setProgress(Context context, String percent) {
        progress = percent == null ? "" : percent;
        if (!dialogOpen) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.PROGRESS, progress));
        }
    }

    public void updateProgress(Context context, String percent) {
        setProgress(context, percent);
    }

    public String getProgress() {
        return progress;
    }

    /** Asks the main screen to redraw the download badge. */
    public void refresh(Object anchor, Context context) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.PROGRESS, progress));
    }

    public void updateBadge(String browserId, Context context) {
        refresh(browserId, context);
    }

    public void notifySaved(String path, Context context) {
        setProgress(context, "100");
        if (!TextUtils.isEmpty(path)) {
            showNotice(context, new File(path).getName(), path, null, null);
        }
    }

    public void notifyDownloadFinished(String url, Context context) {
        setProgress(context, "100");
        if (!TextUtils.isEmpty(url)) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            showNotice(context, name, url, null, null);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
