/*
 * Binds LikeWebExtension entries to RecyclerView rows. d returns the row count, p inflates
 * item_plug and caches its views in a ViewHolder, and n fills one row and attaches listener
 * objects built from the adapter, item, holder or position. The static helpers take the adapter as
 * an argument. removeExtension drops an extension by id from both lists, posts a REMOVEPLUG event
 * and notifies the adapter. showAddErrorDialog opens a FeedbackDialog, and listExtensions passes
 * the Gecko runtime's extension list to ExtensionMatchConsumer with a callback. Night-mode colors
 * come from ThemeColors and day colors come from the activity's resources.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.web.FileUtils;


import org.greenrobot.eventbus.EventBus;
import app.web.ThemeColors;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

public final class ExtensionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HashMap<String, String> idToLabel;
    /**
     * Rows shown by the adapter. An adapter position indexes this list directly in n, and
     * removeExtension removes entries from it.
     */
    public ArrayList<LikeWebExtension> extensions;
    public FragmentActivity activity;
    /**
     * A second list that removeExtension also searches by id and prunes.
     */
    public ArrayList<LikeWebExtension> allExtensions;

    /**
     * 扩展查询结果回调
     */
    public interface ExtensionCallback {
        void onExtension(WebExtension extension);
    }


    /**
     * 显示添加扩展失败的弹窗
     */
    public static void showAddErrorDialog(ExtensionAdapter adapter, LikeWebExtension extension) {
        FragmentActivity activity = adapter.activity;
        FeedbackDialog feedbackDialog = new FeedbackDialog(activity, extension.name);
        feedbackDialog.hideMessage();
        feedbackDialog.dialog.setMessage(activity.getString(R.string.add_err_report));
        feedbackDialog.prepare();
        feedbackDialog.dialog.show();
    }

    /**
     * 从适配器和数据集中彻底移除扩展插件，并发送 UI 刷新通知
     */
    public static void removeExtension(ExtensionAdapter adapter, LikeWebExtension extension, ViewHolder holder) {
        ArrayList<LikeWebExtension> list = adapter.extensions;
        String targetId = extension.id;
        ArrayList<LikeWebExtension> allExtensions = adapter.allExtensions;

        // 1. 从全局缓存 allExtensions 中移除
        int allIndex = -1;
        // The first entry with a matching id wins. Null entries are skipped, and if nothing
        // matches this list is left unchanged.
        for (int i = 0; i < allExtensions.size(); i++) {
            LikeWebExtension e = allExtensions.get(i);
            if (e != null && TextUtils.equals(e.id, targetId)) {
                allIndex = i;
                break;
            }
        }
        if (allIndex >= 0 && allIndex < allExtensions.size()) {
            allExtensions.remove(allIndex);
        }

        // 2. 从当前列表 extensions 中移除并触发 UI 刷新
        int currentIndex = holder.c();
        if (currentIndex == -1 || currentIndex >= list.size() || !TextUtils.equals(list.get(currentIndex).id, extension.id)) {
            currentIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                LikeWebExtension e = list.get(i);
                if (e != null && TextUtils.equals(e.id, targetId)) {
                    currentIndex = i;
                    break;
                }
            }
        }

        // If the extension is not in the list, nothing is removed and no event or notification is
        // sent.
        if (currentIndex >= 0 && currentIndex < list.size()) {
            list.remove(currentIndex);
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.REMOVEPLUG, extension.id));
            adapter.notifyItemRemoved(currentIndex);

            // Rows after the removed one have shifted up. Example: removing index 2 leaves a list
            // of 5, so notifyItemRangeChanged covers 3 rows starting at 2.
            int changeCount = list.size() - currentIndex;
            // Removing the last row leaves nothing below it. For example, a list of 3 with index 2
            // removed has size 2, so the count is 0 and no range update is sent.
            if (changeCount > 0) {
                adapter.notifyItemRangeChanged(currentIndex, changeCount);
            }
        }
    }

    /**
     * 从 Gecko 运行时获取插件列表，并交给回调处理
     */
    public static void listExtensions(LikeWebExtension extension, ExtensionCallback cb) {
        // The runtime comes from the application context and is cast to GeckoRuntime.
        GeckoRuntime mGeckoRuntime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        // cb is reached through ExtensionMatchConsumer, which receives the controller's list
        // result together with the given extension.
        mGeckoRuntime.getWebExtensionController().list().accept(new ExtensionMatchConsumer(extension, cb));
    }

    @Override
    public final int d() {
        // A null list is reported as zero rows.
        return extensions == null ? 0 : extensions.size();
    }

    @Override
    public final void n(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        // The position must fall within extensions, which holds for positions below the size
        // reported by d.
        LikeWebExtension item = extensions.get(position);

        // Night mode is read once per bind and decides which theming branch runs below.
        boolean isNight = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent();

        // 解构获取 UI 控件引用
        TextView nameView = myHolder.nameView;
        SwitchCompat enableSwitch = myHolder.enableSwitch;
        TextView detailView = myHolder.detailView;
        View deleteView = myHolder.deleteView;
        ConstraintLayout rootView = myHolder.rootView;
        TextView statusView = myHolder.statusView;
        View reportView = myHolder.reportView;
        ImageView iconView = myHolder.iconView;
        TextView versionView = myHolder.versionView;
        TextView introView = myHolder.introView;

        // 基础文字渲染
        nameView.setText(item.name);
        versionView.setText(activity.getString(R.string.plug_version_format, item.version));

        // 图标加载流程
        iconView.setTag(R.id.tag_dynamic_list_thumb, position);
        // A cached icon at the crx directory's img/<id>.png is preferred and loaded by Glide with
        // ThumbnailLoadListener. Without that file, item.icon is asked for a 64-size bitmap, and
        // the success or error listener handles the result.
        String iconPath = FileUtils.getCrxDir() + File.separator + "img" + File.separator + item.id + ".png";
        if (AllowOrDenyMapper.fileExists(iconPath)) {
            RequestBuilder requestBuilder = Glide.with(iconView.getContext()).load(iconPath);
            requestBuilder.listener = new ThumbnailLoadListener(myHolder, item, position);
            requestBuilder.submit();
        } else {
            item.icon.getBitmap(64).then(
                    new ThumbnailLoadSuccessListener(myHolder, item, position),
                    new ThumbnailLoadErrorListener(myHolder, item, position)
            );
        }

        // 绑定核心交互监听器
        reportView.setOnClickListener(new PlugInstallClickListener(this, item));
        introView.setText(item.description);
        // Clearing the listener first stops setChecked from firing a recycled row's previous
        // ExtensionToggleListener for another item. The new listener is attached only after the
        // state is set.
        enableSwitch.setOnCheckedChangeListener(null);
        enableSwitch.setChecked(item.enabled);

        // statusView can be null because findViewById in p returns null when the layout has no
        // tv_status view.
        if (statusView != null) {
            statusView.setText(getStatusText(item.enabled));
            statusView.setTextColor(getStatusTextColor(item.enabled));
        }
        // Disabled extensions are drawn at 70% opacity.
        rootView.setAlpha(item.enabled ? 1.0f : 0.7f);

        enableSwitch.setOnCheckedChangeListener(new ExtensionToggleListener(this, item, myHolder));
        deleteView.setOnClickListener(new ExtensionUninstallListener(this, item, myHolder));

        // One listener instance serves both the whole card and the detail button.
        ExtensionDetailClickListener detailListener = new ExtensionDetailClickListener(this, item);
        rootView.setOnClickListener(detailListener);
        detailView.setOnClickListener(detailListener);

        // 夜间模式主题统一适配
        if (isNight) {
            GradientDrawable cardShape = new GradientDrawable();
            cardShape.setColor(ThemeColors.cardColor);
            cardShape.setCornerRadius(ScreenUtils.dpToPx(26.0F));
            rootView.setBackground(cardShape);

            nameView.setTextColor(ThemeColors.primaryTextColor);
            versionView.setTextColor(ThemeColors.secondaryTextColor);
            if (statusView != null) {
                statusView.setTextColor(getStatusTextColor(item.enabled));
            }
            detailView.setTextColor(ThemeColors.primaryTextColor);

            GradientDrawable btnShape = new GradientDrawable();
            btnShape.setColor(ThemeColors.buttonColor);
            btnShape.setCornerRadius(ScreenUtils.dpToPx(24.0F));
            detailView.setBackground(btnShape);

            GradientDrawable reportShape = new GradientDrawable();
            reportShape.setColor(ThemeColors.buttonColor);
            reportShape.setShape(GradientDrawable.OVAL);
            reportView.setBackground(reportShape);
            // reportView and deleteView are typed as View, so the tint is applied only when they
            // are ImageViews.
            if (reportView instanceof ImageView) {
                ((ImageView) reportView).setColorFilter(ThemeColors.primaryTextColor);
            }

            GradientDrawable deleteShape = new GradientDrawable();
            deleteShape.setColor(ThemeColors.buttonColor);
            deleteShape.setShape(GradientDrawable.OVAL);
            deleteView.setBackground(deleteShape);
            if (deleteView instanceof ImageView) {
                ((ImageView) deleteView).setColorFilter(ThemeColors.primaryTextColor);
            }

            View divider = myHolder.a.findViewById(R.id.divider);
            // The divider lookup may find nothing, so the divider is tinted only when present.
            if (divider != null) {
                divider.setBackgroundColor(ThemeColors.dividerColor);
            }
            iconView.setBackground(null);
        } else {
            nameView.setTextColor(activity.getColor(R.color.ext_gray_900));
        }

        // 隐身模式扩展可见性控制
        if (item.allowedInPrivateBrowsing) {
            myHolder.ignoreView.setVisibility(View.VISIBLE);
        } else {
            myHolder.ignoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder p(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plug, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Each view is looked up once here so that n can reuse it on every bind.
        viewHolder.iconView = inflate.findViewById(R.id.iv_head);
        viewHolder.nameView = inflate.findViewById(R.id.tv_name);
        viewHolder.versionView = inflate.findViewById(R.id.tv_version);
        viewHolder.deleteView = inflate.findViewById(R.id.tv_delete);
        viewHolder.detailView = inflate.findViewById(R.id.tv_detail);
        viewHolder.enableSwitch = inflate.findViewById(R.id.sb_open);
        viewHolder.introView = inflate.findViewById(R.id.tv_intro);
        viewHolder.rootView = inflate.findViewById(R.id.cl_root);
        viewHolder.ignoreView = inflate.findViewById(R.id.tv_ignore);
        viewHolder.reportView = inflate.findViewById(R.id.tv_report);
        viewHolder.statusView = inflate.findViewById(R.id.tv_status);
        return viewHolder;
    }

    /**
     * As an inner, non-static class, each holder keeps a reference to its adapter.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView versionView;
        public View deleteView;
        public TextView detailView;
        public SwitchCompat enableSwitch;
        public TextView introView;
        public ConstraintLayout rootView;
        public TextView ignoreView;
        public View reportView;
        public TextView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Checks night mode on each call. Night mode uses the ThemeColors primary or secondary text
     * color; day mode uses gray 700 when enabled and gray 400 when disabled.
     */
    public final int getStatusTextColor(boolean enabled) {
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent()) {
            return enabled ? ThemeColors.primaryTextColor : ThemeColors.secondaryTextColor;
        }
        return enabled ? activity.getColor(R.color.ext_gray_700) : activity.getColor(R.color.ext_gray_400);
    }

    public final String getStatusText(boolean enabled) {
        return enabled ? activity.getString(R.string.have_open) : activity.getString(R.string.have_stoped);
    }
}
