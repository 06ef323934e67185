/*
 * Shows a list of password cloud backups: the outer class holds the activity, the backup list and
 * a listener, and the inner BackupListAdapter binds each backup to a BackupViewHolder row. Each
 * row shows the backup's date and a formatted active count, and takes day or night drawables and
 * text colours from the nightMode flag fixed when the adapter is built. Clicking a row gives that
 * adapter and backup to a BackupClickListener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.List;

public final class PasswordCloudBackupAdapter {
    public final Activity context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    public final List<PasswordCloudSyncBean.Backup> backups;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    public final ActivityHolder listener;

    /**
     * The raw list is stored unchecked; onBindViewHolder reads its elements as
     * PasswordCloudSyncBean.Backup.
     */
    public PasswordCloudBackupAdapter(Activity activity, List list, ActivityHolder listener) {
        this.context = activity;
        this.backups = list;
        this.listener = listener;
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    public static final class BackupViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout rootLayout;
        public final FrameLayout iconContainer;
        public final ImageView icon;
        public final TextView titleView;
        public final TextView countView;
        public final TextView subtitleView;

        public BackupViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.cl_root);
            this.iconContainer = view.findViewById(R.id.fl_icon_container);
            this.icon = view.findViewById(R.id.iv_icon);
            this.titleView = view.findViewById(R.id.tv_title);
            this.countView = view.findViewById(R.id.tv_count);
            this.subtitleView = view.findViewById(R.id.tv_subtitle);
        }
    }

    /**
     * Non-static, so it reads the outer instance's backups and context.
     */
    public final class BackupListAdapter extends RecyclerView.Adapter {
        /**
         * Fixed per adapter instance; showing the other theme needs a new adapter.
         */
        public final boolean nightMode;

        public BackupListAdapter(boolean nightMode) {
            this.nightMode = nightMode;
        }

        @Override
        public final int getItemCount() {
            List<PasswordCloudSyncBean.Backup> list = backups;
            return list == null ? 0 : list.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            BackupViewHolder holder = (BackupViewHolder) viewHolder;
            // Only called for positions below getItemCount, so the list is non-null here.
            PasswordCloudSyncBean.Backup backup = backups.get(index);
            holder.titleView.setText(backup.date);
            // The count is formatted through a string resource with active_count as its argument.
            holder.countView.setText(context.getString(R.string.password_cloud_count_format, backup.active_count));
            holder.rootLayout.setBackgroundResource(nightMode ? R.drawable.bg_pwcloud_item_night : R.drawable.bg_pwcloud_item);
            holder.iconContainer.setBackgroundResource(nightMode ? R.drawable.bg_pwcloud_icon_night : R.drawable.bg_pwcloud_icon);
            // The icon tint and the count text share one colour in each mode.
            holder.icon.setColorFilter(Color.parseColor(nightMode ? "#818CF8" : "#4F46E5"));
            holder.titleView.setTextColor(Color.parseColor(nightMode ? "#E5E7EB" : "#111827"));
            holder.countView.setTextColor(Color.parseColor(nightMode ? "#818CF8" : "#4F46E5"));
            holder.subtitleView.setTextColor(Color.parseColor(nightMode ? "#9CA3AF" : "#6B7280"));
            // A new listener is set on every bind, so a recycled row opens the backup now at its
            // position.
            holder.rootLayout.setOnClickListener(new BackupClickListener(this, backup));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The RecyclerView is the parent for layout params, but false leaves attaching the row
            // to RecyclerView.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_password_cloud_backup, viewGroup, false);
            return new BackupViewHolder(inflate);
        }
    }
}
