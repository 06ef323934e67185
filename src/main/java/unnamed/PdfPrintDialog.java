/*
 * Builds a print-options panel with a paper-size spinner and a two-entry colour spinner, each
 * restored to a saved index read through MmkvPrefs. The constructor inflates dialog_pdf and
 * connects the confirm, cancel, outside-tap and back-key handlers to helper objects that receive
 * this instance. It also fills WindowManager.LayoutParams for a centred, full-width window of
 * full-screen height. dismiss runs a one-time 100 ms animation from 1 to 0 whose updates go to
 * AlphaUpdateListener on contentLayout and whose lifecycle goes to RemoveViewOnAnimationEnd.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.print.PrintAttributes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a Dialog subclass: the panel is a plain inflated view hierarchy plus window layout
 * parameters, with the system WindowManager fetched alongside them.
 */
public final class PdfPrintDialog {

    /**
     * Root of the inflated dialog_pdf layout; it also takes clicks outside its clickable children
     * and the key events that reach it.
     */
    public final ViewGroup dialogView;
    /**
     * Child found by R.id.linearLayout; its parent must be a ConstraintLayout, because the
     * constructor casts its layout params to that type.
     */
    public final ViewGroup contentLayout;
    /**
     * Window parameters: full width, full-screen height, RGBA_8888 pixel format and centred
     * gravity.
     */
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Obtained from the activity in the constructor, before any view is inflated.
     */
    public WindowManager windowManager;
    public final int[] orientationValues = new int[]{1, 2};
    /**
     * Lists the 79 paper-size labels; its starting position comes from the key
     * USERPREFERENCE_pdf_zhiv2.
     */
    public final Spinner paperSpinner;
    /**
     * Two positions, 0 and 1; its starting position comes from the key
     * USERPREFERENCE_pdf_colorindex.
     */
    public final Spinner colorSpinner;

    /**
     * Both start at 0; the constructor restores only the spinners' positions, not these fields.
     */
    public int selectedPaperIndex = 0;
    public int selectedColorIndex = 0;

    /**
     * dismiss clears this as soon as the fade starts, not when it ends.
     */
    public boolean visible;
    /**
     * Guards dismiss so that a second call, during or after the fade, starts no new animation.
     */
    public boolean dismissing;

    /**
     * Steps run in order: build the label and size lists, fetch the window manager, run the
     * MmkvPrefs migration, inflate and wire the views, fill the window params, then attach each
     * adapter before restoring its selection, since a selection is a position in that adapter.
     */
    public PdfPrintDialog(final BaseBackActivity activity) {
        // 79 labels in fixed order; a spinner position is an index into this array, so the stored
        // preference is an index too, and inserting or reordering entries changes which size an
        // already saved index selects.
        final String[] mediaSizeLabels = new String[]{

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
        // 81 entries: the two unknown sizes first, then the same sizes in the same order as the
        // label resource names, so label index i pairs with entry i + 2; for example, label 4
        // (iso_a4) pairs with entry 6, ISO_A4.
        final List<PrintAttributes.MediaSize> mediaSizeValues = new ArrayList<>();
        // Indices 0 and 1, with no counterpart in mediaSizeLabels.
        mediaSizeValues.add(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT);
        mediaSizeValues.add(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE);
        // ISO A0 to A10 sit at indices 2 to 12, matching labels 0 to 10.
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A0);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A1);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A2);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A3);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A4);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A5);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A6);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A7);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A8);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A9);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_A10);
        // ISO B0 to B10 sit at indices 13 to 23, matching labels 11 to 21.
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B0);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B1);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B2);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B3);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B4);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B5);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B6);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B7);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B8);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B9);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_B10);
        // ISO C0 to C10 sit at indices 24 to 34, matching labels 22 to 32.
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C0);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C1);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C2);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C3);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C4);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C5);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C6);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C7);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C8);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C9);
        mediaSizeValues.add(PrintAttributes.MediaSize.ISO_C10);
        // North American sizes sit at indices 35 to 44, matching labels 33 to 42.
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_LETTER);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_LEGAL);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_LEDGER);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_TABLOID);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_INDEX_3X5);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_INDEX_4X6);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_INDEX_5X8);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_MONARCH);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_QUARTO);
        mediaSizeValues.add(PrintAttributes.MediaSize.NA_FOOLSCAP);
        // ROC 8K and 16K sit at indices 45 and 46.
        mediaSizeValues.add(PrintAttributes.MediaSize.ROC_8K);
        mediaSizeValues.add(PrintAttributes.MediaSize.ROC_16K);
        // PRC 1 to 10 sit at indices 47 to 56, and PRC_16K sits at 57.
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_1);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_2);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_3);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_4);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_5);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_6);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_7);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_8);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_9);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_10);
        mediaSizeValues.add(PrintAttributes.MediaSize.PRC_16K);
        // The three OM sizes sit at indices 58 to 60.
        mediaSizeValues.add(PrintAttributes.MediaSize.OM_PA_KAI);
        mediaSizeValues.add(PrintAttributes.MediaSize.OM_DAI_PA_KAI);
        mediaSizeValues.add(PrintAttributes.MediaSize.OM_JUURO_KU_KAI);
        // JIS B runs from B10 down to B0 at indices 61 to 71, the reverse of the ISO series above,
        // and the same order as the labels.
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B10);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B9);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B8);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B7);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B6);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B5);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B4);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B3);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B2);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B1);
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_B0);
        // JIS_EXEC sits at 72; the remaining JPN sizes fill indices 73 to 80, ending with
        // JPN_YOU4.
        mediaSizeValues.add(PrintAttributes.MediaSize.JIS_EXEC);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_CHOU4);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_CHOU3);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_CHOU2);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_HAGAKI);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_OUFUKU);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_KAHU);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_KAKU2);
        mediaSizeValues.add(PrintAttributes.MediaSize.JPN_YOU4);

        // Looked up through the activity, so this is that activity's window manager rather than
        // the application's.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        MmkvPrefs.migrateFromPrefs(activity);
        // Inflated with a null parent, so the root element's own layout attributes are not turned
        // into layout params; only its children get them.
        dialogView = (ViewGroup) View.inflate(activity, R.layout.dialog_pdf, null);
        contentLayout = dialogView.findViewById(R.id.linearLayout);

        // Both ids must exist in dialog_pdf; findViewById returns null for a missing id, and the
        // setAdapter calls below would then throw NullPointerException.
        paperSpinner = dialogView.findViewById(R.id.sn_zhiz);
        colorSpinner = dialogView.findViewById(R.id.sn_color);


        ((TextView) dialogView.findViewById(R.id.tv_sure)).setOnClickListener(new SureClickListener(this));
        ((TextView) dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(new ClickForwarder(this));

        // The cast throws ClassCastException unless contentLayout's parent is a ConstraintLayout.
        final ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
        // The bottom margin is forced to 0 whatever the XML sets; setLayoutParams re-applies the
        // changed object so that the next layout pass uses it.
        contentLayoutParams.bottomMargin = 0;
        contentLayout.setLayoutParams(contentLayoutParams);

        // A fresh object keeps the default TYPE_APPLICATION type and no flags; only width, height,
        // format and gravity are changed below.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Height comes from ScreenUtils rather than MATCH_PARENT, so it is a fixed value computed
        // once, here.
        layoutParams.height = ScreenUtils.getFullScreenHeight(activity);
        // RGBA_8888 replaces the default OPAQUE format and gives the window surface an alpha
        // channel.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        // Clicks that reach the root itself, outside any clickable child, go to ClickForwarder,
        // which dismisses the dialog.
        dialogView.setOnClickListener(new ClickForwarder(this));
        // BackKeyListener receives the key events that reach the root view.
        dialogView.setOnKeyListener(new BackKeyListener(this));


        // The paper adapter covers all 79 labels, using the platform's simple spinner item and
        // dropdown layouts.
        ArrayAdapter<String> paperAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, mediaSizeLabels);
        paperAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        paperSpinner.setAdapter(paperAdapter);
        // The listener is attached before setSelection, so the restored position is reported to
        // PaperSelectionListener like any other selection.
        paperSpinner.setOnItemSelectedListener(new PaperSelectionListener(this));

        // Read with 4 passed alongside the key; as a position, 4 selects the fifth label, iso_a4,
        // and any stored value must be below 79 to name a label.
        final int colorIndex = MmkvPrefs.getInt(4, "USERPREFERENCE_pdf_zhiv2");
        paperSpinner.setSelection(colorIndex);

        // Position 0 is the blackwhite string and position 1 is colorful.
        final String[] colorOptions = new String[]{activity.getString(R.string.blackwhite), activity.getString(R.string.colorful)};

        ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, colorOptions);

        colorSpinner.setAdapter(colorAdapter);
        // As with the paper spinner, the listener is in place before the restored position is set.
        colorSpinner.setOnItemSelectedListener(new ColorSelectionListener(this));

        // Read with 1 passed alongside the key; as a position, 1 selects colorful, and only 0 and
        // 1 name an option.
        final int colorOffset = MmkvPrefs.getInt(1, "USERPREFERENCE_pdf_colorindex");
        colorSpinner.setSelection(colorOffset);
    }

    /**
     * Runs at most once per instance: the dismissing flag is set before the animator starts and is
     * not cleared here.
     */
    public final void dismiss() {
        if (!dismissing) {
            dismissing = true;
            visible = false;
            // Animates from 1.0 to 0.0 over 100 ms; only contentLayout is passed to the update
            // listener, not dialogView.
            final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(100L);

            animator.addUpdateListener(new AlphaUpdateListener(contentLayout));
            // RemoveViewOnAnimationEnd receives this instance and gets the animator's start, end,
            // cancel and repeat callbacks.
            animator.addListener(new RemoveViewOnAnimationEnd(this));
            animator.start();
        }
    }
}
