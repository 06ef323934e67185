/*
 * RecyclerView holder for a tabbed hot-search list; on construction it restores the saved tab,
 * posts a redraw and loads that tab's items. Items come from the static in-memory listCache, then
 * from JSON persisted in MMKV, and otherwise from an OkHttp fetch whose parsed result is saved
 * back with a timestamp and posted on itemView as a HotListResultRunnable. refresh rebuilds the
 * tab strip and up to maxVisibleItems rows, reusing row views from itemViews and styling each one
 * through bindItem. Static collections shared by all instances track in-flight fetches and the
 * holders currently attached to a window, and setExpanded animates expandProgress between 0 and 1.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.norvanex.modulenews.NewsV2Activity;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HotSearchData;
import com.norvanex.rainhome.beans.HotSearchItem;
import com.norvanex.rainhome.beans.HotSearchResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HotSearchViewHolder extends RecyclerView.ViewHolder {
   /**
    * One instance shared by the root, the header, the fullscreen button and every inflated row.
    */
   public static final LongClickListener longClickListener = new LongClickListener();
   /**
    * Static across all holders: maps a tab id to its parsed item list, filled by loadTab from
    * persisted JSON and read by refresh.
    */
   public static final HashMap listCache = new HashMap();
   /**
    * Tab ids with a request under way; fetchHotList skips the request when the tab is already
    * present, so a second call for the same tab sends nothing.
    */
   public static final HashSet inFlightKeys = new HashSet();
   public static final HashSet pendingRemovals = new HashSet();
   /**
    * Holders currently attached to a window, maintained by the attach listener; copy-on-write lets
    * it be iterated while holders are added or removed.
    */
   public static final CopyOnWriteArrayList attachedHolders = new CopyOnWriteArrayList();
   /**
    * Text colors for positions 0 to 2; RANK_BG_COLORS holds the matching light-mode backgrounds at
    * the same indexes.
    */
   public static final int[] RANK_COLORS = new int[]{Color.parseColor("#F5484A"), Color.parseColor("#F7931E"), Color.parseColor("#F5B70F")};
   public static final int[] RANK_BG_COLORS = new int[]{Color.parseColor("#FDE4E4"), Color.parseColor("#FEEBD5"), Color.parseColor("#FDF3D3")};
   /**
    * Id of the active tab, set by restoreSelectedTab and used as the key for listCache, storage
    * and fetches.
    */
   public String selectedTab;
   /**
    * Measured once by setExpanded; 0 means not yet measured.
    */
   public int headerHeight;
   public ValueAnimator expandAnimator;
   public final LinearLayout itemsContainer;
   public final View fadeView;
   public final HorizontalScrollView tabScroll;
   public final LinearLayout tabContainer;
   public final View headerView;
   public final View tabRowView;
   public final ImageView fullscreenButton;
   public final ScrollView itemsScroll;
   public final Gson gson;
   public final OkHttpClient httpClient;
   /**
    * Reusable row views indexed by position, grown on demand by obtainItemView.
    */
   public final ArrayList itemViews = new ArrayList();
   public boolean isLoading = false;
   public ArrayList tabs = new ArrayList();
   public boolean enabled = true;
   /**
    * Cap on rows drawn by refresh; parsed lists can hold up to 100 items.
    */
   public int maxVisibleItems = 15;
   /**
    * Posted by scheduleUpdate, which removes it first so at most one refresh is queued.
    */
   public final Runnable refreshTask = this::refresh;
   public final UpdateCallback updateTask = new UpdateCallback(this, 2);
   public final HotListListener hotListListener = new HotListListener(this);
   /**
    * Runs from 0 to 1 as the holder expands; also the start value of the next animation, so a
    * reversal continues from the current point.
    */
   public float expandProgress = 0.0F;
   public boolean expanded = false;
   public int scrollY = 0;

   /**
    * Wires click, long-click, attach and scroll listeners, then restores the tab, posts a redraw
    * and loads the items; loadTab depends on selectedTab and the MMKV store that
    * restoreSelectedTab sets up, so that call must come first.
    */
   public HotSearchViewHolder(View view, Gson gson, OkHttpClient client) {
      super(view);
      this.gson = gson;
      this.httpClient = client;
      this.itemsContainer = view.findViewById(R.id.ll_hot_items);
      this.fadeView = view.findViewById(R.id.v_hot_list_fade);
      this.tabScroll = view.findViewById(R.id.hsv_hot_tabs);
      this.tabContainer = view.findViewById(R.id.ll_hot_tabs);
      view.setOnClickListener(new OnIgnoreClick(this, 0));
      LongClickListener longClick = HotSearchViewHolder.longClickListener;
      view.setOnLongClickListener(longClick);
      View header = view.findViewById(R.id.header);
      if (header != null) {
         header.setOnClickListener(new OnIgnoreClick(this, 0));
         header.setOnLongClickListener(longClick);
      }

      this.headerView = header;
      this.tabRowView = view.findViewById(R.id.ll_hot_tab_row);
      ImageView fullscreen = view.findViewById(R.id.iv_hot_fullscreen);
      this.fullscreenButton = fullscreen;
      if (fullscreen != null) {
         GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor("#6FA0FF"), Color.parseColor("#3D6EF5")});
         // Shape 1 is GradientDrawable.OVAL.
         background.setShape(1);
         fullscreen.setBackground(background);
         fullscreen.setOnClickListener(new OnIgnoreClick(this, 0));
         fullscreen.setOnLongClickListener(longClick);
         // Starts non-clickable; setExpanded makes it clickable only while expanded.
         fullscreen.setClickable(false);
      }

      this.itemsScroll = view.findViewById(R.id.sv_hot_items);
      if (this.itemsScroll != null) {
         this.itemsScroll.setOnScrollChangeListener(new ItemsScrollListener(this));
      }

      // Each attach registers this holder and its listener once, since the contains checks stop
      // duplicates on repeated attaches, and then requests a NewsPlatformSync sync; detach removes
      // both registrations.
      view.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
         public final void onViewAttachedToWindow(View attachedView) {
            CopyOnWriteArrayList holders = HotSearchViewHolder.attachedHolders;
            if (!holders.contains(HotSearchViewHolder.this)) {
               holders.add(HotSearchViewHolder.this);
            }

            HotListListener listener = HotSearchViewHolder.this.hotListListener;
            if (listener != null) {
               CopyOnWriteArrayList listeners = NewsPlatformSync.listeners;
               if (!listeners.contains(listener)) {
                  listeners.add(listener);
               }
            } else {
               LinkedHashMap platforms = NewsPlatformSync.PLATFORMS_BY_ID;
            }

            NewsPlatformSync.requestSync(attachedView.getContext(), false);
         }

         public final void onViewDetachedFromWindow(View detachedView) {
            HotSearchViewHolder.attachedHolders.remove(HotSearchViewHolder.this);
            HotListListener listener = HotSearchViewHolder.this.hotListListener;
            NewsPlatformSync.listeners.remove(listener);
         }
      });
      this.restoreSelectedTab();
      this.scheduleUpdate();
      this.loadTab(this.selectedTab);
   }

   /**
    * Returns the trimmed string form of a primitive member, or an empty string when the key is
    * missing, holds JSON null, or holds an object or array, so callers can test the result with
    * TextUtils.isEmpty.
    */
   public static String getStringOrEmpty(JsonObject object, String key) {
      JsonElement element = object.get(key);
      String value;
      if (element != null && element.isJsonPrimitive()) {
         value = element.getAsString().trim();
      } else {
         value = "";
      }

      return value;
   }

   /**
    * Rounds a scaled heat value to a whole number or to one decimal in US locale; for example 3.04
    * gives "3.0", which then becomes "3", while 3.26 gives "3.3".
    */
   public static String formatHeat(double value, boolean roundToInteger) {
      String text;
      if (roundToInteger) {
         text = String.valueOf(Math.round(value));
      } else {
         text = String.format(Locale.US, "%.1f", Double.valueOf(value));
      }

      // Drop a trailing ".0"
      if (text.endsWith(".0")) {
         text = BufferUtil.sliceString(2, 0, text);
      }

      return text;
   }

   /**
    * Parses the all tab's response shape: returns data.lists only when code is 1, copying the
    * first 100 entries when the list is longer, and returns null when any part is missing.
    */
   public static List parseHotSearchResponse(HotSearchViewHolder holder, String json) {
      HotSearchResponse response = holder.gson.fromJson(json, HotSearchResponse.class);
      if (response != null && response.code == 1) {
         HotSearchData data = response.data;
         if (data != null) {
            List lists = data.lists;
            if (lists != null) {
               if (lists.size() > 100) {
                  return new ArrayList(lists.subList(0, 100));
               }

               return lists;
            }
         }
      }

      return null;
   }

   /**
    * Parses a platform tab's response, which needs a top-level data array; returns null when data
    * is absent or not an array.
    */
   public static ArrayList parseHotSearchJson(HotSearchViewHolder holder, String json) {
      JsonObject root = holder.gson.fromJson(json, JsonObject.class);
      if (root == null || !root.has("data") || !root.get("data").isJsonArray()) {
         return null;
      }

      JsonArray data = root.getAsJsonArray("data");
      ArrayList items = new ArrayList();
      Iterator iterator = data.iterator();

      while(true) {
         if (!iterator.hasNext()) {
            return items;
         }

         // Stops once 100 items are collected; skipped entries do not count toward the limit.
         if (items.size() >= 100) {
            return items;
         }

         JsonElement element = (JsonElement)iterator.next();
         // Entries that are not objects, or that have no title, are skipped.
         if (!element.isJsonObject()) {
            continue;
         }

         JsonObject entry = element.getAsJsonObject();
         String title = getStringOrEmpty(entry, "title");
         if (TextUtils.isEmpty(title)) {
            continue;
         }

         String url = getStringOrEmpty(entry, "url");
         if (TextUtils.isEmpty(url)) {
            url = getStringOrEmpty(entry, "link");
         }

         HotSearchItem item = new HotSearchItem(0);
         item.title = title;
         item.url = url;
         item.heat = getStringOrEmpty(entry, "hot");
         // heat falls back to the views member; views itself is not set here.
         if (TextUtils.isEmpty(item.heat)) {
            item.heat = getStringOrEmpty(entry, "views");
         }

         items.add(item);
      }
   }

   /**
    * Opens NewsV2Activity; a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, because
    * without it startActivity throws.
    */
   public final void openNewsPage() {
      Context context = this.itemView.getContext();
      Intent intent = new Intent(context, NewsV2Activity.class);
      if (!(context instanceof Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }

      context.startActivity(intent);
   }

   /**
    * Animates expandProgress toward 1 or 0 over a time proportional to the remaining distance: a
    * reversal at 0.4 toward 1 takes 0.6 × 260 = 156 ms. A call with the current state does
    * nothing.
    */
   public final void setExpanded(boolean expand) {
      if (this.expanded != expand) {
         this.expanded = expand;
         // Header height is measured lazily; before layout it falls back to 24dp.
         if (this.headerHeight <= 0) {
            View header = this.headerView;
            if (header.getHeight() > 0) {
               this.headerHeight = header.getHeight();
            } else {
               this.headerHeight = this.dpToPx(24.0F);
            }
         }

         if (this.expandAnimator != null) {
            // Cancelling first lets the new animation start from the current progress instead of
            // running against the old one.
            this.expandAnimator.cancel();
         }

         float target;
         if (expand) {
            target = 1.0F;
         } else {
            target = 0.0F;
         }

         float distance = Math.abs(target - this.expandProgress);
         long duration = (long)(distance * 260.0F);
         this.expandAnimator = ValueAnimator.ofFloat(this.expandProgress, target);
         // Clamped to at least 1 ms for the zero-distance case.
         this.expandAnimator.setDuration(Math.max(1L, duration));
         this.expandAnimator.setInterpolator(new PathInterpolator(0.2F, 0.0F, 0.0F, 1.0F));
         this.expandAnimator.addUpdateListener(new ExpandUpdateListener(this));
         this.expandAnimator.start();
         if (this.fullscreenButton != null) {
            this.fullscreenButton.setClickable(expand);
         }
      }

   }

   /**
    * Removing and then posting refreshTask leaves at most one queued refresh; without an items
    * container nothing is scheduled.
    */
   public final void scheduleUpdate() {
      if (this.itemsContainer != null) {
         View root = this.itemView;
         Runnable task = this.refreshTask;
         root.removeCallbacks(task);
         root.post(task);
      }
   }

   /**
    * Styles one row. The displayed title falls back to keyword and then to an empty string.
    * Positions 0 to 2 get rank colors and later ones a neutral color. In dark mode the rank
    * background is the text color at alpha 51 (20%).
    */
   public final void bindItem(View view, HotSearchItem item, int position, boolean darkMode) {
      ItemHolder holder = (ItemHolder)view.getTag();
      String heatText = "";
      String title;
      if (item != null) {
         if (!TextUtils.isEmpty(item.title)) {
            title = item.title;
         } else {
            String keyword;
            if (item.keyword != null) {
               keyword = item.keyword;
            } else {
               keyword = "";
            }

            title = keyword;
         }
      } else {
         title = "";
      }

      // The listener receives the resolved title, not item.title.
      view.setOnClickListener(new HotItemClickListener(item, title));
      int textColor;
      int backgroundColor;
      if (position < RANK_COLORS.length) {
         textColor = RANK_COLORS[position];
         if (darkMode) {
            backgroundColor = Color.argb(51, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
         } else {
            backgroundColor = RANK_BG_COLORS[position];
         }
      } else {
         textColor = Color.parseColor("#9CA3AF");
         if (darkMode) {
            backgroundColor = Color.parseColor("#2A2A2E");
         } else {
            backgroundColor = Color.parseColor("#F3F4F6");
         }
      }

      GradientDrawable rankBackground = ColorDrawableFactory.createColorDrawable(backgroundColor);
      rankBackground.setCornerRadius((float)this.dpToPx(4.0F));
      holder.rankView.setBackground(rankBackground);
      holder.rankView.setTextColor(textColor);
      String rankText = String.valueOf(position + 1);
      holder.rankView.setText(rankText);
      byte rankTextSize;
      // Smaller text for more digits: positions 0 to 8 (ranks 1 to 9) use 10sp, positions 9 to 98
      // use 9sp, and position 99 and up use 7sp.
      if (position >= 99) {
         rankTextSize = 7;
      } else if (position >= 9) {
         rankTextSize = 9;
      } else {
         rankTextSize = 10;
      }

      holder.rankView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)rankTextSize);
      holder.keywordView.setText(title);
      String keywordColor;
      if (darkMode) {
         keywordColor = "#E5E7EB";
      } else {
         keywordColor = "#1F2937";
      }

      holder.keywordView.setTextColor(Color.parseColor(keywordColor));
      if (holder.badgeView != null) {
         byte showBadge;
         // Only the first row shows the badge; 0 is View.VISIBLE and 8 is View.GONE.
         if (position == 0) {
            showBadge = 1;
         } else {
            showBadge = 0;
         }

         View badge = holder.badgeView;
         byte badgeVisibility;
         if (showBadge != 0) {
            badgeVisibility = 0;
         } else {
            badgeVisibility = 8;
         }

         badge.setVisibility(badgeVisibility);
         if (showBadge != 0) {
            GradientDrawable badgeBackground = new GradientDrawable();
            badgeBackground.setColor(Color.parseColor("#F5484A"));
            badgeBackground.setCornerRadius((float)this.dpToPx(3.0F));
            holder.badgeView.setBackground(badgeBackground);
         }
      }

      // Numeric heat is scaled. A value of at least 1e8 is divided by 1e8 and gets 亿, a value of
      // at least 1e4 is divided by 1e4 and gets 万, and a smaller value prints as a whole number.
      // For example 123456 becomes 12.3456, rounded to "12" because it is at least 100000, then
      // "12万", while 23456 gives "2.3万". Zero leaves the text empty.
      resolveHeat: {
         if (item != null) {
            String rawHeat;
            if (!TextUtils.isEmpty(item.heat)) {
               rawHeat = item.heat;
            } else {
               rawHeat = item.views;
            }

            if (!TextUtils.isEmpty(rawHeat)) {
               String trimmed = rawHeat.trim();
               // Only digits with an optional fraction are parsed; any other text goes to the
               // cleanup below.
               if (trimmed.matches("\\d+(\\.\\d+)?")) {
                  try {
                     double heatValue = Double.parseDouble(trimmed);
                     if (heatValue <= 0.0D) {
                        break resolveHeat;
                     }

                     if (heatValue >= 1.0E8D) {
                        heatText = new StringBuilder().append(formatHeat(heatValue / 1.0E8D, heatValue >= 1.0E9D)).append("亿").toString();
                        break resolveHeat;
                     }

                     if (heatValue >= 10000.0D) {
                        heatText = new StringBuilder().append(formatHeat(heatValue / 10000.0D, heatValue >= 100000.0D)).append("万").toString();
                        break resolveHeat;
                     }

                     heatText = String.valueOf((long)heatValue);
                     break resolveHeat;
                  } catch (NumberFormatException e) {
                     // Not a plain number after all; clean it up as text below
                  }
               }

               // Removes whitespace, a trailing 热度, and a ".0" before a final 万 or 亿, so "3.0万 热度"
               // becomes "3万"; a result longer than 8 characters is dropped and the text stays
               // empty.
               String cleaned = trimmed.replaceAll("\\s+", "").replaceAll("热度$", "").replaceAll("\\.0([万亿])$", "$1");
               if (cleaned.length() <= 8) {
                  heatText = cleaned;
               }
            }
         }
      }

      holder.heatView.setText(heatText);
      TextView heatView = holder.heatView;
      byte heatVisibility;
      // The heat view is GONE when no text results.
      if (!TextUtils.isEmpty(heatText)) {
         heatVisibility = 0;
      } else {
         heatVisibility = 8;
      }

      heatView.setVisibility(heatVisibility);
      String heatColor;
      if (darkMode) {
         heatColor = "#9CA3AF";
      } else {
         heatColor = "#4B5563";
      }

      holder.heatView.setTextColor(Color.parseColor(heatColor));
      // mutate gives this row its own drawable state, so the tint does not reach other users of
      // the same resource.
      Drawable flame = this.itemView.getContext().getDrawable(R.drawable.ic_hot_flame_small);
      if (flame != null) {
         Drawable mutated = flame.mutate();
         flame = mutated;
         int tint;
         // The first row gets one tint, rows 2 and 3 get another, and later rows get a tint chosen
         // by dark mode.
         if (position < 3) {
            if (position == 0) {
               tint = Color.parseColor("#F5484A");
            } else {
               tint = Color.parseColor("#FB8C2F");
            }
         } else if (darkMode) {
            tint = Color.parseColor("#6B7280");
         } else {
            tint = Color.parseColor("#FDBA74");
         }

         mutated.setTint(tint);
         // Bounds must be set here because setCompoundDrawablesRelative uses the drawable's own
         // bounds.
         flame.setBounds(0, 0, this.dpToPx(10.0F), this.dpToPx(10.0F));
      }

      holder.heatView.setCompoundDrawablesRelative(flame, (Drawable)null, (Drawable)null, (Drawable)null);
   }

   /**
    * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating; for example 10dp
    * at density 2.75 gives 27.5 + 0.5 = 28.
    */
   public final int dpToPx(float dp) {
      Resources resources = this.itemView.getResources();
      return (int)(dp * resources.getDisplayMetrics().density + 0.5F);
   }

   /**
    * Looks in memory first, then in stored JSON, which is put into listCache when non-empty. It
    * fetches unless the list is at most 15 minutes (900000 ms) old and at least one item has heat
    * or views.
    */
   public final void loadTab(String tab) {
      HashMap cache = listCache;
      List items = (List)cache.get(tab);
      if (items == null) {
         String cacheKey;
         // The all tab has its own storage key; every other tab's key is a prefix plus the tab id.
         if ("all".equals(tab)) {
            cacheKey = "rainhome_prefs";
         } else {
            cacheKey = ValueMapper.concatStrings("rainhome_hot_cache_", tab);
         }

         // Needs KeyValueStore2.mmkv, which restoreSelectedTab creates when it is missing.
         String cachedJson = KeyValueStore2.mmkv.decodeString(cacheKey, "");
         if (!TextUtils.isEmpty(cachedJson)) {
            try {
               Type type = (new HotItemListType()).getType();
               items = (List)this.gson.fromJson(cachedJson, type);
               // An empty stored list counts as missing, so a fetch follows.
               if (items == null || items.isEmpty()) {
                  items = null;
               }
            } catch (Exception e) {
               e.printStackTrace();
               items = null;
            }
         } else {
            items = null;
         }

         if (items != null) {
            cache.put(tab, items);
         }
      }

      if (items != null) {
         long now = System.currentTimeMillis();
         String timeKey = ValueMapper.concatStrings("rainhome_hot_time_", tab);
         // A missing timestamp reads as 0, which makes the age huge and leads to a fetch.
         if (now - KeyValueStore2.mmkv.decodeLong(timeKey, 0L) <= 900000L) {
            // A fresh cache that carries heat data needs no fetch
            for (HotSearchItem item : (List<HotSearchItem>)items) {
               if (TextUtils.isEmpty(item.heat) && TextUtils.isEmpty(item.views)) {
                  continue;
               }

               return;
            }
         }
      }

      this.fetchHotList(tab);
   }

   /**
    * Sends at most one request per tab across all holders. The all tab and the platform tabs use
    * different endpoints and parsers, and every outcome is posted to itemView as a
    * HotListResultRunnable, with null items on failure.
    */
   public final void fetchHotList(String tab) {
      HashSet inFlight = inFlightKeys;
      if (!inFlight.contains(tab)) {
         inFlight.add(tab);
         HashSet removals = pendingRemovals;
         removals.remove(tab);
         boolean isAll = "all".equals(tab);
         String url;
         if (isAll) {
            url = "https://news-admin.example/api/news/get";
         } else {
            url = ValueMapper.concatStrings("https://api.hot-events.example/api/homeCloud/getHotEvents?type=", tab);
         }

         Request request = (new Request.Builder()).url(url).build();
         // OkHttp runs these callbacks on a background thread, so results are posted to the view
         // instead of touching views here.
         this.httpClient.newCall(request).enqueue(new Callback() {
            public final void onFailure(Call call, IOException e) {
               View root = HotSearchViewHolder.this.itemView;
               HotListResultRunnable result = new HotListResultRunnable(HotSearchViewHolder.this, tab, (List)null);
               root.post(result);
            }

            public final void onResponse(Call call, Response response) {
               List items = null;

               try {
                  if (response.isSuccessful() && response.body() != null) {
                     // The body can be read once; closing the response in finally releases it even
                     // when parsing throws.
                     String body = response.body().string();
                     if (isAll) {
                        items = HotSearchViewHolder.parseHotSearchResponse(HotSearchViewHolder.this, body);
                     } else {
                        items = HotSearchViewHolder.parseHotSearchJson(HotSearchViewHolder.this, body);
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               } finally {
                  response.close();
               }

               // Only a non-empty result is stored, together with the save time that loadTab
               // checks for freshness.
               if (items != null && !items.isEmpty()) {
                  String cacheKey;
                  if ("all".equals(tab)) {
                     cacheKey = "rainhome_prefs";
                  } else {
                     cacheKey = ValueMapper.concatStrings("rainhome_hot_cache_", tab);
                  }

                  String json = HotSearchViewHolder.this.gson.toJson(items);
                  KeyValueStore2.putString(cacheKey, json);
                  String timeKey = "rainhome_hot_time_" + tab;
                  long now = System.currentTimeMillis();
                  KeyValueStore2.mmkv.encode(timeKey, now);
               }

               View root = HotSearchViewHolder.this.itemView;
               // Posted whether or not parsing succeeded, so items may be null.
               HotListResultRunnable result = new HotListResultRunnable(HotSearchViewHolder.this, tab, items);
               root.post(result);
            }
         });
      }
   }

   /**
    * Returns the row view for an index, inflating rows with an ItemHolder tag and the shared
    * long-click listener until the list is long enough; with two views, index 3 inflates two more
    * and returns the fourth.
    */
   public final View obtainItemView(int index) {
      while(true) {
         ArrayList views = this.itemViews;
         if (views.size() > index) {
            View view = (View)views.get(index);
            ItemHolder holder = (ItemHolder)view.getTag();
            // The layout listener is added once per view, guarded by listenerAttached.
            if (!holder.listenerAttached) {
               view.addOnLayoutChangeListener(new ItemLayoutListener(this));
               holder.listenerAttached = true;
            }

            ViewParent parent = view.getParent();
            // A view that still has a parent cannot be added to the container, so it is detached
            // from its current LinearLayout first.
            if (parent instanceof LinearLayout) {
               ((LinearLayout)parent).removeView(view);
            }

            return view;
         }

         LinearLayout container = this.itemsContainer;
         // attachToRoot is false because refresh adds the row later.
         View entry = LayoutInflater.from(container.getContext()).inflate(R.layout.item_hot_search_entry, container, false);
         ItemHolder entryHolder = new ItemHolder();
         entryHolder.rankView = entry.findViewById(R.id.tv_rank);
         entryHolder.keywordView = entry.findViewById(R.id.tv_keyword);
         entryHolder.heatView = entry.findViewById(R.id.tv_hot);
         entryHolder.badgeView = entry.findViewById(R.id.tv_badge);
         entry.setTag(entryHolder);
         entry.setOnLongClickListener(longClickListener);
         views.add(entry);
      }
   }

   /**
    * Opens the MMKV store if needed, loads the platform order as tabs, and keeps the saved tab id
    * (default all) when it is still among the tabs, otherwise takes the first tab, so tabs must
    * not be empty.
    */
   public final void restoreSelectedTab() {
      Context context = this.itemView.getContext();
      if (KeyValueStore2.mmkv == null) {
         KeyValueStore2.mmkv = MMKV.mmkvWithID("preference_home");
      }

      this.tabs = NewsPlatformSync.getPlatformOrder(context);
      String selected = KeyValueStore2.mmkv.decodeString("rainhome_hot_selected", "all");

      int index;
      int foundIndex;
      findSelected: {
         for(index = 0; index < this.tabs.size(); ++index) {
            if (TextUtils.equals(((NewsPlatformSync.Platform)this.tabs.get(index)).id, selected)) {
               foundIndex = index;
               break findSelected;
            }
         }

         foundIndex = -1;
      }

      if (foundIndex < 0) {
         selected = ((NewsPlatformSync.Platform)this.tabs.get(0)).id;
      }

      this.selectedTab = selected;
   }

   /**
    * Draws the tabs (the selected one highlighted) and the first maxVisibleItems rows of the
    * selected tab's cached list; isLoading carries the adapter's dark mode. enabled asks for the
    * selected tab to be scrolled into view once.
    */
   public final void refresh() {
      Context context = this.itemView.getContext();
      if (this.tabContainer != null) {
         // Tabs are rebuilt on every refresh, each with its own click listener.
         this.tabContainer.removeAllViews();
         View selectedView = null;
         for (Object o : this.tabs) {
            NewsPlatformSync.Platform platform = (NewsPlatformSync.Platform)o;
            TextView tab = new TextView(context);
            tab.setText(platform.name);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
            tab.setPadding(this.dpToPx(8.0F), this.dpToPx(4.0F), this.dpToPx(8.0F), this.dpToPx(4.0F));
            boolean selected = TextUtils.equals(platform.id, this.selectedTab);
            if (selected) {
               tab.setTextColor(Color.parseColor(this.isLoading ? "#E5E7EB" : "#1F2937"));
               selectedView = tab;
            } else {
               tab.setTextColor(Color.parseColor("#9CA3AF"));
            }
            tab.setOnClickListener(new HotTabClickListener(this, platform));
            this.tabContainer.addView(tab);
         }
         // The scroll is posted so it runs after the new tabs are laid out, when getLeft gives a
         // real position.
         if (this.enabled && selectedView != null && this.tabScroll != null) {
            this.enabled = false;
            View target = selectedView;
            this.tabScroll.post(() -> this.tabScroll.smoothScrollTo(target.getLeft(), 0));
         }
      }

      List items = (List)listCache.get(this.selectedTab);
      // Rows are removed and added again on each refresh; obtainItemView reuses their views.
      this.itemsContainer.removeAllViews();
      if (items != null) {
         int count = Math.min(items.size(), this.maxVisibleItems);
         for (int i = 0; i < count; i++) {
            View row = this.obtainItemView(i);
            this.bindItem(row, (HotSearchItem)items.get(i), i, this.isLoading);
            this.itemsContainer.addView(row);
         }
      }
      // Removing before posting keeps a single queued run of updateTask.
      this.itemView.removeCallbacks(this.updateTask);
      this.itemView.post(this.updateTask);
   }

   /**
    * Row view references stored as the row's tag; listenerAttached records whether obtainItemView
    * has added the layout listener.
    */
   public static final class ItemHolder {
      public TextView rankView;
      public TextView keywordView;
      public TextView heatView;
      public TextView badgeView;
      public boolean listenerAttached;
   }
}
