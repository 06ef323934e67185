package com.norvanex.rainhome.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeData;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.beans.HomeItemExtra;
import java.util.ArrayList;
import java.util.List;

import unnamed.DialogClickListener;
import unnamed.GridSizeChangeListener;
import unnamed.HomeLayerClickListener;
import unnamed.HomeViewHost;
import unnamed.HotSearchViews;
import com.bumptech.glide.Glide;
import unnamed.ItemMenuClickListener;
import unnamed.KeyValueStore2;
import unnamed.LayerClickListener;
import com.norvanex.rainhome.widget.OfflinePanelCallback;
import unnamed.PcLoginCloseListener;
import unnamed.PcLoginOkListener;
import unnamed.RainHomeApi;
import unnamed.RainHomeItemHolder;
import unnamed.RainHomeUpdateTask3;
import unnamed.ResetSizeClickListener;
import unnamed.SaveSizeClickListener;
import unnamed.SizeOptionUpdater;
import unnamed.SizePresetClickListener;
import unnamed.SourceClickListener;

public class RainHomeView extends FrameLayout implements HomeViewHost {

    /**
     * showMenu indexes this list with the holder's position, so it must stay aligned with the
     * adapter.
     */
    private List<HomeItem> dataList = new ArrayList<>();

    /**
     * The value is -1 until a span count is known. The size dialog treats anything below 2 as 2.
     */
    private int spanCount = -1;
    private boolean isMenuShown = false;
    private View menuView;
    private RecyclerView recyclerView;
    private float downY;
    private boolean isHorizontalHomeGestureActive;
    private String mCk;
    private boolean mNight;

    // 默认测试数据标记
    private boolean usingDefaultData = false;

    // 最后一次错误信息
    private String lastErrorCode = null;
    private String lastErrorDetail = null;
    private long lastErrorTime = 0;
    private static final int COLOR_MENU_STROKE = Color.parseColor("#EEEEEE");
    private static final int COLOR_MENU_EDIT_TEXT = Color.parseColor("#2C2C2C");
    private static final int COLOR_MENU_DIVIDER = Color.parseColor("#E0E0E0");
    private static final int COLOR_MENU_DELETE_TEXT = Color.parseColor("#FF4D4F");
    private static final int COLOR_MENU_TEXT_NIGHT = Color.parseColor("#E5E7EB");
    private static final int COLOR_MENU_DIVIDER_NIGHT = Color.parseColor("#3A3A3A");
    /**
     * Night panels reuse the floating button night colors, so both surfaces match.
     */
    private static final int COLOR_PANEL_NIGHT_BACKGROUND = COLOR_FAB_NIGHT_BACKGROUND;
    private static final int COLOR_PANEL_NIGHT_STROKE = COLOR_FAB_NIGHT_STROKE;

    private void showHotSearchEditDialog(final HomeItem item) {
        HomeItemExtra extra = item.getExtra();
        // spanCount starts at -1, so before a real span count is set the limit falls back to 2
        // columns. For example, -1 gives 2 and 6 gives 6.
        int maxCols = Math.max(2, spanCount);
        // A missing extra or a non-positive stored width falls back to 4 columns, capped by the
        // limit. With maxCols 2 the default is 2, with maxCols 6 it is 4.
        int currentCols = extra != null && extra.getGridWidth() > 0 ? extra.getGridWidth() : Math.min(4, maxCols);
        int currentRows = extra != null && extra.getGridHeight() > 0 ? extra.getGridHeight() : 2;
        Context context = getContext();
        boolean night = this.mNight;
        RainHomeItemHolder itemHolder = new RainHomeItemHolder(this, item);
        int accentLight = HotSearchViews.ACCENT_LIGHT_COLOR;
        int accent = HotSearchViews.ACCENT_COLOR;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int textPrimary = night ? HotSearchViews.TEXT_PRIMARY_NIGHT : HotSearchViews.TEXT_PRIMARY;
        int textSecondary = night ? HotSearchViews.TEXT_SECONDARY_NIGHT : HotSearchViews.TEXT_SECONDARY;
        int surface = night ? HotSearchViews.SURFACE_NIGHT : HotSearchViews.SURFACE;
        // The column limit is always at least 2, which keeps the picker and presets from offering
        // fewer than 2 columns.
        int columnLimit = Math.max(2, maxCols);

        // 对话框根布局
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(HotSearchViews.dp(context, 22.0F), HotSearchViews.dp(context, 22.0F),
                HotSearchViews.dp(context, 22.0F), HotSearchViews.dp(context, 18.0F));
        int rootColor = night ? HotSearchViews.BACKGROUND_NIGHT : Color.WHITE;
        root.setBackground(HotSearchViews.roundRect(HotSearchViews.dp(context, 24.0F), rootColor));
        root.addView(HotSearchViews.createText(context, context.getString(R.string.hot_search_edit_title), 18.0F, textPrimary, true));
        TextView subtitle = HotSearchViews.createText(context, context.getString(R.string.hot_search_edit_subtitle), 13.0F, textSecondary, false);
        subtitle.setPadding(0, HotSearchViews.dp(context, 4.0F), 0, 0);
        root.addView(subtitle);

        // 尺寸标题行：标题、重置按钮、当前尺寸
        LinearLayout sizeHeader = new LinearLayout(context);
        sizeHeader.setGravity(Gravity.CENTER_VERTICAL);
        sizeHeader.setPadding(0, HotSearchViews.dp(context, 20.0F), 0, HotSearchViews.dp(context, 10.0F));
        sizeHeader.addView(HotSearchViews.createText(context, context.getString(R.string.hot_search_edit_size), 14.0F, textPrimary, true),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        TextView sizeLabel = HotSearchViews.createText(context, "", 13.0F, accent, true);
        sizeLabel.setPadding(HotSearchViews.dp(context, 10.0F), HotSearchViews.dp(context, 3.0F),
                HotSearchViews.dp(context, 10.0F), HotSearchViews.dp(context, 3.0F));
        sizeLabel.setBackground(HotSearchViews.roundRect(HotSearchViews.dp(context, 10.0F), accentLight));
        TextView resetButton = HotSearchViews.createText(context, "\u21ba " + context.getString(R.string.hot_search_edit_reset), 13.0F, textSecondary, true);
        resetButton.setPadding(HotSearchViews.dp(context, 10.0F), HotSearchViews.dp(context, 4.0F),
                HotSearchViews.dp(context, 10.0F), HotSearchViews.dp(context, 4.0F));
        resetButton.setBackground(HotSearchViews.withRipple(HotSearchViews.roundRect(HotSearchViews.dp(context, 12.0F), surface), night));
        resetButton.setClickable(true);
        LinearLayout.LayoutParams resetParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resetParams.rightMargin = HotSearchViews.dp(context, 8.0F);
        // The title takes all spare weight, which pushes the reset button and the size label to
        // the right, in that order.
        sizeHeader.addView(resetButton, resetParams);
        sizeHeader.addView(sizeLabel);
        root.addView(sizeHeader);

        // 预设尺寸行与网格选择器
        LinearLayout presetRow = new LinearLayout(context);
        presetRow.setOrientation(LinearLayout.HORIZONTAL);
        ArrayList<TextView> presetViews = new ArrayList<>();
        // The preset row is added to root before it is filled, so the presets sit above the picker
        // in the layout.
        root.addView(presetRow);
        HotSearchViews.GridSizePicker picker = new HotSearchViews.GridSizePicker(context, columnLimit, night);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.topMargin = HotSearchViews.dp(context, 12.0F);
        root.addView(picker, pickerParams);
        TextView hint = HotSearchViews.createText(context, context.getString(R.string.hot_search_edit_size_hint), 12.0F, textSecondary, false);
        hint.setPadding(0, HotSearchViews.dp(context, 8.0F), 0, 0);
        hint.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(hint, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The updater gets presetViews while the list is still empty. The loop below fills it, and
        // updater.run() is only called after the loop.
        SizeOptionUpdater updater = new SizeOptionUpdater(sizeLabel, context, picker, presetViews, columnLimit, night, resetButton);
        resetButton.setOnClickListener(new ResetSizeClickListener(picker, columnLimit, updater));
        for (int i = 0; i < HotSearchViews.SIZE_PRESETS.length; i++) {
            int[] preset = HotSearchViews.SIZE_PRESETS[i];
            // Preset columns are capped at the limit and the label shows the capped value, while
            // the row count comes unchanged from the preset. For example, a 4-column preset with
            // columnLimit 3 reads "3×rows" and selects 3.
            int presetCols = Math.min(preset[1], columnLimit);
            TextView presetView = HotSearchViews.createText(context,
                    context.getString(preset[0]) + "  " + presetCols + "\u00d7" + preset[2], 13.0F, textPrimary, true);
            presetView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams presetParams = new LinearLayout.LayoutParams(0, HotSearchViews.dp(context, 36.0F), 1.0F);
            // The margin goes only between presets, so the row stays flush on both ends.
            if (i > 0) {
                presetParams.leftMargin = HotSearchViews.dp(context, 8.0F);
            }
            presetView.setOnClickListener(new SizePresetClickListener(picker, presetCols, preset, updater));
            presetViews.add(presetView);
            presetRow.addView(presetView, presetParams);
        }
        // This clamps columns to [2, columnLimit] and rows to [2, 5]. For example, a stored 8×1
        // with a limit of 6 opens as 6×2. Values of 0 or less were already replaced by the
        // defaults above.
        int initialCols = Math.max(2, Math.min(columnLimit, currentCols));
        int initialRows = Math.max(2, Math.min(5, currentRows));
        // Selected and preview sizes start equal, so the first draw shows no pending preview.
        picker.selectedCols = initialCols;
        picker.selectedRows = initialRows;
        picker.previewCols = initialCols;
        picker.previewRows = initialRows;
        // This redraws the picker with the sizes assigned directly above.
        picker.invalidate();
        // The listener is attached after the fields are assigned directly. The explicit
        // updater.run() below is what syncs the label and presets with the initial size, since
        // sizeLabel was created with empty text.
        picker.onSizeChangeListener = new GridSizeChangeListener(updater);
        updater.run();

        // 数据源入口
        LinearLayout sourceEntry = new LinearLayout(context);
        sourceEntry.setOrientation(LinearLayout.HORIZONTAL);
        sourceEntry.setGravity(Gravity.CENTER_VERTICAL);
        sourceEntry.setPadding(HotSearchViews.dp(context, 14.0F), HotSearchViews.dp(context, 12.0F),
                HotSearchViews.dp(context, 12.0F), HotSearchViews.dp(context, 12.0F));
        sourceEntry.setBackground(HotSearchViews.withRipple(HotSearchViews.roundRect(HotSearchViews.dp(context, 14.0F), surface), night));
        sourceEntry.setClickable(true);
        TextView sourceIcon = HotSearchViews.createText(context, "\ud83d\udd25", 18.0F, textPrimary, false);
        sourceIcon.setGravity(Gravity.CENTER);
        sourceIcon.setBackground(HotSearchViews.roundRect(HotSearchViews.dp(context, 10.0F), accentLight));
        sourceEntry.addView(sourceIcon, new LinearLayout.LayoutParams(HotSearchViews.dp(context, 36.0F), HotSearchViews.dp(context, 36.0F)));
        LinearLayout sourceTexts = new LinearLayout(context);
        sourceTexts.setOrientation(LinearLayout.VERTICAL);
        sourceTexts.setPadding(HotSearchViews.dp(context, 12.0F), 0, 0, 0);
        sourceTexts.addView(HotSearchViews.createText(context, context.getString(R.string.hot_search_edit_source), 14.0F, textPrimary, true));
        TextView sourceDesc = HotSearchViews.createText(context, context.getString(R.string.hot_search_edit_source_desc), 12.0F, textSecondary, false);
        sourceDesc.setPadding(0, HotSearchViews.dp(context, 2.0F), 0, 0);
        sourceTexts.addView(sourceDesc);
        sourceEntry.addView(sourceTexts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        sourceEntry.addView(HotSearchViews.createText(context, "\u203a", 22.0F, textSecondary, false));
        sourceEntry.setOnClickListener(new SourceClickListener(context, dialog));
        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceParams.topMargin = HotSearchViews.dp(context, 20.0F);
        root.addView(sourceEntry, sourceParams);

        // 取消 / 保存按钮
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.topMargin = HotSearchViews.dp(context, 20.0F);
        View cancelButton = HotSearchViews.createButton(surface, context, textPrimary, context.getString(android.R.string.cancel));
        cancelButton.setOnClickListener(new DialogClickListener(dialog, 1));
        View saveButton = HotSearchViews.createButton(accent, context, Color.WHITE, context.getString(R.string.hot_search_edit_save));
        saveButton.setOnClickListener(new SaveSizeClickListener(itemHolder, picker, dialog));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, HotSearchViews.dp(context, 46.0F), 1.0F);
        LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(0, HotSearchViews.dp(context, 46.0F), 1.0F);
        saveParams.leftMargin = HotSearchViews.dp(context, 10.0F);
        buttonRow.addView(cancelButton, cancelParams);
        buttonRow.addView(saveButton, saveParams);
        root.addView(buttonRow, buttonRowParams);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow() can be null; then the dialog keeps its default size, background and dim.
        if (window != null) {
            // A transparent window background lets the rounded corners of root show instead of a
            // square frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is the smaller of screen width minus 40dp and 400dp. For example, a 360dp
            // screen gives 320dp and an 800dp screen gives 400dp.
            window.setLayout(Math.min(context.getResources().getDisplayMetrics().widthPixels - HotSearchViews.dp(context, 40.0F),
                    HotSearchViews.dp(context, 400.0F)), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.45F);
        }
        dialog.show();
    }

    private void showMenu(final RecyclerView.ViewHolder viewHolder) {
        try {
            if (viewHolder == null || viewHolder.itemView == null) return;

            // 先隐藏已显示的菜单
            hideMenu();

            final View itemView = viewHolder.itemView;

            Context context = getContext();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
            int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            int elevation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);

            LinearLayout menuContainer = new LinearLayout(context);
            menuContainer.setOrientation(LinearLayout.HORIZONTAL);
            menuContainer.setGravity(Gravity.CENTER_VERTICAL);
            menuContainer.setPadding(padding, padding, padding, padding);

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(mNight ? COLOR_PANEL_NIGHT_BACKGROUND : Color.WHITE);
            bg.setCornerRadius(cornerRadius);
            bg.setStroke(1, mNight ? COLOR_PANEL_NIGHT_STROKE : COLOR_MENU_STROKE);
            menuContainer.setBackground(bg);
            menuContainer.setElevation(elevation);
            menuContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);

            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            // An index outside dataList throws here. The catch below only logs it, so no menu is
            // shown and the menu state stays unchanged.
            final HomeItem item = dataList.get(viewHolder.c());
            // Edit appears only for type 0 and for type 2 items whose widget is "hot-search".
            // Delete is always shown.
            boolean showEdit = item.getType() == 0 || (item.getType() == 2 && "hot-search".equals(item.getWidget()));

            // 编辑（类型 0 和热点搜索磁贴）
            if (showEdit) {
                TextView editItem = new TextView(context);
                editItem.setText(getContext().getString(R.string.label_edit));
                editItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editItem.setTextColor(mNight ? COLOR_MENU_TEXT_NIGHT : COLOR_MENU_EDIT_TEXT);
                editItem.setTypeface(null, Typeface.BOLD);

                editItem.setPadding(horizontalPadding, padding, horizontalPadding, padding);
                editItem.setGravity(Gravity.CENTER);

                editItem.setBackgroundResource(outValue.resourceId);

                editItem.setOnClickListener(v -> {
                    onMenuEditClick(viewHolder, context, v);
                });
                menuContainer.addView(editItem);

                // Divider
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm)
                );
                view.setBackgroundColor(mNight ? COLOR_MENU_DIVIDER_NIGHT : COLOR_MENU_DIVIDER);
                view.setLayoutParams(params);
                menuContainer.addView(view);
            }

            // 删除
            TextView deleteItem = new TextView(context);
            deleteItem.setText(R.string.delete);
            deleteItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            deleteItem.setTextColor(COLOR_MENU_DELETE_TEXT);
            deleteItem.setTypeface(null, Typeface.BOLD);
            deleteItem.setPadding(horizontalPadding, padding, horizontalPadding, padding);
            deleteItem.setGravity(Gravity.CENTER);
            deleteItem.setBackgroundResource(outValue.resourceId);

            deleteItem.setOnClickListener(new ItemMenuClickListener(this, viewHolder, 0));
            menuContainer.addView(deleteItem);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // 计算位置 (居中显示)
            float itemX = itemView.getX() + recyclerView.getX();
            float itemY = itemView.getY() + recyclerView.getY();

            float menuWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, dm);

            // Horizontal center
            float left = itemX + (itemView.getWidth() - menuWidth) / 2;

            // constrain to screen
            if (left < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm)) {
                left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            }

            // 确保不超出右侧
            if (getWidth() > 0 && left + menuWidth > getWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm)) {
                left = getWidth() - menuWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            }

            // 计算垂直位置 - 在item上方显示
            float menuHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, dm);
            float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
            float top = itemY - menuHeight - topMargin;

            // 如果上方没空间，显示在下方
            if (top < topMargin) {
                top = itemY + itemView.getHeight() + topMargin;
            }

            params.leftMargin = (int) left;
            params.topMargin = (int) top;
            menuContainer.setLayoutParams(params);

            // 添加简单的缩放动画
            menuContainer.setAlpha(0f);
            menuContainer.setScaleX(0.8f);
            menuContainer.setScaleY(0.8f);
            menuContainer.setPivotX(menuWidth / 2);
            menuContainer.setPivotY(menuHeight);

            menuContainer.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .start();

            // menuView and isMenuShown are set only after addView, so an exception earlier in this
            // method leaves them untouched.
            addView(menuContainer);
            menuView = menuContainer;
            isMenuShown = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示离线模式面板
     */
    private void showOfflinePanel() {
        try {
            HomeData data = KeyValueStore2.loadHomeData();
            // The last update time is 0 when default data is in use or nothing is stored.
            long lastUpdateTime = (!usingDefaultData && data != null) ? data.getUpdatetime() : 0;
            boolean hasPendingSync = KeyValueStore2.hasPendingSync();
            OfflinePanel.showOfflinePanel(getContext(), usingDefaultData, lastUpdateTime, hasPendingSync, lastErrorCode, lastErrorDetail, lastErrorTime, mNight, new OfflinePanelCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPcDownloadMessage() {
        // Without an AppCompatActivity the layer dialog is not used, and a long toast is shown
        // instead.
        if (!(getContext() instanceof AppCompatActivity)) {
            Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_download_fallback),Toast.LENGTH_LONG).show();
            return;
        }

        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pc_download, null, false);
        ImageView ivPreview = content.findViewById(R.id.iv_pc_download_preview);
        ImageView ivClose = content.findViewById(R.id.iv_pc_download_close);
        TextView btnDownload = content.findViewById(R.id.btn_pc_download);
        TextView btnCloseEntry = content.findViewById(R.id.btn_pc_download_close_entry);
        // Each view from the layout may be missing, so each is guarded separately.
        if (ivPreview != null) {
            Glide.with(content)
                    .load("https://browser.example/assets/homepage_pc.png")
                    .into(ivPreview);
        }

        // Night colors are applied to the content before it is handed to the layer.
        applyPcDownloadNightMode(content);

        per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(getContext());
        layer.setContentView(content);
        layer.setGravity(Gravity.CENTER);
        layer.setBackgroundDimDefault();
        layer.setCancelableOnClickKeyBack(true);
        layer.b(true);
        DialogAnimatorFactory animator = new DialogAnimatorFactory();
        layer.setContentAnimator(animator);

        if (ivClose != null) {
            ivClose.setOnClickListener(new LayerClickListener(layer, 1));
        }

        if (btnCloseEntry != null) {
            btnCloseEntry.setOnClickListener(v -> onPcDownloadCloseClick(layer, v));
        }

        if (btnDownload != null) {
            btnDownload.setOnClickListener(new HomeLayerClickListener(this, layer, 1));
        }

        // The layer is shown only after all click listeners are attached.
        layer.w();
    }

    private void showPcLoginDialog() {
        // MessageDialog needs an AppCompatActivity. Other contexts get a short toast with the
        // login message and no actions.
        if (getContext() instanceof AppCompatActivity) {
            MessageDialog.show(
                    (AppCompatActivity) getContext(),
                    getContext().getString(R.string.rainhome_pc_login_title) ,
                    getContext().getString(R.string.rainhome_pc_login_message),
                    getContext().getString(R.string.rainhome_pc_login_action),
                    getContext().getString(R.string.cancel)
            ).setOnOkButtonClickListener(new PcLoginOkListener(this))
                    .setOtherButton(getContext().getString(R.string.rainhome_pc_close_entry), new PcLoginCloseListener(this));
            return;
        }

        Toast.makeText(getContext(), getContext().getString(R.string.rainhome_pc_login_message),Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示更新确认对话框
     * @param title 标题
     * @param message 消息
     */
    private void showUpdateConfirmDialog(final String title, final String message) {
        String messageText = getContext().getString(R.string.sync_message);
        String negative = getContext().getString(R.string.sync_negative);
        String positive = getContext().getString(R.string.sync_positive);
        // A null or empty mCk switches to draft wording, with OK reading "discard" and cancel
        // reading "save". The handlers stay the same: OK always clears the sync flag and fetches
        // status, and cancel always runs the update task.
        if (TextUtils.isEmpty(mCk)) {
            messageText = getContext().getString(R.string.rainhome_draft_unsaved_message);
            negative = getContext().getString(R.string.rainhome_draft_save);
            positive = getContext().getString(R.string.rainhome_draft_discard);
        }

        // This requires getContext() to be an AppCompatActivity; any other context makes this cast
        // throw.
        MessageDialog.show( ((AppCompatActivity)getContext()), getContext().getString(R.string.sync_title), messageText, positive, negative)
            .setCancelable(true)
            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {

                    // The pending-sync marker is cleared before the status fetch starts.
                    KeyValueStore2.store.encode("KEY_NEEDS_SYNC",0);
                    RainHomeApi.fetchUserStatus(getContext(),getCk(RainHomeView.this),getDevid(RainHomeView.this),getNetworkCallback(RainHomeView.this));
                    return false;
                }
            })
                .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // 使用线程池执行更新操作，避免阻塞UI线程
                        GeekThreadPools.executeWithGeekThreadPool(new RainHomeUpdateTask3(this,title,message));
                        return false;
                    }
                });
    }

    private void startHorizontalHomeGesture(MotionEvent ev) {
        // The flag is set first, and any open item menu is hidden. The parent is then told not to
        // intercept, so it cannot take over the drag. Finally, the same event seeds the gesture at
        // its current position.
        isHorizontalHomeGestureActive = true;
        hideMenu();
        requestParentDisallowInterceptTouchEvent(true);
        updateHorizontalHomeGesture(ev);
    }

    /**
     * This static accessor lets other classes reach the private exitOfflineMode.
     */
    public static void callExitOfflineMode(RainHomeView view) {
        view.exitOfflineMode();
    }

    /**
     * This static setter lets other classes record the touch-down Y on a given view.
     */
    public static void setDownY(RainHomeView view, float downY) {
        view.downY = downY;
    }

    public interface GlobalListener {

    }
}
