/*
 * Shows a bottom sheet with a grid of functions the user can pick and a search box that filters
 * it. init inflates the layout, colors each part for light or dark mode and wires the search box
 * and clear button. It then hands the grid's first load to FunctionSearchTask on a thread pool;
 * that task later sets adapter and fills rv_functions. selectedIds goes to each adapter, and
 * listener receives the tapped bean. Dismissing the sheet empties the search box and hides the
 * keyboard.
 */
package browser.ui.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.HashSet;

import unnamed.FuncAddAdapter;
import unnamed.AddressTextWatcher;
import unnamed.ClickActionListener2;
import unnamed.ActionClickListener9;
import unnamed.ClickActionListener3;
import unnamed.ScreenUtils;
import unnamed.ThemeColorMapper;
import app.web.KeyboardUtils;

public final class FunctionPickerDialog extends BaseBottomDialog {
    /**
     * The caller's own set, held by reference, which is passed to every FuncAddAdapter the search
     * task builds.
     */
    public final HashSet<Integer> selectedIds;
    public final FunctionPickerDialog.OnSettleSelectedListener listener;
    /**
     * Replaced on each search by FunctionSearchTask, and null until the first search has posted
     * its adapter on the UI thread.
     */
    public FuncAddAdapter adapter;
    public EditText et_search;
    public ImageView iv_clear;
    public RecyclerView rv_functions;

    public FunctionPickerDialog(Activity context, HashSet<Integer> selectedIds, FunctionPickerDialog.OnSettleSelectedListener listener) {
        this.mContext = context;
        this.selectedIds = selectedIds;
        this.listener = listener;
    }

    @Override
    public final void init() {
        // Every view lookup below searches this inflated tree, so it must be assigned first.
        mMDrawercontentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_add_function, null);
        // Read once, so the colors set in init stay as they are if night mode changes while the
        // sheet is open.
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();

        View flHandle = mMDrawercontentView.findViewById(R.id.fl_handle);
        // The sheet card is the handle's parent; if that parent is not a View, no rounded
        // background is drawn.
        View sheetContainer = flHandle.getParent() instanceof View ? (View) flHandle.getParent() : null;
        if (sheetContainer != null) {
            GradientDrawable cardBg = new GradientDrawable();
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top corners are rounded and the bottom edge stays square.
            // The first value is whatever applyColorDrawable returns after it is given the theme
            // color and the drawable.
            cardBg.setCornerRadii(new float[]{ThemeColorMapper.applyColorDrawable(isDarkMode ? "#111827" : "#FFFFFF", cardBg, 32.0F), ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(32.0F), ScreenUtils.dpToPx(32.0F), 0.0F, 0.0F, 0.0F, 0.0F});
            sheetContainer.setBackground(cardBg);
        }

        TextView tvTitle = mMDrawercontentView.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.parseColor(isDarkMode ? "#FFFFFF" : "#1A1D29"));
        }

        ImageView btnClose = mMDrawercontentView.findViewById(R.id.btn_close);
        if (btnClose != null) {
            GradientDrawable closeBtnBg = new GradientDrawable();
            closeBtnBg.setShape(1);
            closeBtnBg.setColor(Color.parseColor(isDarkMode ? "#1F2937" : "#F3F4F6"));
            btnClose.setBackground(closeBtnBg);
            btnClose.setColorFilter(Color.parseColor(isDarkMode ? "#FFFFFF" : "#8A90A2"));
            btnClose.setOnClickListener(new ClickActionListener2(this, 2));
        }

        // The divider is found by position, as the third child of the grid's parent, not by ID.
        View divider = mMDrawercontentView.findViewById(R.id.rv_functions).getParent() instanceof ViewGroup ? ((ViewGroup) mMDrawercontentView.findViewById(R.id.rv_functions).getParent()).getChildAt(2) : null;
        // Only a child whose height equals one dp is treated as the divider, so any other view at
        // that position keeps its own background.
        if (divider != null && divider.getLayoutParams().height == ScreenUtils.dpToPx(1.0F)) {
            divider.setBackgroundColor(Color.parseColor(isDarkMode ? "#1F2937" : "#F3F4F6"));
        }

        mMDrawercontentView.findViewById(R.id.fl_handle).findViewById(0);
        // The handle bar is the first child of fl_handle; a handle that is not a ViewGroup or has
        // no children keeps its layout drawing.
        if (mMDrawercontentView.findViewById(R.id.fl_handle) instanceof ViewGroup) {
            ViewGroup handleContainer = (ViewGroup)mMDrawercontentView.findViewById(R.id.fl_handle);
            if (handleContainer.getChildCount() > 0) {
                View handleBar = handleContainer.getChildAt(0);
                GradientDrawable handleDrawable = new GradientDrawable();
                handleDrawable.setCornerRadius(ScreenUtils.dpToPx(3.0F));
                handleDrawable.setColor(Color.parseColor(isDarkMode ? "#374151" : "#E5E7EB"));
                handleBar.setBackground(handleDrawable);
            }
        }

        mMDrawercontentView.findViewById(R.id.fl_handle).setOnClickListener(new ActionClickListener9(this, 2));
        View llSearch = mMDrawercontentView.findViewById(R.id.ll_search);
        if (llSearch != null) {
            // Forced visible in code whatever the layout sets.
            llSearch.setVisibility(View.VISIBLE);
            GradientDrawable searchBg = new GradientDrawable();
            searchBg.setCornerRadius(ScreenUtils.dpToPx(22.0F));
            searchBg.setColor(Color.parseColor(isDarkMode ? "#1F2937" : "#F3F4F6"));
            llSearch.setBackground(searchBg);
        }

        this.et_search = mMDrawercontentView.findViewById(R.id.et_search);
        this.iv_clear = mMDrawercontentView.findViewById(R.id.iv_clear);
        if (this.et_search != null) {
            this.et_search.setTextColor(Color.parseColor(isDarkMode ? "#FFFFFF" : "#1A1D29"));
            this.et_search.setHintTextColor(Color.parseColor(isDarkMode ? "#9CA3AF" : "#8A90A2"));
            // Only an Enter key-down runs the search and consumes the event; every other key,
            // including the Enter key-up, returns false and goes on to the EditText.
            this.et_search.setOnKeyListener((v, keyCode, event) -> keyCode == android.view.KeyEvent.KEYCODE_ENTER && event.getAction() == android.view.KeyEvent.ACTION_DOWN && searchNow());
            this.et_search.addTextChangedListener(new AddressTextWatcher(this));
        }

        if (this.iv_clear != null) {
            this.iv_clear.setColorFilter(Color.parseColor(isDarkMode ? "#9CA3AF" : "#8A90A2"));
            this.iv_clear.setOnClickListener(new ClickActionListener3(this, 1));
        }

        this.rv_functions = mMDrawercontentView.findViewById(R.id.rv_functions);
        // Four columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.mContext, 4);
        this.rv_functions.setLayoutManager(layoutManager);
        // Fills the grid off the UI thread; with an empty search box the task lists every
        // function.
        GeekThreadPools.executeWithGeekThreadPool(new FunctionSearchTask(this, this.mContext));
        this.buildDialog();
        // mBuild is read only after buildDialog, and a null layer means no dismiss listener is
        // registered.
        per.goweii.anylayer.Layer build = this.mBuild;
        if (build != null) {
            build.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                @Override
                public final void onPostDismiss(per.goweii.anylayer.Layer dialog) {
                    // A layout without et_search leaves this null, and the reset is then skipped.
                    if (FunctionPickerDialog.this.et_search != null) {
                        FunctionPickerDialog.this.et_search.setText("");
                        FunctionPickerDialog.this.et_search.clearFocus();
                        KeyboardUtils.hide(FunctionPickerDialog.this.et_search);
                    }

                }

                @Override
                public final void onPreDismiss(per.goweii.anylayer.Layer dialog) {
                }
            });
        }
    }


    /** Enter in the search box: hides the keyboard and filters the grid. */
    private boolean searchNow() {
        KeyboardUtils.hide(this.et_search);
        GeekThreadPools.executeWithGeekThreadPool(new FunctionSearchTask(this, this.mContext));
        // Returning true tells the key listener the Enter press was handled.
        return true;
    }

    /**
     * Receives the bean the user taps; FunctionSearchTask calls it just before dismissing the
     * dialog.
     */
    public interface OnSettleSelectedListener {
        void onSettleSelected(SettleActivityBean bean);
    }
}
