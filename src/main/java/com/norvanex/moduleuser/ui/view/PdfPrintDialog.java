/*
 * Shows a full-width overlay, added straight to the activity's WindowManager, where the user picks
 * a PDF paper size and either black-and-white or colour output. The constructor builds the name
 * table, initialises SettingsStore, inflates the views and fills both spinners, restoring earlier
 * choices from saved indices. Spinner listeners keep paperSizeIndex and colorIndex current, and
 * the confirm button writes them back together with the matching PrintAttributes colour mode
 * before closing. show attaches rootView and fades the content in over 200 ms; dismiss fades it
 * out over 100 ms and then removes rootView. The shared isAnimating flag makes either call return
 * early while a fade runs.
 */
package com.norvanex.moduleuser.ui.view;

import settings.SettingsStore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.print.PrintAttributes;
import android.print.PrintAttributes.MediaSize;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import app.web.DensityUtil;

/**
 * PDF 纸张与颜色设置弹窗
 */
public class PdfPrintDialog {

    private final int animDuration = 200;
    /**
     * Display names for the paper spinner. A spinner position is an index into this array, and
     * that index is what gets saved, so reordering or inserting entries changes which size a
     * stored value restores. Index 4 is the A4 name, the default used in setupSpinners.
     */
    String[] paperSizeNames;

    /**
     * Colour modes in the same order as the colour spinner's labels, black-and-white then colour,
     * so colorIndex maps straight to the PrintAttributes constant that the confirm button saves.
     */
    int[] colorValues = new int[]{PrintAttributes.COLOR_MODE_MONOCHROME,
            PrintAttributes.COLOR_MODE_COLOR};

    int[] orientationValues = new int[]{-1, 0, 1, 2};

    /**
     * Last positions reported by the spinner listeners. Both start at 0 and change in this class
     * only in onItemSelected, so they hold the restored saved values only after each spinner has
     * reported its initial selection.
     */
    int paperSizeIndex = 0;
    int colorIndex = 0;

    private Spinner paperSizeSpinner;
    private Spinner colorSpinner;
    /**
     * Fetched from the activity in the constructor and again in show; addView and
     * removeViewImmediate both go through it, so rootView is attached to and detached from the
     * activity's window manager.
     */
    private WindowManager windowManager;
    private Activity activity;

    private ViewGroup rootView;
    private ViewGroup contentView;

    /**
     * Applied to contentView as its bottom margin in initViews, just as heightOffset is subtracted
     * from the window height there, so both must be assigned before initViews runs.
     */
    private int bottomMargin;
    /**
     * Set to true in show and to false in dismiss. The back-key handler dismisses only while it is
     * true and returns it as its consumed result.
     */
    private boolean cancelable;
    /**
     * Set when a fade starts and cleared when it ends or when show fails, so show and dismiss
     * ignore calls that arrive while a fade is running.
     */
    private boolean isAnimating;

    /**
     * Built once in initViews and reused on every show call.
     */
    private WindowManager.LayoutParams dialogParams;
    private int heightOffset;

    /**
     * Needs a live Activity for resources, the window service and the saved settings. The steps
     * run in a fixed order: fields first, then SettingsStore.init, then initViews to create the
     * spinners, then setupSpinners, which needs those spinners and reads the saved values.
     */
    public PdfPrintDialog(Activity activity, int bottomMargin, int heightOffset) {
        this.activity = activity;
        paperSizeNames = new String[]{
                activity.getResources().getString(R.string.mediasize_iso_a0),
                activity.getResources().getString(R.string.mediasize_iso_a1),
                activity.getResources().getString(R.string.mediasize_iso_a2),
                activity.getResources().getString(R.string.mediasize_iso_a3),
                activity.getResources().getString(R.string.mediasize_iso_a4),
                activity.getResources().getString(R.string.mediasize_iso_a5),
                activity.getResources().getString(R.string.mediasize_iso_a6),
                activity.getResources().getString(R.string.mediasize_iso_a7),
                activity.getResources().getString(R.string.mediasize_iso_a8),
                activity.getResources().getString(R.string.mediasize_iso_a9),
                activity.getResources().getString(R.string.mediasize_iso_a10),
                activity.getResources().getString(R.string.mediasize_iso_b0),
                activity.getResources().getString(R.string.mediasize_iso_b1),
                activity.getResources().getString(R.string.mediasize_iso_b2),
                activity.getResources().getString(R.string.mediasize_iso_b3),
                activity.getResources().getString(R.string.mediasize_iso_b4),
                activity.getResources().getString(R.string.mediasize_iso_b5),
                activity.getResources().getString(R.string.mediasize_iso_b6),
                activity.getResources().getString(R.string.mediasize_iso_b7),
                activity.getResources().getString(R.string.mediasize_iso_b8),
                activity.getResources().getString(R.string.mediasize_iso_b9),
                activity.getResources().getString(R.string.mediasize_iso_b10),
                activity.getResources().getString(R.string.mediasize_iso_c0),
                activity.getResources().getString(R.string.mediasize_iso_c1),
                activity.getResources().getString(R.string.mediasize_iso_c2),
                activity.getResources().getString(R.string.mediasize_iso_c3),
                activity.getResources().getString(R.string.mediasize_iso_c4),
                activity.getResources().getString(R.string.mediasize_iso_c5),
                activity.getResources().getString(R.string.mediasize_iso_c6),
                activity.getResources().getString(R.string.mediasize_iso_c7),
                activity.getResources().getString(R.string.mediasize_iso_c8),
                activity.getResources().getString(R.string.mediasize_iso_c9),
                activity.getResources().getString(R.string.mediasize_iso_c10),
                activity.getResources().getString(R.string.mediasize_na_letter),
                activity.getResources().getString(R.string.mediasize_na_legal),
                activity.getResources().getString(R.string.mediasize_na_ledger),
                activity.getResources().getString(R.string.mediasize_na_tabloid),
                activity.getResources().getString(R.string.mediasize_na_index_3x5),
                activity.getResources().getString(R.string.mediasize_na_index_4x6),
                activity.getResources().getString(R.string.mediasize_na_index_5x8),
                activity.getResources().getString(R.string.mediasize_na_monarch),
                activity.getResources().getString(R.string.mediasize_na_quarto),
                activity.getResources().getString(R.string.mediasize_na_foolscap),
                activity.getResources().getString(R.string.mediasize_chinese_roc_8k),
                activity.getResources().getString(R.string.mediasize_chinese_roc_16k),
                activity.getResources().getString(R.string.mediasize_chinese_prc_1),
                activity.getResources().getString(R.string.mediasize_chinese_prc_2),
                activity.getResources().getString(R.string.mediasize_chinese_prc_3),
                activity.getResources().getString(R.string.mediasize_chinese_prc_4),
                activity.getResources().getString(R.string.mediasize_chinese_prc_5),
                activity.getResources().getString(R.string.mediasize_chinese_prc_6),
                activity.getResources().getString(R.string.mediasize_chinese_prc_7),
                activity.getResources().getString(R.string.mediasize_chinese_prc_8),
                activity.getResources().getString(R.string.mediasize_chinese_prc_9),
                activity.getResources().getString(R.string.mediasize_chinese_prc_10),
                activity.getResources().getString(R.string.mediasize_chinese_prc_16k),
                activity.getResources().getString(R.string.mediasize_chinese_om_pa_kai),
                activity.getResources().getString(R.string.mediasize_chinese_om_dai_pa_kai),
                activity.getResources().getString(R.string.mediasize_chinese_om_jurro_ku_kai),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b10),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b9),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b8),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b7),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b6),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b5),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b4),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b3),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b2),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b1),
                activity.getResources().getString(R.string.mediasize_japanese_jis_b0),
                activity.getResources().getString(R.string.mediasize_japanese_jis_exec),
                activity.getResources().getString(R.string.mediasize_japanese_chou4),
                activity.getResources().getString(R.string.mediasize_japanese_chou3),
                activity.getResources().getString(R.string.mediasize_japanese_chou2),
                activity.getResources().getString(R.string.mediasize_japanese_hagaki),
                activity.getResources().getString(R.string.mediasize_japanese_oufuku),
                activity.getResources().getString(R.string.mediasize_japanese_kahu),
                activity.getResources().getString(R.string.mediasize_japanese_kaku2),
                activity.getResources().getString(R.string.mediasize_japanese_you4)

        };
        ArrayList<PrintAttributes.MediaSize> list = new ArrayList<>();
        list.add(MediaSize.UNKNOWN_PORTRAIT);
        list.add(MediaSize.UNKNOWN_LANDSCAPE);
        list.add(MediaSize.ISO_A0);
        list.add(MediaSize.ISO_A1);
        list.add(MediaSize.ISO_A2);
        list.add(MediaSize.ISO_A3);
        list.add(MediaSize.ISO_A4);
        list.add(MediaSize.ISO_A5);
        list.add(MediaSize.ISO_A6);
        list.add(MediaSize.ISO_A7);
        list.add(MediaSize.ISO_A8);
        list.add(MediaSize.ISO_A9);
        list.add(MediaSize.ISO_A10);
        list.add(MediaSize.ISO_B0);
        list.add(MediaSize.ISO_B1);
        list.add(MediaSize.ISO_B2);
        list.add(MediaSize.ISO_B3);
        list.add(MediaSize.ISO_B4);
        list.add(MediaSize.ISO_B5);
        list.add(MediaSize.ISO_B6);
        list.add(MediaSize.ISO_B7);
        list.add(MediaSize.ISO_B8);
        list.add(MediaSize.ISO_B9);
        list.add(MediaSize.ISO_B10);
        list.add(MediaSize.ISO_C0);
        list.add(MediaSize.ISO_C1);
        list.add(MediaSize.ISO_C2);
        list.add(MediaSize.ISO_C3);
        list.add(MediaSize.ISO_C4);
        list.add(MediaSize.ISO_C5);
        list.add(MediaSize.ISO_C6);
        list.add(MediaSize.ISO_C7);
        list.add(MediaSize.ISO_C8);
        list.add(MediaSize.ISO_C9);
        list.add(MediaSize.ISO_C10);
        list.add(MediaSize.NA_LETTER);
        list.add(MediaSize.NA_LEGAL);
        list.add(MediaSize.NA_LEDGER);
        list.add(MediaSize.NA_TABLOID);
        list.add(MediaSize.NA_INDEX_3X5);
        list.add(MediaSize.NA_INDEX_4X6);
        list.add(MediaSize.NA_INDEX_5X8);
        list.add(MediaSize.NA_MONARCH);
        list.add(MediaSize.NA_QUARTO);
        list.add(MediaSize.NA_FOOLSCAP);
        list.add(MediaSize.ROC_8K);
        list.add(MediaSize.ROC_16K);
        list.add(MediaSize.PRC_1);
        list.add(MediaSize.PRC_2);
        list.add(MediaSize.PRC_3);
        list.add(MediaSize.PRC_4);
        list.add(MediaSize.PRC_5);
        list.add(MediaSize.PRC_6);
        list.add(MediaSize.PRC_7);
        list.add(MediaSize.PRC_8);
        list.add(MediaSize.PRC_9);
        list.add(MediaSize.PRC_10);
        list.add(MediaSize.PRC_16K);
        list.add(MediaSize.OM_PA_KAI);
        list.add(MediaSize.OM_DAI_PA_KAI);
        list.add(MediaSize.OM_JUURO_KU_KAI);
        list.add(MediaSize.JIS_B10);
        list.add(MediaSize.JIS_B9);
        list.add(MediaSize.JIS_B8);
        list.add(MediaSize.JIS_B7);
        list.add(MediaSize.JIS_B6);
        list.add(MediaSize.JIS_B5);
        list.add(MediaSize.JIS_B4);
        list.add(MediaSize.JIS_B3);
        list.add(MediaSize.JIS_B2);
        list.add(MediaSize.JIS_B1);
        list.add(MediaSize.JIS_B0);
        list.add(MediaSize.JIS_EXEC);
        list.add(MediaSize.JPN_CHOU4);
        list.add(MediaSize.JPN_CHOU3);
        list.add(MediaSize.JPN_CHOU2);
        list.add(MediaSize.JPN_HAGAKI);
        list.add(MediaSize.JPN_OUFUKU);
        list.add(MediaSize.JPN_KAHU);
        list.add(MediaSize.JPN_KAKU2);
        list.add(MediaSize.JPN_YOU4);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.bottomMargin = bottomMargin;
        this.heightOffset = heightOffset;
        // Initialised before setupSpinners reads the saved indices and before the confirm button
        // can write them.
        SettingsStore.init(activity);
        initViews();
        // Must follow initViews, since the spinner fields stay null until the layout has been
        // inflated.
        setupSpinners();
    }

    /**
     * Attaches adapters and listeners, then restores each spinner from its saved index. The
     * listener is set before setSelection so that, once the spinner reports the restored position,
     * the index field picks it up instead of staying at 0.
     */
    private void setupSpinners() {
        ArrayAdapter<String> adapterPaperSize = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, paperSizeNames);
        adapterPaperSize.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paperSizeSpinner.setAdapter(adapterPaperSize);
        paperSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the position; nothing is saved until the confirm button is pressed.
                paperSizeIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 当没有选中项时执行的回调方法
            }
        });


        // The stored value is a spinner position, not a MediaSize. With nothing saved, the default
        // 4 selects paperSizeNames[4], the A4 name.
        int currentPaperSize = SettingsStore.getInt("USERPREFERENCE_pdf_zhiv2", 4); // 默认为A4
        paperSizeSpinner.setSelection(currentPaperSize);

        // Label order must match colorValues: position 0 is black-and-white, position 1 is colour.
        String[] colorNames = new String[]{activity.getString(R.string.blackwhite), activity.getString(R.string.colorful)};
        ArrayAdapter<String> adapterColor = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, colorNames);
        colorSpinner.setAdapter(adapterColor);
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                colorIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 当没有选中项时执行的回调方法
            }
        });

        // Default 1 selects the second label, colour, which corresponds to colorValues[1],
        // COLOR_MODE_COLOR.
        int currentColorSelection = SettingsStore.getInt("USERPREFERENCE_pdf_colorindex", 1); // 默认为彩色
        colorSpinner.setSelection(currentColorSelection);
    }

    /**
     * Animates the view's alpha from startAlpha to endAlpha over duration milliseconds and clears
     * isAnimating at the end, leaving the view attached. show uses it for the 200 ms fade-in.
     */
    private void fadeView(View view, float startAlpha, float endAlpha, int duration, final boolean hideViewAfterFade) {
        ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, endAlpha).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }


    /**
     * Ignored while any fade runs, so a second tap during the fade-out cannot start another
     * removal, and a call during the fade-in leaves the overlay open. Otherwise it clears
     * cancelable and fades contentView from opaque to transparent over 100 ms, after which
     * rootView is removed.
     */
    public void dismiss() {
        if (isAnimating) return;
        isAnimating = true;
        cancelable = false;
        fadeOutAndRemove(contentView, 1.0f, 0.0f, 100, true);
    }

    /**
     * Runs the same alpha animation as fadeView, but at the end removes rootView, not necessarily
     * the animated view, at once from the window manager. A removal failure, such as rootView not
     * being attached, is printed and swallowed, and isAnimating is cleared either way so show can
     * run again.
     */
    public void fadeOutAndRemove(View view, float startAlpha, float endAlpha, int duration, final boolean hideViewAfterFade) {
        ValueAnimator animator = ValueAnimator.ofFloat(startAlpha, endAlpha).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                view.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    windowManager.removeViewImmediate(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * Inflates the layout with no parent, because rootView becomes the top-level view of its own
     * window, wires up the spinners and buttons, and builds dialogParams. It reads bottomMargin
     * and heightOffset and assigns the spinner fields that setupSpinners depends on.
     */
    public void initViews() {

        rootView = (ViewGroup) View.inflate(activity, R.layout.dialog_pdf, null);
        contentView = rootView.findViewById(R.id.linearLayout);


        paperSizeSpinner = rootView.findViewById(R.id.sn_zhiz);
        colorSpinner = rootView.findViewById(R.id.sn_color);
        TextView sure = rootView.findViewById(R.id.tv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the paper position, the colour mode constant looked up from colorIndex,
                // and colorIndex itself under a separate key; the index is what setupSpinners
                // restores next time. For example, colorIndex 0 stores COLOR_MODE_MONOCHROME under
                // the colour key and 0 under the index key.
                SettingsStore.putInt("USERPREFERENCE_pdf_zhiv2", paperSizeIndex);
                SettingsStore.putInt("USERPREFERENCE_pdf_color", colorValues[colorIndex]);
                SettingsStore.putInt("USERPREFERENCE_pdf_colorindex", colorIndex);
                dismiss();
            }
        });
        // Cancel closes without writing, so the saved settings keep their earlier values and the
        // next dialog restores those.
        TextView cancel = rootView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // The cast assumes contentView's parent in the inflated layout is a ConstraintLayout; its
        // bottom margin is set to bottomMargin pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        contentView.setLayoutParams(layoutParams);

        dialogParams = new WindowManager.LayoutParams();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window spans the full width and the full-screen height minus heightOffset, centred.
        // For example, a 2400 px screen height with heightOffset 200 gives a 2200 px window.
        dialogParams.height = DensityUtil.getFullScreenHeight(activity) - heightOffset;
        // RGBA_8888 gives the window an alpha channel, so the alpha fade of contentView can show
        // what lies behind the window.
        dialogParams.format = PixelFormat.RGBA_8888;
        dialogParams.gravity = Gravity.CENTER;

        // A tap that no clickable child consumes falls through to rootView and closes the overlay;
        // unlike the back key, this path does not check cancelable.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Fires for both key-down and key-up. On key-down the back press calls dismiss, which
        // clears cancelable, so the handler returns false; during the fade-in dismiss returns
        // early, cancelable stays true and the event counts as consumed. Any other key is also
        // consumed whenever cancelable is true.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (cancelable) {
                        dismiss();
                    }
                }
                return cancelable;
            }
        });
    }

    /**
     * Marks the overlay cancelable even when it then returns early because a fade is running.
     * Otherwise it attaches rootView with dialogParams and fades contentView in over 200 ms.
     * Calling it while rootView is already attached makes addView throw; the exception is caught
     * and printed, and isAnimating is reset.
     */
    public void show() {
        cancelable = true;
        if (isAnimating) return;

        isAnimating = true;

        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            activity.getWindow().setAttributes(lp);
            // A MeasureSpec of 0 means UNSPECIFIED with size 0, so contentView measures to its own
            // preferred size before it is attached.
            this.contentView.measure(0, 0);
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(rootView, dialogParams);
            fadeView(contentView, 0f, 1.0f, 200, true);
            // rootView takes focus so the key listener from initViews receives the back key;
            // without focus that listener is not called.
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.requestFocusFromTouch();
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting the flag keeps a failed attach from blocking every later show and dismiss
            // call.
            isAnimating = false;
        }
    }
}
