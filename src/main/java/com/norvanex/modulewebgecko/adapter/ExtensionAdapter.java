/*
 * Binds a list of installed browser extensions to RecyclerView rows built from item_plug. Each row
 * shows the name, version, description, an enable switch, a status label, a private-browsing tag
 * and an icon. Two lists are kept: extensions is what the rows show, and allExtensions is the full
 * set that filter rebuilds it from, so removals must touch both. Icons load asynchronously through
 * helper listeners that compare the position stored in the icon's tag before drawing, which keeps
 * a recycled row from receiving another row's image. Row clicks first resolve the Gecko
 * WebExtension by id through the runtime's controller, then act on it.
 */
package com.norvanex.modulewebgecko.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import app.autofill.ExtensionManager;

import common.MessageDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.web.DensityUtil;
import app.web.FileUtils;
import app.web.ThemeColors;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

public class ExtensionAdapter
        extends RecyclerView.Adapter<ExtensionAdapter.ExtensionViewHolder> {

    /**
     * The same list object the constructor received, so filter and updateExtensions clear and
     * refill the caller's list in place.
     */
    ArrayList<LikeWebExtension> extensions;    // 当前显示的（可能已过滤的）列表
    /**
     * A separate copy made in the constructor; filter reads from it, and removeExtension also
     * removes from it so a removed item does not reappear when the keyword changes.
     */
    ArrayList<LikeWebExtension> allExtensions;  // 用于搜索功能 - 存储所有插件
    Context context;
    /**
     * Map returned by ExtensionManager.getGeckoIdToCrxMap, read once at construction and handed to
     * every detail dialog opened from this adapter.
     */
    private HashMap<String, String> pluginSettings;
    LruCache<String, Bitmap> iconCache;

    // 显示错误报告对话框
    final void showErrorDialog(LikeWebExtension extension) {
        // context must be an Activity or this cast throws; the dialog title is the extension name
        // and the message is the add_err_report string.
        final MessageDialog2 messageDialog2 = new MessageDialog2((Activity) context, extension.name);
        messageDialog2.init();
        messageDialog2.setMessage(context.getString(R.string.add_err_report));
        messageDialog2.show();
    }

    // 根据扩展 ID 查找 extensions 列表中的位置
    private int findExtensionIndex(LikeWebExtension extension, ExtensionViewHolder holder) {
        if (holder != null) {
            int currentPosition = holder.getBindingAdapterPosition();
            // getBindingAdapterPosition returns NO_POSITION while the holder has no settled
            // position, and the size check rejects an index left stale after the list shrank; the
            // id comparison catches rows that shifted after a removal.
            if (currentPosition != RecyclerView.NO_POSITION && currentPosition < extensions.size()) {
                LikeWebExtension current = extensions.get(currentPosition);
                if (TextUtils.equals(current.id, extension.id)) {
                    return currentPosition;
                }
            }
        }
        // Slow path when the holder is null or its position no longer holds this id; returns -1 if
        // the extension is not displayed.
        return indexOfExtensionId(extensions, extension.id);
    }

    /**
     * Linear scan comparing ids with TextUtils.equals, so two null ids count as equal, and null
     * entries are skipped; returns the first match or -1.
     */
    private int indexOfExtensionId(ArrayList<LikeWebExtension> list, String extensionId) {
        for (int i = 0; i < list.size(); i++) {
            LikeWebExtension current = list.get(i);
            if (current != null && TextUtils.equals(current.id, extensionId)) {
                return i;
            }
        }
        return -1;
    }

    // 根据是否启用及夜间模式返回不同颜色
    final int getStatusColor(boolean enabled) {
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        // Night mode takes ThemeColors values; day mode uses the ext_gray_700 resource for enabled
        // and the lighter ext_gray_400 for disabled.
        if (isNight) {
            if (enabled) {
                return ThemeColors.colorLightText;
            } else {
                return ThemeColors.colorGrayText;
            }
        } else {
            return enabled ? ContextCompat.getColor(context, R.color.ext_gray_700) : ContextCompat.getColor(context, R.color.ext_gray_400);
        }
    }

    // 根据是否启用返回状态文字
    final String getStatusText(boolean enabled) {
        return context.getString(enabled ? R.string.have_open : R.string.have_stoped);
    }

    // 删除扩展（并通知事件总线）
    final void removeExtension(LikeWebExtension extension, ExtensionViewHolder holder) {
        // Runs first and unconditionally, so an extension hidden by the current filter is still
        // dropped from allExtensions even when the early return below skips the event and the row
        // updates.
        removeFromAllExtensions(extension.id);

        int position = findExtensionIndex(extension, holder);
        // A -1 from findExtensionIndex means the extension is not among the displayed rows.
        if (position < 0 || position >= extensions.size()) {
            return;
        }

        extensions.remove(position);
        // Posts a REMOVEPLUG HomeActivityEvent carrying the id on the default EventBus, after the
        // list change and before the rows are notified.
        org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.REMOVEPLUG, extension.id));
        notifyItemRemoved(position);

        // Rows after the removed one moved up by one, so they are rebound to refresh the position
        // stored in their icon tag and captured by their listeners; e.g. with 5 rows, removing
        // position 1 leaves 4, so 4 - 1 = 3 rows starting at position 1 are rebound.
        int remainingCount = extensions.size() - position;
        if (remainingCount > 0) {
            notifyItemRangeChanged(position, remainingCount);
        }
    }

    private void removeFromAllExtensions(String extensionId) {
        int allPosition = indexOfExtensionId(allExtensions, extensionId);
        if (allPosition >= 0 && allPosition < allExtensions.size()) {
            allExtensions.remove(allPosition);
        }
    }

    // 按名称过滤显示的列表，关键字为空时恢复全部
    public void filter(String keyword) {
        // A null or empty keyword restores every item from allExtensions.
        if (TextUtils.isEmpty(keyword)) {
            extensions.clear();
            extensions.addAll(allExtensions);
        } else {
            ArrayList<LikeWebExtension> filtered = new ArrayList<>();
            for (LikeWebExtension extension : allExtensions) {
                // Case-insensitive substring match on the name using the default locale; e.g.
                // keyword "NOTE" keeps an extension named "Quick notes".
                if (extension.name.toLowerCase().contains(keyword.toLowerCase())) {
                    filtered.add(extension);
                }
            }
            extensions.clear();
            extensions.addAll(filtered);
        }
        // A full rebind is used because the filtered set can differ from the previous one
        // anywhere.
        notifyDataSetChanged();
    }

    /**
     * Returns the live displayed list, not a copy; changing it without a notify call leaves the
     * rows out of sync.
     */
    public ArrayList<LikeWebExtension> getExtensions() {
        return extensions;
    }

    // 构造方法
    public ExtensionAdapter(Context context, ArrayList<LikeWebExtension> extensions, LruCache<String, Bitmap> cache) {
        this.extensions = extensions;
        // Only the full list is copied; the displayed list stays the caller's object.
        allExtensions = new ArrayList<>(extensions);
        this.context = context;
        this.iconCache = cache;
        pluginSettings = ExtensionManager.getGeckoIdToCrxMap();
    }

    // ViewHolder 内部类
    public class ExtensionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView versionView;
        View deleteView;
        TextView detailView;
        SwitchCompat enableSwitch;
        TextView introView;
        ConstraintLayout rootLayout;
        TextView privateBrowsingTag;
        View reportView;
        TextView statusView;

        ExtensionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            versionView = itemView.findViewById(R.id.tv_version);
            deleteView = itemView.findViewById(R.id.tv_delete);
            detailView = itemView.findViewById(R.id.tv_detail);
            enableSwitch = itemView.findViewById(R.id.sb_open);
            introView = itemView.findViewById(R.id.tv_intro);
            rootLayout = itemView.findViewById(R.id.cl_root);
            privateBrowsingTag = itemView.findViewById(R.id.tv_ignore);
            reportView = itemView.findViewById(R.id.tv_report);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }

    // 根据扩展 id 查找 GeckoExtension（异步操作）
    public interface OnExtensionReadyListener {
        void onExtensionReady(WebExtension extension);
    }

    /**
     * Asks the runtime's WebExtensionController for the installed extensions and calls listener
     * with the first one whose id equals targetExtension's; if none matches, listener is never
     * called. The GeckoRuntime comes from the modulebase BaseApplication's getCeckoRuntime, cast
     * here.
     */
    public void findGeckoExtension(LikeWebExtension targetExtension, OnExtensionReadyListener listener) {
        GeckoRuntime runtime = (GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime();
        runtime.getWebExtensionController().list().accept(extensions -> {
            for (WebExtension ext : extensions) {
                if (TextUtils.equals(ext.id, targetExtension.id)) {
                    if (listener != null) {
                        listener.onExtensionReady(ext);
                    }
                    break;
                }
            }
        });
    }

    @Override
        public void onBindViewHolder(ExtensionViewHolder holder, int position) {
        LikeWebExtension extension = extensions.get(position);
        boolean isDarkTheme = BaseApplication.getAppContext().getNightModeParent();

        // 设置基本信息
        holder.nameView.setText(extension.name);
        holder.versionView.setText(context.getString(R.string.plug_version_format, extension.version));

        // 加载图标，tag 用于判断视图复用后是否仍对应同一位置
        holder.icon.setTag(R.id.tag_dynamic_list_thumb, position);
        // A stored icon is looked for as img/<id>.png under the crx directory; when present, Glide
        // loads it with ThumbLoadListener, whose failure path retries from the icon URL.
        String iconPath = FileUtils.getCrxDir() + File.separator + "img" + File.separator + extension.id + ".png";
        File iconFile = new File(iconPath);

        if (iconFile.exists()) {
            com.bumptech.glide.Glide.with(holder.icon.getContext())
                    .load(iconPath)
                    .listener(new ThumbLoadListener(this, holder, extension, position))
                    .submit();
        } else {
            // Without a local file, Gecko's own icon is requested at 64 px; a null bitmap or an
            // exception both lead to a Glide load from ImageUrlUtil.getIconUrl, and the guide_plug
            // drawable is shown if that fails too.
            extension.icon.getBitmap(64).then(
                new IconBitmapValueListener(this, holder, extension, position),
                new IconBitmapExceptionListener(this, holder, extension, position)
            );
        }

        // 设置举报按钮
        holder.reportView.setOnClickListener(new PlugUseClickListener(this, extension));

        // 设置介绍信息
        holder.introView.setText(extension.description);

        // 设置启用开关
        holder.enableSwitch.setOnCheckedChangeListener(null);
        // The previous listener was detached just above, so this programmatic setChecked on a
        // recycled row cannot trigger a switch handler still bound to another extension.
        holder.enableSwitch.setChecked(extension.enabled);

        // 设置状态文本
        if (holder.statusView != null) {
            holder.statusView.setText(getStatusText(extension.enabled));
            holder.statusView.setTextColor(getStatusColor(extension.enabled));
        }

        // 启用/禁用视觉状态
        holder.rootLayout.setAlpha(extension.enabled ? 1.0f : 0.7f);

        // 设置开关监听
        holder.enableSwitch.setOnCheckedChangeListener(new PluginSwitchListener(this, extension, holder));

        // 删除按钮监听
        holder.deleteView.setOnClickListener(new PluginDeleteListener(this, extension, holder));

        // 根布局点击打开详情
        View.OnClickListener openDetailListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only after the asynchronous lookup finds a matching Gecko
                // extension; if none is found, the click has no visible effect.
                findGeckoExtension(extension, new OnExtensionReadyListener() {
                    @Override
                    public void onExtensionReady(WebExtension geckoExtension) {
                        openExtensionDialog(geckoExtension);
                    }
                });
            }
        };

        // One listener instance serves both the whole card and the detail button.
        holder.rootLayout.setOnClickListener(openDetailListener);
        holder.detailView.setOnClickListener(openDetailListener);

        // 如果是夜间模式则应用相应的背景和颜色设置
        if (isDarkTheme) {
            // 设置卡片背景
            GradientDrawable cardBackground = new GradientDrawable();
            cardBackground.setColor(ThemeColors.colorDarkBg);
            // Corner radii are given in dp and converted to pixels: 26 dp for the card and 24 dp
            // for the detail button below.
            cardBackground.setCornerRadius(DensityUtil.dp2px(26.0F));
            holder.rootLayout.setBackground(cardBackground);

            // 设置文字颜色
            holder.nameView.setTextColor(ThemeColors.colorLightText);
            holder.versionView.setTextColor(ThemeColors.colorGrayText);
            holder.statusView.setTextColor(getStatusColor(extension.enabled));
            holder.detailView.setTextColor(ThemeColors.colorLightText);

            // 设置详情按钮背景
            GradientDrawable detailButtonBackground = new GradientDrawable();
            detailButtonBackground.setColor(ThemeColors.colorDarkGray);
            detailButtonBackground.setCornerRadius(DensityUtil.dp2px(24.0F));
            holder.detailView.setBackground(detailButtonBackground);

            // 设置举报按钮样式
            GradientDrawable reportButtonBackground = new GradientDrawable();
            reportButtonBackground.setColor(ThemeColors.colorDarkGray);
            reportButtonBackground.setShape(GradientDrawable.OVAL);
            holder.reportView.setBackground(reportButtonBackground);
            // The color filter applies only when the report view is an ImageView; other view types
            // keep their own content colors.
            if (holder.reportView instanceof ImageView) {
                ((ImageView) holder.reportView).setColorFilter(ThemeColors.colorLightText);
            }

            // 设置删除按钮样式
            GradientDrawable deleteButtonBackground = new GradientDrawable();
            deleteButtonBackground.setColor(ThemeColors.colorDarkGray);
            deleteButtonBackground.setShape(GradientDrawable.OVAL);
            holder.deleteView.setBackground(deleteButtonBackground);
            if (holder.deleteView instanceof ImageView) {
                ((ImageView) holder.deleteView).setColorFilter(ThemeColors.colorLightText);
            }

            // 设置分隔线颜色
            View divider = holder.itemView.findViewById(R.id.divider);
            // The divider is looked up by id at bind time and skipped when the layout has none.
            if (divider != null) {
                divider.setBackgroundColor(ThemeColors.colorSurface);
            }

            // 清除图标背景
            holder.icon.setBackground(null);
        } else {
            // 恢复默认颜色
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.ext_gray_900));
        }

        // 隐私浏览标签
        if (extension.allowedInPrivateBrowsing) {
            // Visibility is set in both branches because a recycled row may still show the tag
            // from its previous binding.
            holder.privateBrowsingTag.setVisibility(View.VISIBLE);
        } else {
            holder.privateBrowsingTag.setVisibility(View.GONE);
        }
    }

    @Override
    public ExtensionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plug, parent, false);
        return new ExtensionViewHolder(view);
    }

    public void openExtensionDialog(WebExtension extension) {
        // context must be a FragmentActivity or this cast throws.
        new ExtensionDetailDialog((androidx.fragment.app.FragmentActivity) context, extension, pluginSettings);
    }

    /**
     * Replaces both lists with the new items, which also drops any active filter because the
     * displayed list receives the full content.
     */
    public void updateExtensions(ArrayList<LikeWebExtension> newExtensions) {
        allExtensions.clear();
        allExtensions.addAll(newExtensions);
        
        extensions.clear();
        extensions.addAll(newExtensions);
        
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        // A null displayed list reports zero rows instead of throwing.
        return extensions == null ? 0 : extensions.size();
    }
}
