/*
 * Builds one radio button per plug category and adds each to the fragment's category group, styled
 * for night mode when the app reports it. PlugTypeCallback creates this task with the category
 * list and an inflater, then posts it with runOnUiThread, because views may only be added on the
 * UI thread. Each button gets a TypeCheckedListener bound to its category. The button whose key
 * equals the fragment's current typeId is checked as it is added.
 */
package app.extension.ui;

import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvanex.modulebase.beans.FoxPlugTypeBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.List;

import app.web.DensityUtil;
import app.web.ThemeColors;

/**
 * 添加分类按钮任务
 */
class AddTypeButtonsRunnable implements Runnable {
    /**
     * Kept so that TypeCheckedListener can reach the fragment through callback.fragment.
     */
    final PlugTypeCallback callback;
    /**
     * This is a raw list, and run casts its elements to FoxPlugTypeBean.ListsDTO, so an element of
     * any other type fails there with a ClassCastException.
     */
    final List foxPlugTypeList;
    final LayoutInflater from;

    AddTypeButtonsRunnable(final PlugTypeCallback callback, final List foxPlugTypeList, final LayoutInflater from) {
        this.callback = callback;
        this.foxPlugTypeList = foxPlugTypeList;
        this.from = from;
    }

    @Override
    public void run() {
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        // 边距值同时用作按钮ID，每添加一个按钮递增一次
        int margin = DensityUtil.dpToPx(5.0F);
        for (FoxPlugTypeBean.ListsDTO foxPlugTypeBean : (List<FoxPlugTypeBean.ListsDTO>) foxPlugTypeList) {
            RadioButton itemRadioButton = (RadioButton) from.inflate(R.layout.rg_item, null);
            itemRadioButton.setText(foxPlugTypeBean.getName());

            RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            rp.bottomMargin = margin;
            rp.leftMargin = margin;
            rp.topMargin = margin;
            
            // Only night mode gets custom drawables; in day mode the button keeps the look from
            // the inflated layout.
            if (nightMode) {
                android.graphics.drawable.StateListDrawable drawable = new android.graphics.drawable.StateListDrawable();
                
                android.graphics.drawable.GradientDrawable selectedDrawable = new android.graphics.drawable.GradientDrawable();
                selectedDrawable.setColor(ThemeColors.colorBlue);
                selectedDrawable.setCornerRadius(DensityUtil.dpToPx(100.0F));
                
                android.graphics.drawable.GradientDrawable normalDrawable = new android.graphics.drawable.GradientDrawable();
                normalDrawable.setColor(ThemeColors.colorDarkGray);
                normalDrawable.setCornerRadius(DensityUtil.dpToPx(100.0F));
                
                // Order matters here. A StateListDrawable uses the first matching state set, and
                // the empty set matches every state, so the checked entry must come first. The
                // text colour states below follow the same rule.
                drawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                drawable.addState(new int[]{}, normalDrawable);
                
                itemRadioButton.setBackground(drawable);
                
                // Set text color for selected and unselected states
                int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
                };
                // Colours pair with states by index: white when checked, gray text otherwise.
                int[] colors = new int[]{
                    android.graphics.Color.WHITE,
                    ThemeColors.colorGrayText
                };
                android.content.res.ColorStateList textColor = new android.content.res.ColorStateList(states, colors);
                itemRadioButton.setTextColor(textColor);
            }
            
            // Because margin is incremented here, each later button also gets a margin one pixel
            // larger than the one before. For example, if 5 dp is 13 px, the first button uses
            // margin 13 and ID 13, and the second uses margin 14 and ID 14.
            itemRadioButton.setId(margin++);
            itemRadioButton.setOnCheckedChangeListener(new TypeCheckedListener(this, foxPlugTypeBean));
            callback.fragment.typeGroup.addView(itemRadioButton, rp);
            // Checking the button after its listener is set still fires that listener. The
            // listener only acts on pressed buttons, so this restores the selection without a
            // reload.
            if (callback.fragment.typeId == foxPlugTypeBean.getKey()) {
                itemRadioButton.setChecked(true);
            }
        }
    }
}
