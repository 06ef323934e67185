/*
 * Shows a bottom sheet in one of two modes, fixed by the constructor used: first sync (syncResult
 * set) or cloud deletion (localSyncTask set). show() builds the layer and registers a visibility
 * listener before showing it. onShow themes the inflated view for night mode, writes the mode's
 * texts and wires the option rows. The handled flag is shared by onSyncChoice, the click handlers
 * and onDismiss, so whichever runs first decides the outcome. Closing with no choice falls back in
 * onDismiss: deletion mode stores the safety event as pending and reports failure, while
 * first-sync mode only reports failure.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;

/**
 * Bottom sheet that lets the user choose how passwords are synced with the cloud, either on
 * the first sync or when the cloud is about to delete entries.
 */
public final class PasswordSyncDialog {
    /**
     * Used to refuse showing on a finishing activity and as the host of the layer.
     */
    public final Activity activity;
    // First-sync mode fields
    public final int localCount;
    public final int cloudCount;
    /**
     * show() picks the first-sync layout exactly when this is non-null, and onSyncChoice does
     * nothing while it is null.
     */
    public final CloudSyncRequest syncResult;
    // Physical-delete mode field
    public final int deleteCount;
    /**
     * In deletion mode its syncState, response.safety.event_id, listener and entries feed the
     * acknowledgement and the follow-up sync. onDismiss checks it before syncResult.
     */
    public final CloudSyncRequest localSyncTask;

    /**
     * Optional hook read at dismissal time, so it may be assigned any time before the dialog
     * closes. It runs on every dismissal, whether or not a choice was made.
     */
    public Runnable onDismiss;
    /**
     * Each shown handler sets this before acting. A second tap, or the dismissal that follows a
     * choice, then finds it true and does nothing more.
     */
    public boolean handled;
    /**
     * Assigned in show() before the layer is shown. onShow returns early and onSyncChoice skips
     * dismissing while it is null.
     */
    public per.goweii.anylayer.dialog.DialogLayer dialog;

    // First-sync mode constructor
    public PasswordSyncDialog(Activity activity,
                              int localCount,
                              int cloudCount,
                              CloudSyncRequest syncResult) {
        this.activity = activity;
        this.syncResult = syncResult;
        this.localCount = localCount;
        this.cloudCount = cloudCount;
        // The unused mode's fields are zeroed or nulled so the null checks in show() and onDismiss
        // can tell the modes apart.
        this.deleteCount = 0;
        this.localSyncTask = null;
    }

    // Physical-delete mode constructor
    public PasswordSyncDialog(Activity activity,
                              int deleteCount,
                              CloudSyncRequest localSyncTask) {
        this.activity = activity;
        this.syncResult = null;
        this.localCount = 0;
        this.cloudCount = 0;
        this.deleteCount = deleteCount;
        this.localSyncTask = localSyncTask;
    }

    // Applies one of the three first-sync choices (0, 1, anything else) once and closes the dialog
    public final void onSyncChoice(final int choice) {
        // Both guards return before handled is touched, so a repeat call or a call in deletion
        // mode changes nothing.
        if (handled) return;
        if (syncResult == null) return;
        PasswordCloudSyncBean.SyncState syncState = syncResult.syncState;
        PasswordCloudSyncBean.CloudResponse response = syncResult.response;
        ArrayList items = syncResult.entries;
        // Set before the sync starts, so the dismissal below sees a choice was taken and does not
        // also report failure.
        handled = true;

        // Choices 0 and 1 pass through unchanged, while 2, -1 or any other value all become mode 2
        // for startFollowUpSync.
        switch (choice) {
            case 0:
                Notifier.startFollowUpSync(0, syncResult.listener, syncResult.activity, response, syncState, items);
                break;
            case 1:
                Notifier.startFollowUpSync(1, syncResult.listener, syncResult.activity, response, syncState, items);
                break;
            default:
                Notifier.startFollowUpSync(2, syncResult.listener, syncResult.activity, response, syncState, items);
                break;
        }
        if (this.dialog != null) {
            this.dialog.dismiss(true);
        }
    }

    public final void show() {
        // When skipped here the layer is never shown, so onDismiss never runs and no listener is
        // notified.
        if (activity.isFinishing()) return;
        per.goweii.anylayer.dialog.DialogLayer dialogLayer = new per.goweii.anylayer.dialog.DialogLayer(activity);
        dialogLayer.setContentView(R.layout.dialog_password_cloud_safety);
        dialogLayer.setAvoidStatusBar(true);
        dialogLayer.setBackgroundColorInt(Color.parseColor("#66000000"));
        dialogLayer.setGravity(Gravity.BOTTOM);
        dialogLayer.setCancelableOnClickKeyBack(true);
        dialogLayer.setCancelableOnTouchOutside(true);
        dialogLayer.setSwipeDismiss(8);
        dialogLayer.setContentAnimator(new DialogAnimation());
        // Theming and click wiring happen on each show callback and read the content view through
        // the dialog field, not through the layer argument.
        per.goweii.anylayer.Layer.OnVisibleChangedListener visibilityListener = new per.goweii.anylayer.Layer.OnVisibleChangedListener() {
            @Override
            public final void onShow(per.goweii.anylayer.Layer layer) {
                if (dialog == null) return;
                View rootView = dialog.getContentView();
                if (rootView == null) return;

                // If reading the night flag throws, the light palette is used.
                boolean isNightMode = false;
                try {
                    isNightMode = BaseApplication.getAppContext().isNightMode();
                } catch (Exception ignored) {
                }

                rootView.setBackgroundResource(
                        isNightMode ? R.drawable.bg_pwcloud_dialog_night : R.drawable.bg_pwcloud_dialog);

                View handleView = rootView.findViewById(R.id.v_handle);
                if (handleView != null) {
                    handleView.setBackgroundResource(
                            isNightMode ? R.drawable.bg_pwcloud_handle_night : R.drawable.bg_pwcloud_handle);
                }

                ImageView closeIcon = rootView.findViewById(R.id.iv_close);
                if (closeIcon != null) {
                    closeIcon.setBackgroundResource(
                            isNightMode ? R.drawable.bg_pwcloud_close_night : R.drawable.bg_pwcloud_close);
                    closeIcon.setColorFilter(Color.parseColor(isNightMode ? "#9CA3AF" : "#4B5563"));
                }

                int titleColor = Color.parseColor(isNightMode ? "#E5E7EB" : "#111827");
                int messageColor = Color.parseColor(isNightMode ? "#9CA3AF" : "#6B7280");

                // The three option rows share one background. Any id missing from the layout is
                // skipped.
                int[] itemIds = new int[]{R.id.btn_cloud_apply, R.id.btn_local_overwrite, R.id.btn_ignore};
                for (int itemId : itemIds) {
                    View itemView = rootView.findViewById(itemId);
                    if (itemView != null) {
                        itemView.setBackgroundResource(
                                isNightMode ? R.drawable.bg_pwcloud_item_night : R.drawable.bg_pwcloud_item);
                    }
                }

                int[] titleIds = new int[]{R.id.tv_title, R.id.tv_cloud_apply_title,
                        R.id.tv_local_overwrite_title, R.id.tv_ignore_title};
                for (int textId : titleIds) {
                    TextView tv = rootView.findViewById(textId);
                    if (tv != null) tv.setTextColor(titleColor);
                }

                int[] msgIds = new int[]{R.id.tv_message, R.id.tv_cloud_apply_desc,
                        R.id.tv_local_overwrite_desc, R.id.tv_ignore_desc};
                for (int textId : msgIds) {
                    TextView tv = rootView.findViewById(textId);
                    if (tv != null) tv.setTextColor(messageColor);
                }

                TextView messageView = rootView.findViewById(R.id.tv_message);

                // In first-sync mode every title and description is replaced. Deletion mode only
                // rewrites the message and keeps the layout's own row texts.
                if (syncResult != null) {
                    // First-sync mode
                    TextView tvTitle = rootView.findViewById(R.id.tv_title);
                    TextView tvCloudApplyTitle = rootView.findViewById(R.id.tv_cloud_apply_title);
                    TextView tvCloudApplyDesc = rootView.findViewById(R.id.tv_cloud_apply_desc);
                    TextView tvLocalOverwriteTitle = rootView.findViewById(R.id.tv_local_overwrite_title);
                    TextView tvLocalOverwriteDesc = rootView.findViewById(R.id.tv_local_overwrite_desc);
                    TextView tvIgnoreTitle = rootView.findViewById(R.id.tv_ignore_title);
                    TextView tvIgnoreDesc = rootView.findViewById(R.id.tv_ignore_desc);

                    if (tvTitle != null) tvTitle.setText("首次同步密码");
                    if (messageView != null) {
                        // With 12 local and 30 cloud entries, the message shows 12 and then 30.
                        messageView.setText("本地有 " + localCount
                                + " 条，云端有 " + cloudCount + " 条，请选择同步方式");
                    }
                    if (tvCloudApplyTitle != null) tvCloudApplyTitle.setText("本地覆盖云端");
                    if (tvCloudApplyDesc != null) tvCloudApplyDesc.setText("保留本机密码，并生成新的云端版本");
                    if (tvLocalOverwriteTitle != null) tvLocalOverwriteTitle.setText("合并");
                    if (tvLocalOverwriteDesc != null) tvLocalOverwriteDesc.setText("合并本地与云端密码，并自动去重");
                    if (tvIgnoreTitle != null) tvIgnoreTitle.setText("云端覆盖本地");
                    if (tvIgnoreDesc != null) tvIgnoreDesc.setText("清空当前本地数据后使用云端版本");

                    // Set click handlers for first-sync mode
                    View closeView = rootView.findViewById(R.id.iv_close);
                    if (closeView != null) {
                        closeView.setOnClickListener(new ClickHandler(PasswordSyncDialog.this, 2));
                    }

                    View choiceView0 = rootView.findViewById(R.id.btn_cloud_apply);
                    if (choiceView0 != null) {
                        choiceView0.setOnClickListener(new ClickDispatcher(PasswordSyncDialog.this, 2));
                    }

                    View choiceView1 = rootView.findViewById(R.id.btn_local_overwrite);
                    if (choiceView1 != null) {
                        // This row sends choice 0 directly. The close icon and the other two rows
                        // use listener classes built with this dialog and the value 2.
                        choiceView1.setOnClickListener(v -> onSyncChoice(0));
                    }

                    View choiceView2 = rootView.findViewById(R.id.btn_ignore);
                    if (choiceView2 != null) {
                        choiceView2.setOnClickListener(new ActionClickListener(PasswordSyncDialog.this, 2));
                    }
                } else {
                    // Physical-delete mode
                    if (messageView != null) {
                        messageView.setText("检测到云端将删除 " + deleteCount + " 条密码，请选择处理方式");
                    }

                    View closeView = rootView.findViewById(R.id.iv_close);
                    if (closeView != null) {
                        // Closing without a choice keeps the cloud event pending (see onDismiss).
                        closeView.setOnClickListener(v -> dialog.dismiss(true));
                    }

                    View deleteCloudView = rootView.findViewById(R.id.btn_cloud_apply);
                    if (deleteCloudView != null) {
                        // Accepting the deletion acknowledges the event and syncs again, taking the cloud copy.
                        deleteCloudView.setOnClickListener(v -> {
                            // Records the event id as acknowledged and clears pendingSafety, then
                            // saves the state before any new sync starts.
                            if (handled) return;
                            handled = true;
                            PasswordCloudSyncBean.SyncState syncState = localSyncTask.syncState;
                            syncState.acknowledgedSafetyId = localSyncTask.response.safety.event_id;
                            syncState.pendingSafety = null;
                            Notifier.saveState(syncState);
                            // Starts a sync with login, where the restore button instead starts a
                            // follow-up sync in mode 1.
                            Notifier.startSyncWithLogin(localSyncTask.activity, localSyncTask.listener);
                            dialog.dismiss(true);
                        });
                    }

                    View restoreLocalView = rootView.findViewById(R.id.btn_local_overwrite);
                    if (restoreLocalView != null) {
                        // Restoring acknowledges the event and writes the local passwords over the cloud copy.
                        restoreLocalView.setOnClickListener(v -> {
                            if (handled) return;
                            handled = true;
                            PasswordCloudSyncBean.SyncState syncState = localSyncTask.syncState;
                            syncState.acknowledgedSafetyId = localSyncTask.response.safety.event_id;
                            syncState.pendingSafety = null;
                            Notifier.saveState(syncState);
                            // Reuses the stored response and entries, so the follow-up works from
                            // the same snapshot that raised the event.
                            Notifier.startFollowUpSync(1, localSyncTask.listener, localSyncTask.activity, localSyncTask.response, syncState, localSyncTask.entries);
                            dialog.dismiss(true);
                        });
                    }

                    View ignoreCloudView = rootView.findViewById(R.id.btn_ignore);
                    if (ignoreCloudView != null) {
                        ignoreCloudView.setOnClickListener(new ClickDispatcher3(PasswordSyncDialog.this, 2));
                    }
                }
            }

            @Override
            public final void onDismiss(per.goweii.anylayer.Layer layer) {
                // The external hook runs first, before the fallback below and even after a choice.
                if (onDismiss != null) onDismiss.run();
                // Deletion mode is checked first and returns. Its fallback stores the safety
                // object as pending and saves it before reporting failure, while the first-sync
                // fallback changes no saved state.
                if (!handled && localSyncTask != null) {
                    handled = true;
                    PasswordCloudSyncBean.SyncState syncState = localSyncTask.syncState;
                    syncState.pendingSafety = localSyncTask.response.safety;
                    Notifier.saveState(syncState);
                    Notifier.notifyResult(localSyncTask.listener, false);
                    return;
                }
                if (!handled && syncResult != null) {
                    handled = true;
                    Notifier.notifyResult(syncResult.listener, false);
                }
            }
        };
        // The listener is added and the field assigned before show(), so onShow can read the
        // dialog as soon as it fires.
        dialogLayer.addOnVisibleChangeListener(visibilityListener);
        dialog = dialogLayer;
        dialogLayer.show();
    }
}
