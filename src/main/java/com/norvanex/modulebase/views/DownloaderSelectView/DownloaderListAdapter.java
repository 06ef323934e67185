package com.norvanex.modulebase.views.DownloaderSelectView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OpenDownloaderListener;

/** The apps other than this one that open a web link, in the saved order first. */
public class DownloaderListAdapter extends RecyclerView.Adapter<DownloaderListAdapter.ItemHolder> {

    /** The view the adapter belongs to. */
    public static final class Holder {
        public final DownloaderSelectView outer;

        Holder(DownloaderSelectView outer) {
            this.outer = outer;
        }
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        ItemHolder(LinearLayout itemView, ImageView icon, TextView label) {
            super(itemView);
            this.icon = icon;
            this.label = label;
        }
    }

    public final Holder holder;
    public final Context context;
    /** Opened when no listener is set. */
    public final String fallbackUrl = "http://";
    public DownloaderSelectView.OnSelectListener callback;
    private final List<ResolveInfo> apps = new ArrayList<>();

    public DownloaderListAdapter(DownloaderSelectView outer, Context context) {
        this.holder = new Holder(outer);
        this.context = context;
        reload();
    }

    public final void reload() {
        apps.clear();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(fallbackUrl), "*/*");
        List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
        List<String> order = holder.outer.getSavedDownloaderOrder();
        for (String key : order) {
            for (ResolveInfo info : found) {
                if (!apps.contains(info) && (key.equals(info.activityInfo.packageName)
                        || key.equals(holder.outer.buildActivityKey(info.activityInfo.packageName, info.activityInfo.name)))) {
                    apps.add(info);
                }
            }
        }
        for (ResolveInfo info : found) {
            if (!apps.contains(info) && !context.getPackageName().equals(info.activityInfo.packageName)) {
                apps.add(info);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(parent.getContext());
        item.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(parent.getContext());
        label.setMaxLines(1);
        item.addView(label);
        return new ItemHolder(item, icon, label);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int position) {
        ResolveInfo info = apps.get(position);
        PackageManager pm = context.getPackageManager();
        itemHolder.icon.setImageDrawable(info.loadIcon(pm));
        itemHolder.label.setText(info.loadLabel(pm));
        String packageName = info.activityInfo.packageName;
        String className = info.activityInfo.name;
        itemHolder.itemView.setOnClickListener(new OpenDownloaderListener(this, packageName, className,
                holder.outer.buildActivityKey(packageName, className)));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
