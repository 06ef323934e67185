/*
 * Shows a bottom-sheet dialog for managing search engines. A user can reorder the chosen engines
 * by dragging, add one from a preset list, or enter a custom name and URL, and two preference
 * switches are written to SettingsStore. The constructor keeps references to the caller's two
 * lists, and every add or move edits them in place and is reported through the
 * NewV2View.ViewCallback. The content view is inflated once by init() and reused: each dismiss
 * detaches it and builds a fresh AnyLayer dialog around it. While the view is attached, a
 * global-layout listener resizes the scroll area and keeps a focused input visible.
 */
package app.jsbridge;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import anim.AnimUtil;
import app.browser.web.BrowserView;
import config.UrlConfig;
import per.goweii.anylayer.AnyLayer;
import settings.SettingsStore;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.ThemeColors;
import app.web.ToastUtil;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.views.MaxHeightNestedScrollView;
import com.example.modulewebExposed.views.NewV2View;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MaxHeightRecyclerView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索设置弹窗
 * 独立的弹窗类，用于管理搜索引擎配置
 */
public class SearchSettingsDialog {

    /**
     * Used to inflate the layout, read resources and show confirm dialogs; when it is a
     * BrowserView, it is also told to reset its search hint.
     */
    private Context context;
    /**
     * Replaced with a new layer each time the dialog is dismissed, so it only stays null until the
     * first init().
     */
    private per.goweii.anylayer.dialog.DialogLayer dialog ;
    /**
     * Inflated once in initViews() and reused by every dialog built around it; all view lookups
     * and theme changes go through it.
     */
    private View rootView;

    // Data
    ArrayList<NewsV2Bean> engines;
    /**
     * These are the caller's lists, not copies, so adds and moves change them directly. services
     * holds presets whose added flag marks the ones already in engines; tapping a preset adds that
     * same bean object to engines.
     */
    ArrayList<NewsV2Bean> services;
    
    /**
     * When true, custom URLs must hold a %s placeholder, and the title, URL hint and preference
     * group switch to their search versions.
     */
    boolean searchMode;

    // Adapters
    private GlideTransition myAdapter;
    /**
     * Package-visible and null-checked inside the engine adapter's remove callback, because that
     * callback is created before this adapter exists.
     */
    GlideTransition servicesAdapter;

    // Views
    private View backgroundView;
    /**
     * Its maximum height is recomputed from the visible window frame on each layout pass while
     * attached.
     */
    private MaxHeightNestedScrollView scrollView;

    // Listener
    NewV2View.ViewCallback listener;

    // State
    private int themeMode = 1; // 0=dark, 1=light
    /**
     * themeMode starts at 1 (light), so the first light request does nothing and leaves the
     * inflated layout's own backgrounds. The theme calls are ignored until init() has set
     * initialized.
     */
    private boolean initialized = false;

    // Global layout listener
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Only stores the arguments; no view is inflated until show() or init() runs.
     */
    public SearchSettingsDialog(Context context, ArrayList<NewsV2Bean> engines, ArrayList<NewsV2Bean>  services, NewV2View.ViewCallback listener) {
        this.context = context;
        this.engines = engines;
        this.services = services;
        this.listener = listener;
    }

    /**
     * Safe to call before init(): refreshTexts() returns early while rootView is null, and
     * initViews() calls it again later.
     */
    public void setSearchMode(boolean translate) {
        this.searchMode = translate;
        refreshTexts();
    }

    /**
     * Builds the view and dialog only on the first call. Later calls reuse the dialog that the
     * previous dismiss rebuilt.
     */
    public void show() {
        if (dialog == null) {
            init();
        }
        dialog.show();

        // The theme is chosen after show() so that it can also reset the scrim colour of the
        // current layer. The themeMode guard skips the work when the mode has not changed since
        // the last show.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
    }

    /**
     * Loads both switch states from SettingsStore with their defaults (true for the first key,
     * false for the second) before the listeners are attached, so this initial setChecked does not
     * write anything back.
     */
    public void bindSwitches() {
        SwitchCompat aiSwitchBtn = (SwitchCompat) rootView.findViewById(R.id.cb_chatgpt);
        SwitchCompat newPageSwitchBtn = (SwitchCompat) rootView.findViewById(R.id.cb_user_newpage);

        aiSwitchBtn.setChecked(SettingsStore.getBoolean("GPTOEPN", true));
        newPageSwitchBtn.setChecked(SettingsStore.getBoolean("YJSEARCHNEW", false));

        aiSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only presses by the user are persisted; changes made in code leave isPressed
                // false and are ignored.
                if (buttonView.isPressed()) {
                    SettingsStore.putBoolean("GPTOEPN", isChecked);
                    // After saving, a BrowserView host gets its search hint reset with null, and a
                    // sticky HomeActivityEvent is posted so that parts created later still receive
                    // it.
                    if (context instanceof BrowserView) {
                        ((BrowserView) context).setSearchHint(null);
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "11"));
                }
            }
        });
        newPageSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    SettingsStore.putBoolean("YJSEARCHNEW", isChecked);
                }
            }
        });
    }

    /**
     * A no-op before init() or when light is already current. Otherwise it records the mode and
     * restyles the views.
     */
    public void applyLightTheme() {
        if (!initialized || themeMode == 1) return;
        themeMode = 1;
        if (rootView != null) {
            applyTheme(false);
        }
    }

    public void applyDarkTheme() {
        if (!initialized || themeMode == 0) return;
        themeMode = 0;
        if (rootView != null) {
            applyTheme(true);
        }
    }

    /**
     * Only dismisses a layer that is currently shown; the layer's dismiss listener then rebuilds
     * the dialog.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShown()) {
            dialog.dismiss();
        }
    }

    // ==================== Initialization ====================

    public void init() {
        // Views must exist first because buildDialog() sets rootView as the layer's content.
        initViews();
        buildDialog();
        initialized = true;
    }

    public void buildDialog(){
        // Creates the layer with rootView as its content, bottom gravity, back-key and
        // outside-touch cancelling, and AnimUtil animators. The scrim colour follows the night
        // mode at the time of building.
        dialog = AnyLayer.dialog(context)
                .setContentView(rootView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setOutsideInterceptTouchEvent(true)
                .setGravity(80)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.createInAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.createOutAnimator(target);
                    }
                });
        dialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(@androidx.annotation.NonNull per.goweii.anylayer.Layer layer) {
                                                        
                // rootView must be removed from its current parent before the next layer can add
                // it, because a view can have only one parent.
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                                                        
                // Pre-builds the next layer right away. The dialog field therefore never goes back
                // to null, and show() skips init() after the first time.
                buildDialog();
            }

            @Override
            public void onPostDismiss(@androidx.annotation.NonNull per.goweii.anylayer.Layer layer) {

            }
        });
    }
    /**
     * Inflates the layout, then connects the close button, both lists, the custom-engine form,
     * drag reordering and the edit toggle. It ends by applying the mode texts and binding the
     * switches.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.util_source_edit_normal, null);
        scrollView = rootView.findViewById(R.id.nsv_content);
        // Registered before the view is ever attached, so the first attach already installs the
        // layout listener.
        setupAttachListener();

        // Close button
        rootView.findViewById(R.id.iv_main_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Engine list
        RecyclerView recyclerView = (MaxHeightRecyclerView) rootView.findViewById(R.id.mhr_my);
        // Items flow left to right and wrap onto new rows, so the list renders as rows of chips
        // instead of a single column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);
        layoutManager.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
        layoutManager.setJustifyContent(com.google.android.flexbox.JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);

        // Custom engine input
        EditText etNewEngineName = rootView.findViewById(R.id.new_engine_name);
        EditText etNewEngineUrl = rootView.findViewById(R.id.new_engine_url);
        setFocusScrollListener(etNewEngineName);
        setFocusScrollListener(etNewEngineUrl);
        rootView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etNewEngineName.getText().toString();
                String url = etNewEngineUrl.getText().toString();
                // Both fields must be non-empty. In search mode the URL must also pass two checks
                // before it is accepted; in other modes any URL is accepted as entered.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                    if(searchMode) {
                        // A URL without %s is rejected with a tip. The dialog's button opens a
                        // help page built from UrlConfig's base URL and returns false.
                        if (!url.contains("%s")) {
                            AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.zhanweifu_tip, new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    ActivityLauncher.openLightApp(context, UrlConfig.getBaseUrl() + "archives/1083/");
                                    return false;
                                }
                            });

                            return;
                        }

                        // The result is discarded; the call only checks that the URL is a valid
                        // format string for one argument. For example, "q=%s&p=%d" throws because
                        // no second argument is supplied, and "%s 100%" throws on the trailing
                        // percent sign.
                        try {
                            String.format(url, "示例公司");
                        } catch (Exception e) {
                            AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.input_error_rule, new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    ActivityLauncher.openLightApp(context, UrlConfig.getBaseUrl() + "archives/1083/");
                                    return false;
                                }
                            });
                            return;
                        }
                    }

                    // The new bean is appended to the caller's list and reported to the listener
                    // before the adapter is told. The inputs are then cleared for the next entry.
                    NewsV2Bean bean = new NewsV2Bean();
                    bean.setUrl(url);
                    bean.setName(name);
                    engines.add(bean);
                    if(listener != null) listener.onDataLoaded(engines);
                    // The new item is always the last element, so only that position is announced
                    // instead of refreshing the whole list.
                    myAdapter.notifyItemInserted(engines.size()-1);
                    etNewEngineName.setText("");
                    etNewEngineUrl.setText("");
                    ToastUtil.show("添加成功");
                } else {
                    ToastUtil.show("请输入名称和链接");
                }
            }
        });

        // Drag and Drop
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@androidx.annotation.NonNull RecyclerView recyclerView,
                    @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder) {
                final int swipeFlags = 0;
                // Dragging is allowed in all four directions because the wrapped flex rows move
                // items sideways as well as up and down; swiping is disabled with 0.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@androidx.annotation.NonNull RecyclerView recyclerView,
                    @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder,
                    @androidx.annotation.NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Shifts the item one step at a time with adjacent swaps so the items between keep
                // their order. Moving from 0 to 3 in [A,B,C,D] gives [B,C,D,A].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(engines, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(engines, i, i - 1);
                    }
                }
                myAdapter.notifyItemMoved(fromPosition, toPosition);
                // Starting a drag switches the list into edit mode and rebinds every item. The new
                // order is reported to the listener only when the user taps the finish button.
                if (!myAdapter.isEditMode()) {
                    ((TextView)rootView.findViewById(R.id.tv_edit)).setText(R.string.mfinish);
                    myAdapter.setEditMode(true);
                    myAdapter.notifyItemRangeChanged(0, engines.size());
                }
                return true;
            }

            @Override
            public void onSwiped(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // A tap on an engine closes the dialog first and then reports the tapped position to the
        // listener.
        myAdapter = new GlideTransition(engines, context, new GlideTransition.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
                if(listener != null) listener.onPageChanged(position);
            }

            @Override
            public void onItemRemoved(int position) {
                // Looks up the preset whose URL matches the engine at this position and clears its
                // added flag so it can be added again. index counts the loop steps so that only
                // that preset row is refreshed.
                String url = engines.get(position).getUrl();
                int index = 0;
                for (NewsV2Bean bean : services) {
                    if (TextUtils.equals(bean.getUrl(), url)) {
                        bean.setAdded(false);
                        if (servicesAdapter != null)
                            servicesAdapter.notifyItemChanged(index);
                        break;
                    }
                    ++index;
                }

            }
        });
        recyclerView.setAdapter(myAdapter);

        RecyclerView recyclerViewService = (MaxHeightRecyclerView) rootView.findViewById(R.id.mhr_service);
        FlexboxLayoutManager layoutManagerService = new FlexboxLayoutManager(context);
        layoutManagerService.setFlexDirection(com.google.android.flexbox.FlexDirection.ROW);
        layoutManagerService.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
        layoutManagerService.setJustifyContent(com.google.android.flexbox.JustifyContent.FLEX_START);
        recyclerViewService.setLayoutManager(layoutManagerService);

        // Presets use the same adapter type but never report removals, so their remove callback is
        // empty.
        servicesAdapter = new GlideTransition(services, context, new GlideTransition.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A preset that is already added only shows a toast. Otherwise the same bean
                // object is appended to engines and marked added, both lists are refreshed, and
                // the listener gets the updated engines.
                if (!services.get(position).isAdded()) {
                    engines.add(services.get(position));
                    services.get(position).setAdded(true);
                    myAdapter.notifyItemInserted(engines.size()-1);
                    servicesAdapter.notifyItemChanged(position);
                    if(listener != null) listener.onDataLoaded(engines);
                } else {
                    ToastUtil.show(context.getString(R.string.riyaohave));
                }
            }

            @Override
            public void onItemRemoved(int position) {
            }
        });
        recyclerViewService.setAdapter(servicesAdapter);

        backgroundView = rootView.findViewById(R.id.ll_bg);

        final TextView editButton = rootView.findViewById(R.id.tv_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Toggles edit mode and its button label. The listener is told about the
                    // engines only when leaving edit mode, which is how drag reorders get
                    // reported. Exceptions here are caught and ignored.
                    boolean isEditMode = myAdapter.isEditMode();
                    if (isEditMode) {
                        editButton.setText(R.string.edit);
                        if(listener != null) listener.onDataLoaded(engines);
                    } else {
                        editButton.setText(R.string.mfinish);
                    }
                    myAdapter.setEditMode(!isEditMode);
                    myAdapter.notifyItemRangeChanged(0, engines.size());
                } catch (Exception e) {
                }
            }
        });

        // Applies the current mode's texts and the saved switch states once the views exist.
        refreshTexts();
        bindSwitches();
    }

    /**
     * Walks up the parent chain from view. It returns true when view is ancestor itself or sits
     * anywhere below it, and false once it reaches a parent that is not a View.
     */
    private boolean isDescendant(View view, View ancestor) {
        if (view == null || ancestor == null) return false;
        View current = view;
        while (current != null && current != ancestor) {
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                current = (View) parent;
            } else {
                current = null;
            }
        }
        return current == ancestor;
    }

    /**
     * Sizes the scroll view once now, then adds or removes the global-layout listener as the view
     * attaches and detaches. The listener therefore lives only while the dialog is on screen.
     */
    private void setupAttachListener() {
        if (scrollView == null || rootView == null) return;
        updateScrollHeight();
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                addLayoutListener();
                updateScrollHeight();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeLayoutListener();
            }
        });
        // Covers the case where the view is already attached when this runs, since no attach
        // callback would arrive for it.
        if (rootView.isAttachedToWindow()) {
            addLayoutListener();
        }
    }

    private void addLayoutListener() {
        // Keeps the listener from being registered twice: a non-null field means one is already
        // installed.
        if (layoutListener != null || rootView == null) return;
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (!observer.isAlive()) return;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateScrollHeight();
                View focused = rootView.findFocus();
                if (focused != null && isDescendant(focused, scrollView)) {
                    scrollToView(focused);
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    private void removeLayoutListener() {
        if (layoutListener == null || rootView == null) return;
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        // Cleared even when the observer has died, so the next attach can register a fresh
        // listener.
        layoutListener = null;
    }

    /**
     * Caps the scroll area at the visible window height minus 24dp, but never below 220dp. At
     * density 2.0 with 1600px visible, max(440, 1552) gives 1552; with 400px visible (for example,
     * with a keyboard open), the floor of 440 wins.
     */
    private void updateScrollHeight() {
        if (scrollView == null || rootView == null) return;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();
        // An empty frame falls back to the full screen height from the display metrics.
        if (visibleHeight <= 0) {
            visibleHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
        int margin = dp(24);
        int maxHeight = Math.max(dp(220), visibleHeight - margin);
        scrollView.setMaxHeight(maxHeight);
    }

    /**
     * Converts dp to pixels with rounding; for example, 24dp at density 2.75 gives 66.
     */
    private int dp(int value) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    /**
     * Runs only for views inside the scroll view, and posts the work so it happens after the
     * pending layout pass. The view's drawing rect is converted into the scroll view's coordinates
     * before the scroll is requested.
     */
    private void scrollToView(View v) {
        if (scrollView == null || v == null) return;
        if (!isDescendant(v, scrollView)) return;
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                v.getDrawingRect(rect);
                scrollView.offsetDescendantRectToMyCoords(v, rect);
                int margin = dp(24);
                // Adds 24dp of padding above and below the target. The top is clamped at 0 so the
                // area never starts above the content.
                rect.top = Math.max(0, rect.top - margin);
                rect.bottom = rect.bottom + margin;
                scrollView.requestChildRectangleOnScreen(v, rect, true);
            }
        });
    }

    /**
     * Gaining focus scrolls the field into view after a 120 ms delay; losing focus does nothing.
     * The global-layout listener scrolls to the focused field again on later layout passes.
     */
    private void setFocusScrollListener(final EditText editText) {
        if (editText == null) return;
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) return;
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToView(v);
                    }
                }, 120);
            }
        });
    }

    // ==================== Theme ====================

    private void applyTheme(boolean isDark) {
        // The scrim is updated on the current layer. A layer built later takes its colour from the
        // night mode flag instead.
        if (dialog != null) {
            int scrimColor = isDark ? ThemeColors.colorScrim : ThemeColors.colorShadow;
            dialog.setBackgroundColorInt(scrimColor);
        }

        if (rootView == null)
            return;

        // The dark branch builds rounded and bordered drawables in code from ThemeColors. The
        // light branch switches back to drawable and colour resources, so both themes restyle the
        // same set of views.
        if (isDark) {
            rootView.setBackground(createRoundedBackground(ThemeColors.colorDarkBg, 32));
            setViewBackground(R.id.ll_engine_group, ThemeColors.createBorderedDrawable(
                    ThemeColors.colorDarkSurface, 28, 1, ThemeColors.colorSurface));
            setViewBackground(R.id.ll_preference_group, ThemeColors.createBorderedDrawable(
                    ThemeColors.colorDarkSurface, 28, 1, ThemeColors.colorSurface));
            setViewBackground(R.id.iv_main_close, ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
            setViewBackground(R.id.new_engine_name, ThemeColors.createBorderedDrawable(ThemeColors.colorDarkGray,
                    12, 1, ThemeColors.colorSurface));
            setViewBackground(R.id.new_engine_url, ThemeColors.createBorderedDrawable(ThemeColors.colorDarkGray,
                    12, 1, ThemeColors.colorSurface));
            setViewBackground(R.id.tv_add, ThemeColors.createRoundedDrawable(ThemeColors.colorBlue, 22));
            setViewBackgroundColor(R.id.v_preference_divider, ThemeColors.colorSurface);
            setImageViewColorFilter(R.id.iv_main_close, ThemeColors.colorDivider);
            setTextViewColor(R.id.tv_title, ThemeColors.colorLightText);
            setTextViewColor(R.id.tv_engine_group_title, ThemeColors.colorLightText);
            setTextViewColor(R.id.tv_preference_group_title, ThemeColors.colorLightText);
            setTextViewColor(R.id.tv_ai_title, ThemeColors.colorLightText);
            setTextViewColor(R.id.tv_new_page_title, ThemeColors.colorLightText);
            setTextViewColor(R.id.tv_my_favorites_label, ThemeColors.colorGrayText);
            setTextViewColor(R.id.tv_quick_add_label, ThemeColors.colorGrayText);
            setTextViewColor(R.id.tv_ai_desc, ThemeColors.colorGrayText);
            setTextViewColor(R.id.tv_new_page_desc, ThemeColors.colorGrayText);
            setTextViewColor(R.id.tv_edit, ThemeColors.colorBlue);
            setEditTextColors(R.id.new_engine_name, ThemeColors.colorLightText, ThemeColors.colorGrayText);
            setEditTextColors(R.id.new_engine_url, ThemeColors.colorLightText, ThemeColors.colorGrayText);
        } else {
            rootView.setBackgroundResource(R.drawable.bg_search_settings_modal);
            setViewBackgroundResource(R.id.ll_engine_group, R.drawable.bg_search_settings_group);
            setViewBackgroundResource(R.id.ll_preference_group, R.drawable.bg_search_settings_group);
            setViewBackgroundResource(R.id.iv_main_close, R.drawable.bg_search_settings_btn_close);
            setViewBackgroundResource(R.id.new_engine_name, R.drawable.bg_search_settings_input);
            setViewBackgroundResource(R.id.new_engine_url, R.drawable.bg_search_settings_input);
            setViewBackgroundResource(R.id.tv_add, R.drawable.bg_search_settings_button);
            setViewBackgroundColor(R.id.v_preference_divider,
                Color.parseColor("#0D000000"));
            setImageViewColorFilter(R.id.iv_main_close, context.getResources().getColor(R.color.gray_500));
            setTextViewColor(R.id.tv_title, context.getResources().getColor(R.color.gray_900));
            setTextViewColor(R.id.tv_engine_group_title, context.getResources().getColor(R.color.gray_900));
            setTextViewColor(R.id.tv_preference_group_title, context.getResources().getColor(R.color.gray_900));
            setTextViewColor(R.id.tv_ai_title, context.getResources().getColor(R.color.gray_900));
            setTextViewColor(R.id.tv_new_page_title, context.getResources().getColor(R.color.gray_900));
            setTextViewColor(R.id.tv_my_favorites_label, context.getResources().getColor(R.color.gray_400));
            setTextViewColor(R.id.tv_quick_add_label, context.getResources().getColor(R.color.gray_400));
            setTextViewColor(R.id.tv_ai_desc, context.getResources().getColor(R.color.gray_400));
            setTextViewColor(R.id.tv_new_page_desc, context.getResources().getColor(R.color.gray_400));
            setTextViewColor(R.id.tv_edit, context.getResources().getColor(R.color.primary));
            setEditTextColors(R.id.new_engine_name, context.getResources().getColor(R.color.gray_900),
                    context.getResources().getColor(R.color.gray_400));
            setEditTextColors(R.id.new_engine_url, context.getResources().getColor(R.color.gray_900),
                    context.getResources().getColor(R.color.gray_400));
        }

        // Every item in both lists is rebound so their views are bound again after the theme
        // change.
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        if (servicesAdapter != null) {
            servicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before the views are inflated. Each view is null-checked, so a layout without
     * one of these ids is skipped.
     */
    private void refreshTexts() {
        if (rootView == null) return;
        TextView titleView = rootView.findViewById(R.id.tv_title);
        if (titleView != null) titleView.setText(searchMode ? R.string.search_settle : R.string.settings);
        EditText urlView = rootView.findViewById(R.id.new_engine_url);
        if (urlView != null) urlView.setHint(searchMode ? R.string.search_engine_url_hint : R.string.history_row_text_1);
        View prefGroup = rootView.findViewById(R.id.ll_preference_group);
        if (prefGroup != null) prefGroup.setVisibility(searchMode ? View.VISIBLE : View.GONE);
    }
 
    /**
     * This and the helpers below look up the id under rootView and change it only when the view
     * exists and has the expected type, so a missing id is skipped.
     */
    private void setEditTextColors(int viewId, int textColor, int hintColor) {
        View view = rootView.findViewById(viewId);
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setTextColor(textColor);
            editText.setHintTextColor(hintColor);
        }
    }

    // ==================== Helper Methods ====================

    private void setViewBackground(int viewId, GradientDrawable drawable) {
        View view = rootView.findViewById(viewId);
        if (view != null)
            view.setBackground(drawable);
    }

    private void setViewBackgroundColor(int viewId, int color) {
        View view = rootView.findViewById(viewId);
        if (view != null)
            view.setBackgroundColor(color);
    }

    private void setViewBackgroundResource(int viewId, int resId) {
        View view = rootView.findViewById(viewId);
        if (view != null)
            view.setBackgroundResource(resId);
    }

    private void setImageViewColorFilter(int viewId, int color) {
        View view = rootView.findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        }
    }

    private void setTextViewColor(int viewId, int color) {
        View view = rootView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * In GradientDrawable's corner array the values come in x/y pairs ordered top-left, top-right,
     * bottom-right and bottom-left. Only the two top corners are rounded, which suits a sheet
     * attached to the bottom edge.
     */
    private GradientDrawable createRoundedBackground(int color, int radiusDp) {
        float radius = DensityUtil.dp2px(radiusDp);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        float[] radii = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
        gd.setCornerRadii(radii);
        return gd;
    }
}
