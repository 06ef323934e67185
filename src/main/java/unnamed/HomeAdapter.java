/*
 * Drives a launcher-style home grid in a RecyclerView, mixing single icons, two-by-two folder
 * previews and widget tiles such as search bars, a clock, a quote card and a food picker.
 * getItemViewType maps each item's type and widget name to a view-type number, and
 * onCreateViewHolder inflates the matching layout and holder for it. updateMetrics turns the size,
 * corner, color and alpha settings into pixel sizes, colors and Glide options kept in adapter
 * fields, which every inner holder reads when it binds. Settings changes go through
 * applyConfigChanges, which returns change flags, and notifyItemAt, which sends them as a
 * ChangePayload so that onBindViewHolder with payloads can refresh only the affected parts. Stable
 * ids come from each item's string id through stableIdMap.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import org.greenrobot.eventbus.EventBus;

import settings.SettingsStore;
import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.EngineItem;
import com.norvanex.rainhome.beans.HomeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The inner holder classes are non-static, so they read the adapter's current metrics, colors,
 * density and darkMode directly when they bind, and any change to those fields only shows after a
 * rebind.
 */
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback that gets the clicked item and its position; the adapter keeps it in
     * itemClickListener through setOnItemClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(HomeItem item, int position);
    }

    public interface ItemLongClickListener {
    }

    public interface DataChangeListener { /* 数据变化回调 */ }

    /**
     * Used for the display density in the constructor and for building the folder preview cell
     * views inside IconHolder.
     */
    public final Context context;
    /**
     * Stored as passed, not copied, so moveItem reorders the caller's list in place, and getItemId
     * can write generated ids into its elements.
     */
    public final List<HomeItem> items;

    /**
     * Tile side length in dp; updateMetrics multiplies it by density to get cellSize in pixels.
     */
    public int itemSizeDp = 64;
    public final float density;
    /**
     * cellSize, iconSize, halfCellSize and iconTextSize are written only by updateMetrics and are
     * read by the holders at bind time.
     */
    public int cellSize;
    public int iconSize;
    public int halfCellSize;
    public float iconTextSize;

    /**
     * Corner radius as a percentage of cellSize, so the default 37.5 on a 128 px cell gives a 48
     * px radius.
     */
    public float cornerPercent = 37.5f;
    public float cornerRadius;
    public float smallCornerRadius;
    public int gridCornerRadius;
    public int strokeWidth;
    /**
     * The values "#333333" and "#ffffff" (any case) are not treated as custom colors;
     * updateMetrics then uses the useLightText default instead.
     */
    public String textColorHex = "#333333";
    /**
     * Tile background opacity in percent (0 to 100); the constructor and applyConfigChanges clamp
     * it to that range.
     */
    public int backgroundAlpha = 93;
    /**
     * Inset in dp on each side between the cell edge and the icon; applyConfigChanges clamps it to
     * 0..24.
     */
    public int paddingDp = 11;
    public boolean useLightText = false;
    public boolean darkMode = false;

    /**
     * Colors computed by updateMetrics: titleColor for labels, tileBackgroundColor as the tile
     * fill and backgroundColor as the tile stroke.
     */
    public int titleColor;
    public int backgroundColor;
    public int tileBackgroundColor;

    /**
     * Glide option sets rebuilt by every updateMetrics call, so they always carry the current
     * iconSize and halfCellSize overrides.
     */
    public RequestOptions iconRequestOptions;
    public RequestOptions iconRoundedOptions;

    /**
     * The engine list is compared by reference in applyConfigChanges, so a new list with the same
     * contents still counts as an engine change.
     */
    public List<EngineItem> engines;
    public String selectedEngine;

    /**
     * Read when spacer tiles bind, either fully or through a "drag_mode" payload, to show or hide
     * their dashed outline.
     */
    public boolean dragMode = false;

    /**
     * Maps each item's string id to a long handed out from nextStableId; entries are never removed
     * here, so the same id string keeps the same long for the adapter's lifetime.
     */
    public final HashMap<String, Long> stableIdMap = new HashMap<>();
    public long nextStableId = 0L;

    /**
     * Shared by all adapter instances and passed to the quote, weather and hot-search holders, so
     * they use a single HTTP client and a single JSON parser.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();
    public static final Gson gson = new Gson();
    public static final RequestOptions logoRequestOptions = new RequestOptions().dontAnimate();
    /**
     * One shared long-click handler instance, attached to every holder wired through
     * bindClickListeners.
     */
    public static final LongClickConsumer longClickHandler = new LongClickConsumer();

    /**
     * Fixed stroke, fill and tint colors used only by SearchHolder.applyTheme, one set for dark
     * mode and one for light mode.
     */
    public static final int darkStrokeColor = Color.parseColor("#2D2D2D");
    public static final int darkFillColor = Color.parseColor("#EE1E1E1E");
    public static final int darkTintColor = Color.parseColor("#6B7280");
    public static final int lightStrokeColor = Color.parseColor("#F3F4F6");
    public static final int lightFillColor = Color.parseColor("#EEFFFFFF");
    public static final int lightTintColor = Color.parseColor("#9CA3AF");

    public DataChangeListener dataChangeListener;
    public ItemClickListener itemClickListener;


    /**
     * Stores the settings, turns on stable ids and derives all pixel metrics; paddingDp is not a
     * parameter here and keeps its default of 11.
     */
    public HomeAdapter(Context context,
                       List<HomeItem> items,
                       int itemSizeDp,
                       float cornerPercent,
                       String textColorHex,
                       int backgroundAlpha,
                       List<EngineItem> engines,
                       String selectedEngine,
                       boolean useLightText,
                       boolean darkMode) {
        this.context = context;
        this.items = items;
        this.itemSizeDp = itemSizeDp;
        this.cornerPercent = cornerPercent;
        this.textColorHex = textColorHex;
        // For example, 150 becomes 100 and -5 becomes 0, so later alpha math stays within 0..255.
        this.backgroundAlpha = Math.max(0, Math.min(100, backgroundAlpha));
        this.engines = engines;
        this.selectedEngine = selectedEngine;
        this.useLightText = useLightText;
        this.darkMode = darkMode;
        // Needed so that RecyclerView uses getItemId below to match views to items across changes
        // and moves.
        setHasStableIds(true);
        // density must be set before updateMetrics, since every pixel size there is derived from
        // it.
        this.density = context.getResources().getDisplayMetrics().density;
        updateMetrics();
    }

    /**
     * Scales the red, green and blue channels by a factor clamped to 0..1 and keeps the alpha
     * channel as it is, so the result is a darker shade with the same opacity.
     */
    public static int applyAlpha(float alphaFactor, int color) {
        float f = Math.max(0f, Math.min(1f, alphaFactor));
        int a = Color.alpha(color);
        // Example: a channel of 255 with factor 0.94 becomes round(239.7) = 240, and a channel of
        // 30 with factor 0.9 becomes 27.
        int r = Math.round(Color.red(color) * f);
        int gc = Math.round(Color.green(color) * f);
        int b = Math.round(Color.blue(color) * f);
        return Color.argb(a, r, gc, b);
    }

    /**
     * Recomputes every derived size, color and Glide option from the current settings; callers
     * must rebind the visible items afterwards, as applyConfigChanges and notifyItemAt do.
     */
    public final void updateMetrics() {
        // Example with itemSizeDp 64 at density 2.0: cellSize 128, padding 22, iconSize 84,
        // halfCellSize 64, text 26.25, corner 48, small corner 21, grid corner 24, stroke 2.
        cellSize = Math.max(1, (int) (itemSizeDp * density));
        int sidePadding = Math.max(0, (int) ((paddingDp * density) + 0.5f));
        // The padding is capped at half of (cellSize - 8), so the icon keeps at least 8 px; with
        // cellSize 20 and 22 px padding the cap is 6 and iconSize is 8.
        sidePadding = Math.min(sidePadding, Math.max(0, (cellSize - 8) / 2));
        iconSize = Math.max(8, cellSize - sidePadding * 2);
        int preciseDimen4 = cellSize / 2;
        this.halfCellSize = Math.max(1, preciseDimen4);

        // The icon letter's size is 0.3125 of iconSize and is applied in pixels by
        // IconHolder.bind.
        float preciseDimen3 = iconSize * 0.3125f;
        iconTextSize = preciseDimen3;
        cornerRadius = (cornerPercent / 100f) * cellSize;
        float preciseDimen2 = iconSize * 0.25f;
        smallCornerRadius = preciseDimen2;
        // Folder preview cells get half of the tile radius, with a floor of 1 px.
        gridCornerRadius = Math.max(1, (int) (cornerRadius / 2f));
        // One dp truncated to whole pixels, with a floor of 1, so a density of 1.5 gives a 1 px
        // stroke.
        strokeWidth = Math.max(1, (int) density);
        
        // 处理文字颜色
        int defaultTextColor = useLightText ? Color.WHITE : Color.parseColor("#333333");
        // A custom hex that fails to parse leaves the default color in place; both branches assign
        // the same variable.
        if (textColorHex != null && !"#333333".equalsIgnoreCase(textColorHex) && !"#ffffff".equalsIgnoreCase(textColorHex)) {
             try {
                defaultTextColor = Color.parseColor(textColorHex);
            } catch (Exception ignored) {
            }
            titleColor = defaultTextColor;
        } else {
            titleColor = defaultTextColor;
        }

        // 处理背景和颜色
        if (darkMode) {
            // Dark tiles start from a near-black base, and the configured percentage is then
            // applied as its alpha.
            tileBackgroundColor = Color.parseColor("#1E1E1E");
            float alpha = Math.max(0, Math.min(100, backgroundAlpha)) / 100f;
            // Example: backgroundAlpha 93 gives round(255 * 0.93) = 237 as the alpha, with the RGB
            // channels left unchanged.
            tileBackgroundColor = Color.argb(Math.round(255 * alpha), Color.red(tileBackgroundColor),
                    Color.green(tileBackgroundColor), Color.blue(tileBackgroundColor));
            // The stroke color is the same color with its RGB scaled by 0.9 and the same alpha.
            backgroundColor = applyAlpha(0.9f, tileBackgroundColor);
        } else {
            // Light tiles start from white and get the same alpha treatment as dark tiles.
            int baseColor = Color.WHITE;
            tileBackgroundColor = baseColor;
            float alpha = Math.max(0, Math.min(100, backgroundAlpha)) / 100f;
            tileBackgroundColor = Color.argb(Math.round(255 * alpha), Color.red(tileBackgroundColor),
                    Color.green(tileBackgroundColor), Color.blue(tileBackgroundColor));
            // For white at alpha 93 the stroke is alpha 237 with every RGB channel at 240, which
            // is slightly darker than the fill.
            backgroundColor = applyAlpha(0.94f, tileBackgroundColor);
        }
        
        // Single icons load at exactly iconSize by iconSize pixels with animation turned off.
        RequestOptions options = new RequestOptions().override(iconSize, iconSize);
        this.iconRequestOptions = options.dontAnimate();

        // 文件夹小图标圆角样式配置
        RequestOptions rounded = new RequestOptions().override(halfCellSize, halfCellSize);
        // Folder preview images load at halfCellSize, are center-cropped and are then rounded with
        // gridCornerRadius, applied in that order.
        this.iconRoundedOptions = rounded.dontAnimate().transform(
                new MultiTransformation<>(new CenterCrop(), new RoundedCorners(gridCornerRadius))
        );
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
    }

    public void setOnDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    /**
     * Gives each item a stable long id; out-of-range positions or a null list return NO_ID, and
     * the same string id always maps to the same long.
     */
    @Override
    public long getItemId(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return RecyclerView.NO_ID;
        }
        HomeItem item = items.get(position);
        String id = item == null ? null : item.getId();
        // A null item gets a fresh random id on each call, so it is mapped to a new long every
        // time.
        if (item == null) {
            id = UUID.randomUUID().toString();
        } else if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            item.setId(id);
        }
        Long ref = stableIdMap.get(id);
        // The first time an id string is seen it takes the next counter value; for example ids "a"
        // then "b" get 0 and 1, and "a" asked again gives 0.
        if (ref == null) {
            ref = nextStableId++;
            stableIdMap.put(id, ref);
        }
        return ref;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Partial bind: merges every payload into one bit set, handles special string payloads, and
     * falls back to a full bind when no change flag is found.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int changeFlags = 0;
        // ChangePayload flags are OR-ed together, and the strings "icon_config", "theme" and
        // "engine" add the matching bit, so two payloads with flags 1 and 2 give 3.
        for (Object p : payloads) {
            if (p instanceof ChangePayload) {
                changeFlags |= ((ChangePayload) p).flags;
            } else if ("icon_config".equals(p)) {
                changeFlags |= ChangePayload.FLAG_ICON_CONFIG;
            } else if ("theme".equals(p)) {
                changeFlags |= ChangePayload.FLAG_THEME;
            } else if ("engine".equals(p)) {
                changeFlags |= ChangePayload.FLAG_ENGINE;
            }
        }

        // A "hot_search_refresh" payload only schedules the hot-search update; the method returns
        // unless change flags also arrived in the same batch.
        if (!payloads.isEmpty() && holder instanceof HotSearchViewHolder) {
            HotSearchViewHolder hsvh = (HotSearchViewHolder) holder;
            if (payloads.contains("hot_search_refresh")) {
                hsvh.scheduleUpdate();
                if (changeFlags == 0) return; // 专用刷新，跳过其他处理
            }
        }

        // 处理拖拽状态更新
        if (!payloads.isEmpty() && payloads.contains("drag_mode")) {
             // A "drag_mode" payload only changes the spacer outline; other holders are left alone
             // unless change flags also arrived.
             if (holder instanceof SpacerHolder) {
                 ((SpacerHolder) holder).setDragHighlight(dragMode);
             }
             if (changeFlags == 0) return;
        }

        // An empty payload list, or one with only unknown payloads, ends up here and gets a full
        // rebind.
        if (changeFlags == 0) {
            onBindViewHolder(holder, position);
            return;
        }
        final boolean updateIcons = (changeFlags & ChangePayload.FLAG_ICON_CONFIG) != 0;
        final boolean updateTheme = (changeFlags & ChangePayload.FLAG_THEME) != 0;
        final boolean updateEngine = (changeFlags & ChangePayload.FLAG_ENGINE) != 0;

        // Only the parts named by the flags are refreshed on each holder type; holder types
        // without a branch here are left unchanged by a partial bind.
        if (holder instanceof IconHolder) {
            IconHolder iconHolder = (IconHolder) holder;
            if (updateIcons) {
                // A full bind already calls applyColors, which is why the theme-only path is
                // reached only when the icon flag is not set.
                iconHolder.bind(items.get(position));
            } else if (updateTheme) {
                iconHolder.applyColors();
            }
        } else if (holder instanceof ImageViewHolder2) {
            ImageViewHolder2 ivh = (ImageViewHolder2) holder;
            if (updateEngine) {
                ivh.setSelectedEngine(selectedEngine);
            }
            // refreshViews runs only when the holder's stored mode differs from the adapter's, so
            // repeated theme payloads cost nothing.
            if (updateTheme && ivh.darkMode != darkMode) {
                ivh.darkMode = darkMode;
                ivh.refreshViews();
            }
        } else if (holder instanceof HotSearchViewHolder) {
            if (updateTheme) {
                HotSearchViewHolder hsvh = (HotSearchViewHolder) holder;
                // The holder field is compared with darkMode and updated before scheduleUpdate, so
                // the update runs only when the mode actually flips.
                if (hsvh.isLoading != darkMode) {
                    hsvh.isLoading = darkMode;
                    hsvh.scheduleUpdate();
                }
            }
        } else if (holder instanceof SearchHolder) {
            if (updateTheme) {
                ((SearchHolder) holder).applyTheme(useLightText);
            }
        } else if (holder instanceof WeatherViewHolder) {
            if (updateTheme) {
                WeatherViewHolder wvh = (WeatherViewHolder) holder;
                if (wvh.locationSet != darkMode) wvh.locationSet = darkMode;
            }
        } else if (holder instanceof ClockViewHolder) {
            ClockViewHolder cvh = (ClockViewHolder) holder;
            if (updateTheme) {
                cvh.applyTheme(useLightText);
            }
            if (updateIcons) {
                // 重新计算时钟与日期尺寸：尺寸来源 cellSize
                final float newBaseClockSize = cellSize * 1.1f;
                final float newBaseDateSize = cellSize * 0.3f;
                // Sizes follow the cell: with cellSize 128 the clock base becomes 140.8 px and the
                // date base 38.4 px.
                cvh.baseClockSize = newBaseClockSize;
                cvh.baseDateSize = newBaseDateSize;
                cvh.scaleText(1f);
                cvh.lastHeight = cellSize;
                // Removing any pending run before posting keeps only one queued layout pass, even
                // when several payloads arrive one after another.
                cvh.itemView.removeCallbacks(cvh.layoutChangeListener);
                cvh.itemView.post(cvh.layoutChangeListener);
            }
        }
    }

    /**
     * Holder for both single icons (type 0) and folders (type 1); bind switches between the icon
     * container and the folder grid.
     */
    public final class IconHolder extends RecyclerView.ViewHolder {
        public final android.widget.TextView titleView;
        public final android.widget.TextView iconCharView;
        public final android.view.View iconContainer;
        public final FrameLayout outerContainer;
        public final ImageView iconView;
        public final GridLayout folderGrid;
        /**
         * Filled once in the constructor with exactly four cells, one for each slot of the
         * two-by-two folder preview.
         */
        public final ArrayList<IconCell> folderCells = new ArrayList<>(4);
        public GradientDrawable outerBg;
        public GradientDrawable iconBg;

        /**
         * One folder preview slot that stacks an image and a label in the same frame; bind shows
         * one of the two and clears the other.
         */
        public final class IconCell {
            public final FrameLayout cellFrame;
            public final ImageView cellImage;
            public final TextView cellLabel;
            public GradientDrawable cellBg;

            /**
             * The label fills the whole frame in white 8 sp text, so a colored background set on
             * it covers the entire slot.
             */
            public IconCell(Context ctx) {
                cellFrame = new FrameLayout(ctx);
                cellImage = new ImageView(ctx);
                cellLabel = new TextView(ctx);
                cellImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cellFrame.addView(cellImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                cellLabel.setGravity(Gravity.CENTER);
                cellLabel.setTextColor(Color.WHITE);
                cellLabel.setTextSize(8);
                cellFrame.addView(cellLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * Looks up the views by id and makes private copies of their backgrounds so that color and
         * corner changes affect only this holder.
         */
        public IconHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            iconCharView = itemView.findViewById(R.id.tv_icon_char);
            outerContainer = itemView.findViewById(R.id.outer_container);
            iconContainer = itemView.findViewById(R.id.icon_container);
            iconView = itemView.findViewById(R.id.iv_icon);
            folderGrid = itemView.findViewById(R.id.folder_grid);

            // mutate gives this view its own drawable state, so recolouring one tile does not
            // recolour other tiles that were inflated from the same resource.
            if (outerContainer != null && outerContainer.getBackground() instanceof GradientDrawable) {
                outerBg = (GradientDrawable) outerContainer.getBackground().mutate();
                outerContainer.setBackground(outerBg);
                // Clipping to the outline keeps children inside the rounded corners of the
                // background.
                outerContainer.setClipToOutline(true);
            }
            if (iconContainer != null) {
                if (iconContainer.getBackground() instanceof GradientDrawable) {
                    iconBg = (GradientDrawable) iconContainer.getBackground().mutate();
                    iconContainer.setBackground(iconBg);
                }
                // Clipping is turned on even when the background is not a GradientDrawable.
                iconContainer.setClipToOutline(true);
            }
            // Gives this holder the shared click and long-click handlers.
            bindClickListeners(this);

            // Builds the four preview cells once per holder, so binding later only changes their
            // content and visibility.
            if (folderGrid != null) {
                for (int i = 0; i < 4; i++) {
                    IconCell cell = new IconCell(context);
                    folderCells.add(cell);
                    GridLayout.LayoutParams gl = new GridLayout.LayoutParams();
                    // Zero size with weight 1 on both row and column makes the four cells split
                    // the grid evenly; the 2 px margins are raw pixels, not dp.
                    gl.width = 0;
                    gl.height = 0;
                    gl.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    gl.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    gl.setMargins(2, 2, 2, 2);
                    folderGrid.addView(cell.cellFrame, gl);
                }
            }
        }

        /**
         * Applies the title color and the tile corner, fill and stroke from the adapter's current
         * values; it is also used alone for theme-only payloads.
         */
        public final void applyColors() {
            titleView.setTextColor(titleColor);
            if (outerBg != null) {
                outerBg.setCornerRadius(cornerRadius);
                outerBg.setColor(tileBackgroundColor);
                // The stroke uses backgroundColor, the darkened copy of the fill from
                // updateMetrics.
                outerBg.setStroke(strokeWidth, backgroundColor);
            }
        }

        /**
         * Fully binds one item: sizes, background color, then either the folder preview or the
         * single icon, clearing anything left from the holder's previous item.
         */
        public final void bind(HomeItem item) {
            titleView.setText(item.getTitle());
            // The size is in raw pixels because iconTextSize was computed from iconSize in pixels.
            iconCharView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);

            if (outerContainer != null) {
                ViewGroup.LayoutParams lp = outerContainer.getLayoutParams();
                // Layout params are set only when the width differs, which avoids a layout request
                // on every rebind at the same size.
                if (lp.width != cellSize) {
                    lp.width = cellSize; lp.height = cellSize;
                    outerContainer.setLayoutParams(lp);
                }
            }
            ViewGroup.LayoutParams p = iconContainer.getLayoutParams();
            if (p.width != iconSize) {
                p.width = iconSize; p.height = iconSize;
                iconContainer.setLayoutParams(p);
            }

            // 确定背景色
            String bgColorStr;
            // An item counts as an image icon when its icon URI is non-null and non-empty.
            boolean isCustomImage = (item.getIconUri() != null && !item.getIconUri().isEmpty());
            // The background is picked in order: folder fixed gray, image icon transparent, then
            // the item's own color, then a palette color from the title, then a fixed blue.
            if (item.getType() == 1) {
                bgColorStr = "#B1DCDCDC";
            } else if (isCustomImage) {
                bgColorStr = "#00000000"; 
            } else {
                if (item.getExtra() != null && !TextUtils.isEmpty(item.getExtra().getBgColor())) {
                    bgColorStr = item.getExtra().getBgColor();
                } else if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                    // The palette index is the first character's code modulo (length - 1), which
                    // is 23; for example "A" (65) gives 65 % 23 = 19.
                    bgColorStr = ACCENT_PALETTE[item.getTitle().charAt(0) % (ACCENT_PALETTE.length - 1)];
                } else {
                    bgColorStr = "#007BFF";
                }
            }

            // If bgColorStr fails to parse, the title-based palette color is used instead.
            try {
                // Tile colors are reapplied on every bind, so a recycled holder never keeps the
                // previous item's theme.
                applyColors();
                if (iconBg != null) {
                    try {
                        try {
                            // When the chosen color string does not parse, the color is picked
                            // again from the title alone, ignoring the item's own color.
                            iconBg.setColor(Color.parseColor(bgColorStr));
                        } catch (Exception e) {
                            iconBg.setColor(Color.parseColor(item.getTitle() != null && !item.getTitle().isEmpty()
                                    ? ACCENT_PALETTE[item.getTitle().charAt(0) % (ACCENT_PALETTE.length - 1)] : "#007BFF"));
                        }
                        // Folders use the full tile radius; single icons use the smaller radius,
                        // which is a quarter of iconSize.
                        iconBg.setCornerRadius(item.getType() == 1 ? cornerRadius : smallCornerRadius);
                    } catch (Exception ignored) {}
                }
            } catch (Exception ignored) {}

            // The folder branch hides the icon container, stops any image load on it, and fills
            // the grid instead.
            if (item.getType() == 1) {
                iconContainer.setVisibility(View.GONE);
                
                // 文件夹模式下停止 iconView 的加载
                Glide.with(iconView).clear(iconView);
                // Dropping the drawable keeps the previous item's image from showing if the holder
                // is later bound to a single icon.
                iconView.setImageDrawable(null);
                
                if (folderGrid != null) {
                    folderGrid.setVisibility(View.VISIBLE);
                    List<HomeItem> children = item.getChild();
                    // At most four children are shown; a null child list gives a count of 0, so
                    // every cell is hidden.
                    int count = children == null ? 0 : Math.min(children.size(), 4);
                    for (int i = 0; i < 4; i++) {
                        IconCell cell = folderCells.get(i);
                        if (i < count) {
                            HomeItem child = children.get(i);
                            // The same non-empty URI test as for single icons decides between
                            // image and text for each child.
                            boolean childIsImage = (child.getIconUri() != null && !child.getIconUri().isEmpty());
                            
                            if (childIsImage) {
                                String imageUrl = child.getIconUri();
                                cell.cellFrame.setVisibility(View.VISIBLE);
                                cell.cellImage.setVisibility(View.VISIBLE);
                                cell.cellLabel.setVisibility(View.GONE);
                                // The frame background and label text are cleared so that nothing
                                // from an earlier text cell remains under the image.
                                cell.cellFrame.setBackground(null); 
                                cell.cellLabel.setText(null); // 清理文字
                                
                                RequestBuilder<Drawable> request = 
                                        Glide.with(cell.cellImage)
                                                .load(imageUrl);
                                
                                // The rounded folder options size the load at halfCellSize with a
                                // center crop and rounded corners.
                                request.apply(iconRoundedOptions);
                                request.into(cell.cellImage);
                                
                            } else {
                                String text;
                                String color = null;
                                // Unlike the top-level tile, the child's own color is applied
                                // after the title palette color, so it overrides it when set.
                                if (child.getTitle() != null && !child.getTitle().isEmpty()) {
                                    color = ACCENT_PALETTE[child.getTitle().charAt(0) % (ACCENT_PALETTE.length - 1)];
                                } else {
                                    color = "#007BFF";
                                }
                                if (child.getExtra() != null && !TextUtils.isEmpty(child.getExtra().getBgColor())) {
                                    color = child.getExtra().getBgColor();
                                }
                                // The label is the child's custom mark when set, otherwise the
                                // first character of its title, otherwise empty.
                                if (child.getExtra() != null && !TextUtils.isEmpty(child.getExtra().getDefaultMark())) {
                                    text = child.getExtra().getDefaultMark();
                                } else {
                                    if (child.getTitle() != null && !child.getTitle().isEmpty()) {
                                        // Reading a code point keeps a character outside the basic
                                        // plane, which takes two chars, whole instead of cutting
                                        // it in half with substring(0, 1).
                                        int cp = child.getTitle().codePointAt(0);
                                        text = (Character.charCount(cp) > 1) ? new String(Character.toChars(cp)) : child.getTitle().substring(0, 1);
                                    } else text = "";
                                }

                                cell.cellFrame.setVisibility(View.VISIBLE);
                                cell.cellImage.setVisibility(View.GONE);
                                
                                // 重置 ImageView
                                Glide.with(cell.cellImage).clear(cell.cellImage);
                                // The image load is cleared before the cell shows text, so a load
                                // still running from a previous bind cannot cover the label.
                                cell.cellImage.setImageDrawable(null);
                                
                                cell.cellLabel.setVisibility(View.VISIBLE);
                                cell.cellLabel.setText(text);
                                
                                // 背景复用
                                if (cell.cellBg == null) {
                                    cell.cellBg = new GradientDrawable();
                                    cell.cellBg.setShape(GradientDrawable.RECTANGLE);
                                }
                                // The shared drawable is created once per cell and only recolored
                                // on later binds.
                                cell.cellBg.setCornerRadius(gridCornerRadius);
                                try { 
                                    // A color that does not parse gives a gray cell instead of an
                                    // exception.
                                    cell.cellBg.setColor(Color.parseColor(color)); 
                                } catch (Exception e1) { 
                                    cell.cellBg.setColor(Color.GRAY); 
                                }
                                cell.cellLabel.setBackground(cell.cellBg);
                            }
                        } else {
                            // INVISIBLE rather than GONE keeps the empty slot's space, so the
                            // filled cells keep their grid positions.
                            cell.cellFrame.setVisibility(View.INVISIBLE); 
                            
                            // 确保空 Cell 也是清空状态
                            Glide.with(cell.cellImage).clear(cell.cellImage);
                            cell.cellImage.setImageDrawable(null); 
                            cell.cellLabel.setText(null);
                        }
                    }
                }
                // --- 如果是文件夹，到此为止，不执行下面的图标加载逻辑 ---
            } else {
                // --- 如果不是文件夹，才执行以下逻辑 ---
                iconContainer.setVisibility(View.VISIBLE);
                // The folder grid is hidden because this holder may have shown a folder before
                // being recycled.
                if (folderGrid != null) {
                    folderGrid.setVisibility(View.GONE);
                }

                // Image icons show only the image view, with no padding, and the letter text is
                // cleared.
                if (isCustomImage) {
                    iconCharView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setPadding(0, 0, 0, 0);
                    iconCharView.setText(null);
                    
                    RequestBuilder<Drawable> request = 
                            Glide.with(iconView)
                                    .load(item.getIconUri());
                    // The load is sized to iconSize by iconSize pixels and is not animated.
                    request.apply(iconRequestOptions);
                    request.into(iconView);
                } else {
                    iconView.setVisibility(View.GONE);
                    
                    // 清空上一次的加载任务
                    Glide.with(iconView).clear(iconView);
                    // Clearing the image makes sure a recycled holder never shows the previous
                    // item's picture behind the letter.
                    iconView.setImageDrawable(null);

                    iconCharView.setVisibility(View.VISIBLE);
                    String defaultMark;
                    // The letter follows the same rule as folder children: custom mark, then the
                    // first code point of the title, then empty.
                    if (item.getExtra() != null && !TextUtils.isEmpty(item.getExtra().getDefaultMark())) {
                        defaultMark = item.getExtra().getDefaultMark();
                    } else {
                        if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                            int cp = item.getTitle().codePointAt(0);
                            defaultMark = (Character.charCount(cp) > 1) ? new String(Character.toChars(cp)) : item.getTitle().substring(0, 1);
                        } else defaultMark = "";
                    }
                    iconCharView.setText(defaultMark);
                }
            }
        }
    }

    /**
     * Accent colors chosen by the first character of a title; the lookups take the index modulo
     * length - 1, so indexes run 0 to 22.
     */
    public static final String[] ACCENT_PALETTE = {
            "#FF3399",
            "#339900",
            "#FF9933",
            "#f12f4b",
            "#990099",
            "#CE6D39",
            "#AF4034",
            "#379392",
            "#006666",
            "#0066cc",
            "#FFBC42",
            "#0099CC",
            "#0077b8",
            "#9055A2",
            "#0079ba",
            "#285943",
            "#3F4B3B",
            "#ed6a30",
            "#F6B352",
            "#25b39d",
            "#f12f4b",
            "#4670e9",
            "#548687",
            "#16A085"};

    /**
     * Types 0 and 1 share view type 0 (IconHolder); type 2 is split by its widget name into view
     * types 1 to 9.
     */
    @Override
    public int getItemViewType(int position) {
        HomeItem item = items.get(position);
        if (item.getType() == 0 || item.getType() == 1) {
            return 0;
        }
        if (item.getType() == 2) {
            String widget = item.getWidget();
            if ("spacer".equals(widget)) return 1;
            if ("logo".equals(widget)) return 2;
            if ("search".equals(widget)) return 3;
            if ("ai-search".equals(widget)) return 7;
            if ("hot-search".equals(widget)) return 8;
            if ("yiyan".equals(widget)) return 4;
            if ("weather".equals(widget)) return 5;
            if ("clock".equals(widget)) return 6;
            if ("food-choice".equals(widget)) return 9;
        }
        // Any other type or widget name gives -1, which onCreateViewHolder sends to its default
        // unknown layout.
        return -1;
    }

    /**
     * Full bind: each holder type is brought fully in line with the item and the adapter's current
     * settings.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeItem item = items.get(position);
        if (holder instanceof IconHolder) {
            ((IconHolder) holder).bind(item);
        } else if (holder instanceof SpacerHolder) {
            ((SpacerHolder) holder).setDragHighlight(dragMode);
        } else if (holder instanceof LogoHolder) {
            // A logo with a source is loaded with Glide without animation; without one, any
            // pending load is cleared and a system default icon is shown.
            ImageView logoView = ((LogoHolder) holder).logoView;
            if (item.getExtra() != null && !TextUtils.isEmpty(item.getExtra().getLogoSrc())) {
                RequestBuilder<Drawable> request = Glide.with(context).load(item.getExtra().getLogoSrc());
                request.apply(logoRequestOptions);
                request.into(logoView);
            } else {
                Glide.with(logoView).clear(logoView);
                logoView.setImageResource(android.R.drawable.sym_def_app_icon);
            }
        } else if (holder instanceof SentenceViewHolder) {
            SentenceViewHolder svh = (SentenceViewHolder) holder;
            TextView sentenceView = svh.quoteView;
            // Night mode here comes from the application object, not from the adapter's darkMode,
            // and the partial-bind path has no branch for this holder.
            boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
            View itemView = svh.itemView;
            // 优先给文本的父容器设置背景
            View background;
            // The background goes on the quote text's parent when the text view is found in this
            // layout, otherwise on the whole item view.
            if (itemView.findViewById(R.id.tv_yiyan) != null && sentenceView.getParent() instanceof View) {
                background = (View) sentenceView.getParent();
            } else {
                background = itemView;
            }
            if (background != null) {
                // In Java, -1 as a color int is opaque white, so light mode uses a white fill.
                background.setBackground(ThemeColors.createBackground(
                        nightMode ? ThemeColors.darkBackground : -1, 28, 1,
                        nightMode ? ThemeColors.darkStrokeColor : SentenceViewHolder.COLOR_BG_LIGHT));
            }
            int textColor = nightMode ? ThemeColors.darkTextColor : SentenceViewHolder.COLOR_TEXT_PRIMARY;
            // A text color set on the item overrides the theme color; a value that does not parse
            // keeps the theme color.
            if (item != null && item.getExtra() != null && item.getExtra().getTextColor() != null) {
                try {
                    textColor = Color.parseColor(item.getExtra().getTextColor());
                } catch (Exception ignored) {
                }
            }
            sentenceView.setTextColor(textColor);
            // This replaces the click listener that bindClickListeners set when the holder was
            // created.
            itemView.setOnClickListener(new HomeItemClickListener(svh, item, 1));
            // The fetch runs at most once per holder, because the loaded flag is set before the
            // request, and only while the text is null, empty or still equal to a fixed literal.
            if (!svh.loaded && (sentenceView.getText() == null
                    || sentenceView.getText().toString().equals("\u4e00\u8a00\u6d4b\u8bd5\u6587\u672c")
                    || sentenceView.getText().toString().isEmpty())) {
                svh.loaded = true;
                Request request = new Request.Builder().url("https://api.example/api/hulianapi/yiyan").build();
                // The request is asynchronous; SentenceCallback gets the holder to deliver the
                // result.
                svh.client.newCall(request).enqueue(new SentenceCallback(svh));
            }
        } else if (holder instanceof ImageViewHolder2) {
            ImageViewHolder2 ivh = (ImageViewHolder2) holder;
            // The engine is set on every full bind, while refreshViews runs only when the holder's
            // stored mode differs.
            ivh.setSelectedEngine(selectedEngine);
            if (ivh.darkMode != darkMode) {
                ivh.darkMode = darkMode;
                ivh.refreshViews();
            }
        } else if (holder instanceof HotSearchViewHolder) {
            HotSearchViewHolder hsvh = (HotSearchViewHolder) holder;
            if (hsvh.isLoading != darkMode) {
                hsvh.isLoading = darkMode;
                hsvh.scheduleUpdate();
            }
        } else if (holder instanceof SearchHolder) {
            ((SearchHolder) holder).applyTheme(useLightText);
        } else if (holder instanceof WeatherViewHolder) {
            ((WeatherViewHolder) holder).locationSet = darkMode;
        } else if (holder instanceof ClockViewHolder) {
            // The clock is restyled, resized from cellSize and given one fresh layout pass, the
            // same steps as the icon-flag branch of the partial bind.
            ClockViewHolder cvh = (ClockViewHolder) holder;
            cvh.applyTheme(useLightText);
            final float newBaseClockSize = cellSize * 1.1f;
            final float newBaseDateSize = cellSize * 0.3f;
            cvh.baseClockSize = newBaseClockSize;
            cvh.baseDateSize = newBaseDateSize;
            cvh.scaleText(1f);
            cvh.lastHeight = cellSize;
            cvh.itemView.removeCallbacks(cvh.layoutChangeListener);
            cvh.itemView.post(cvh.layoutChangeListener);
        }
    }

    /**
     * Each holder gets a new HolderClickListener created with this adapter, the holder and 0, plus
     * the single shared long-click handler.
     */
    public final void bindClickListeners(RecyclerView.ViewHolder holder) {
        View v = holder.itemView;
        v.setOnClickListener(new HolderClickListener(this, holder, 0));
        v.setOnLongClickListener(longClickHandler);
    }

    /**
     * Bit flags carried as a RecyclerView payload: icon config 1, theme 2 and engine 4, so a value
     * of 6 means theme and engine changed.
     */
    public static final class ChangePayload {
        public static final int FLAG_ICON_CONFIG = 1;
        public static final int FLAG_THEME = 2;
        public static final int FLAG_ENGINE = 4;

        public final int flags;

        public ChangePayload(int f) {
            flags = f;
        }
    }

    /**
     * Inflates the layout for the view type from getItemViewType and wires the holder's fixed
     * listeners; any unlisted type falls through to the unknown layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.item_home_icon, parent, false);
                return new IconHolder(v);
            }
            case 1: {
                View v = inflater.inflate(R.layout.item_widget_spacer, parent, false);
                return new SpacerHolder(v);
            }
            case 2: {
                View v = inflater.inflate(R.layout.item_widget_logo, parent, false);
                return new LogoHolder(v);
            }
            case 3: {
                View v = inflater.inflate(R.layout.item_widget_search, parent, false);
                return new SearchHolder(v);
            }
            case 4: {
                View v = inflater.inflate(R.layout.item_widget_yiyan, parent, false);
                SentenceViewHolder svh = new SentenceViewHolder(v);
                // Fresh quote holders start unloaded, so the first full bind can start the fetch.
                svh.loaded = false;
                svh.index = 0;
                svh.client = httpClient;
                svh.quoteView = (TextView) v.findViewById(R.id.tv_yiyan);
                bindClickListeners(svh);
                // The update listener is created with this adapter.
                svh.setOnUpdateListener(new SentenceUpdateListener(this));
                return svh;
            }
            case 5: {
                View v = inflater.inflate(R.layout.item_widget_weather, parent, false);
                WeatherViewHolder wvh = new WeatherViewHolder(v, httpClient);
                // The weather holder's flag is set to darkMode on creation, before any bind.
                if (wvh.locationSet != darkMode) wvh.locationSet = darkMode;
                return wvh;
            }
            case 6: {
                View v = inflater.inflate(R.layout.item_widget_clock, parent, false);
                ClockViewHolder cvh = new ClockViewHolder(v);
                bindClickListeners(cvh);
                return cvh;
            }
            case 7: {
                View v = inflater.inflate(R.layout.item_widget_ai_search, parent, false);
                // The AI search holder starts with an empty engine list and light mode;
                // refreshViews at the end builds its views from this state.
                ImageViewHolder2 aivh = new ImageViewHolder2(v);
                aivh.engines = new ArrayList<>();
                aivh.darkMode = false;
                aivh.metasoActive = null;
                aivh.context = v.getContext();
                
                // The saved engine URL, search mode and search type come from the key-value store,
                // each with a default when not saved.
                aivh.selectedUrl = SettingsStore.kv.decodeString("selectedengine", "https://metaso.cn?q=%s&s=REFERRER_ID&referrer_s=REFERRER_ID");
                aivh.searchMode = SettingsStore.kv.decodeString("search_mode", "default");
                aivh.selectedType = SettingsStore.kv.decodeString("search_type", "default");

                // 绑定基础控件与固定监听器
                aivh.hintText = v.findViewById(R.id.tv_search_placeholder);
                // Both calls are made on the same view, and setOnClickListener keeps only the last
                // listener, so the placeholder ends up with the same TaggedClickListener as the
                // search button.
                aivh.hintText.setOnClickListener(new PlaceholderClickListener());
                aivh.hintText.setOnLongClickListener(new LongClickConsumer());
                
                aivh.modeText = v.findViewById(R.id.tv_mode_select);
                aivh.engineLayout = v.findViewById(R.id.layout_search_types);
                aivh.iconView = (ImageView) v.findViewById(R.id.iv_engine_icon);
                if (aivh.iconView != null) {
                    aivh.iconView.setOnClickListener(new EngineIconClickListener(aivh));
                }

                if (aivh.modeText != null) {
                    aivh.modeText.setOnClickListener(new ModeSelectClickListener(aivh, 0));
                }
                
                View cameraBtn = v.findViewById(R.id.btn_camera);
                if (cameraBtn != null) {
                    cameraBtn.setOnClickListener(new QrCodeClickListener3());
                }
                
                View btn = v.findViewById(R.id.btn_search);
                TaggedClickListener taggedClickListener = new TaggedClickListener(aivh, 0);
                if (btn != null) {
                    btn.setOnClickListener(taggedClickListener);
                }
                aivh.hintText.setOnClickListener(taggedClickListener);

                // 统一调用封装方法初始化视图和状态
                aivh.refreshViews();
                // A full bind later compares darkMode with the holder's value and refreshes only
                // if they differ.
                return aivh;
            }
            case 8: {
                View v = inflater.inflate(R.layout.item_widget_hot_search, parent, false);
                // Shares the adapter's static JSON parser and HTTP client.
                HotSearchViewHolder holder = new HotSearchViewHolder(v, gson, httpClient);
                return holder;
            }
            case 9: {
                View v = inflater.inflate(R.layout.item_widget_food_choice, parent, false);
                // Builds the food choices from string resources paired with emoji; the list is
                // local to this holder.
                FoodRouletteViewHolder foodVh = new FoodRouletteViewHolder(v);
                foodVh.nameList = new ArrayList<>();
                foodVh.emojiView = v.findViewById(R.id.container_food_choice);
                LinearLayout foodPreview = v.findViewById(R.id.ll_food_preview);
                
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_burger), "🍔"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_pizza), "🍕"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_sushi), "🍣"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_ramen), "🍜"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_fried_chicken), "🍗"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_steak), "🥩"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_hotpot), "🍲"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_dumpling), "🥟"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_steamed_bun), "🥟"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_noodles), "🍝"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_fried_rice), "🍛"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_bbq_meat), "🍖"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_grilled_fish), "🐟"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_salad), "🥗"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_sandwich), "🥪"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_corn), "🌽"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_cake), "🍰"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_donut), "🍩"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_cookie), "🍪"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_chocolate), "🍫"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_mcdonalds), "🍟"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_kfc), "🍗"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_spare_ribs), "🍖"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_beggar_chicken), "🐔"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_spicy_hot_pot), "\ud83c\udf36\ufe0f"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_spicy_incense_pot), "🥘"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_soup_dumpling), "🥟"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_omelet_rice), "🍳"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_chicken_steak), "🍗"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_pork_trotter_rice), "🍚"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_snail_noodles), "🍜"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_hot_dry_noodles), "🍝"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_sesame_seed_cake), "🥖"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_peking_duck), "🦆"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_wenling_cake), "🌯"));
                foodVh.nameList.add(new FoodRouletteViewHolder.FoodItem(v.getContext().getString(R.string.food_braised_chicken), "🍛"));
                
                // Shuffling on creation gives each new holder its own order, so the preview rows
                // differ between holders.
                Collections.shuffle(foodVh.nameList);
                
                if (foodPreview != null) {
                    foodPreview.removeAllViews();
                    // 预览最多显示 5 个
                    for (int i = 0; i < Math.min(foodVh.nameList.size(), 5); i++) {
                        // The preview shows the first five entries after the shuffle, or fewer if
                        // the list is shorter.
                        FoodRouletteViewHolder.FoodItem item = (FoodRouletteViewHolder.FoodItem) foodVh.nameList.get(i);
                        TextView foodItemText = new TextView(foodPreview.getContext());
                        foodItemText.setText(item.emoji + " " + item.name);
                        foodItemText.setGravity(Gravity.CENTER);
                        foodItemText.setTextColor(Color.WHITE);
                        foodItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        // Each row is full width and 60 dp tall, converted to pixels with the
                        // preview's display metrics.
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                                        foodPreview.getContext().getResources().getDisplayMetrics())
                        );
                        foodPreview.addView(foodItemText, textParams);
                    }
                }
                // The whole tile gets its own click listener and a new long-click consumer instead
                // of the shared ones from bindClickListeners.
                v.setOnClickListener(new ActionClickListener3(foodVh, 1));
                v.setOnLongClickListener(new LongClickConsumer());
                return foodVh;
            }
            // Catches view type -1 and any other unlisted value, so an unknown widget still shows
            // a placeholder holder with the usual listeners.
            default: {
                View v = inflater.inflate(R.layout.item_widget_unknown, parent, false);
                UnknownHolder uvh = new UnknownHolder(v);
                bindClickListeners(uvh);
                return uvh;
            }
        }
    }

    /**
     * Spacer tile that shows a dashed outline only while dragMode is on.
     */
    public final class SpacerHolder extends RecyclerView.ViewHolder {
        public GradientDrawable spacerBg;
        public SpacerHolder(View itemView) { super(itemView); bindClickListeners(this); }
        public final void setDragHighlight(boolean active) {
            View v = itemView;
            if (active) {
                // 懒加载背景，避免每次拖拽都新建 GradientDrawable
                if (spacerBg == null) {
                    // The outline is created on first use and then reused for every later drag
                    // highlight.
                    spacerBg = new GradientDrawable();
                    spacerBg.setColor(0x00000000);
                    // A 3 px gray stroke drawn as 15 px dashes with 15 px gaps, with a corner
                    // radius of 12 dp converted by density.
                    spacerBg.setStroke(3, Color.parseColor("#808080"), 15f, 15f);
                    spacerBg.setCornerRadius(12 * density);
                }
                // The background is set only when it differs, which avoids needless redraws on
                // repeated drag payloads.
                if (v.getBackground() != spacerBg) {
                    v.setBackground(spacerBg);
                }
            } else {
                // Leaving drag mode removes the background entirely.
                if (v.getBackground() != null) {
                    v.setBackground(null);
                }
            }
        }
    }

    public final class LogoHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;

        public LogoHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            bindClickListeners(this);
        }
    }

    /**
     * Search bar tile whose stroke, fill and icon tints follow the adapter's darkMode.
     */
    public final class SearchHolder extends RecyclerView.ViewHolder {
        public final ImageView searchIcon;
        public final android.widget.TextView searchText;
        public final View searchContainer;
        public final ImageView cameraIcon;
        public GradientDrawable searchBg;
        /**
         * One dp in whole pixels, at least 1, fixed when the holder is created.
         */
        public final int strokeWidthPx;
        public boolean lastNightMode = false;
        /**
         * themeApplied and lastNightMode let applyTheme skip work when the mode has not changed
         * since the last call.
         */
        public boolean themeApplied = false;

        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            searchContainer = itemView.findViewById(R.id.search_container);
            searchIcon = itemView.findViewById(R.id.iv_search);
            cameraIcon = itemView.findViewById(R.id.iv_camera);
            searchText = itemView.findViewById(R.id.tv_search);
            strokeWidthPx = Math.max(1, (int) density);
            // The background is mutated so that theme colors apply only to this holder.
            if (searchContainer != null && searchContainer.getBackground() instanceof GradientDrawable) {
                searchBg = (GradientDrawable) searchContainer.getBackground().mutate();
                searchContainer.setBackground(searchBg);
            }
            // 设置拍照按钮点击事件
            cameraIcon.setOnClickListener(view -> EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE)));
            // Besides the camera action, the whole tile gets the shared click handlers.
            bindClickListeners(this);
        }

        /**
         * Colors the search bar from the adapter's darkMode; it returns at once when there is no
         * container or when the same mode was already applied.
         */
        public final void applyTheme(boolean lightText) {
            if (searchContainer == null) return;
            final boolean nightMode = HomeAdapter.this.darkMode;
            if (themeApplied && lastNightMode == nightMode) return;
            try {
                GradientDrawable bg = searchBg;
                // When the constructor found no GradientDrawable, the background is checked again
                // here and taken over if one is present.
                if (bg == null && searchContainer.getBackground() instanceof GradientDrawable) {
                    bg = (GradientDrawable) searchContainer.getBackground().mutate();
                    searchBg = bg;
                    searchContainer.setBackground(bg);
                }
                final TextView tv = searchText;
                final ImageView cam = cameraIcon;
                final ImageView ic = searchIcon;
                final int strokeW = strokeWidthPx;
                if (nightMode) {
                    if (bg != null) {
                        bg.setStroke(strokeW, darkStrokeColor);
                        bg.setColor(darkFillColor);
                    }
                    if (ic != null) ic.setColorFilter(darkTintColor);
                    // 给相机图标应用相同的深色主题
                    if (cam != null) cam.setColorFilter(darkTintColor);

                    if (tv != null) tv.setTextColor(darkTintColor);
                } else {
                    if (bg != null) {
                        bg.setStroke(strokeW, lightStrokeColor);
                        bg.setColor(lightFillColor);
                    }
                    if (ic != null) ic.setColorFilter(lightTintColor);
                    // 给相机图标应用相同的浅色主题
                    if (cam != null) cam.setColorFilter(lightTintColor);

                    if (tv != null) tv.setTextColor(lightTintColor);
                }
                // The state is recorded only after all colors are set, so a failure part way
                // leaves it unmarked and the next call tries again.
                themeApplied = true;
                lastNightMode = nightMode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Placeholder holder for view types that have no matching widget.
     */
    public final class UnknownHolder extends RecyclerView.ViewHolder {
        public UnknownHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Moves one item by swapping neighbors, which shifts the items in between; for [A,B,C,D] from
     * 1 to 3 gives [A,C,D,B].
     */
    public final void moveItem(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // notifyItemMoved keeps the move animation; the swaps have already made the list match the
        // new order.
        notifyItemMoved(from, to);
    }

    /**
     * Sends one ChangePayload with the given flags to every position; an empty list gets no
     * notification.
     */
    public final void notifyItemAt(int flags) {
        int count = getItemCount();
        if (count > 0) {
            ChangePayload payload = new ChangePayload(flags);
            notifyItemRangeChanged(0, count, payload);
        }
    }

    /**
     * Clamps and compares the new settings, stores them all only when something changed, and
     * returns the change flags, or 0 when nothing changed and no field was touched.
     */
    public final int applyConfigChanges(int newItemSizeDp,
                                        float newCornerPercent,
                                        String newTextColorHex,
                                        int newBackgroundAlpha,
                                        int newPaddingDp,
                                        List<EngineItem> newEngines,
                                        String newSelectedEngine,
                                        boolean lightText,
                                        boolean isDarkMode) {
        newBackgroundAlpha = Math.max(0, Math.min(100, newBackgroundAlpha));
        // Example: a padding of 30 becomes 24 and -2 becomes 0, before the comparison with the
        // current value.
        newPaddingDp = Math.max(0, Math.min(24, newPaddingDp));
        boolean iconsChanged = this.itemSizeDp != newItemSizeDp ||
                Float.compare(this.cornerPercent, newCornerPercent) != 0 ||
                !Objects.equals(this.textColorHex, newTextColorHex) ||
                this.backgroundAlpha != newBackgroundAlpha ||
                this.paddingDp != newPaddingDp;
        boolean themeChanged = (this.useLightText != lightText) || (this.darkMode != isDarkMode);
        // Engines compare by reference, and the selected engine by string value, where two nulls
        // count as equal.
        boolean engineChanged =
                this.engines != newEngines || !TextUtils.equals(this.selectedEngine, newSelectedEngine);
        // With no change the fields and derived metrics stay exactly as they were.
        if (!iconsChanged && !themeChanged && !engineChanged) return 0;
        this.itemSizeDp = newItemSizeDp;
        this.cornerPercent = newCornerPercent;
        this.textColorHex = newTextColorHex;
        this.backgroundAlpha = newBackgroundAlpha;
        this.paddingDp = newPaddingDp;
        this.engines = newEngines;
        this.selectedEngine = newSelectedEngine;
        this.useLightText = lightText;
        this.darkMode = isDarkMode;
        // Metrics depend on the icon and theme fields only, so an engine-only change skips the
        // recompute.
        if (iconsChanged || themeChanged) {
            updateMetrics();
        }
        int flags = 0;
        // Example: toggling only darkMode returns 2, while a new size together with a new engine
        // returns 5.
        if (iconsChanged) flags |= ChangePayload.FLAG_ICON_CONFIG;
        if (themeChanged) flags |= ChangePayload.FLAG_THEME;
        if (engineChanged) flags |= ChangePayload.FLAG_ENGINE;
        return flags;
    }

    /**
     * Changes only text color, size, corner and alpha, and repaints the visible items when
     * applyConfigChanges reports a change.
     */
    public final void updateConfig(String newTextColorHex,
                                   int newItemSizeDp,
                                   int newCornerPercent,
                                   int newBackgroundAlpha) {
        // The current padding, engines, selected engine and theme are passed back unchanged, so
        // the theme and engine flags stay clear and flags is either 0 or the icon-config bit.
        int flags = applyConfigChanges(newItemSizeDp, newCornerPercent, newTextColorHex, newBackgroundAlpha,
                this.paddingDp, this.engines, this.selectedEngine, this.useLightText, this.darkMode);
        if (flags != 0) notifyItemAt(flags);
    }
}
