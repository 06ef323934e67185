/*
 * Collects menu entries, an optional title and one item listener through chained setters, then
 * show() opens a bottom dialog from custom_bottom_menu and wires its views in the bind callback.
 * The title row, item list, divider and cancel row are styled by the night-mode flag read when the
 * view binds. Tapping an entry reports it to the listener and then dismisses the dialog, while the
 * cancel row only dismisses.
 */
package com.norvanex.moduleuser.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.v3.BottomDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.List;

import menu.BottomMenuAdapter;

/**
 * 底部菜单的简单构造类
 * 简化BottomDialog的使用，提供类似AlertDialog.Builder的链式调用
 */
public class BottomMenuBuilder {
    
    private AppCompatActivity activity;
    /**
     * The same list instance is handed to the adapter in show(). Entries keep insertion order and
     * duplicates are allowed.
     */
    private List<BottomMenuItem> items;
    /**
     * May stay null, and item taps then only dismiss the dialog.
     */
    private OnItemClickListener listener;
    /**
     * Null or empty hides the title row.
     */
    private String title;
    /**
     * Holds what show() returns, but the click handlers dismiss through the dialog passed to
     * onBind instead.
     */
    private BottomDialog dialog;

    public interface OnItemClickListener {
        void onItemClick(int position, String itemName, BottomMenuItem menuItem);
    }
    
    public BottomMenuBuilder(AppCompatActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }
    
    /**
     * 添加菜单项
     */
    public BottomMenuBuilder addItem(String title, int iconRes, boolean highlighted) {
        items.add(new BottomMenuItem(title, iconRes, highlighted));
        return this;
    }
    
    /**
     * 设置点击监听器
     */
    public BottomMenuBuilder setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomMenuBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 显示菜单
     */
    public BottomMenuBuilder show() {
        // tv_menu_title, rv_menu_items and tv_cancel are used without null checks and must exist
        // in the layout. view_divider is optional.
        dialog = BottomDialog.show(activity, R.layout.custom_bottom_menu, new com.kongzue.dialog.v3.BottomDialog.OnBindView() {
            @Override
            public void onBind(com.kongzue.dialog.v3.BottomDialog dialog, View v) {
                // Read once per bind, so the colours set here do not follow a theme change while
                // the dialog stays open.
                boolean isNightMode = BaseApplication.getAppContext().isNightMode();
                TextView tvTitle =  v.findViewById(R.id.tv_menu_title);
                if(title != null && !title.isEmpty()){
                    tvTitle.setText(title);
                    tvTitle.setVisibility(View.VISIBLE);
                    // Opaque white text in night mode, opaque black otherwise.
                    tvTitle.setTextColor(isNightMode?0xFFFFFFFF:0xFF000000);
                }else {
                    tvTitle.setVisibility(View.GONE);
                }
                // 初始化RecyclerView
                RecyclerView rvMenuItems =  v.findViewById(R.id.rv_menu_items);

                // 设置布局管理器
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                rvMenuItems.setLayoutManager(layoutManager);

                // 创建适配器并设置
                BottomMenuAdapter adapter = new BottomMenuAdapter(items);
                adapter.setNightMode(isNightMode);
                adapter.setOnMenuItemClickListener(new BottomMenuAdapter.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, BottomMenuItem menuItem) {
                        if (listener != null) {
                            listener.onItemClick(position, menuItem.getTitle(), menuItem);
                        }
                        // The listener runs before dismissal, while the dialog is still showing.
                        dialog.doDismiss();
                    }
                });
                rvMenuItems.setAdapter(adapter);
                // 初始化取消按钮
                View divider =  v.findViewById(R.id.view_divider); // 分隔线
                if(divider != null && isNightMode){
                    // Fully transparent, hiding the divider line in night mode only.
                    divider.setBackgroundColor(0x00000000);
                }
                TextView tvCancel =  v.findViewById(R.id.tv_cancel);
                tvCancel.setTextColor(isNightMode?0xFFFFFFFF:0xFF000000);
                // 设置取消按钮点击事件
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 关闭底部弹窗
                        dialog.doDismiss();
                    }
                });
                
            }
        });
        return this;
    }
    
}
