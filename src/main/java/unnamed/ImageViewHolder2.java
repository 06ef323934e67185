/*
 * View holder for a search box card that offers two fixed search engines. When the selected URL
 * contains "metaso.cn", the card also shows a mode badge and a row of type tabs. setSelectedEngine
 * rebuilds the engine list, settles which engine URL is selected, saves it under the
 * "selectedengine" key, and calls refreshViews only when the list or the selection changed.
 * refreshViews reads the shared fields (context, engines, selectedUrl, searchMode, selectedType,
 * darkMode) and restyles the bound views, skipping hintText, iconView, modeText and engineLayout
 * when they are null. context must be set before either method runs.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.EngineItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 搜索框 ViewHolder
 */
public final class ImageViewHolder2 extends RecyclerView.ViewHolder {
    /** Circle-crop options, built once and shared by every logo request. */
    public static RequestOptions circleCropOptions;

    public TextView hintText;
    public ImageView iconView;
    public LinearLayout engineLayout;
    public TextView modeText;
    /**
     * Null until the first refreshViews; afterwards it holds the metaso state last drawn, which is
     * compared with the new state to decide on a relayout.
     */
    public Boolean metasoActive;

    public Context context;
    /**
     * Raw list of EngineItem, replaced as a whole by setSelectedEngine.
     */
    public ArrayList engines;
    /**
     * URL of the selected engine; a URL containing "metaso.cn" switches the card into its metaso
     * layout.
     */
    public String selectedUrl;
    /**
     * Mode key shown in the badge: "fast_thinking" and "default" map to localized strings, null
     * shows the speed label, and any other value appears as is.
     */
    public String searchMode;
    /**
     * Type key of the highlighted tab, compared against the seven tab keys in refreshViews.
     */
    public String selectedType;
    /**
     * Picks the dark or light color for every element styled in refreshViews.
     */
    public boolean darkMode;

    public ImageViewHolder2(View itemView) {
        super(itemView);
    }

    /**
     * Rebuilds the two fixed engines and decides the selection. A current selectedUrl that matches
     * an engine URL is kept; otherwise a non-empty engineUrl is taken, else the first engine's
     * URL, and either choice is saved. Example: on the first call engines and selectedUrl are
     * null, so with engineUrl "u" the list counts as changed, selectedUrl becomes "u", it is
     * stored, and the views refresh.
     */
    public final void setSelectedEngine(String engineUrl) {
        EngineItem defaultItem = new EngineItem();
        defaultItem.setIcon("http://assets.example/icon_app.png");
        defaultItem.setName(context.getString(R.string.webchange_tip_4));
        defaultItem.setUrl("yjsearch://go?q=%s");
        
        EngineItem metasoItem = new EngineItem();
        metasoItem.setIcon("https://favicons.example/iconv2.php?host=https://icon.metaso.cn");
        metasoItem.setName("秘塔搜索");
        metasoItem.setUrl("https://metaso.cn?q=%s&s=REFERRER_ID&referrer_s=REFERRER_ID");

        ArrayList newEngines = new ArrayList();
        newEngines.add(defaultItem);
        newEngines.add(metasoItem);

        boolean enginesChanged = false;
        // Engines count as changed when the old list is null, has a different size, or differs at
        // any index in name, URL or icon; otherwise enginesChanged stays false.
        if (this.engines != newEngines) {
            if (this.engines == null || this.engines.size() != newEngines.size()) {
                enginesChanged = true;
            } else {
                for (int i = 0; i < this.engines.size(); i++) {
                    EngineItem a = (EngineItem) this.engines.get(i);
                    EngineItem b = (EngineItem) newEngines.get(i);
                    if (!TextUtils.equals(a.getName(), b.getName()) 
                        || !TextUtils.equals(a.getUrl(), b.getUrl())
                        || !TextUtils.equals(a.getIcon(), b.getIcon())) {
                        enginesChanged = true;
                        break;
                    }
                }
            }
        }

        // The old URL is captured before anything is replaced, so the final check can tell whether
        // the selection moved.
        String oldUrl = this.selectedUrl;
        this.engines = newEngines;

        boolean urlExists = false;
        // A null selection never matches, so the first call always falls through to one of the
        // branches below.
        if (oldUrl != null) {
            for (Iterator iter = newEngines.iterator(); iter.hasNext();) {
                EngineItem e = (EngineItem) iter.next();
                if (e.getUrl() != null && e.getUrl().equals(this.selectedUrl)) {
                    urlExists = true;
                    break;
                }
            }
        }

        // engineUrl is not looked up in the list; any non-empty string is accepted and persisted.
        if (!urlExists && engineUrl != null && !engineUrl.isEmpty()) {
            this.selectedUrl = engineUrl;
            KeyValueStore2.put("selectedengine", engineUrl);
        } else if (!urlExists) {
            this.selectedUrl = defaultItem.getUrl();
            KeyValueStore2.put("selectedengine", this.selectedUrl);
        }

        // TextUtils.equals treats two nulls as equal, so an unchanged list and selection skip the
        // redraw.
        if (enginesChanged || !TextUtils.equals(oldUrl, this.selectedUrl)) {
            refreshViews();
        }
    }

    /**
     * Redraws the card from the current fields in a fixed order: engine logo, hint and card
     * colors, mode badge, type tabs, then the two action buttons, and finally a relayout when the
     * metaso state flipped. Tabs are only recreated when their count is off; otherwise the
     * existing ones are restyled.
     */
    public final void refreshViews() {
        LinearLayout navLayout = engineLayout;
        TextView promptText = hintText;
        ImageView logoIcon = iconView;
        Context ctx = context;
        TextView modeDisplay = modeText;
        String currentUrl = selectedUrl;
        View root = itemView;

        boolean currentMetaso = false;
        if (currentUrl != null && currentUrl.contains("metaso.cn")) {
            currentMetaso = true;
        }

        // True on the first call, while metasoActive is still null, or when the state differs from
        // the last draw; e.g. last false and now true gives a relayout.
        boolean needRelayout = metasoActive == null || metasoActive.booleanValue() != currentMetaso;
        metasoActive = currentMetaso;

        // Only the first engine whose URL equals selectedUrl supplies the logo; with no match,
        // nothing is loaded into the icon.
        if (logoIcon != null && selectedUrl != null && engines != null) {
            for (Iterator it = engines.iterator(); it.hasNext();) {
                EngineItem e = (EngineItem) it.next();
                if (e.getUrl() != null && e.getUrl().equals(selectedUrl)) {
                    RequestBuilder<Drawable> request = Glide.with(ctx).load(e.getIcon());
                    // 圆形裁剪选项只创建一次并共享
                    if (circleCropOptions == null) {
                        RequestOptions options = new RequestOptions()
                            .circleCrop();
                        // Locking keeps the shared options from being changed through any later
                        // request.
                        options.lock();
                        circleCropOptions = options;
                    }
                    request.apply(circleCropOptions);
                    request.into(logoIcon);
                    break;
                }
            }
        }

        if (promptText != null) {
            String hintString = currentMetaso 
                ? ctx.getString(R.string.widget_ai_search_ask_hint) 
                : ctx.getString(R.string.webchange_tip_4) + "...";
            promptText.setText(hintString);
            
            // The first child of content_container carries the card background; it is recolored
            // only when it exists and has a background.
            View outerCard = root.findViewById(R.id.content_container);
            if (outerCard != null && outerCard instanceof ViewGroup) {
                ViewGroup cardGroup = (ViewGroup) outerCard;
                if (cardGroup.getChildCount() > 0) {
                    View childRow = cardGroup.getChildAt(0);
                    if (childRow != null && childRow.getBackground() != null) {
                        try {
                            // mutate gives this view its own drawable, so the color change does
                            // not reach other drawables sharing the same state. A background that
                            // is not a GradientDrawable throws here and is caught, leaving it
                            // unstyled.
                            GradientDrawable drawable = (GradientDrawable) childRow.getBackground().mutate();
                            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
                            // One dp truncated to whole pixels, e.g. density 2.75 gives a 2-pixel
                            // stroke.
                            int strokeWidth = (int) (metrics.density * 1.0F);
                            
                            if (darkMode) {
                                drawable.setStroke(strokeWidth, Color.parseColor("#2D2D2D"));
                                drawable.setColor(Color.parseColor("#EE1E1E1E"));
                            } else {
                                drawable.setStroke(strokeWidth, Color.parseColor("#F3F4F6"));
                                drawable.setColor(Color.parseColor("#EEFFFFFF"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            
            // One gray tints the hint text and both camera buttons.
            int iconTint;
            if (darkMode) {
                iconTint = Color.parseColor("#6B7280");
            } else {
                iconTint = Color.parseColor("#9CA3AF");
            }
            promptText.setTextColor(iconTint);
            
            ImageView camBtn = root.findViewById(R.id.btn_camera);
            if (camBtn != null) camBtn.setColorFilter(iconTint);
            
            ImageView micBtn = root.findViewById(R.id.btn_camera2);
            if (micBtn != null) micBtn.setColorFilter(iconTint);
        }

        if (modeDisplay != null) {
            int txtColor;
            if (darkMode) {
                txtColor = Color.parseColor("#E5E7EB");
            } else {
                txtColor = Color.parseColor("#2D2D35");
            }
            modeDisplay.setTextColor(txtColor);
            
            Drawable pillBg = modeDisplay.getBackground();
            if (pillBg != null) {
                try {
                    // Same mutate-and-catch handling as the card background.
                    GradientDrawable badgeBg = (GradientDrawable) pillBg.mutate();
                    if (darkMode) {
                        badgeBg.setColor(Color.parseColor("#2D2D2D"));
                    } else {
                        badgeBg.setColor(Color.parseColor("#F3F4F6"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (modeDisplay != null) {
            // The badge is visible only in the metaso state, though its colors and text are set
            // either way.
            modeDisplay.setVisibility(currentMetaso ? View.VISIBLE : View.GONE);
            String modeName = searchMode;
            if (modeName == null) {
                modeName = ctx.getString(R.string.ai_search_mode_speed);
            } else {
                switch (modeName) {
                    case "fast_thinking":
                        modeName = ctx.getString(R.string.ai_search_mode_thinking);
                        break;
                    case "default":
                        modeName = ctx.getString(R.string.ai_search_mode_speed);
                        break;
                }
            }
            modeDisplay.setText(modeName);
        }

        if (navLayout != null) {
            // The tab row's parent is cast to HorizontalScrollView and hidden along with the tabs
            // outside the metaso state.
            View scrollView = (HorizontalScrollView) navLayout.getParent();
            if (scrollView != null) {
                scrollView.setVisibility(currentMetaso ? View.VISIBLE : View.GONE);
            }
            
            if (currentMetaso) {
                String[] typeKeys = {"default", "scholar", "podcast", "image", "pdf", "webpage", "video"};
                // Tabs are rebuilt only when the child count is not seven, so later calls reuse
                // the same TextViews. Every tab after the first gets a 16 dp start margin, e.g. 48
                // px at density 3.
                if (navLayout.getChildCount() != typeKeys.length) {
                    navLayout.removeAllViews();
                    for (int i = 0; i < typeKeys.length; i++) {
                        TextView tab = new TextView(ctx);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i > 0) {
                            params.setMarginStart((int) (ctx.getResources().getDisplayMetrics().density * 16.0F));
                        }
                        tab.setLayoutParams(params);
                        navLayout.addView(tab);
                    }
                }

                // Each tab gets its label, size, bold style, color and click listener again on
                // every call.
                for (int i = 0; i < typeKeys.length; i++) {
                    String typeKey = typeKeys[i];
                    TextView tabView = (TextView) navLayout.getChildAt(i);
                    String localizedLabel;
                    if (typeKey == null) {
                        localizedLabel = ctx.getString(R.string.ai_search_type_all);
                    } else {
                        switch (typeKey) {
                            case "default":
                                localizedLabel = ctx.getString(R.string.ai_search_type_all);
                                break;
                            case "scholar":
                                localizedLabel = ctx.getString(R.string.ai_search_type_scholar);
                                break;
                            case "podcast":
                                localizedLabel = ctx.getString(R.string.ai_search_type_podcast);
                                break;
                            case "image":
                                localizedLabel = ctx.getString(R.string.ai_search_type_image);
                                break;
                            case "pdf":
                                localizedLabel = ctx.getString(R.string.ai_search_type_pdf);
                                break;
                            case "webpage":
                                localizedLabel = ctx.getString(R.string.ai_search_type_webpage);
                                break;
                            case "video":
                                localizedLabel = ctx.getString(R.string.ai_search_type_video);
                                break;
                            default:
                                localizedLabel = typeKey;
                                break;
                        }
                    }
                    tabView.setText(localizedLabel);
                    tabView.setTextSize(12.0F);
                    tabView.setTypeface(null, Typeface.BOLD);
                    
                    // The tab whose key equals selectedType gets the strong text color and the
                    // rest get the muted gray; a null selectedType leaves all tabs muted.
                    if (typeKey.equals(selectedType)) {
                        tabView.setTextColor(darkMode ? Color.parseColor("#E5E7EB") : Color.parseColor("#2D2D35"));
                    } else {
                        tabView.setTextColor(darkMode ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF"));
                    }
                    tabView.setOnClickListener(new PopupCloseListener(this, typeKey, 0));
                }
            }
        }

        View micBtnView = root.findViewById(R.id.btn_camera);
        View qrBtnView = root.findViewById(R.id.btn_camera2);
        // btn_camera and btn_camera2 share a single QrClickListener.
        QrClickListener qrListener = new QrClickListener();
        qrBtnView.setOnClickListener(qrListener);
        micBtnView.setOnClickListener(qrListener);
        
        LinearLayout topBooth = root.findViewById(R.id.layout_right_controls);
        LinearLayout bottomBooth = root.findViewById(R.id.layout_bottom_bar);
        
        // Only btn_camera shows in the metaso state, and only btn_camera2 otherwise.
        if (currentMetaso) {
            micBtnView.setVisibility(View.VISIBLE);
            qrBtnView.setVisibility(View.GONE);
        } else {
            micBtnView.setVisibility(View.GONE);
            qrBtnView.setVisibility(View.VISIBLE);
        }

        // Layout and redraw are requested only when the metaso state changed, since that alters
        // which views are visible.
        if (needRelayout) {
            root.requestLayout();
            root.invalidate();
        }
    }
}
