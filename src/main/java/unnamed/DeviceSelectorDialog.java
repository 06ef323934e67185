/*
 * Builds a bottom drawer that lists devices in a vertical RecyclerView and reports the tapped
 * position to an OnDeviceSelectListener. The constructor stores the inputs and then calls init(),
 * which inflates the layout, applies day or night colours, wires the adapter and the close button,
 * and builds the dialog. dismiss() closes the layer that buildDialog() created. A selection
 * notifies the listener first and then dismisses the dialog.
 */
package unnamed;


import app.web.ThemeColors;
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
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.List;

public final class DeviceSelectorDialog extends DrawerDialog {
    public final List<HuLianListBean.DataBean> devices;
    public final int selectedIndex;
    public final com.norvanex.moduleuser.ui.view.SyncDeviceSelectorDialog.OnDeviceSelectListener listener;

    public DeviceSelectorDialog(
            Context mContext,
            List<HuLianListBean.DataBean> devices,
            int selectedIndex,
            com.norvanex.moduleuser.ui.view.SyncDeviceSelectorDialog.OnDeviceSelectListener listener
    ) {
        // Fields are assigned before init() because init() reads mContext, devices, selectedIndex
        // and listener; calling it first would wire the adapter with nulls.
        this.mContext = mContext;
        this.devices = devices;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        init();
    }

    @Override
    public final void dismiss() {
        // mBuild is only set by buildDialog() at the end of init(), so dismiss() does nothing if
        // called before the dialog was built.
        per.goweii.anylayer.Layer layer = mBuild;
        if (layer != null) {
            layer.dismiss(true);
        }
    }

    @Override
    public final void init() {
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sync_device_selector, null);

        // The night flag is read once here, so a theme change after construction does not restyle
        // an open dialog.
        boolean nightModeParent = BaseApplication.getAppContext().getNightModeParent();

        TextView tv_title = mMDrawercontentView.findViewById(R.id.tv_title);
        View fl_close = mMDrawercontentView.findViewById(R.id.fl_close);

        // 根据模式切换背景和字体颜色
        if (nightModeParent) {
            mMDrawercontentView.setBackgroundResource(R.drawable.bg_sync_bottom_sheet_night);
            if (tv_title != null) {
                tv_title.setTextColor(ThemeColors.nightTextColor);
            }
            if (fl_close != null) {
                fl_close.setBackgroundResource(R.drawable.ic_sync_close_bg_night);
                // Requires fl_close to be a ViewGroup whose first child is an ImageView; a
                // different layout would make these casts throw.
                ImageView iv_close = (ImageView) ((ViewGroup)fl_close).getChildAt(0);
                if (iv_close != null) {
                    iv_close.setColorFilter(Color.WHITE);
                }
            }
        } else {
            mMDrawercontentView.setBackgroundResource(R.drawable.bg_sync_bottom_sheet);
            if (tv_title != null) {
                tv_title.setTextColor(Color.parseColor("#111827"));
            }
            if (fl_close != null) {
                fl_close.setBackgroundResource(R.drawable.ic_sync_close_bg);
                ImageView iv_close = (ImageView) ((ViewGroup)fl_close).getChildAt(0);
                if (iv_close != null) {
                    iv_close.clearColorFilter();
                }
            }
        }

        RecyclerView rvDevices = mMDrawercontentView.findViewById(R.id.rv_devices);
        rvDevices.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same list and initial index the dialog was given; each tap calls
        // the listener (if any) with the position and then closes the dialog.
        rvDevices.setAdapter(
                new SyncDeviceAdapter(
                        devices,
                        selectedIndex,
                        position -> {
                            if (listener != null) {
                                listener.onDeviceSelected(position);
                            }
                            dismiss();
                        }
                )
        );

        if (fl_close != null) {
            fl_close.setOnClickListener(v -> dismiss());
        }

        // Must run after the content view is inflated and styled, since the built layer shows
        // mMDrawercontentView as it is now.
        buildDialog();

        // The backdrop colour follows the same night flag used for the content, keeping both in
        // one theme.
        if (mBuild != null) {
            mBuild.setBackgroundColorInt(nightModeParent ? ThemeColors.nightBackgroundColor : ThemeColors.dayBackgroundColor);
        }
    }
}
