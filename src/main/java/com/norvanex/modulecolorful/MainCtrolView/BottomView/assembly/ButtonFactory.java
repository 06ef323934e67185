/*
 * Turns integer type ids into bottom-bar button views and adds them to a layout. createButton
 * picks a theme-specific center button for -2, or wraps the bean looked up from SettleMenuConfig
 * in a CustomButton; addButtons calls it for each id.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.CustomButton;

import unnamed.SettleMenuConfig;
import unnamed.HomeThemeEnum;

public class ButtonFactory {

    public static View createButton(int type, Context context, int theme) {
        SparseArray<SettleActivityBean> mSettleActivityBeanArrayMap = SettleMenuConfig.getBeanMap(context);
        // -2 is the id of the center (search box) button
        if (type == -2) {
            // Any theme matching neither state falls through to the plain CenterButton.
            if(theme==HomeThemeEnum.NEWMIMICRY.getState()){
                return new CenterNeButton(context);
            }else if(theme==HomeThemeEnum.QUARK.getState()){
                return new CenterQuarkButton(context);
            }else {
                return new CenterButton(context);
            }
        } else {
            // SparseArray.get returns null for an id with no entry, so setBody may receive null.
            SettleActivityBean settleActivityBean = mSettleActivityBeanArrayMap.get(type);
            CustomButton button = new CustomButton(context);
            button.setBody(settleActivityBean);
            return button;
        }
    }

    public static void addButtons(int[] types, LinearLayout layout, Context context, int theme) {
        // Children are added in the order of the types array.
        for (int i : types) {
            View view = ButtonFactory.createButton(i, context, theme);
            // ParentLinerlayout registers the view through addDragView, passing it as both
            // arguments.
            if (layout instanceof ParentLinerlayout) {
                ((ParentLinerlayout) layout).addDragView(view, view);
            } else {
                layout.addView(view);
            }
        }
    }
}
