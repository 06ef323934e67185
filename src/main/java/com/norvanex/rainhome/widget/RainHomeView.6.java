package com.norvanex.rainhome.widget;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.EngineItem;
import com.norvanex.rainhome.beans.HomeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import unnamed.DataChangeListener;
import unnamed.DispatchRunnable17;
import unnamed.DispatchRunnable19;
import unnamed.ExceptionThrower;
import unnamed.GsonProvider;
import unnamed.HomeAdapter;
import unnamed.HomeFragment3;
import unnamed.HomeViewHost;
import unnamed.MenuDispatchRunnable;
import unnamed.MessageBuilder3;
import unnamed.RainHomeRunnable;
import unnamed.SpanLookupCallback;

public class RainHomeView extends FrameLayout implements HomeViewHost {

    private HomeAdapter adapter;
    private float density;
    private float downX;
    private float horizontalDownRawX;
    private float horizontalDownRawY;
    private int horizontalGestureTouchSlop;
    private ImageView ivBackground;
    private HomeFragment3 mHomeFragment;
    private float mItemAspectRatio;
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView recyclerView;
    private List<HomeItem> dataList = new ArrayList<>();
    private int spanCount = -1;
    private int currentIconSize = 46;
    private int currentIconRadius = 12;
    private int currentIconInnerPadding = 11;
    private String iconTextColor = "#333333";
    private int currentOuterBackgroundOpacity = 93;
    private List<EngineItem> engineList = new ArrayList<>();
    private String selectedEngine = "";
    private String currentBackgroundUrl = "";
    private boolean hasCustomBackgroundVisible = false;
    private int horizontalGestureMode;
    private boolean mNight;
    /**
     * This is 3 days in milliseconds.
     */
    private static final long STARTUP_BACKGROUND_CACHE_DURATION_MS = 3L * 24 * 60 * 60 * 1000;

    private RecyclerView.OnItemTouchListener mTouchListener;

    private Runnable mLongPressRunnable;
    private Runnable mMenuRunnable;

    public static final class IconOp {
        public final String label;
        public final String url;
        public final String actionUrl;
        public final boolean enabled;

        public IconOp(String label, String url, String actionUrl, boolean enabled) {
            this.label = label;
            this.url = url;
            this.actionUrl = actionUrl;
            this.enabled = enabled;
        }
    }

    private View fabPcHome;
    private boolean isPcHomeEntryShown = false;
    private boolean isCheckingPcHome = false;

    /**
     * The current cache name is preferred and the legacy name is the fallback. If neither file
     * exists, the current path is returned even though nothing is there.
     */
    private File resolveBackgroundCacheFile(String url) {
        File currentCacheFile = getBackgroundCacheFile(url);
        if (currentCacheFile.exists()) {
            return currentCacheFile;
        }
        File legacyCacheFile = getLegacyBackgroundCacheFile(url);
        if (legacyCacheFile.exists()) {
            return legacyCacheFile;
        }
        return currentCacheFile;
    }

    /**
     * Lookup order is the file already persisted for this URL, then the download cache, then the
     * startup file if allowed. An empty URL skips the cache step.
     */
    private File resolvePersistedBackgroundFile(String targetUrl, boolean allowStartupOnly) {
        File persistedFile = getPersistedBackgroundFileForUrl(targetUrl);
        if (persistedFile != null) {
            return persistedFile;
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            File cacheFile = resolveBackgroundCacheFile(targetUrl);
            if (cacheFile.exists()) {
                // A cache hit is persisted before it is returned, so the next lookup finds it in
                // the first step.
                persistBackgroundCache(targetUrl, cacheFile);
                return cacheFile;
            }
        }
        return allowStartupOnly ? getPersistedBackgroundFile() : null;
    }

    private void restoreStartupBackground() {
        if (ivBackground == null) {
            return;
        }
        File startupBackgroundFile = getStartupBackgroundFile();
        if (startupBackgroundFile != null) {
            dispatchLocalBackgroundResult(currentBackgroundUrl, startupBackgroundFile, true);
            return;
        }
        showDefaultBackground();
    }

    private void restoreView(View view) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        view.setAlpha(1f);
    }

    public static void invokeInitClick(RainHomeView view, View view1) {
        view.handleInitClick(view1);
    }

    public static void setDownX(RainHomeView view, float downX) {
        view.downX = downX;
    }

    private void saveBitmapToFile(File backgroundFile, Bitmap bitmap) throws IOException {
        File parentDir = backgroundFile.getParentFile();
        // mkdirs can return false when the directory appeared in the meantime, so exists is
        // checked again. On a real failure the method only logs and returns, without writing or
        // throwing.
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs() && !parentDir.exists()) {
            MessageBuilder3.logWithPrefix(parentDir.getAbsolutePath(), "Failed to create background cache dir: ");
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(backgroundFile)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        }
    }

    private void saveDecodedBackgroundAsPng(File backgroundFile, byte[] bytes) throws IOException {
        // decodeByteArray returns null for bytes it cannot decode. In that case only a log line is
        // written and no cache file is created.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            saveBitmapToFile(backgroundFile, bitmap);
            return;
        }
        ExceptionThrower.log("Failed to decode background bytes for png cache");
    }
    
    private void setBackgroundUrl(String backgroundUrl) {
        // Null becomes "" so that currentBackgroundUrl is never null.
        this.currentBackgroundUrl = backgroundUrl == null ? "" : backgroundUrl;
        onEvent("OTHER", "translateBottom");
        onEvent("URL", "ktllq://updatehome");
    }

    /**
     * The listener is static and shared by every instance, so each call replaces the previous one.
     */
    static GlobalListener globalListener = null;
    public interface GlobalListener{};
    public static void setClickListener(GlobalListener l){
        globalListener = l;
    }

    private void setupRecyclerView(Context context) {
        // Rerunning setup first detaches the previous helper and listener, so drag and long press
        // handlers are not stacked.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        if (mTouchListener != null) {
            recyclerView.removeOnItemTouchListener(mTouchListener);
        }

        updateThemeColor(false);

        adapter = new HomeAdapter(
                context,
                dataList,
                currentIconSize,
                currentIconRadius,
                iconTextColor,
                currentOuterBackgroundOpacity,
                engineList,
                selectedEngine,
                shouldUseWhiteText(),
                mNight
        );
        // 内边距限制在 0..24 之间
        adapter.iconInnerPadding = Math.max(0, Math.min(24, currentIconInnerPadding));
        adapter.applyIconInnerPadding();
        adapter.setOnItemClickListener((item, pos) -> RainHomeView.this.onItemClick(item, pos));
        adapter.setOnDataChangeListener(new DataChangeListener(this));


        // 将 spanCount 应用到 LayoutManager
        SpannedGridLayoutManager slm = new SpannedGridLayoutManager(SpannedGridLayoutManager.b.VERTICAL, spanCount);
        int baseHeight = (int) (currentIconSize * density);
        int textHeight = sp2px(12);
        int margin = dp2px(4);
        // Height-to-width ratio of one cell, so each cell has room for the icon, the margin and
        // one label line. With icon size 46 at density 2, and if sp2px and dp2px also scale by 2,
        // this is (92 + 8 + 24) / 92 ≈ 1.35. The icon size times density must be at least 1, or
        // the division yields Infinity or NaN.
        float aspectRatio = (float) (baseHeight + margin + textHeight) / baseHeight;
        mItemAspectRatio = aspectRatio;
        slm.z = aspectRatio;
        slm.E0();
        SpanLookupCallback fuck = new SpanLookupCallback(this,1);
        slm.A = new SpannedGridLayoutManager.c(fuck);
        slm.E0();

        recyclerView.setLayoutManager(slm);
        recyclerView.setAdapter(adapter);

        // 移除所有现有的装饰
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) (8 * density)));

        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            public boolean dragStarted = false;
            @Override
            public boolean i() { return false; }

            @Override
            public int getMovementFlags(RecyclerView r, RecyclerView.ViewHolder v) {
                // Items can be dragged in all four directions. A swipe value of 0 turns swiping
                // off.
                return ItemTouchHelper.Callback.j(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean l(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int f = from.c();
                int t = to.c();
                
                if (f == -1 || t == -1) return false;

                RainHomeView host = RainHomeView.this;
                // While hovering over the merge candidate, only its highlight changes and false
                // keeps the list order as it is. At most one view is highlighted at a time.
                if (getPotentialMergeTarget(host) == to) {
                    // 如果是新的合并目标
                    if (getMergeTarget(host) != to) {
                        // 恢复旧的
                        if (getMergeTarget(host) != null) {
                            invokeRestoreView(host, getMergeTarget(host).itemView);
                        }
                        setMergeTarget(host, to);
                        // 突出显示新的
                        invokeHighlightView(host, getMergeTarget(host).itemView);
                    }
                    return false; // 不移动项目
                } else {
                    // 如果之前有合并目标，回复它
                    if (getMergeTarget(host) != null) {
                        invokeRestoreView(host, getMergeTarget(host).itemView);
                        setMergeTarget(host, null);
                    }
                    // 执行移动
                    getAdapter(host).moveItem(f, t);
                    dragStarted = true;
                    return true;
                }
            }

            @Override
            public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
                RainHomeView host = RainHomeView.this;
                // The candidate is reset on every call and set again only while the drag center is
                // inside a target.
                setPotentialMergeTarget(host, null);
                int selectedPos = selected.c();

                RecyclerView.ViewHolder bestFolderTarget = null;

                // 只有类型为 0 的项目可以被合并
                if (selectedPos != -1 && selectedPos < getDataList(host).size()
                        && ((HomeItem) getDataList(host).get(selectedPos)).getType() == 0) {
                    // curX and curY are the dragged view's top-left corner. For example, curX 100
                    // with width 80 gives centerX 140.
                    int centerX = curX + selected.itemView.getWidth() / 2;
                    int centerY = curY + selected.itemView.getHeight() / 2;

                    for (RecyclerView.ViewHolder target : dropTargets) {
                        int targetPos = target.c();
                        if (targetPos == -1 || targetPos >= getDataList(host).size() || target == selected) continue;

                        HomeItem targetItem = (HomeItem) getDataList(host).get(targetPos);

                        boolean isFolder = targetItem.getType() == 1;
                        boolean isIcon = targetItem.getType() == 0;

                        if (isFolder || isIcon) {
                            View targetView = target.itemView;
                            int left = targetView.getLeft();
                            int top = targetView.getTop();
                            int right = targetView.getRight();
                            int bottom = targetView.getBottom();

                            if (centerX >= left && centerX <= right && centerY >= top && centerY <= bottom) {
                                bestFolderTarget = target;
                                break;
                            }
                        }
                    }
                }

                if (bestFolderTarget != null) {
                    setPotentialMergeTarget(host, bestFolderTarget);
                    if (getMergeTarget(host) != null && getMergeTarget(host) != bestFolderTarget) {
                        invokeRestoreView(host, getMergeTarget(host).itemView);
                        setMergeTarget(host, null);
                    }
                    return bestFolderTarget;
                }
                
                // 如果没有文件夹目标，运行默认的（即列表排序）
                RecyclerView.ViewHolder defaultReturn = super.chooseDropTarget(selected, dropTargets, curX, curY);
                if (defaultReturn != getMergeTarget(host) && getMergeTarget(host) != null) {
                    invokeRestoreView(host, getMergeTarget(host).itemView);
                    setMergeTarget(host, null);
                }
                return defaultReturn;
            }

            @Override
            public void n(RecyclerView.ViewHolder viewHolder, int actionState) {
                RainHomeView host = RainHomeView.this;
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    setItemDragging(host, true);
                    // 全局拖拽模式：通知所有 view 开启拖拽
                    if (getAdapter(host) != null) {
                        HomeAdapter adapter = getAdapter(host);
                        // The dragMode check avoids rebinding on each drag start. The "drag_mode"
                        // payload rebinds every item, and a count of 0 is skipped.
                        if (!adapter.dragMode) {
                            adapter.dragMode = true;
                            
                            int count = adapter.getItemCount();
                            if (count > 0) {
                                adapter.notifyItemRangeChanged(0, count, "drag_mode");
                            }
                        }
                    }
                    // dragStarted is reset on each new drag, so an earlier reorder cannot trigger
                    // an upload.
                    dragStarted = false;
                    
                    setMergeTarget(host, null);
                    if (viewHolder != null) {
                        invokeAddDragBorder(host, viewHolder.itemView);
                    }
                } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    setItemDragging(host, false);
                }
            }

            @Override
            public void o(RecyclerView.ViewHolder viewHolder) {}
            
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                RainHomeView host = RainHomeView.this;
                View v = viewHolder.itemView;
                invokeRemoveDragBorder(host, v);
                
                // A pending merge wins over an upload, so a merged drop never calls triggerUpload
                // here. If either value is -1, the merge is skipped but the highlight is still
                // cleared.
                if (getMergeTarget(host) != null) {
                    int from = viewHolder.c();
                    int to = getMergeTarget(host).c();
                    
                    invokeRestoreView(host, getMergeTarget(host).itemView);
                    
                    if (from != -1 && to != -1) {
                        invokeHandleMerge(host, from, to);
                    }
                    setMergeTarget(host, null);
                } else if (dragStarted) {
                    triggerUpload(host);
                }

                // 退出全局拖拽模式
                if (getAdapter(host) != null) {
                    HomeAdapter adapter = getAdapter(host);
                    if (adapter.dragMode) {
                        adapter.dragMode = false;
                        
                        int count = adapter.getItemCount();
                        if (count > 0) {
                            adapter.notifyItemRangeChanged(0, count, "drag_mode");
                        }
                    }
                }
                setItemDragging(host, false);
                recyclerView.post(new RainHomeRunnable(this));
            }

            @Override
            public long getAnimationDuration(RecyclerView r, int animationType, float fromX, float fromY) {
                // 如果正处于“合并（文件夹）”模式，取消“放下”动画
                if (getMergeTarget(RainHomeView.this) != null && animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG) {
                    return 0;
                }
                return super.getAnimationDuration(r, animationType, fromX, fromY);
            }
        };

        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // 长按处理
        mLongPressRunnable = new DispatchRunnable17(this,2);

        mMenuRunnable = new MenuDispatchRunnable(this,3);

        mTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                RainHomeView host = RainHomeView.this;
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        invokeHideMenu(host);
                        setDownX(host, e.getX());
                        setDownY(host, e.getY());
                        clearLongPressDetected(host);
                        
                        View childView = rv.findChildViewUnder(getDownX(host), getDownY(host));
                         if (childView != null) {
                             setCurrentTouchViewHolder(host, rv.L(childView));
                             // Long press fires at 300 ms and the menu at 600 ms. Moving past the
                             // slop, lifting or cancelling removes both.
                             getTouchHandler(host).postDelayed(mLongPressRunnable, 300);
                             getTouchHandler(host).postDelayed(mMenuRunnable, 600);
                         }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (getCurrentTouchViewHolder(host) != null) {
                            float moveX = Math.abs(e.getX() - getDownX(host));
                            float moveY = Math.abs(e.getY() - getDownY(host));

                            if (moveX > touchSlop || moveY > touchSlop) {
                                getTouchHandler(host).removeCallbacks(mMenuRunnable);
                                getTouchHandler(host).removeCallbacks(mLongPressRunnable);
                                
                                // With the menu already open, moving hides it and hands the holder
                                // to the item touch helper. Returning false leaves the event with
                                // the RecyclerView.
                                if (getMenuShown(host)) {
                                    invokeHideMenu(host);
                                    getItemTouchHelper(host).s(getCurrentTouchViewHolder(host));
                                    clearMenuShown(host);
                                    return false;
                                }
                                
                                // 检查长按是否已经开始了拖拽
                                // 如果 mLongPressDetected 为true，意味着拖拽尚未开始
                                // 移动距离超过滑动阈值应该立即启动它

                                if (getLongPressDetected(host)) {
                                    getItemTouchHelper(host).s(getCurrentTouchViewHolder(host));
                                }
                            }
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getTouchHandler(host).removeCallbacks(mMenuRunnable);
                        getTouchHandler(host).removeCallbacks(mLongPressRunnable);
                        clearLongPressDetected(host);
                        
                        // The touched item is hidden only when a merge target is still set as the
                        // finger lifts.
                        if (getMergeTarget(host) != null && getCurrentTouchViewHolder(host) != null) {
                             getCurrentTouchViewHolder(host).itemView.setVisibility(View.INVISIBLE);
                        }
                        setCurrentTouchViewHolder(host, null);
                        break;
                }
                
                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
        };
        recyclerView.addOnItemTouchListener(mTouchListener);
    }

    private boolean shouldRefreshBackgroundCache(File backgroundFile) {
        long lastModified = backgroundFile.lastModified();
        if (lastModified <= 0L) {
            return true;
        }
        // The cache is refreshed once it is at least 3 days old (259,200,000 ms). A lastModified
        // of 0 means the time could not be read, so that case also refreshes.
        return System.currentTimeMillis() - lastModified >= STARTUP_BACKGROUND_CACHE_DURATION_MS;
    }

    private boolean shouldReserveHorizontalHomeGesture(MotionEvent event) {
        // The horizontal gesture is reserved only when a fragment is set, the setting equals 1,
        // exactly one pointer is down and the start point is not excluded.
        if (mHomeFragment == null || GsonProvider.getInstance().horizontalHomeGesture != 1 || event.getPointerCount() != 1) {
            return false;
        }
        return !isHorizontalGestureExcludedStart(event.getRawX(), event.getRawY());
    }

    private boolean shouldStartHorizontalHomeGesture(MotionEvent event) {
        // 99：本次手势已被判定为纵向，不再处理
        if (horizontalGestureMode == 99 || event.getPointerCount() != 1 || isHorizontalGestureExcludedStart(horizontalDownRawX, horizontalDownRawY)) {
            return false;
        }

        float deltaX = event.getRawX() - horizontalDownRawX;
        float deltaY = event.getRawY() - horizontalDownRawY;
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        // The sideways distance needed is the larger of twice the slop and 18dp. For example, with
        // a slop of 16px and dp2px(18) = 36px, the gesture needs 36px.
        int horizontalTrigger = Math.max(horizontalGestureTouchSlop * 2, dp2px(18));
        // A clearly vertical move locks the gesture as vertical. After that, every later call
        // returns false at the first check.
        if (absDeltaY > horizontalGestureTouchSlop && absDeltaY > absDeltaX * 1.5f) {
            horizontalGestureMode = 99;
            return false;
        }
        if (absDeltaX < horizontalTrigger) {
            return false;
        }
        // The sideways move must be more than 1.5 times the vertical one. For example, dx 40 and
        // dy 30 is rejected because 40 <= 45. If dy is also past the slop, the gesture is locked
        // as vertical.
        if (absDeltaX <= absDeltaY * 1.5f) {
            if (absDeltaY > horizontalGestureTouchSlop) {
                horizontalGestureMode = 99;
            }
            return false;
        }
        // Mode 0 means the finger moved right and 1 means it moved left.
        horizontalGestureMode = deltaX > 0f ? 0 : 1;
        return true;
    }

    private boolean shouldUseWhiteText() {
        // Text is white at night or whenever a custom background image is showing.
        return mNight || hasCustomBackgroundVisible;
    }

    private void showBackgroundBitmap(String targetUrl, Bitmap bitmap) {
        // If canApplyBackground rejects targetUrl, the image and the flag stay as they were.
        if (!canApplyBackground(targetUrl)) {
            return;
        }
        hasCustomBackgroundVisible = true;
        ivBackground.setVisibility(View.VISIBLE);
        ivBackground.setImageBitmap(bitmap);
    }

    private void showDefaultBackground() {
        if (ivBackground == null) {
            return;
        }
        hasCustomBackgroundVisible = false;
        // At night the image view is hidden. In daylight the bundled default image is shown.
        // Either way no custom background is marked visible.
        if (mNight) {
            ivBackground.setVisibility(View.GONE);
        } else {
            ivBackground.setVisibility(View.VISIBLE);
            ivBackground.setImageResource(R.drawable.bg_default_immersive);
        }
    }

    private void setPcHomeEntryShown(boolean show) {
        // Asking for the current state again does nothing.
        if (fabPcHome == null || isPcHomeEntryShown == show) {
            return;
        }
        isPcHomeEntryShown = show;
        // The running animation is cancelled so show and hide do not overlap.
        fabPcHome.animate().cancel();
        if (show) {
            fabPcHome.setVisibility(View.VISIBLE);
            // While a check is running, the entry is shown dimmed to 0.55 and cannot be clicked.
            fabPcHome.setEnabled(!isCheckingPcHome);
            fabPcHome.animate()
                    .alpha(isCheckingPcHome ? 0.55f : 1f)
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(260)
                    .setInterpolator(new DecelerateInterpolator(1.6f))
                    .start();
            return;
        }

        // The entry is disabled at once so it cannot be tapped while it fades out.
        fabPcHome.setEnabled(false);
        fabPcHome.animate()
                .alpha(0f)
                .translationY(-dp2px(8))
                .scaleX(0.94f)
                .scaleY(0.94f)
                .setDuration(180)
                .setInterpolator(new AccelerateInterpolator(1.2f))
                .withEndAction(new DispatchRunnable19(this, 2))
                .start();
    }

    private void setPcHomeChecking(boolean checking) {
        isCheckingPcHome = checking;
        if (fabPcHome != null) {
            // The entry is clickable only when it is shown and no check is running. Alpha is
            // changed only while it is shown, so a fade-out is not undone.
            fabPcHome.setEnabled(isPcHomeEntryShown && !checking);
            if (isPcHomeEntryShown) {
                fabPcHome.setAlpha(checking ? 0.55f : 1f);
            }
        }
    }

}
