/*
 * Builds a bottom-sheet device picker on top of BaseBottomDialog. The constructor stores the list,
 * the current index and the listener, then calls init. init inflates the content view, themes its
 * background, title and close button by the night-mode flag, attaches a SyncDeviceAdapter and
 * calls buildDialog. Choosing a row reports its index and then dismisses, while the close button
 * only dismisses. show calls init again only when no dialog exists, gives the content view layout
 * params and shows it.
 */
package com.norvanex.moduleuser.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.List;

import app.web.ThemeColors;

public class SyncDeviceSelectorDialog extends BaseBottomDialog {
    
    private final List<HuLianListBean.DataBean> devices;
    private final int selectedPosition;
    private final OnDeviceSelectListener listener;
    
    public interface OnDeviceSelectListener {
        void onDeviceSelected(int position);
    }
    
    /**
     * mContext is assigned before init because init inflates with it, so constructing the object
     * builds the whole dialog at once.
     */
    public SyncDeviceSelectorDialog(Context context, List<HuLianListBean.DataBean> devices, 
                                     int selectedPosition, OnDeviceSelectListener listener) {
        this.mContext = context;
        this.devices = devices;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        init();
    }
    
    @Override
    public void dismiss() {
        // Dismissing before any dialog has been built does nothing.
        if (mBuild != null) {
            mBuild.dismiss();
        }
    }
    
    @Override
    protected void init() {
        mMDrawercontentView = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_sync_device_selector, null);
        
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        
        // 应用主题背景
        TextView titleText = mMDrawercontentView.findViewById(R.id.tv_title);
        // Both lookups may return null if the layout lacks those ids, which is why they are
        // checked below. The RecyclerView lookup is used without a check.
        View closeBtn = mMDrawercontentView.findViewById(R.id.fl_close);
        
        if (nightMode) {
            // 深色模式
            mMDrawercontentView.setBackgroundResource(R.drawable.bg_sync_bottom_sheet_night);
            if (titleText != null) {
                titleText.setTextColor(ThemeColors.colorLightText);
            }
            if (closeBtn != null) {
                closeBtn.setBackgroundResource(R.drawable.ic_sync_close_bg_night);
                // The casts require closeBtn to be a ViewGroup whose first child is an ImageView;
                // any other structure throws here. In night mode the icon is tinted white.
                ImageView closeIcon = (ImageView) ((android.view.ViewGroup) closeBtn).getChildAt(0);
                if (closeIcon != null) {
                    closeIcon.setColorFilter(Color.WHITE);
                }
            }
        } else {
            // 非深色模式
            mMDrawercontentView.setBackgroundResource(R.drawable.bg_sync_bottom_sheet);
            if (titleText != null) {
                titleText.setTextColor(Color.parseColor("#111827"));
            }
            if (closeBtn != null) {
                closeBtn.setBackgroundResource(R.drawable.ic_sync_close_bg);
                ImageView closeIcon = (ImageView) ((android.view.ViewGroup) closeBtn).getChildAt(0);
                if (closeIcon != null) {
                    // Clearing the filter restores the icon's own colors, in case a filter had
                    // been set on it before.
                    closeIcon.clearColorFilter();
                }
            }
        }
        
        RecyclerView rvDevices = mMDrawercontentView.findViewById(R.id.rv_devices);
        rvDevices.setLayoutManager(new LinearLayoutManager(mContext));
        
        // The listener runs before dismiss, so the caller receives the chosen index before the
        // sheet closes.
        SyncDeviceAdapter adapter = new SyncDeviceAdapter(devices, selectedPosition, position -> {
            if (listener != null) {
                listener.onDeviceSelected(position);
            }
            dismiss();
        });
        rvDevices.setAdapter(adapter);
        
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> dismiss());
        }
        
        // Theming and the list are set up before buildDialog runs. The scrim color is applied only
        // afterwards, once mBuild can be checked for null.
        buildDialog();
        
        // 根据主题选择颜色
        if (mBuild != null) {
            // Uses the night-mode flag read at the start of init; a later theme change is not
            // picked up until init runs again.
            mBuild.setBackgroundColorInt(nightMode ? ThemeColors.colorScrim : ThemeColors.colorShadow);
        }
    }
    
    @Override
    public void show() {
        if (mBuild == null) {
            // Normally skipped because the constructor already ran init. Running it again would
            // inflate a new content view and a new adapter.
            init();
        }
        ViewGroup.LayoutParams params = mMDrawercontentView.getLayoutParams();
        // With no existing params, the content view gets full width and wrapped height. Existing
        // params are reapplied unchanged.
        if (params == null) {
            params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        mMDrawercontentView.setLayoutParams(params);
        if (mBuild != null) {
            mBuild.show();
        }
    }
}
