/*
 * Shows a centred AnyLayer dialog for one folder HomeItem, where the user can rename the folder,
 * reorder its children in a four-span grid, and drag a child onto a delete zone or a remove zone.
 * show() builds everything. It binds the folder's child list to a HomeItemAdapter. An
 * ItemTouchHelper callback keeps the current drop zone in its zone field: u() sets it while the
 * dragged item is drawn, and c() acts on it when the drag ends. Zone drops change the folder's
 * child list at once and report through FolderListener, while the title and the thumbnail list in
 * the folder's extra are written only when Save is pressed. Tapping a child dismisses the dialog
 * and hands the item to onItemOpened.
 */
package com.norvanex.rainhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;

import java.util.ArrayList;
import java.util.List;

import adapter.HomeItemAdapter;

import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;

import com.arasthel.spannedgridlayoutmanager.SpanSize;

/**
 * 文件夹弹窗组件
 * 支持以下功能：
 * 1. 重命名文件夹
 * 2. 拖拽排序
 * 3. 拖到删除区删除项
 * 4. 拖到移除区将项移出文件夹
 */
public class FolderDialog {
    private final Context context;
    private final HomeItem folder;
    /**
     * When true, show() runs applyDarkStyle and passes the flag twice to the adapter.
     */
    private boolean dark;

    // 监听器
    public interface FolderListener {
        /**
         * Called after a child is deleted through the delete zone and again after Save, so the
         * caller can persist the folder.
         */
        void onFolderChanged();

        /**
         * Receives the tapped child after the dialog has already been dismissed.
         */
        void onItemOpened(HomeItem item);

        /**
         * Receives the child dropped on the remove zone, which by then has already been taken out
         * of the folder's child list.
         */
        void onItemRemoved(HomeItem item);
    }

    private final FolderListener listener;
    /**
     * Gap passed to SpannedGridLayoutManager.setSpacing in show().
     */
    private final float spacing;


    /**
     * Only stores its arguments; no views are built until show().
     */
    public FolderDialog(Context context, float spacing, HomeItem folder, boolean dark, FolderListener listener) {
        this.context = context;
        this.folder = folder;
        this.dark = dark;
        this.listener = listener;
        this.spacing = spacing;
    }

    /**
     * 应用深色主题样式到对话框
     */
    private void applyDarkStyle(View view) {
        // CardView 背景
        if (view instanceof ViewGroup) {
            // Only a CardView that is the content view's first child is recoloured; any other
            // layout keeps its background.
            ViewGroup card = (ViewGroup) view;
            if (card.getChildCount() > 0) {
                View firstChild = card.getChildAt(0);
                if (firstChild instanceof androidx.cardview.widget.CardView) {
                    ((androidx.cardview.widget.CardView) firstChild).setCardBackgroundColor(
                            Color.parseColor("#1E1E1E"));
                }
            }
        }

        // 文件夹名称输入框
        EditText folderNameInput = view.findViewById(R.id.et_folder_name);
        // Each view is looked up by id and skipped when absent, so layouts missing any of these
        // views still work.
        if (folderNameInput != null) {
            folderNameInput.setTextColor(Color.WHITE);
            folderNameInput.setHintTextColor(Color.parseColor("#888888"));
        }

        // 编辑图标
        ImageView editIcon = view.findViewById(R.id.iv_edit_folder_name);
        if (editIcon != null) {
            editIcon.setImageTintList(android.content.res.ColorStateList.valueOf(
                    Color.parseColor("#BBBBBB")));
        }

        // 取消按钮（深色背景时使用浅色文字）
        Button cancelBtn = view.findViewById(R.id.btn_cancel);
        if (cancelBtn != null) {
            cancelBtn.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * 显示文件夹弹窗
     */
    public void show() {
        // 确保文件夹有子项列表
        if (folder.getChild() == null) {
            // The adapter and both zone handlers read folder.getChild(), so a null list is
            // replaced with an empty one before anything is bound.
            folder.setChild(new ArrayList<>());
        }

        DialogLayer dialog = AnyLayer.dialog(context)
                .setContentView(R.layout.dialog_folder)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setGravity(Gravity.CENTER)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);

        dialog.show();

        // 获取对话框视图
        View view = dialog.getContentView();

        // 应用深色模式样式
        if (this.dark) {
            applyDarkStyle(view);
        }

        // 查找视图
        EditText folderNameInput = view.findViewById(R.id.et_folder_name);
        // The edit icon and cancel button are null-checked, but the name input, list, both zones
        // and save button are used directly, so dialog_folder must contain them.
        ImageView editIcon = view.findViewById(R.id.iv_edit_folder_name);
        RecyclerView rvFolderItems = view.findViewById(R.id.rv_folder_items);
        TextView deleteZone = view.findViewById(R.id.tv_delete_zone);
        TextView removeZone = view.findViewById(R.id.tv_remove_zone);
        Button btnSave = view.findViewById(R.id.btn_save);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        // 设置初始值
        folderNameInput.setText(folder.getTitle());

        // 点击编辑图标时聚焦输入框并选中文本
        if (editIcon != null) {
            editIcon.setOnClickListener(v -> {
                folderNameInput.requestFocus();
                // selectAll is posted so that it runs after the focus request has been handled on
                // the main thread's queue.
                folderNameInput.post(() -> {
                    folderNameInput.selectAll();
                });
            });
        }

        // 设置RecyclerView，使用SpannedGridLayoutManager
        HomeItemAdapter adapter = new HomeItemAdapter(context, folder.getChild(),
                64, 37.5f, "#333333", 93, null, null, dark, dark);
        // A vertical grid with four spans; the lookup gives every position a one-by-one cell, so
        // each row holds four items.
        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(
                SpannedGridLayoutManager.Orientation.VERTICAL, 4);
        // 设置网格间距
        layoutManager.setSpacing(spacing);
        layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> new SpanSize(1, 1)));
        rvFolderItems.setLayoutManager(layoutManager);
        rvFolderItems.setAdapter(adapter);
        // 禁用RecyclerView裁剪，允许拖拽项显示在容器外
        rvFolderItems.setClipChildren(false);
        rvFolderItems.setClipToPadding(false);

        // Dismisses first and then reports the tapped item; the listener may be null.
        adapter.setOnItemClickListener((item, position) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemOpened(item);
            }
        });

        // 取消按钮
        if (btnCancel != null) {
            // Cancel only dismisses, so the title and thumbnails are not written, though zone
            // drops made earlier have already changed the child list.
            btnCancel.setOnClickListener(v -> dialog.dismiss());
        }

        // 设置拖拽功能
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // 当前拖拽区域：0=无, 1=删除区, 2=移除区
            private int zone = 0;

            @Override
            public boolean r() {
                return true;
            }

            @Override
            public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 允许上下左右方向的拖拽（直接在网格中移动）
                return ItemTouchHelper.Callback
                        .t(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            // zone is written in u() while dragging and still holds its last value when this runs,
            // so a drop over a zone gets a zero duration and no animation.
            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx,
                          float animateDy) {
                // 如果正在拖到区域，禁用动画
                if (zone != 0) {
                    return 0;
                }
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            // Hit test in the zone's parent coordinates using getX/getY plus the view's size, with
            // inclusive edges; a null or non-visible zone never matches. For example, a zone at x
            // 0 with width 200 matches x from 0 through 200.
            private boolean isInside(View zoneView, float x, float y) {
                if (zoneView == null || zoneView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                float left = zoneView.getX();
                float top = zoneView.getY();
                float right = left + zoneView.getWidth();
                float bottom = top + zoneView.getHeight();
                return x >= left && x <= right && y >= top && y <= bottom;
            }

            @Override
            public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                             RecyclerView.ViewHolder target) {
                // The indices from k() on the dragged and target holders go to adapter.moveItem,
                // and true is returned for every move.
                int fromPosition = source.k();
                int toPosition = target.k();
                adapter.moveItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // super.c runs first. Then the scale and alpha set in A() and u() are reset to 1
                // and both zones are hidden. The stored zone then decides whether the child is
                // deleted (1) or removed (2). zone is finally reset to 0, so the next drag starts
                // with no zone and normal animation durations.
                super.c(recyclerView, viewHolder);

                // 恢复视觉效果
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
                viewHolder.itemView.setAlpha(1.0f);

                // 清除所有拖拽状态
                deleteZone.setVisibility(View.GONE);
                removeZone.setVisibility(View.GONE);

                // 根据当前区域执行相应操作
                if (zone == 1) {
                    // 删除区 - 删除该项
                    int position = viewHolder.k();
                    // The index is checked against NO_POSITION and the list size before removal,
                    // so a stale index is ignored instead of throwing.
                    if (position != RecyclerView.NO_POSITION &&
                            folder.getChild() != null &&
                            position < folder.getChild().size()) {

                        folder.getChild().remove(position);
                        adapter.t(position);
                        Toast.makeText(context, context.getString(R.string.msg_deleted), Toast.LENGTH_SHORT).show();

                        // 如果文件夹为空，关闭对话框
                        if (folder.getChild().isEmpty()) {
                            // An emptied folder closes the dialog, but the listener below is still
                            // notified.
                            dialog.dismiss();
                        }

                        // 通知监听器
                        if (listener != null) {
                            listener.onFolderChanged();
                        }
                    }
                } else if (zone == 2) {
                    // 移除区 - 将项从文件夹中移除
                    int position = viewHolder.k();
                    if (position != RecyclerView.NO_POSITION &&
                            folder.getChild() != null &&
                            position < folder.getChild().size()) {

                        // The item is read before removal so that it can be handed to
                        // onItemRemoved.
                        HomeItem item = folder.getChild().get(position);
                        folder.getChild().remove(position);
                        adapter.t(position);
                        Toast.makeText(context, context.getString(R.string.msg_removed_from_folder), Toast.LENGTH_SHORT).show();

                        // 如果文件夹为空，关闭对话框
                        if (folder.getChild().isEmpty()) {
                            dialog.dismiss();
                        }

                        // 通知监听器
                        if (listener != null) {
                            listener.onItemRemoved(item);
                        }
                    }
                }

                // 重置区域
                zone = 0;
            }

            @Override
            public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.A(viewHolder, actionState);
                // Only the drag state enlarges the held item to 1.1 and shows both zones at 0.7
                // alpha; c() undoes both when the drag ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // 选中项视觉反馈
                    if (viewHolder != null) {
                        viewHolder.itemView.setScaleX(1.1f);
                        viewHolder.itemView.setScaleY(1.1f);
                    }

                    // 显示删除区和移除区
                    deleteZone.setVisibility(View.VISIBLE);
                    removeZone.setVisibility(View.VISIBLE);
                    deleteZone.setAlpha(0.7f);
                    removeZone.setAlpha(0.7f);
                }
            }

            @Override
            public void B(RecyclerView.ViewHolder viewHolder, int direction) {
                // 不支持滑动
            }

            @Override
            public void u(Canvas canvas, RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.u(canvas, recyclerView, viewHolder, dX, dY, actionState,
                        isCurrentlyActive);

                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    View itemView = viewHolder.itemView;
                    // The point is the dragged item's centre in the RecyclerView's parent
                    // coordinates: list offset plus item position plus drag offset plus half the
                    // size. For example, list x 20, item left 100, dX 30 and width 80 give x = 20
                    // + 100 + 30 + 40 = 190.
                    float x = recyclerView.getX() + itemView.getLeft() + dX + itemView.getWidth() / 2f;
                    float y = recyclerView.getY() + itemView.getTop() + dY + itemView.getHeight() / 2f;

                    // 检测区域
                    if (isInside(deleteZone, x, y)) {
                        // The delete zone is tested first, so it wins where the two zones overlap.
                        // Each branch resets the other zone's scale, alpha and text, so at most
                        // one zone is highlighted.
                        zone = 1;
                        deleteZone.setAlpha(1.0f);
                        deleteZone.setScaleX(1.1f);
                        deleteZone.setScaleY(1.1f);
                        deleteZone.setText(context.getString(R.string.label_delete_zone_release));
                        removeZone.setAlpha(0.7f);
                        removeZone.setScaleX(1.0f);
                        removeZone.setScaleY(1.0f);
                        removeZone.setText(context.getString(R.string.label_remove_zone));
                    } else if (isInside(removeZone, x, y)) {
                        zone = 2;
                        removeZone.setAlpha(1.0f);
                        removeZone.setScaleX(1.1f);
                        removeZone.setScaleY(1.1f);
                        removeZone.setText(context.getString(R.string.label_remove_zone_release));
                        deleteZone.setAlpha(0.7f);
                        deleteZone.setScaleX(1.0f);
                        deleteZone.setScaleY(1.0f);
                        deleteZone.setText(context.getString(R.string.delete));
                    } else {
                        // Outside both zones the state returns to 0, so moving off a zone before
                        // release cancels that zone's action.
                        zone = 0;
                        deleteZone.setAlpha(0.7f);
                        deleteZone.setScaleX(1.0f);
                        deleteZone.setScaleY(1.0f);
                        deleteZone.setText(context.getString(R.string.delete));
                        removeZone.setAlpha(0.7f);
                        removeZone.setScaleX(1.0f);
                        removeZone.setScaleY(1.0f);
                        removeZone.setText(context.getString(R.string.label_remove_zone));
                    }

                    // 拖拽时半透明效果
                    viewHolder.itemView.setAlpha(zone != 0 ? 0.5f : 1.0f);
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(rvFolderItems);

        // 保存按钮
        btnSave.setOnClickListener(v -> {
            // 保存文件夹名称
            String newTitle = folderNameInput.getText().toString().trim();
            // The text is trimmed first, so blank or whitespace-only input keeps the old title.
            if (!newTitle.isEmpty()) {
                folder.setTitle(newTitle);
            }

            // 更新文件夹缩略图 - 使用子项的前4个图标
            if (folder.getChild() != null) {
                List<HomeItemExtra.ThumbnailItem> thumbnails = new ArrayList<>();
                // At most the first four children produce thumbnails, in list order; a folder with
                // 2 children gets 2 entries and an empty one gets an empty list.
                int maxItems = Math.min(folder.getChild().size(), 4); // 最多4个
                for (int i = 0; i < maxItems; i++) {
                    HomeItem childItem = folder.getChild().get(i);
                    HomeItemExtra.ThumbnailItem thumbnail = new HomeItemExtra.ThumbnailItem();
                    String bgColor = "#CCCCCC";
                    String mark = null;

                    if (childItem.getExtra() != null) {
                        if (childItem.getExtra().getBgColor() != null) {
                            bgColor = childItem.getExtra().getBgColor();
                        }
                        if (childItem.getExtra().getDefaultMark() != null) {
                            mark = childItem.getExtra().getDefaultMark();
                        }
                    }

                    // 如果没有mark，使用标题首字母
                    if (mark == null) {
                        // Without a default mark, the first char of the title is used, or an empty
                        // string for a null or empty title. For example, a child titled Maps with
                        // no extra gets background #CCCCCC and mark M.
                        mark = childItem.getTitle() != null && !childItem.getTitle().isEmpty()
                                ? childItem.getTitle().substring(0, 1) : "";
                    }

                    thumbnail.setBackground(bgColor);
                    thumbnail.setDefaultMark(mark);
                    thumbnails.add(thumbnail);
                }
                // A missing extra is created first; the previous thumbnail list is then replaced
                // as a whole, not merged.
                if (folder.getExtra() == null) {
                    folder.setExtra(new HomeItemExtra());
                }
                folder.getExtra().setThumbnail(thumbnails);
            }

            // 通知监听器
            if (listener != null) {
                // The listener sees the new title and thumbnails before the dialog closes.
                listener.onFolderChanged();
            }

            dialog.dismiss();
        });
    }
}
