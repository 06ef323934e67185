/*
 * ListView adapter over plain strings, each shown as the URL line of a password row. Rows show a
 * delete label normally and a checkbox in edit mode. Checked state lives in selectionMap, keyed by
 * row position rather than by string, so it stays meaningful only while the list's order and size
 * are unchanged. setEditMode(false) clears the selection, selectAll writes every current position,
 * and getSelectedItems collects the strings whose positions are checked.
 */
package com.norvanex.geckomainbase;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

import app.web.ThemeColors;

public class PwDeleteAdapter extends BaseAdapter {
    public boolean isEditMode = false;

    Activity mContext;
    ArrayList<String> loginEntries;
    /**
     * Maps row position to checked state; a missing position counts as unchecked.
     */
    public HashMap<Integer, Boolean> selectionMap = new HashMap<>();


    public PwDeleteAdapter(Activity context, ArrayList<String> array) {
        super();
        mContext = context;
        loginEntries = array;
    }

    @Override
    public int getCount() {
        return loginEntries.size();
    }

    @Override
    public Object getItem(int i) {
        return loginEntries.get(i);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    public ArrayList<String> getSelectedItems() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < loginEntries.size(); i++) {
            // Only positions below the list size are read, and absent ones count as false. For
            // example, a map of {0:true, 2:false} over ["a","b","c"] yields ["a"].
            if (selectionMap.getOrDefault(i, false)) {
                selected.add(loginEntries.get(i));
            }
        }
        return selected;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PwDeleteAdapter.ViewHolder viewHolder = null;
        // Recycled rows carry their ViewHolder in the view tag, which is set once below when the
        // row is inflated.
        if (convertView != null) {
            viewHolder = (PwDeleteAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, com.norvanex.modulemain.R.layout.item_pw_settle, null);
            viewHolder = new PwDeleteAdapter.ViewHolder();
            //父布局
            viewHolder.rootView = convertView.findViewById(com.norvanex.modulemain.R.id.ll_root);
            //地址label
            viewHolder.urlView = convertView.findViewById(com.norvanex.modulemain.R.id.tv_url);
            //删除按钮
            viewHolder.deleteView = convertView.findViewById(com.norvanex.modulemain.R.id.tv_delete);
            //用户名label
            viewHolder.nicknameView = convertView.findViewById(com.norvanex.modulemain.R.id.tv_nickname);
            //密码label
            viewHolder.passwordView = convertView.findViewById(com.norvanex.modulemain.R.id.tv_pw);
            // 复选框
            viewHolder.checkBox = convertView.findViewById(com.norvanex.modulemain.R.id.cb_select);

            convertView.setTag(viewHolder);
        }

        //默认收起以上用户名和密码
        viewHolder.nicknameView.setVisibility(View.GONE);
        viewHolder.passwordView.setVisibility(View.GONE);

        //获取登录数据
        String item = loginEntries.get(position);
        viewHolder.urlView.setText(item);
        boolean inNightMode = BaseApplication.getAppContext().getNightModeParent();
        // Colours and background are reapplied on every bind because recycled rows keep the last
        // theme they were bound with.
        viewHolder.urlView.setTextColor(inNightMode ? ThemeColors.nightTextColor : Color.parseColor("#111827"));
        if (viewHolder.rootView != null) {
            int pwItemBg = inNightMode ? ThemeColors.nightBackgroundColor : Color.WHITE;
            viewHolder.rootView.setBackground(ThemeColors.roundedBackground(pwItemBg, 24, 0, 0));
        }


        // 控制编辑模式与复选框的显示
        if (isEditMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.deleteView.setVisibility(View.GONE);
            // The old listener must be removed before setChecked. A recycled checkbox still holds
            // the listener for its previous position, and setChecked would fire it and write this
            // row's state under the old position.
            viewHolder.checkBox.setOnCheckedChangeListener(null); // 移除旧的监听器
            viewHolder.checkBox.setChecked(selectionMap.getOrDefault(position, false));
            viewHolder.checkBox.setOnCheckedChangeListener(  new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // position is the final parameter captured for this row, so each
                            // checkbox writes only its own entry.
                            selectionMap.put(position, isChecked);
                        }
                    }

            );
        } else {
            // Outside edit mode the checkbox is only hidden; its listener and selectionMap are
            // left as they are.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.deleteView.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    /**
     * Only leaving edit mode clears the selection; entering it keeps any earlier entries.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        if (!isEditMode) {
            selectionMap.clear(); // 退出编辑模式时清除选择
        }
        notifyDataSetChanged();
    }

    /**
     * selectAll(false) writes false for every position instead of clearing the map, which
     * getSelectedItems treats the same as absent.
     */
    public void selectAll(boolean selectAll) {
        for (int i = 0; i < getCount(); i++) {
            selectionMap.put(i, selectAll);
        }
        notifyDataSetChanged();
    }

    public static final class ViewHolder {

        public View rootView;
        public TextView urlView;
        public View deleteView;
        //用户名、密码
        public View nicknameView;
        public View passwordView;
        public CheckBox checkBox;
    }

}
