/*
 * Shows a popup list of strings anchored to a given view and reports which row was tapped. The
 * constructor inflates the menu layout, colors the card and every row for night or day mode, and
 * fills a ListView through an inline adapter. It then builds an AnchorDialog whose placement
 * depends on flag and shows it at once. A row tap calls the listener with the row index and then
 * dismisses the dialog held in the dialog field, which is always assigned before show() runs.
 */
package com.norvanex.modulebase.views.pullListView;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import app.web.DensityUtil;

import anim.AnimUtil;

import per.goweii.anylayer.AnyLayer;

import per.goweii.anylayer.dialog.DialogLayer;

import unnamed.AnchorDialog;
import unnamed.HorizontalAlign;
import unnamed.VerticalAlign;

public class FloatMenu {

    /**
     * Assigned in the four-argument constructor before show(); the row click listener reads it to
     * dismiss the menu.
     */
    private DialogLayer dialog;
    public FloatMenu(View mask,String[] items, OnItemClickListener listener) {
        // Passes flag 0, which falls into the default placement branch below.
        new FloatMenu(mask, items, listener, 0);
    }

    /**
     * flag picks placement: 1 uses HorizontalAlign.ALIGN_RIGHT, 2 uses VerticalAlign.ABOVE with
     * AnimUtil in and out animators, 3 uses HorizontalAlign.TO_LEFT, and any other value uses the
     * plain AnchorDialog. items must be non-null because its length is the row count.
     */
    public FloatMenu(View mask,String[] items, OnItemClickListener listener, int flag) {
        Context context = mask.getContext();

        View floatView = LayoutInflater.from(context).inflate(R.layout.float_menu, null);
        CardView titleLinearLayout = floatView.findViewById(R.id.ll_bg);
        ListView listV = floatView.findViewById(R.id.lv_menu);

        // Read once; both the card color here and each row's text color in getView use this value.
        boolean nightMode = BaseApplication.getAppContext().nightMode;
        if (nightMode)
            titleLinearLayout.setCardBackgroundColor(0xFF000000);
        else
            titleLinearLayout.setCardBackgroundColor(0xFFFFFFFF);

        // 设置动态数据
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                // Returns the position rather than the string; only the position reaches the
                // listener.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so each call inflates a new row; the root of
                // float_menu_item must be a TextView for this cast.
                TextView textView = (TextView) View.inflate(context, R.layout.float_menu_item, null);
                if (nightMode)
                    textView.setTextColor(0xFFFFFFFF);
                else
                    textView.setTextColor(0xFF000000);
                //设置文本内容
                textView.setText(items[position]);
                return textView;
            }
        };


        listV.setDivider(new ColorDrawable(context.getResources().getColor(R.color.divider)));
        // Dividers use the divider color at a height of 2 dp converted to pixels.
        listV.setDividerHeight(DensityUtil.dp2px(2.0F));
        // 设置数据适配器
        listV.setAdapter(adapter);
        // 对像里面的控件设置各种监听事件
        listV.setOnItemClickListener((parent, view, position, id) -> {
            // The listener runs before the menu closes and gets the index into items, so tapping
            // the second row passes 1.
            listener.onItemClick(position);
            dialog.dismiss();
        });


        if (flag == 1)
            dialog = new AnchorDialog(mask).horizontalAlign(HorizontalAlign.ALIGN_RIGHT).setContentView(floatView);
        else if (flag == 2)
            dialog = new AnchorDialog(mask).verticalAlign(VerticalAlign.ABOVE)
                    .setContentView(floatView).setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                                          @Override
                                          public Animator createInAnimator(View target) {
                                              return AnimUtil.inAnimator(target);
                                          }

                                          @Override
                                          public Animator createOutAnimator(View target) {
                                              return AnimUtil.outAnimator(target);
                                          }
                                      }
                    );
        else if (flag == 3) {
            dialog = new AnchorDialog(mask).horizontalAlign(HorizontalAlign.TO_LEFT).setContentView(floatView);
        } else
            dialog = new AnchorDialog(mask)
                    .setContentView(floatView);

        dialog.show();
    }


    /**
     * Receives the zero-based index of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
