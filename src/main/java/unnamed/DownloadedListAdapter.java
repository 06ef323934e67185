/*
 * RecyclerView adapter for the downloaded-files list. Each DownloadV2Bean becomes a row with its
 * name, date, size, speed, progress, a status-coloured action button and a type icon. A tap
 * pauses, resumes, restarts or opens the download, depending on the bean's status string. A long
 * press opens a BottomMenu of file actions. Deletion starts in confirmDelete, whose dialog
 * listeners call removeItem or deleteItem on a pool thread. The beans list is changed in place:
 * statuses are set by taps, and rows are removed only inside the runnable that removeItem posts to
 * the UI thread.
 */
package unnamed;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import app.web.FileUtils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.DownloadedActivity;
import browser.utils.AriaDownloadUtil;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.views.HProgressBarLoading;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DownloadedListAdapter extends RecyclerView.Adapter {
    /**
     * When true, rows show their check box and a tap toggles selection instead of acting on the
     * download.
     */
    public boolean selectionMode;
    /**
     * Set from outside and read as one Boolean per position in beans. Binding only reads it when
     * it is long enough, while toggleSelection reads and flips the entry at the tapped position.
     */
    public ArrayList checkedStates;
    public final DownloadedActivity activity;
    public final LayoutInflater inflater;
    /**
     * Built from the download_date_format string resource and used for each row's timestamp.
     */
    public final SimpleDateFormat dateFormat;
    public final ArrayList<DownloadV2Bean> beans;
    /**
     * Classifies extensions into audio, video, archive, image and browser-extension groups, and
     * opens finished files through a chooser.
     */
    public final FileOpener fileTypeHelper;
    public DownloadDatabase2 taskHelper;

    public DownloadedListAdapter(DownloadedActivity activity, ArrayList<DownloadV2Bean> beans, DownloadDatabase2 taskHelper) {
        this.beans = beans;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        dateFormat = new SimpleDateFormat(activity.getResources().getString(R.string.download_date_format), Locale.CHINA);
        fileTypeHelper = new FileOpener(activity);
        this.taskHelper = taskHelper;
    }

    /**
     * Called from pool threads by the delete listeners. removeItem first clears the database
     * record and the Aria task and posts the row removal. The downloaded file is then deleted, and
     * for .ts or .m3u8 names so is a hidden companion file and possibly the containing folder.
     * DeleteDoneRunnable is posted to the UI thread last.
     */
    public static void deleteItem(final int positionCopy, final DownloadedListAdapter adapter, final DownloadV2Bean bean) {
        adapter.removeItem(positionCopy);
        // A failed file delete is ignored so the m3u8 cleanup below still runs.
        try {
            //删文件
            BrowserUtils.deleteFileOrDocument(new File(bean.getPath() + File.separator + bean.getName()));
        } catch (Exception e) {

        }
        try {
            if (bean.getName().contains(".ts") || bean.getName().contains(".m3u8")) {
                // The companion name is "." + name with ".ts" replaced by ".m3u8", plus "_0". For
                // example, "a.ts" and "a.m3u8" both give ".a.m3u8_0" in the bean's path.
                File file = new File(bean.getPath() + File.separator + "." + bean.getName().replace(".ts", ".m3u8") + "_0");
                BrowserUtils.deleteFileOrDocument(file);
                // The folder is deleted only when its last path segment equals the name without
                // ".m3u8" and ".ts". For example, path "/sdcard/Download/movie" with name
                // "movie.m3u8" removes the whole movie folder.
                if (TextUtils.equals(bean.getPath().substring(
                                bean.getPath().lastIndexOf("/") + 1),
                        bean.getName().replace(".m3u8", "").replace(".ts", ""))) {
                    BrowserUtils.deleteFileOrDocument(new File(bean.getPath()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.activity.runOnUiThread(new DeleteDoneRunnable());
    }

    @Override
    public final int getItemCount() {
        // A null list reads as empty.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myV = (ViewHolder) holder;
        TextView speedText = myV.speedText;
        TextView nameText = myV.nameText;
        HProgressBarLoading progressBar = myV.progressBar;

        TextView sizeText = myV.sizeText;
        CheckBox checkBox = myV.checkBox;
        // Visibility is changed only when it differs. The check state is set only when
        // checkedStates covers this position; otherwise the recycled check box keeps its previous
        // state.
        if (selectionMode) {
            if (checkBox.getVisibility() != View.VISIBLE) {
                checkBox.setVisibility(View.VISIBLE);
            }
            if (checkedStates != null && checkedStates.size() > position)
                checkBox.setChecked((boolean) checkedStates.get(position));
        } else {
            if (checkBox.getVisibility() == View.VISIBLE) {
                checkBox.setVisibility(View.GONE);
            }
        }

        DownloadV2Bean bean = beans.get(position);

        try {
            nameText.setText(bean.getName());
            nameText.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
            // the date is stored in seconds
            Date netDate = new Date(Long.parseLong(bean.getDate() + "000"));
            // netDate comes from appending "000" to the seconds text, so "1700000000" becomes
            // 1700000000000 ms. A non-numeric date lands in the catch and leaves the timestamp
            // text as the recycled view had it.
            myV.timestampText.setText(dateFormat.format(netDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A numeric length of 0 or less hides the size. A length that fails to parse, for
            // example "unknown", is shown as raw text instead.
            long length = Long.parseLong(bean.getLength().trim());
            if (length <= 0) {
                sizeText.setVisibility(View.GONE);
            } else {
                sizeText.setText(FileUtils.formatFileSize(
                        length));
                sizeText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            sizeText.setText(bean.getLength());
            sizeText.setVisibility(View.VISIBLE);
        }

        // speed
        if (!"-1".equals(bean.getSpeed())) {
            // A speed of "-1" means no speed to show; a tap that pauses a download sets it. Any
            // other value is shown verbatim.
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(bean.getSpeed());
        } else {
            speedText.setVisibility(View.GONE);
        }

        // progress bar
        if (!"100".equals(bean.getPercent())) {
            // Any percent other than "100" must be an integer string, and it is shown on a bar
            // whose maximum is 100.
            int progress = Integer.parseInt(bean.getPercent());
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setNormalProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        TextView text = myV.statusText;
        ImageView imageView = myV.icon;
        TextView tvStatus = myV.tvStatus;
        // The status text and action button are reset on every bind because views are recycled.
        // The branches below then override them.
        text.setText("");

        tvStatus.setTextColor(activity.getResources().getColor(R.color.dialogButtonIOSNormal));
        tvStatus.setBackgroundResource(R.drawable.ignore_button_blue);
        tvStatus.setVisibility(View.VISIBLE);


        String fileName = bean.getName();

        String type = fileTypeHelper.getFileExtension(fileName);

        // The first matching branch wins. A stopped task under 100% offers resume, and a failed
        // one offers retry in red. "jiexi" shows decoding. A completed task, or any task at 100%,
        // offers open in green and hides the bar. Anything else, for example "running", offers
        // pause.
        if (bean.getStatus().equals("taskStop")
                && !"100".equals(bean.getPercent())) {
            tvStatus.setText(R.string.resume);
        } else if (bean.getStatus().equals("taskFail")) {
            text.setText(R.string.fail);
            tvStatus.setText(R.string.retry);
            tvStatus.setTextColor(activity.getResources().getColor(R.color.red));
            tvStatus.setBackgroundResource(R.drawable.ignore_button_red);
        } else if (bean.getStatus().equals("jiexi")) {
            text.setText(R.string.decoding);
        } else if (bean.getStatus().equals("taskComplete")
                || "100".equals(bean.getPercent())) {
            tvStatus.setText(R.string.open);
            tvStatus.setTextColor(activity.getResources().getColor(R.color.button_green));
            tvStatus.setBackgroundResource(R.drawable.ignore_button_green);
            progressBar.setVisibility(View.GONE);
        } else {
            tvStatus.setText(R.string.pause_m);
        }
        imageView.setTag(R.id.imageid, bean.getUrl());
        File file = new File(bean.getPath() + File.separator + bean.getName());

        ((ViewHolder) holder).mergeLabel.setVisibility(View.GONE);
        // For /storage URLs the read_from_local label replaces any status text set above,
        // including the fail text.
        if (bean.getUrl().startsWith("/storage")) {
            text.setText(R.string.read_from_local);
        }

        // type becomes a generic icon key ("apk", "mp3", "mp4", "zip" or "know") for
        // CloudUrls.fileImageUrl. It becomes null when Glide already loads the file itself as the
        // icon. An extension that matches no branch is passed through unchanged.
        if ("apk".equals(type)) {
            type = "apk";
        } else if (fileTypeHelper.isAudio(type)) {
            type = "mp3";
        } else if (fileTypeHelper.isVideo(type)) {
            try {
                type = "mp4";
            } catch (Exception e) {
                type = "know";
            }
        } else if (fileTypeHelper.isArchive(type) || "rar".equals(type)) {
            type = "zip";
        } else if (fileTypeHelper.isImage(type)) {
            // A missing image file falls back to the "know" icon instead of asking Glide to load a
            // path that does not exist.
            if (!file.exists()) {
                type = "know";
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.know)
                        .dontAnimate();
                RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(bean.getPath() + File.separator + bean.getName());
                builder.apply(options);
                builder.into(imageView);
                type = null;
            }
        } else if (fileTypeHelper.isBrowserExtension(type)) {
            // Browser extensions are loaded from the file path, with file_crx as the placeholder.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.file_crx);

            RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(bean.getPath() + File.separator + bean.getName());
            builder.apply(options);
            builder.into(imageView);
            type = null;
        }

        // This is skipped when type is null or empty, so an image or extension icon already
        // requested is not replaced. A failed remote icon falls back to the "know" image.
        if (!TextUtils.isEmpty(type)) {
            RequestOptions options = new RequestOptions().error(R.mipmap.know);
            RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(CloudUrls.fileImageUrl(type));
            builder.apply(options);
            builder.into(imageView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_downloaded_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one row's views and handles its click and long press, reading the adapter's beans,
     * selectionMode and fileTypeHelper.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        public final HProgressBarLoading progressBar;
        public final ImageView icon;
        public final TextView nameText;
        public final TextView timestampText;
        public final TextView speedText;
        public final TextView sizeText;
        public final TextView statusText;
        public final TextView tvStatus;
        public final TextView mergeLabel;
        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.download_checkbox);
            icon = itemView.findViewById(R.id.download_icon);
            nameText = itemView.findViewById(R.id.download_name);
            timestampText = itemView.findViewById(R.id.download_timestamp);
            sizeText = itemView.findViewById(R.id.download_size);
            speedText = itemView.findViewById(R.id.download_speed);
            statusText = itemView.findViewById(R.id.download_status);
            mergeLabel = itemView.findViewById(R.id.ll_marge);
            tvStatus = itemView.findViewById(R.id.tv_status);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            progressBar = (HProgressBarLoading) itemView
                    .findViewById(R.id.downloadingItemProgressFinishedView);
            // Progress values are percentages, so the bar runs from 0 to 100.
            progressBar.setMax(100);
        }

        @Override
        public final void onClick(View view) {
            // The layout position is used as the index into beans at the moment of the tap.
            int position = getLayoutPosition();
            if (view == itemView) {
                FileOpener fileOpener = fileTypeHelper;
                ArrayList<DownloadV2Bean> beans2 = beans;
                try {
                    // In selection mode a tap only toggles the check and never touches the
                    // download.
                    if (selectionMode) {
                        toggleSelection(position);
                    } else {
                        DownloadV2Bean bean = beans.get(position);
                        // The status string chooses the action. "running" pauses, or for extra
                        // "coredownload" shows a dialog with OK, settings and delete buttons.
                        // "taskFail" resumes, "taskStop" restarts and "taskComplete" opens the
                        // file. Other statuses do nothing.
                        if (bean.getStatus().equals("running")) {
                            String downtype = bean.getExtra();

                            if (!TextUtils.isEmpty(downtype) && TextUtils.equals(downtype, "coredownload")) {
                                String content = String.format(activity.getString(R.string.download_pause),
                                        MmkvPrefs.getInt(80, "MUTITHREAD"));
                                MessageDialog.show(activity, activity.getString(R.string.tip), content, activity.getString(R.string.i_know),
                                        activity.getString(R.string.edit_settle), activity.getString(R.string.delete_this_download)).setOnOkButtonClickListener(new CoreDownloadOkListener())
                                        .setOnCancelButtonClickListener(new CoreDownloadSettingsListener(DownloadedListAdapter.this))
                                        .setOnOtherButtonClickListener(new CoreDownloadDeleteListener(DownloadedListAdapter.this, position));
                            } else {
                                // The bean is changed in place. Speed "-1" hides the speed text on
                                // the next bind, and notifyDataSetChanged redraws every row.
                                beans2.get(position).setStatus("taskStop");
                                new AriaDownloadUtil().getInstance(activity).pauseDownload(bean);
                                beans2.get(position).setSpeed("-1");
                                notifyDataSetChanged();
                            }
                        } else if (bean.getStatus().equals("taskFail")) {
                            // The status is set before the Aria call, so the redraw right after
                            // already shows the new state.
                            beans2.get(position).setStatus("taskStart");
                            new AriaDownloadUtil().getInstance(activity).resumeDownload(bean);
                            notifyDataSetChanged();
                        } else if (bean.getStatus().equals("taskStop")) {
                            beans2.get(position).setStatus("running");
                            new AriaDownloadUtil().getInstance(activity).restartDownload(bean);
                            notifyDataSetChanged();
                        } else if (bean.getStatus().equals("taskComplete")) {
                            // .m3u8 playlists are opened by M3u8OpenTask on a pool thread and skip
                            // every other open path.
                            if (bean.getName().endsWith(".m3u8")) {
                                GeekThreadPools.executeWithGeekThreadPool(new M3u8OpenTask(DownloadedListAdapter.this, bean, 0));
                                return;
                            }
                            // .crx and .xpi files go to CrxInstaller only when
                            // PackageChecks.cached is true. Otherwise they fall through to the
                            // generic opener.
                            if (PackageChecks.cached) {
                                if (bean.getName().endsWith(".crx") || bean.getName().endsWith(".xpi")) {
                                    WaitDialog.show(activity, "loading...");
                                    CrxInstaller.installAsync(bean.getPath() + File.separator
                                            + bean.getName(), false, activity, null);
                                    return;
                                }
                            }
                            try {
                                // The extension is everything after the last dot, lower-cased. A
                                // name without a dot yields the whole name.
                                String ext = bean.getName().substring(bean.getName().lastIndexOf(".") + 1).toLowerCase();
                                String open = bean.getPath() + File.separator + bean.getName();
                                // For an image, every image in beans goes to the photo viewer in
                                // list order, and p becomes the index of the tapped file. For
                                // example, beans [a.jpg, b.txt, c.png] with c.png tapped give
                                // paths [a.jpg, c.png] and p = 1.
                                if (fileOpener.isImage(ext)) {
                                    // The snapshot keeps the loop independent of changes made to
                                    // beans while it runs.
                                    final List<DownloadV2Bean> list
                                            = new ArrayList<>(beans2);
                                    List<String> pathList = new ArrayList<>();
                                    int p = 0;
                                    for (DownloadV2Bean bean1 : list) {
                                        try {
                                            String img_ext = bean1.getName().substring(
                                                    bean1.getName().lastIndexOf(".") + 1).toLowerCase();
                                            if (fileOpener.isImage(img_ext)) {
                                                String path = bean1.getPath() + File.separator
                                                        + bean1.getName();
                                                pathList.add(path);
                                                if (TextUtils.equals(path, open)) {
                                                    p = pathList.size() - 1;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    String[] paths = new String[pathList.size()];
                                    for (int i = 0; i < paths.length; i++) {
                                        paths[i] = pathList.get(i);
                                    }
                                    ActivityLauncher2.startPhotoSort(activity, paths,
                                            p, null);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Reached for non-image files and when building the image list threw.
                            // The file is then opened through a chooser.
                            fileOpener.openFileWithChooser(activity, bean.getName(),
                                    bean.getPath() + File.separator + bean.getName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Offers the file menu. Video files get one extra entry, dlan_way, at the end, and
         * DownloadMenuClickListener receives the position to act on. Returning true consumes the
         * long press, so no click follows.
         */
        @Override
        public final boolean onLongClick(final View view) {
            int position = getLayoutPosition();
            if (view == itemView) {
                final ArrayList<DownloadV2Bean> beans2 = beans;
                DownloadV2Bean bean = beans2.get(position);
                String format = bean.getName().substring(bean.getName().lastIndexOf(".") + 1).toLowerCase();
                String[] strArr = {activity.getResources().getString(R.string.share), activity.getResources().getString(R.string.download_delete), activity.getResources().getString(R.string.openorigin), activity.getResources().getString(R.string.copyfilename), activity.getResources().getString(R.string.copydownlink), activity.getResources().getString(R.string.getpath), activity.getString(R.string.other_way)};
                String[] strArr2 = {activity.getResources().getString(R.string.share), activity.getResources().getString(R.string.download_delete), activity.getResources().getString(R.string.openorigin), activity.getResources().getString(R.string.copyfilename), activity.getResources().getString(R.string.copydownlink), activity.getResources().getString(R.string.getpath), activity.getResources().getString(R.string.other_way), activity.getString(R.string.dlan_way)};
                String[] operatesAction = fileTypeHelper.isVideo(format) ? strArr2 : strArr;
                BottomMenu.show(activity, operatesAction, new DownloadMenuClickListener(this, position));
            }
            return true;
        }

    }

    /**
     * May be called on a pool thread. The bean's removal from beans, the row notification and the
     * list-state update are posted to the UI thread. Database or task-cancel errors do not stop
     * the removal.
     */
    public final void removeItem(final int position) {
        ArrayList<DownloadV2Bean> beans2 = beans;
        try {


            // The bean is read by position here, but the UI-thread removal finds it again by
            // identity. A list that shifted in the meantime still loses the right row.
            DownloadV2Bean bean = beans2.get(position);
            File file = new File(bean.getPath() + File.separator
                    + bean.getName());
            try {
                // One catch covers all three calls. If deleteById throws, the pause and cancel are
                // not attempted, but the row is still removed.
                DownloadDatabase2.deleteById(
                        bean.getId());
                new AriaDownloadUtil().getInstance(activity).pauseDownload(bean);
                new AriaDownloadUtil().getInstance(activity).cancelDownload(bean);
            } catch (Exception e) {
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    int i = beans.indexOf(bean);
                    // indexOf returns -1 when the bean is already gone, for example after a second
                    // delete of the same row, so nothing is removed twice.
                    if (i >= 0) {
                        beans.remove(i);
                        notifyItemRemoved(i);
                    }
                    // The list state is refreshed even when the bean was not found.
                    activity.updateListState(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Shows the delete dialog for a valid position. /storage entries get a single confirmation
     * that deletes the file. Other entries get a three-button dialog: OK removes the record and
     * task, and the other button also deletes the files. A null list or an out-of-range position
     * shows nothing.
     */
    public final void confirmDelete(int position) {
        if (beans != null && beans.size() > position) {
            DownloadV2Bean bean = beans.get(position);
            if (bean.getUrl().startsWith("/storage")) {
                ClipboardUtil.showConfirmDialog(activity, R.string.tip, R.string.sure_will_delete, new DeleteWithFilesListener(position, this, bean));
            } else {
                MessageDialog.show(activity, R.string.tip, R.string.download_delete_waring, R.string.sure, R.string.cancel, R.string.deletewithfile).setOnOkButtonClickListener(new DeleteOkListener(position, this, bean)).setOnOtherButtonClickListener(new DeleteOtherListener(position, this, bean));
            }
        }
    }



    /**
     * Expects editSettleView's first child to be a LinearLayout whose second child is a TextView.
     * Any other layout makes this cast fail.
     */
    public final TextView getSelectButton() {
        return (TextView) ((LinearLayout) activity.editSettleView.getChildAt(0)).getChildAt(1);
    }

    /**
     * Flips the check at a valid position and redraws that row. The select button then reads
     * label_select_none when every entry is checked and label_select_all otherwise. For example,
     * [true, false] toggled at 1 becomes [true, true] and the label turns to select none. Label
     * errors are only logged.
     */
    public final void toggleSelection(int position) {
        if (position >= 0 && position < getItemCount()) {
            ArrayList states = checkedStates;
            boolean wasChecked = ((Boolean) states.get(position)).booleanValue();
            states.set(position, Boolean.valueOf(!wasChecked));
            notifyItemChanged(position);

            try {
                boolean allChecked = true;
                for (Boolean b : (ArrayList<Boolean>) checkedStates) {
                    if (!b) {
                        allChecked = false;
                        break;
                    }
                }
                if (allChecked) {
                    getSelectButton().setText(R.string.label_select_none);
                } else {
                    getSelectButton().setText(R.string.label_select_all);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
