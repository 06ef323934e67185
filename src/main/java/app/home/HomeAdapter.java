/*
 * Shows a home-screen grid in a RecyclerView: app icons, folders and a set of widgets (spacer,
 * logo, search, AI search, hot search, a quote card, weather, clock, food choice), each picked by
 * view type from the item's type and widget name. The constructor and the config setters copy
 * sizes, colors, theme and engine settings into fields, and recomputeLayout turns them into pixel
 * sizes, colors and Glide options that the holders read at bind time. A config change sends one
 * payload of change bits (layout, theme, engine) over every row so holders can update only what
 * changed. Stable ids come from each item's string id, mapped once to a long. Reordering, drag
 * mode and click handling also go through the adapter.
 */
package app.home;

import unnamed.ClockViewHolder;
import unnamed.HotSearchViewHolder;
import unnamed.WeatherViewHolder;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.EngineItem;
import com.norvanex.rainhome.beans.HomeItem;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.imageload.MultiTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import okhttp3.OkHttpClient;

/**
 * Holders are inner classes and read the adapter's derived fields directly, so recomputeLayout
 * must run before any rebind that depends on a changed setting; applyChanges keeps that order by
 * recomputing before it returns the change bits.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Shared resources
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final Gson gson = new Gson();
    
    // Request options for the logo widget
    private static final RequestOptions logoOptions = new RequestOptions().applyDefaults();
    
    // Consumes long clicks on item views
    private static final View.OnLongClickListener longClickConsumer = v -> true;

    // Color constants
    private static final int textColorDark = Color.parseColor("#2D2D2D");
    private static final int darkSurfaceColor = Color.parseColor("#EE1E1E1E");
    private static final int grayTextColor = Color.parseColor("#6B7280");
    private static final int lightGrayColor = Color.parseColor("#F3F4F6");
    private static final int whiteTranslucentColor = Color.parseColor("#EEFFFFFF");
    private static final int grayHintColor = Color.parseColor("#9CA3AF");

    // Palette for default icon colors, picked by the title's first character
    private static final String[] palette = new String[]{
            "#FF3399", "#339900", "#FF9933", "#f12f4b", "#990099", "#CE6D39", "#AF4034", "#379392",
            "#006666", "#0066cc", "#FFBC42", "#0099CC", "#0077b8", "#9055A2", "#0079ba", "#285943",
            "#3F4B3B", "#ed6a30", "#F6B352", "#25b39d", "#f12f4b", "#4670e9", "#548687", "#16A085"
    };

    /**
     * Used both for Glide loads in LogoViewHolder and for building the folder-cell views in
     * IconViewHolder.
     */
    private Context context;
    /**
     * The list is held by reference: moveItem reorders it in place and ensureItemId writes
     * generated ids into its items, so the caller sees both changes.
     */
    private List<HomeItem> items;
    /**
     * Read once in the constructor; changing screen density later does not update it.
     */
    private final float density;

    private int iconSizeDp = 64;
    private float iconScalePercent = 37.5f;
    private String textColor = "#333333";
    /**
     * Always kept within 0 to 100, both in the constructor and in applyChanges.
     */
    private int alphaPercent = 93; 

    /**
     * Compared by reference in applyChanges, so passing a new list with equal contents counts as
     * an engine change while editing the same list in place does not.
     */
    private List<EngineItem> engines;
    private String defaultEngineId;
    private boolean useLightText = false;
    private boolean darkMode = false;
    private boolean dragMode = false;

    /**
     * Derived fields below are written only by recomputeLayout and read by the holders during
     * binding.
     */
    private int iconSizePx;
    private int cellSizePx;
    private int innerCellSizePx;
    private float textSizePx;
    private float iconScaledSizePx;
    private float cornerRadiusPx;
    private int folderCornerRadiusPx;
    private int strokeWidthPx;
    /**
     * Final title color for icons, chosen in recomputeLayout from textColor and useLightText.
     */
    private int textColor_cached;
    /**
     * Icon tile fill with alpha from alphaPercent; dimmedBackgroundColor is the same color
     * darkened and is used as the tile's stroke.
     */
    private int backgroundColor;
    private int dimmedBackgroundColor;

    /**
     * Rebuilt on every recompute because the override size depends on the current icon size.
     */
    private RequestOptions iconRequestOptions;
    private RequestOptions folderIconRequestOptions;

    /**
     * Maps each item's string id to a long handed out in increasing order; entries are never
     * removed, so an id keeps its long for the adapter's whole life even after the item leaves the
     * list.
     */
    private final Map<String, Long> stableIdMap = new HashMap<>();
    private long nextStableId = 0;
    private OnDataChangeListener dataChangeListener;

    /**
     * Wraps the change bits (1 layout, 2 theme, 4 engine) in its own type so payloadFlags can tell
     * it apart from the string payloads.
     */
    private static class PayloadFlags {
        final int flags;
        PayloadFlags(int flags) { this.flags = flags; }
    }

    /**
     * Receives the item and its adapter position read at click time, not at bind time.
     */
    public interface OnItemClickListener { void onItemClick(HomeItem item, int position); }
    public interface OnItemLongClickListener {}
    /**
     * Fired when a quote widget reports an update; see the yiyan case in onCreateViewHolder.
     */
    public interface OnDataChangeListener { void onDataChanged(); }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {}

    /**
     * Needs a Context with resources because density is read here; alphaPercent is clamped before
     * storage, and all derived fields are ready before the first bind.
     */
    public HomeAdapter(Context context, List<HomeItem> items,
                       int iconSizeDp,
                       float iconScalePercent,
                       String textColor,
                       int alphaPercent,
                       List<EngineItem> engines, String defaultEngineId,
                       boolean useLightText,
                       boolean darkMode) {
        this.context = context;
        this.items = items;
        this.iconSizeDp = iconSizeDp;
        this.iconScalePercent = iconScalePercent;
        this.textColor = textColor;
        this.alphaPercent = clampPercent(alphaPercent);
        this.engines = engines;
        this.defaultEngineId = defaultEngineId;
        this.useLightText = useLightText;
        this.darkMode = darkMode;
        // RecyclerView rejects this call once the adapter has registered observers, so it has to
        // happen here before the adapter is attached.
        setHasStableIds(true);
        // density has to be set before recomputeLayout, which multiplies every dp value by it.
        this.density = context.getResources().getDisplayMetrics().density;
        recomputeLayout();
    }

    /**
     * Example with iconSizeDp 64, density 2.0 and iconScalePercent 37.5: iconSizePx 128,
     * cellSizePx 64, innerCellSizePx 64, textSizePx 20, iconScaledSizePx 48, cornerRadiusPx 16,
     * folderCornerRadiusPx 24, strokeWidthPx 2. Math.max(1, ...) keeps sizes at least one pixel
     * when iconSizeDp is zero or negative.
     */
    private void recomputeLayout() {
        iconSizePx = Math.max(1, (int) (iconSizeDp * density));
        cellSizePx = Math.max(1, (int) (iconSizePx * 0.5f));
        innerCellSizePx = Math.max(1, iconSizePx / 2);
        textSizePx = cellSizePx * 0.3125f;
        iconScaledSizePx = iconSizePx * (iconScalePercent / 100f);
        cornerRadiusPx = cellSizePx * 0.25f;
        folderCornerRadiusPx = Math.max(1, (int) (iconScaledSizePx / 2f));
        strokeWidthPx = Math.max(1, (int) (1 * density));

        // "#333333" and "#ffffff" (any case) and null all mean "use the theme default", so
        // "#ffffff" with useLightText false gives dark #333333 text; any other string is parsed
        // and falls back to the default if it is malformed.
        int defaultTextColor = useLightText ? Color.WHITE : Color.parseColor("#333333");
        if (textColor != null
                && !"#333333".equalsIgnoreCase(textColor)
                && !"#ffffff".equalsIgnoreCase(textColor)) {
            textColor_cached = parseColorOr(textColor, defaultTextColor);
        } else {
            textColor_cached = defaultTextColor;
        }

        // Example at alphaPercent 93: light mode gives white at alpha 237, and its stroke darkens
        // each channel from 255 to 240; dark mode starts from channels of 30, which darken to 27.
        if (darkMode) {
            backgroundColor = argbWithPercent(Color.parseColor("#1E1E1E"), alphaPercent);
            dimmedBackgroundColor = darken(backgroundColor, 0.9f);
        } else {
            backgroundColor = argbWithPercent(Color.WHITE, alphaPercent);
            dimmedBackgroundColor = darken(backgroundColor, 0.94f);
        }

        // Glide decodes app icons at the inner icon-container size rather than the full view size.
        iconRequestOptions = new RequestOptions()
                .override(cellSizePx, cellSizePx)
                .applyDefaults();

        // Folder thumbnails are decoded at half the icon size, then center-cropped and rounded
        // with the same radius used for text cells in FolderCell.showText.
        folderIconRequestOptions = new RequestOptions()
                .override(innerCellSizePx, innerCellSizePx)
                .applyDefaults()
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(folderCornerRadiusPx)
                ));
    }

    /**
     * Color.parseColor throws on malformed or unknown strings; catching any Exception also covers
     * a null input.
     */
    private int parseColorOr(String colorHex, int defaultColor) {
        try {
            return Color.parseColor(colorHex);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /**
     * For example, 120 becomes 100 and -5 becomes 0.
     */
    private int clampPercent(int p) {
        return Math.max(0, Math.min(100, p));
    }

    /**
     * Replaces the base color's alpha; 93 percent gives Math.round(255 * 0.93) = round(237.15) =
     * 237, while RGB is kept.
     */
    private int argbWithPercent(int baseColor, int percent) {
        int clampedPercent = clampPercent(percent);
        int alpha = Math.round(255f * (clampedPercent / 100f));
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Scales only the RGB channels and keeps alpha; a factor outside 0 to 1 is clamped, so 0 gives
     * black and 1 leaves the color unchanged.
     */
    private int darken(int baseColor, float factor) {
        float clampedFactor = Math.max(0f, Math.min(1f, factor));
        int alpha = Color.alpha(baseColor);
        int red = Math.round(Color.red(baseColor) * clampedFactor);
        int green = Math.round(Color.green(baseColor) * clampedFactor);
        int blue = Math.round(Color.blue(baseColor) * clampedFactor);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Full bind, used for first binds and when no payload bits apply; each holder type takes only
     * the settings it uses, and spacers take only the drag state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeItem item = items.get(position);
        if (holder instanceof IconViewHolder) {
            ((IconViewHolder) holder).bind(item);
        } else if (holder instanceof SpacerViewHolder) {
            ((SpacerViewHolder) holder).setDragging(dragMode);
        } else if (holder instanceof LogoViewHolder) {
            ((LogoViewHolder) holder).bind(item);
        } else if (holder instanceof YiyanViewHolder) {
            ((YiyanViewHolder) holder).bind(item);
        } else if (holder instanceof AiSearchViewHolder) {
            ((AiSearchViewHolder) holder).setEngines(engines, defaultEngineId);
            ((AiSearchViewHolder) holder).setDarkMode(darkMode);
        } else if (holder instanceof HotSearchViewHolder) {
            ((HotSearchViewHolder) holder).setDarkMode(darkMode);
        } else if (holder instanceof SearchViewHolder) {
            ((SearchViewHolder) holder).applyTheme(useLightText);
        } else if (holder instanceof WeatherViewHolder) {
            ((WeatherViewHolder) holder).setDarkMode(darkMode);
        } else if (holder instanceof ClockViewHolder) {
            ((ClockViewHolder) holder).setLightText(useLightText);
            ((ClockViewHolder) holder).setIconSize(iconSizePx);
        }

    }

    /**
     * Returning early when the state is the same avoids a payload pass over every row; only
     * spacers react to the "drag_mode" payload.
     */
    public void setDragMode(boolean enabled) {
        if (this.dragMode == enabled) return;
        this.dragMode = enabled;
        notifyPayload("drag_mode");
    }

    /**
     * RecyclerView calls this overload; with no payloads flags is 0, which falls through to the
     * full bind at the end. Payloads may have been merged, so strings and flag objects can arrive
     * together.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int flags = payloadFlags(payloads);
        
        // A refresh-only payload returns after refreshing; if change bits came with it, the
        // partial bind below still runs.
        if (!payloads.isEmpty() && holder instanceof HotSearchViewHolder && payloads.contains("hot_search_refresh")) {
            ((HotSearchViewHolder) holder).refresh();
            if (flags == 0) return;
        }

        // Non-spacer holders ignore the drag payload; when it is the only payload the method
        // returns without rebinding anything.
        if (!payloads.isEmpty() && payloads.contains("drag_mode")) {
            if (holder instanceof SpacerViewHolder) {
                ((SpacerViewHolder) holder).setDragging(dragMode);
            }
            if (flags == 0) return;
        }

        // bindPartial returns true for every holder, so once any flag bit is set the full bind is
        // never reached.
        if (flags != 0 && bindPartial(holder, position, flags)) {
            return;
        }
        // Reached when flags is 0 and neither special case returned, for example an unrecognised
        // string payload on a non-hot-search holder.
        onBindViewHolder(holder, position);
    }

    /**
     * Returns whether anything changed; with notify false the caller has to refresh the rows
     * itself, since the new values are already stored and derived.
     */
    public boolean updateConfig(int iconSizeDp,
                                float iconScalePercent,
                                String textColor,
                                int alphaPercent,
                                List<EngineItem> engines,
                                String defaultEngineId,
                                boolean useLightText,
                                boolean darkMode,
                                boolean notify) {
        int flags = applyChanges(iconSizeDp, iconScalePercent, textColor, alphaPercent, engines, defaultEngineId, useLightText, darkMode);
        if (flags != 0 && notify) {
            notifyPayloadFlags(flags);
        }
        return flags != 0;
    }

    /**
     * Compares the new values with the stored ones and, if any differ, stores them all, recomputes
     * derived values when needed and returns the change bits; 0 means nothing was written.
     */
    private int applyChanges(int iconSizeDp,
                             float iconScalePercent,
                             String textColor,
                             int alphaPercent,
                             List<EngineItem> engines,
                             String defaultEngineId,
                             boolean useLightText,
                             boolean darkMode) {
        int normalizedAlpha = clampPercent(alphaPercent);
        // Text color and alpha count as layout changes, so a color-only change rebinds icons fully
        // rather than just restyling them.
        boolean layoutChanged = this.iconSizeDp != iconSizeDp
                || Float.compare(this.iconScalePercent, iconScalePercent) != 0
                || !Objects.equals(this.textColor, textColor)
                || this.alphaPercent != normalizedAlpha;
        boolean themeChanged = this.useLightText != useLightText
                || this.darkMode != darkMode;
        // TextUtils.equals treats two nulls as equal, so a null default engine id stays unchanged.
        boolean engineChanged = this.engines != engines
                || !TextUtils.equals(this.defaultEngineId, defaultEngineId);

        if (!layoutChanged && !themeChanged && !engineChanged) return 0;

        this.iconSizeDp = iconSizeDp;
        this.iconScalePercent = iconScalePercent;
        this.textColor = textColor;
        this.alphaPercent = normalizedAlpha;
        this.engines = engines;
        this.defaultEngineId = defaultEngineId;
        this.useLightText = useLightText;
        this.darkMode = darkMode;

        // Engine-only changes skip the recompute because no derived field depends on engines or
        // defaultEngineId.
        if (layoutChanged || themeChanged) recomputeLayout();

        // Example: changing darkMode and the engine list gives 2 | 4 = 6.
        int flags = 0;
        if (layoutChanged) flags |= 1;
        if (themeChanged) flags |= 2;
        if (engineChanged) flags |= 4;
        return flags;
    }

    /**
     * One payload object covers the whole range; with an empty list no notification is sent.
     */
    private void notifyPayloadFlags(int flags) {
        int count = getItemCount();
        if (count > 0) notifyItemRangeChanged(0, count, new PayloadFlags(flags));
    }

    private void notifyPayload(String payload) {
        int count = getItemCount();
        if (count > 0) notifyItemRangeChanged(0, count, payload);
    }

    /**
     * Combines all payloads with OR, so two merged notifications carrying 1 and 2 give 3; unknown
     * objects add nothing.
     */
    private int payloadFlags(@NonNull List<Object> payloads) {
        int flags = 0;
        for (Object payload : payloads) {
            if (payload instanceof PayloadFlags) flags |= ((PayloadFlags) payload).flags;
            else if ("icon_config".equals(payload)) flags |= 1;
            else if ("theme".equals(payload)) flags |= 2;
            else if ("engine".equals(payload)) flags |= 4;
        }
        return flags;
    }

    /**
     * Updates only what the bits say: bit 1 layout, bit 2 theme, bit 4 engine. A holder type not
     * listed is left unchanged under any payload bits.
     */
    private boolean bindPartial(@NonNull RecyclerView.ViewHolder holder, int position, int flags) {
        boolean layoutChanged = (flags & 1) != 0;
        boolean themeChanged = (flags & 2) != 0;
        boolean engineChanged = (flags & 4) != 0;

        // A layout change rebinds the whole icon, which also reapplies the style, so theme is
        // handled in the else branch only.
        if (holder instanceof IconViewHolder) {
            if (layoutChanged) ((IconViewHolder) holder).bind(items.get(position));
            else if (themeChanged) ((IconViewHolder) holder).applyStyle();
            return true;
        }
        if (holder instanceof SearchViewHolder) {
            if (themeChanged) ((SearchViewHolder) holder).applyTheme(useLightText);
            return true;
        }
        if (holder instanceof ClockViewHolder) {
            ClockViewHolder ch = (ClockViewHolder) holder;
            if (themeChanged) ch.setLightText(useLightText);
            if (layoutChanged) ch.setIconSize(iconSizePx);
            return true;
        }
        if (holder instanceof AiSearchViewHolder) {
            AiSearchViewHolder ah = (AiSearchViewHolder) holder;
            if (engineChanged) ah.setEngines(engines, defaultEngineId);
            if (themeChanged) ah.setDarkMode(darkMode);
            return true;
        }
        if (holder instanceof HotSearchViewHolder) {
            if (themeChanged) ((HotSearchViewHolder) holder).setDarkMode(darkMode);
            return true;
        }
        if (holder instanceof WeatherViewHolder) {
            if (themeChanged) ((WeatherViewHolder) holder).setDarkMode(darkMode);
            return true;
        }
        // Logo, spacer, quote, food-choice and unknown holders keep their current views under
        // payload updates.
        return true;
    }

    /**
     * Positions out of range give NO_ID; otherwise the item's string id is turned into its stable
     * long.
     */
    @Override
    public long getItemId(int position) {
        if (items == null || position < 0 || position >= items.size()) return RecyclerView.NO_ID;
        HomeItem item = items.get(position);
        return stableIdFor(ensureItemId(item));
    }

    /**
     * Writes a random UUID into an item that has no id, so later calls for the same item return
     * the same id; a null item gets a new UUID on each call.
     */
    private String ensureItemId(HomeItem item) {
        if (item == null) return UUID.randomUUID().toString();
        String id = item.getId();
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            item.setId(id);
        }
        return id;
    }

    /**
     * First sight of an id allocates the next long; the same string id later always returns the
     * same value.
     */
    private long stableIdFor(String id) {
        Long existing = stableIdMap.get(id);
        if (existing != null) return existing;
        long newId = nextStableId++;
        stableIdMap.put(id, newId);
        return newId;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Types 0 and 1 share view type 0 (icons and folders) and bind branches on the item's type;
     * widget names are compared with the literal first, so a null widget falls through to -1.
     */
    @Override
    public int getItemViewType(int position) {
        HomeItem item = items.get(position);
        if (item.getType() == 0 || item.getType() == 1) {
            return 0;
        } else if (item.getType() == 2) {
            if ("spacer".equals(item.getWidget())) return 1;
            if ("logo".equals(item.getWidget())) return 2;
            if ("search".equals(item.getWidget())) return 3;
            if ("ai-search".equals(item.getWidget())) return 7;
            if ("hot-search".equals(item.getWidget())) return 8;
            if ("yiyan".equals(item.getWidget())) return 4;
            if ("weather".equals(item.getWidget())) return 5;
            if ("clock".equals(item.getWidget())) return 6;
            if ("food-choice".equals(item.getWidget())) return 9;
        }
        return -1;
    }

    /**
     * Each holder attaches its own click listeners in its constructor, or here right after
     * creation, so listeners are set once per view, not on every bind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.item_home_icon, parent, false);
                return new IconViewHolder(v);
            }
            case 1: {
                View v = inflater.inflate(R.layout.item_widget_spacer, parent, false);
                return new SpacerViewHolder(v);
            }
            case 2: {
                View v = inflater.inflate(R.layout.item_widget_logo, parent, false);
                return new LogoViewHolder(v);
            }
            case 3: {
                View v = inflater.inflate(R.layout.item_widget_search, parent, false);
                return new SearchViewHolder(v);
            }
            case 7: {
                View v = inflater.inflate(R.layout.item_widget_ai_search, parent, false);
                return new AiSearchViewHolder(v);
            }
            case 8: {
                View v = inflater.inflate(R.layout.item_widget_hot_search, parent, false);
                return new HotSearchViewHolder(v, gson, httpClient);
            }
            case 4: {
                View v = inflater.inflate(R.layout.item_widget_yiyan, parent, false);
                YiyanViewHolder yiyanVH = new YiyanViewHolder(v, httpClient);
                attachClickListeners(yiyanVH);
                // The lambda reads dataChangeListener when the update fires, so a listener set
                // after creation still receives it.
                yiyanVH.setOnUpdateListener(() -> {
                    if (dataChangeListener != null) {
                        dataChangeListener.onDataChanged();
                    }
                });

                return yiyanVH;
            }
            case 5: {
                // Dark mode is set here at creation, and again on full binds and theme payloads.
                View v = inflater.inflate(R.layout.item_widget_weather, parent, false);
                WeatherViewHolder wvh = new WeatherViewHolder(v, httpClient);
                wvh.setDarkMode(darkMode);
                return wvh;
            }
            case 6: {
                View v = inflater.inflate(R.layout.item_widget_clock, parent, false);
                ClockViewHolder cvh = new ClockViewHolder(v);
                attachClickListeners(cvh);
                return cvh;
            }
            case 9: {
                View v = inflater.inflate(R.layout.item_widget_food_choice, parent, false);
                // This holder gets the adapter itself instead of just a view.
                return new FoodChoiceViewHolder(v, this);
            }
            // Unrecognised item types and widget names (view type -1) get a placeholder layout
            // instead of failing.
            case -1:
            default: {
                View v = inflater.inflate(R.layout.item_widget_unknown, parent, false);
                return new UnknownViewHolder(v);
            }
        }
    }

    /**
     * Shows a dashed outline only while drag mode is on; otherwise the view has no background.
     */
    class SpacerViewHolder extends RecyclerView.ViewHolder {
        GradientDrawable dragBackground;

        SpacerViewHolder(View v) {
            super(v);
            HomeAdapter.this.attachClickListeners(this);
        }

        /**
         * The drawable is created on first use and reused; the reference checks skip setBackground
         * when nothing would change.
         */
        void setDragging(boolean dragging) {
            if (dragging) {
                if (dragBackground == null) {
                    dragBackground = new GradientDrawable();
                    dragBackground.setColor(Color.TRANSPARENT);
                    // Dashed outline: (width, color, dashWidth, dashGap)
                    dragBackground.setStroke(3, Color.parseColor("#808080"), 15f, 15f);
                    // Corner radius is scaled by density while the stroke width of 3 is in raw
                    // pixels.
                    dragBackground.setCornerRadius(12 * density);
                }
                if (itemView.getBackground() != dragBackground) {
                    itemView.setBackground(dragBackground);
                }
            } else {
                if (itemView.getBackground() != null) {
                    itemView.setBackground(null);
                }
            }
        }
    }

    /**
     * The logo image comes from the item's extra data; without one, any pending Glide request on
     * the view is cancelled and a system default icon is shown.
     */
    class LogoViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        LogoViewHolder(View v) {
            super(v);
            logoView = v.findViewById(R.id.iv_logo);
            HomeAdapter.this.attachClickListeners(this);
        }

        void bind(HomeItem item) {
            if (item.getExtra() != null && !TextUtils.isEmpty(item.getExtra().getLogoSrc())) {
                Glide.with(context).load(item.getExtra().getLogoSrc()).apply(logoOptions).into(logoView);
            } else {
                Glide.with(logoView).clear(logoView);
                logoView.setImageResource(android.R.drawable.sym_def_app_icon);
            }
        }
    }

    /**
     * The search bar colors follow darkMode only; the boolean passed to applyTheme is not read.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        ImageView searchIcon;
        TextView searchText;
        ImageView cameraIcon;
        View searchContainer;
        GradientDrawable containerBackground;
        boolean themeApplied = false;
        boolean lastDarkMode;
        /**
         * One density-scaled pixel, at least 1.
         */
        int strokeWidth = Math.max(1, (int) density);

        SearchViewHolder(View v) {
            super(v);
            searchContainer = v.findViewById(R.id.search_container);
            searchIcon = v.findViewById(R.id.iv_search);
            cameraIcon = v.findViewById(R.id.iv_camera);
            searchText = v.findViewById(R.id.tv_search);
            // mutate() gives this view its own drawable state, so recoloring it does not change
            // other views that share the same background resource.
            if (searchContainer != null && searchContainer.getBackground() instanceof GradientDrawable) {
                containerBackground = (GradientDrawable) searchContainer.getBackground().mutate();
                searchContainer.setBackground(containerBackground);
            }
            // The camera icon posts a QR-code event on the default EventBus instead of going
            // through the adapter's item click listener.
            cameraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
                }
            });
            HomeAdapter.this.attachClickListeners(this);
        }

        /**
         * Without a search container nothing is styled; a background that was not a
         * GradientDrawable at construction is checked again here.
         */
        void applyTheme(boolean useLight) {
            if (searchContainer == null) return;
            boolean currentDarkMode = darkMode;
            
            // Styling runs once and then only when darkMode differs from the last applied value,
            // so repeated binds in the same theme do nothing.
            if (!themeApplied || lastDarkMode != currentDarkMode) {
                try {
                    GradientDrawable containerBg = this.containerBackground;
                    if (containerBg == null && searchContainer.getBackground() instanceof GradientDrawable) {
                        containerBg = (GradientDrawable) searchContainer.getBackground().mutate();
                        this.containerBackground = containerBg;
                        searchContainer.setBackground(containerBg);
                    }
                    if (currentDarkMode) {
                        if (containerBg != null) {
                            containerBg.setStroke(strokeWidth, textColorDark);
                            containerBg.setColor(darkSurfaceColor);
                        }
                        if (searchIcon != null) searchIcon.setColorFilter(grayTextColor);
                        if (cameraIcon != null) cameraIcon.setColorFilter(grayTextColor);
                        if (searchText != null) searchText.setTextColor(grayTextColor);
                    } else {
                        if (containerBg != null) {
                            containerBg.setStroke(strokeWidth, lightGrayColor);
                            containerBg.setColor(whiteTranslucentColor);
                        }
                        if (searchIcon != null) searchIcon.setColorFilter(grayHintColor);
                        if (cameraIcon != null) cameraIcon.setColorFilter(grayHintColor);
                        if (searchText != null) searchText.setTextColor(grayHintColor);
                    }
                    themeApplied = true;
                    lastDarkMode = currentDarkMode;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class UnknownViewHolder extends RecyclerView.ViewHolder {
        UnknownViewHolder(View v) {
            super(v);
            HomeAdapter.this.attachClickListeners(this);
        }
    }

    /**
     * Shows either a single app icon (image or a text mark on a colored tile) or, for folders, a
     * 2x2 grid of child thumbnails; all sizes and colors come from the adapter's derived fields.
     */
    class IconViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView iconCharView;
        FrameLayout outerContainer;
        View iconContainer;
        ImageView iconView;
        GridLayout folderGrid;
        GradientDrawable containerBackground;
        GradientDrawable iconBackground;
        private final List<FolderCell> folderCells = new ArrayList<>(4);

        IconViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tv_title);
            iconCharView = v.findViewById(R.id.tv_icon_char);
            outerContainer = v.findViewById(R.id.outer_container);
            iconContainer = v.findViewById(R.id.icon_container);
            iconView = v.findViewById(R.id.iv_icon);
            folderGrid = v.findViewById(R.id.folder_grid);
            // Drawables are mutated so each holder can recolor its own tile; clipping to the
            // outline makes the rounded corners also clip the icon content.
            if (outerContainer != null && outerContainer.getBackground() instanceof GradientDrawable) {
                containerBackground = (GradientDrawable) outerContainer.getBackground().mutate();
                outerContainer.setBackground(containerBackground);
                outerContainer.setClipToOutline(true);
            }
            if (iconContainer != null) {
                if (iconContainer.getBackground() instanceof GradientDrawable) {
                    iconBackground = (GradientDrawable) iconContainer.getBackground().mutate();
                    iconContainer.setBackground(iconBackground);
                }
                iconContainer.setClipToOutline(true);
            }
            HomeAdapter.this.attachClickListeners(this);
            // Exactly four cells are built once per holder and reused on every bind; folders with
            // more children show only the first four.
            if (folderGrid != null) {
                for (int i = 0; i < 4; i++) {
                    FolderCell fc = new FolderCell(HomeAdapter.this.context);
                    folderCells.add(fc);
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                    // Zero size with weight 1 in both specs lets GridLayout split the grid evenly
                    // among the cells.
                    lp.width = 0;
                    lp.height = 0;
                    lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                    int m = 2;
                    lp.setMargins(m, m, m, m);
                    folderGrid.addView(fc.container, lp);
                }
            }
        }

        /**
         * Used alone on theme-only payloads; the full bind calls it as well, so the tile always
         * matches the current colors.
         */
        void applyStyle() {
            titleView.setTextColor(textColor_cached);
            if (containerBackground != null) {
                containerBackground.setCornerRadius(iconScaledSizePx);
                containerBackground.setColor(backgroundColor);
                containerBackground.setStroke(strokeWidthPx, dimmedBackgroundColor);
            }
        }

        /**
         * Sizes are applied first, then colors, then either the folder or the app content; views
         * are reset in both branches because a recycled holder may last have shown the other kind.
         */
        void bind(HomeItem item) {
            titleView.setText(item.getTitle());
            iconCharView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

            if (outerContainer != null) {
                ViewGroup.LayoutParams containerParams = outerContainer.getLayoutParams();
                // Layout params are set only when the width differs, to avoid a layout pass on
                // every bind.
                if (containerParams.width != iconSizePx) {
                    containerParams.width = iconSizePx;
                    containerParams.height = iconSizePx;
                    outerContainer.setLayoutParams(containerParams);
                }
            }
            ViewGroup.LayoutParams iconParams = iconContainer.getLayoutParams();
            if (iconParams.width != cellSizePx) {
                iconParams.width = cellSizePx;
                iconParams.height = cellSizePx;
                iconContainer.setLayoutParams(iconParams);
            }
            boolean hasIconUri = item.getIconUri() != null && !item.getIconUri().isEmpty();
            // Folders get a fixed translucent gray, apps with an icon image get transparent, and
            // text-only apps use their extra bgColor or the title-based palette color.
            String bgColor = "#00000000";
            if (item.getType() == 1) {
                bgColor = "#B1DCDCDC";
            } else if (!hasIconUri) {
                if (item.getExtra() != null && !TextUtils.isEmpty(item.getExtra().getBgColor())) {
                    bgColor = item.getExtra().getBgColor();
                } else {
                    bgColor = HomeAdapter.this.pickDefaultColor(item.getTitle());
                }
            }
            // applyStyle runs before parsing, so the container is always styled; an unparsable
            // bgColor falls back to the title-based palette color.
            try {
                applyStyle();
                if (iconBackground != null) {
                    iconBackground.setColor(parseColorOr(bgColor, Color.parseColor(HomeAdapter.this.pickDefaultColor(item.getTitle()))));
                    if (item.getType() == 1) {
                        iconBackground.setCornerRadius(iconScaledSizePx);
                    } else {
                        iconBackground.setCornerRadius(cornerRadiusPx);
                    }
                }
            } catch (Exception e) {}

            // Folders hide the single-icon container and cancel any image load on it, so a late
            // result from a previous app cannot appear.
            if (item.getType() == 1) {
                iconContainer.setVisibility(View.GONE);
                Glide.with(iconView).clear(iconView);
                iconView.setImageDrawable(null);
                if (folderGrid != null) {
                    folderGrid.setVisibility(View.VISIBLE);
                    List<HomeItem> children = item.getChild();
                    // Null children count as zero, leaving every cell cleared.
                    int n = children == null ? 0 : Math.min(children.size(), 4);
                    for (int i = 0; i < 4; i++) {
                        FolderCell cell = folderCells.get(i);
                        if (i < n) {
                            HomeItem c = children.get(i);
                            if (c.getIconUri() != null && !c.getIconUri().isEmpty()) {
                                cell.loadIcon(c.getIconUri());
                            } else {
                                String ccolor = HomeAdapter.this.pickDefaultColor(c.getTitle());
                                if (c.getExtra() != null && !TextUtils.isEmpty(c.getExtra().getBgColor())) {
                                    ccolor = c.getExtra().getBgColor();
                                }
                                String charStr = "";
                                if (c.getExtra() != null && !TextUtils.isEmpty(c.getExtra().getDefaultMark())) {
                                    charStr = c.getExtra().getDefaultMark();
                                } else if (c.getTitle() != null && !c.getTitle().isEmpty()) {
                                    // codePointAt and charCount keep a surrogate pair whole, so a
                                    // title starting with an emoji shows the full emoji instead of
                                    // half of it.
                                    int codePoint = c.getTitle().codePointAt(0);
                                    if (Character.charCount(codePoint) > 1) {
                                        charStr = new String(Character.toChars(codePoint));
                                    } else {
                                        charStr = c.getTitle().substring(0, 1);
                                    }
                                }
                                cell.showText(charStr, ccolor);
                            }
                        } else {
                            // Cleared cells keep their grid slot so the remaining cells do not
                            // grow to fill the space.
                            cell.clearCell();
                        }
                    }
                }
            } else {
                iconContainer.setVisibility(View.VISIBLE);
                if (folderGrid != null) folderGrid.setVisibility(View.GONE);
                // With an image the text mark is hidden and cleared; Glide loads at the size set
                // by iconRequestOptions.
                if (hasIconUri) {
                    iconCharView.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setPadding(0, 0, 0, 0);
                    iconCharView.setText(null);
                    Glide.with(iconView).load(item.getIconUri()).apply(HomeAdapter.this.iconRequestOptions).into(iconView);
                } else {
                    iconView.setVisibility(View.GONE);
                    // Clearing cancels any pending load, so an image requested for a previous item
                    // cannot land on this recycled view.
                    Glide.with(iconView).clear(iconView);
                    iconView.setImageDrawable(null);
                    iconCharView.setVisibility(View.VISIBLE);
                    String c;
                    if (item.getExtra() != null && !TextUtils.isEmpty(item.getExtra().getDefaultMark())) {
                        c = item.getExtra().getDefaultMark();
                    } else if (item.getTitle() != null && !item.getTitle().isEmpty()) {
                        int codePoint = item.getTitle().codePointAt(0);
                        if (Character.charCount(codePoint) > 1) {
                            c = new String(Character.toChars(codePoint));
                        } else {
                            c = item.getTitle().substring(0, 1);
                        }
                    } else {
                        c = "";
                    }
                    iconCharView.setText(c);
                }
            }
        }

        /**
         * One quarter of the folder grid; it shows either a loaded image or a text mark on a
         * rounded colored square.
         */
        class FolderCell {
            FrameLayout container;
            ImageView iconView;
            TextView charView;
            GradientDrawable cellBackground;
            FolderCell(Context ctx) {
                container = new FrameLayout(ctx);
                iconView = new ImageView(ctx);
                charView = new TextView(ctx);
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams ivlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(iconView, ivlp);
                charView.setGravity(Gravity.CENTER);
                charView.setTextColor(Color.WHITE);
                // setTextSize with no unit is in scaled pixels, so the mark is 8sp regardless of
                // the icon size.
                charView.setTextSize(8);
                FrameLayout.LayoutParams tvlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(charView, tvlp);
            }
            void loadIcon(String uri) {
                container.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                charView.setVisibility(View.GONE);
                // The text background lives on charView, so clearing the container background and
                // text is enough before loading an image.
                container.setBackground(null);
                charView.setText(null);
                Glide.with(iconView).load(uri).apply(HomeAdapter.this.folderIconRequestOptions).into(iconView);
            }
            void showText(String ch, String bg) {
                container.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                Glide.with(iconView).clear(iconView);
                iconView.setImageDrawable(null);
                charView.setVisibility(View.VISIBLE);
                charView.setText(ch);
                // Created once per cell and recolored on each call; an unparsable color becomes
                // gray.
                if (cellBackground == null) { cellBackground = new GradientDrawable(); cellBackground.setShape(GradientDrawable.RECTANGLE); }
                cellBackground.setCornerRadius(HomeAdapter.this.folderCornerRadiusPx);
                try { cellBackground.setColor(Color.parseColor(bg)); } catch (Exception e) { cellBackground.setColor(Color.GRAY); }
                charView.setBackground(cellBackground);
            }
            void clearCell() {
                // Cancels any pending image load so a late result does not show in an empty slot.
                container.setVisibility(View.INVISIBLE);
                Glide.with(iconView).clear(iconView);
                iconView.setImageDrawable(null);
                charView.setText(null);
            }
        }
    }

    /**
     * Uses the first UTF-16 unit's numeric value modulo 23, so the index is 0 to 22; for "Apple",
     * 'A' is 65 and 65 % 23 = 19, giving "#25b39d". Null or empty titles get a fixed blue.
     */
    private String pickDefaultColor(String title) {
        if (title == null || title.isEmpty()) return "#007BFF";
        char first = title.charAt(0);
        int idx = first % (palette.length - 1);
        return palette[idx];
    }

    /**
     * Position is read at click time, so clicks after moves go to the right item; NO_POSITION, for
     * example during removal, is ignored.
     */
    private void attachClickListeners(RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(position), position);
            }
        });
        // Returning true marks long presses as handled, so a long press does not also trigger the
        // normal click.
        holder.itemView.setOnLongClickListener(longClickConsumer);
    }

    /**
     * Changes only the icon settings and keeps engines and theme; the int scale is widened to
     * float, and any change is always sent to the rows.
     */
    public void updateSettings(int iconSizeDp, int iconScalePercent, String textColor, int alphaPercent) {
        int changes = applyChanges(iconSizeDp, iconScalePercent, textColor, alphaPercent, this.engines, this.defaultEngineId, this.useLightText, this.darkMode);
        if (changes != 0) notifyPayloadFlags(changes);
    }

    /**
     * Passes the stored alpha, which is already clamped, so only theme bits can change here.
     */
    public void refresh(boolean useLightText, boolean darkMode) {
        int changes = applyChanges(this.iconSizeDp, this.iconScalePercent, this.textColor, this.alphaPercent, this.engines, this.defaultEngineId, useLightText, darkMode);
        if (changes != 0) notifyPayloadFlags(changes);
    }

    /**
     * Adjacent swaps shift the items in between by one; moving 1 to 3 in [A,B,C,D] gives [A,C,B,D]
     * and then [A,C,D,B]. Stable ids move with the items, and notifyItemMoved lets the view
     * animate one move instead of a full reload.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                java.util.Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                java.util.Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        
    }
}
