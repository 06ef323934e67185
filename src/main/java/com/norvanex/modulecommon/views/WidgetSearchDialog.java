/*
 * Shows a full-screen overlay dialog, added straight to the activity's WindowManager, where the
 * user edits the text, colour and size of a home-screen app widget and pushes the result to every
 * NewAppWidget instance. The constructor inflates and wires the views through initDialog, and
 * show() then adds the root view to the window. dismiss() fades the panel out and removes it. The
 * fields animating and showing, which the fade animators and the key listener share, stop show and
 * dismiss from overlapping. Colour, size, text and the update-check switch are saved through
 * SettingsStore, so the next dialog starts from them.
 */
package com.norvanex.modulecommon.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RemoteViews;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.globalvariable.GlobalKeys;
import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.wedges.NewAppWidget;

import settings.SettingsStore;

import app.jsbridge.ErrorDialog;

import app.web.ActivityLauncher;

import org.json.JSONObject;

public class WidgetSearchDialog {

    /**
     * Fade-in length in milliseconds used by show(); dismiss() uses its own, shorter 100 ms
     * fade-out.
     */
    private final int ANIMATION_DURATION = 200;

    /**
     * The panel inside contentView, found as R.id.linearLayout; it carries the blurred background
     * and is the view that fades in and out.
     */
    private ViewGroup backgroundView;

    /**
     * Root of the inflated layout; this is the view that is added to and removed from the
     * WindowManager.
     */
    private ViewGroup contentView;

    private Bitmap backgroundBitmap;
    private int bottomMargin;
    private boolean showing;//是否已经显示
    private boolean animating;//是否处于动画
    private WindowManager windowManager;
    private WindowManager.LayoutParams dialogParams;
    private Activity activity;
    private EditText urlEditText;
    private int blurRadius;
    String initialText;

    /**
     * Everything is built here through initDialog, so the background bitmap is blurred and every
     * listener is attached before show() is ever called.
     */
    public WidgetSearchDialog(Activity activity, Bitmap backgroundBitmap, int blurRadius, String initialText) {
        this.activity = activity;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.bottomMargin = bottomMargin;
        this.initialText = initialText;
        this.backgroundBitmap = backgroundBitmap;
        this.blurRadius = blurRadius;
        initDialog();
    }

    /**
     * Animates the view's alpha from start to end over duration milliseconds; it changes no dialog
     * state when it finishes.
     */
    private void fadeAlpha(final View view, int start, int end, int duration) {
        ValueAnimator vaAlpha = ValueAnimator.ofFloat(start, end).setDuration(duration);
        vaAlpha.addUpdateListener(animation -> {
            float aphla = (float) animation.getAnimatedValue();
            view.setAlpha(aphla);
        });
        vaAlpha.start();
    }

    /**
     * Blurs the image into a new ARGB_8888 bitmap of the same size with RenderScript's intrinsic
     * blur, whose radius must lie in (0, 25]. The input bitmap is recycled before returning, so
     * callers must not draw or reuse it afterwards.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, int radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inAlloc = Allocation.createFromBitmap(rs, image);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outputBitmap);
        blurScript.setRadius(radius);
        blurScript.setInput(inAlloc);
        blurScript.forEach(outAlloc);
        outAlloc.copyTo(outputBitmap);
        image.recycle();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Turns a colour resource id into its ARGB value, shows it in the edit text and saves it under
     * KEY_PREFIX + "color". The OK handler later reads the edit text's current colour, so this
     * choice also reaches the widget.
     */
    private void applyTextColor(int color) {
        int actual = activity.getResources().getColor(color);
        urlEditText.setTextColor(actual);
        SettingsStore.putInt(GlobalKeys.KEY_PREFIX + "color", actual);
    }

    /**
     * Each swatch applies one fixed colour resource; note that the v_trans swatch maps to white.
     */
    private void bindColorPickers() {
        contentView.findViewById(R.id.v_red).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.holo_red_dark);
            }
        });
        contentView.findViewById(R.id.v_green).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.holo_green_dark);
            }
        });
        contentView.findViewById(R.id.v_bule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.holo_blue_dark);
            }
        });
        contentView.findViewById(R.id.v_gray).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.gray);
            }
        });
        contentView.findViewById(R.id.v_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.black);
            }
        });
        contentView.findViewById(R.id.v_violet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.holo_purple_dark);
            }
        });
        contentView.findViewById(R.id.v_yellow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.myyellow);
            }
        });
        contentView.findViewById(R.id.v_trans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTextColor(R.color.white);
            }
        });
    }

    /**
     * Only registers a callback on the ErrorDialog singleton; the text changes later, when that
     * object delivers a response body.
     */
    private void fetchHitokoto() {
        ErrorDialog.getInstance().setDownloadCallback(new ErrorDialog.DownloadCallback() {
            @Override
            public void onResult(String responseBody) {
                // Bodies that are empty or lack the "hitokoto" key are dropped before JSON parsing
                // is tried.
                if (TextUtils.isEmpty(responseBody) || !responseBody.contains("hitokoto")) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String hitokoto = jsonObject.getString("hitokoto");
                    // Posted to the UI thread so the EditText is touched there, whichever thread
                    // delivers the result.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            urlEditText.setText(hitokoto);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blurs the bitmap with a fixed radius of 24, not the blurRadius field, and fades the panel in
     * from alpha 0 over 200 ms.
     */
    private void setBlurredBackground(Bitmap bmp) {
        // The scaled bitmap, not bmp, is handed to the blur, which recycles whatever it receives.
        Bitmap blurBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), false);
        blurBmp = blurBitmapForBackground(activity, blurBmp, 24);
        backgroundView.setAlpha(0);
        backgroundView.setBackgroundDrawable(new BitmapDrawable(blurBmp));
        fadeAlpha(backgroundView, 0, 1, 200);
    }

    public static Bitmap blurBitmapForBackground(Context context, Bitmap image, int radius) {
        Bitmap blurredBitmap = blurBitmap(context, image, radius);
        return blurredBitmap;
    }

    /**
     * Ends the show() sequence: once the fade completes, animating is cleared, and only then will
     * dismiss() act.
     */
    private void fadeInView(final View view, float start, float end, int duration, boolean alphaFlag) {
        final ValueAnimator va = ValueAnimator.ofFloat(start, end).setDuration(duration);
        va.addUpdateListener(animation -> {
            float aphla = (float) animation.getAnimatedValue();
            view.setAlpha(aphla);
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        va.start();
    }

    /**
     * Ignored while any fade is running. Otherwise it marks the dialog hidden at once, so the
     * Back-key listener stops consuming keys, and starts a 100 ms fade-out that ends with removal.
     */
    public void dismiss() {
        if (!animating) {
            animating = true;
            showing = false;
            fadeOutAndRemove(backgroundView, 1, 0, 100, true);
        }
    }

    /**
     * The view goes from alpha start to end. When the animation ends, contentView, not the
     * animated view, is removed from the window, and animating is cleared even if removal throws,
     * for example when the view was never attached.
     */
    public void fadeOutAndRemove(final View view, float start, float end, int duration, boolean alphaFlag) {
        final ValueAnimator va = ValueAnimator.ofFloat(start, end).setDuration(duration);
        va.addUpdateListener(animation -> {
            float aphla = (float) animation.getAnimatedValue();
            view.setAlpha(aphla);
        });
        va.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    windowManager.removeViewImmediate(contentView);
                } catch (Exception w) {
                    w.printStackTrace();
                }
                animating = false;
            }
        });
        va.start();
    }

    public void initDialog() {
        // Inflated with a null parent because it is attached later straight to the WindowManager,
        // not to a view hierarchy.
        contentView = (ViewGroup) View.inflate(activity, R.layout.dialog_widget_icon, null);
        backgroundView = contentView.findViewById(R.id.linearLayout);
        //blur
        setBlurredBackground(backgroundBitmap);
        contentView.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchHitokoto();
            }
        });
        urlEditText = contentView.findViewById(R.id.et_url);
        if (!TextUtils.isEmpty(initialText)) {
            urlEditText.setText(initialText);
        }

        // The switch starts from the stored flag, true if it was never saved, and writes every
        // toggle back at once.
        boolean checkdefault = SettingsStore.getBoolean(GlobalKeys.KEY_UPDATE_CHECK, true);
        SwitchCompat sc_update = contentView.findViewById(R.id.sc_update);
        sc_update.setChecked(checkdefault);
        sc_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.putBoolean(GlobalKeys.KEY_UPDATE_CHECK, isChecked);
            }
        });

        // Text size comes from the "WEDGETSIZE" setting in sp, 24 by default; the size buttons and
        // the widget update read the same key.
        urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingsStore.getInt("WEDGETSIZE", 24));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry does not update the widget; it focuses the field and opens the
                // soft keyboard instead.
                if (TextUtils.isEmpty(urlEditText.getText().toString())) {
                    urlEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(urlEditText, 0);
                    return;
                }

                Intent intent = ActivityLauncher.buildVipIntent(activity);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The entered text is appended with no separator: typing "hello" gives the extra
                // "from_appwidget_search_inputhello".
                intent.putExtra("from", "from_appwidget_search_input" + urlEditText.getText().toString());
                // Request code 0 with FLAG_UPDATE_CURRENT means a later save replaces the extras
                // of the same pending intent, so the widget click always carries the latest text.
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                RemoteViews remoteViews = new RemoteViews(activity.getPackageName(), R.layout.new_app_widget);
                remoteViews.setOnClickPendingIntent(R.id.appwidget_text, pendingIntent);
                remoteViews.setTextViewText(R.id.appwidget_text, urlEditText.getText().toString());
                remoteViews.setTextColor(R.id.appwidget_text, urlEditText.getCurrentTextColor());
                remoteViews.setTextViewTextSize(R.id.appwidget_text, TypedValue.COMPLEX_UNIT_SP, SettingsStore.getInt("WEDGETSIZE", 24));


                // Updating by ComponentName applies these RemoteViews to every placed instance of
                // the NewAppWidget provider, not to one widget id.
                ComponentName thisWidget = new ComponentName(activity, NewAppWidget.class);

                // The text is saved under the bare KEY_PREFIX key, next to the colour saved under
                // KEY_PREFIX + "color".
                SettingsStore.putString(GlobalKeys.KEY_PREFIX, urlEditText.getText().toString());

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
                appWidgetManager.updateAppWidget(thisWidget, remoteViews);
                dismiss();
            }
        });
        // Each press reads the stored size, applies one sp more and stores it: with nothing saved,
        // 24 becomes 25.
        contentView.findViewById(R.id.tv_textsize_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingsStore.getInt("WEDGETSIZE", 24) + 1);
                SettingsStore.putInt("WEDGETSIZE", SettingsStore.getInt("WEDGETSIZE", 24) + 1);
            }
        });
        // Mirrors the add button: with nothing saved, 24 becomes 23 and is stored.
        contentView.findViewById(R.id.tv_textsize_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, SettingsStore.getInt("WEDGETSIZE", 24) - 1);
                SettingsStore.putInt("WEDGETSIZE", SettingsStore.getInt("WEDGETSIZE", 24) - 1);
            }
        });


        // Copies the bottomMargin field onto the panel's ConstraintLayout parameters.
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
        clp.bottomMargin = bottomMargin;
        backgroundView.setLayoutParams(clp);
        // The window covers the whole screen, and RGBA_8888 gives it an alpha channel so the
        // fading panel can be translucent.
        dialogParams = new WindowManager.LayoutParams();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.format = PixelFormat.RGBA_8888;
        dialogParams.gravity = Gravity.CENTER;
        // A tap on the root view, meaning outside any child that handles its own clicks, closes
        // the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Returning showing consumes every key while the dialog is visible and lets keys pass once
        // dismiss() has cleared it; Back closes the dialog only while it is shown.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && showing) {
                    dismiss();
                }
                return showing;
            }
        });
        bindColorPickers();
    }

    /**
     * showing is set before the animating check, so a call made during a fade marks the dialog
     * shown without adding the view again.
     */
    public void show() {
        showing = true;
        if (!animating) {
            animating = true;
            try {
                Window window = activity.getWindow();
                WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
                window.setAttributes(windowLayoutParams);
                // Measures the panel with unspecified specs so it has a size before the window
                // attaches it.
                backgroundView.measure(0, 0);
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                // Attaching the root view to the window is the step that shows the dialog;
                // dismiss() undoes it with removeViewImmediate.
                windowManager.addView(contentView, dialogParams);
                fadeInView(backgroundView, 0, 1.0f, ANIMATION_DURATION, true);
                // Focus is requested so the root view's key listener receives the Back key.
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                contentView.requestFocus();
                contentView.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
                // Clears the flag on failure so a later show() or dismiss() is not blocked by an
                // animation that never started.
                animating = false;
            }
        }
    }
}
