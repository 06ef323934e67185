/*
 * Builds and shows a bottom-anchored settings sheet for search engines. It holds a draggable
 * favorites grid, a quick-add services grid, an add-engine form and two preference switches.
 * show() inflates the layout and wires up adapters and listeners only while dialog is null; it
 * then shows the layer and recolors through applyTheme whenever the app's night flag differs from
 * nightModeState. applyTheme and the small view setters look views up in rootView, so show() must
 * have inflated it first. updateMaxHeight caps the scroll area from the visible window height, and
 * it reruns on each global layout while the root is attached.
 */
package unnamed;

import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.views.MaxHeightNestedScrollView;
import com.example.modulewebExposed.views.NewV2View;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MaxHeightRecyclerView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;
import java.util.Collections;

public final class SearchSettingsDialog {

    public final Context context;
    /**
     * Both lists are the caller's own objects, stored without copying. The drag handler and the
     * adapter listeners reorder them and flag their entries in place, so the caller sees these
     * changes.
     */
    public final ArrayList<NewsV2Bean> favorites;
    public final ArrayList<NewsV2Bean> services;
    public final NewV2View.ViewCallback listener;

    /**
     * A value of 1 means light colors are in effect and 0 means night colors. show() calls
     * applyTheme only when the night flag disagrees with this value, so a first show in light mode
     * makes no applyTheme call.
     */
    public int nightModeState = 1;
    /**
     * Read by updateTexts to choose between the search wording and the plain settings wording, and
     * to decide whether the preference group is visible.
     */
    public boolean searchMode;
    /**
     * Set to true at the end of the first build in show(), before the night-mode check that
     * depends on it.
     */
    public boolean themeApplied = false;
    public View listBackground;

    public View rootView;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    public SourceEditAdapter favoritesAdapter;
    public SourceEditAdapter serviceAdapter;
    public MaxHeightNestedScrollView scrollView;
    /**
     * Holds the global-layout callback currently registered on the root's observer, or null. Both
     * registration paths check for null first, so at most one callback is registered; the callback
     * is cleared on detach.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SearchSettingsDialog(Context context, ArrayList<NewsV2Bean> favorites, ArrayList<NewsV2Bean> services, NewV2View.ViewCallback listener) {
        this.context = context;
        this.favorites = favorites;
        this.services = services;
        this.listener = listener;
    }

    /**
     * Recolors the dialog for night (true) or light (false). The layer background is set whenever
     * a dialog exists, but the view work runs only once rootView exists. The method ends by
     * rebinding every item of both adapters.
     */
    public final void applyTheme(boolean nightMode) {
        if (dialog != null) {
            dialog.setBackgroundColorInt(nightMode ? ThemeColors.darkSurface : ThemeColors.lightSurface);
        }

        if (rootView != null) {
            if (nightMode) {
                int surface = ThemeColors.surface;
                // Only the first four radii are set, which are the top-left and top-right corners.
                // This rounds the upper edge of a sheet shown with Gravity.BOTTOM.
                float radius = ScreenUtils.dpToPx(32.0F);
                GradientDrawable modalBg = ColorDrawableFactory.createColorDrawable(surface);
                modalBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                rootView.setBackground(modalBg);
                setBackgroundDrawable(R.id.ll_engine_group, ThemeColors.roundedBackground(ThemeColors.groupBackground, 28, 1, ThemeColors.divider));
                setBackgroundDrawable(R.id.ll_preference_group, ThemeColors.roundedBackground(ThemeColors.groupBackground, 28, 1, ThemeColors.divider));
                setBackgroundDrawable(R.id.iv_main_close, ThemeColors.circleBackground(ThemeColors.secondary));
                setBackgroundDrawable(R.id.new_engine_name, ThemeColors.roundedBackground(ThemeColors.secondary, 12, 1, ThemeColors.divider));
                setBackgroundDrawable(R.id.new_engine_url, ThemeColors.roundedBackground(ThemeColors.secondary, 12, 1, ThemeColors.divider));
                setBackgroundDrawable(R.id.tv_add, ThemeColors.roundedBackground(ThemeColors.accentColor, 22, 0, 0));

                View divider = rootView.findViewById(R.id.v_preference_divider);
                if (divider != null) {
                    divider.setBackgroundColor(ThemeColors.divider);
                }

                View icon = rootView.findViewById(R.id.iv_main_close);
                if (icon instanceof ImageView) {
                    ((ImageView) icon).setColorFilter(ThemeColors.iconTint);
                }

                setTextColor2(R.id.tv_title, ThemeColors.titleText);
                setTextColor2(R.id.tv_engine_group_title, ThemeColors.titleText);
                setTextColor2(R.id.tv_preference_group_title, ThemeColors.titleText);
                setTextColor2(R.id.tv_ai_title, ThemeColors.titleText);
                setTextColor2(R.id.tv_new_page_title, ThemeColors.titleText);
                setTextColor2(R.id.tv_my_favorites_label, ThemeColors.labelText);
                setTextColor2(R.id.tv_quick_add_label, ThemeColors.labelText);
                setTextColor2(R.id.tv_ai_desc, ThemeColors.labelText);
                setTextColor2(R.id.tv_new_page_desc, ThemeColors.labelText);
                setTextColor2(R.id.tv_edit, ThemeColors.accentColor);
                setEditTextColors(R.id.new_engine_name, ThemeColors.titleText, ThemeColors.labelText);
                setEditTextColors(R.id.new_engine_url, ThemeColors.titleText, ThemeColors.labelText);
            } else {
                rootView.setBackgroundResource(R.drawable.bg_search_settings_modal);
                setBackgroundRes(R.id.ll_engine_group, R.drawable.bg_search_settings_group);
                setBackgroundRes(R.id.ll_preference_group, R.drawable.bg_search_settings_group);
                setBackgroundRes(R.id.iv_main_close, R.drawable.bg_search_settings_btn_close);
                setBackgroundRes(R.id.new_engine_name, R.drawable.bg_search_settings_input);
                setBackgroundRes(R.id.new_engine_url, R.drawable.bg_search_settings_input);
                setBackgroundRes(R.id.tv_add, R.drawable.bg_search_settings_button);

                View divider = rootView.findViewById(R.id.v_preference_divider);
                if (divider != null) {
                    divider.setBackgroundColor(Color.parseColor("#0D000000"));
                }

                View icon = rootView.findViewById(R.id.iv_main_close);
                if (icon instanceof ImageView) {
                    ((ImageView) icon).setColorFilter(context.getResources().getColor(R.color.gray_500));
                }

                setTextColor2(R.id.tv_title, context.getResources().getColor(R.color.gray_900));
                setTextColor2(R.id.tv_engine_group_title, context.getResources().getColor(R.color.gray_900));
                setTextColor2(R.id.tv_preference_group_title, context.getResources().getColor(R.color.gray_900));
                setTextColor2(R.id.tv_ai_title, context.getResources().getColor(R.color.gray_900));
                setTextColor2(R.id.tv_new_page_title, context.getResources().getColor(R.color.gray_900));
                setTextColor2(R.id.tv_my_favorites_label, context.getResources().getColor(R.color.gray_400));
                setTextColor2(R.id.tv_quick_add_label, context.getResources().getColor(R.color.gray_400));
                setTextColor2(R.id.tv_ai_desc, context.getResources().getColor(R.color.gray_400));
                setTextColor2(R.id.tv_new_page_desc, context.getResources().getColor(R.color.gray_400));
                setTextColor2(R.id.tv_edit, context.getResources().getColor(R.color.primary));
                setEditTextColors(R.id.new_engine_name, context.getResources().getColor(R.color.gray_900), context.getResources().getColor(R.color.gray_400));
                setEditTextColors(R.id.new_engine_url, context.getResources().getColor(R.color.gray_900), context.getResources().getColor(R.color.gray_400));
            }

            if (favoritesAdapter != null) {
                favoritesAdapter.notifyDataSetChanged();
            }
            if (serviceAdapter != null) {
                serviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns early before show() has inflated the root. After that, each view is looked up and
     * skipped if it is absent.
     */
    public final void updateTexts() {
        if (rootView == null) {
            return;
        }

        TextView title = rootView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(searchMode ? R.string.search_settle : R.string.settings);
        }

        EditText urlInput = rootView.findViewById(R.id.new_engine_url);
        if (urlInput != null) {
            urlInput.setHint(searchMode ? R.string.search_engine_url_hint : R.string.history_row_text_1);
        }

        View preferenceGroup = rootView.findViewById(R.id.ll_preference_group);
        if (preferenceGroup != null) {
            // GONE rather than INVISIBLE, so the hidden group takes up no space in the sheet.
            preferenceGroup.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies both colors only when the id resolves to an EditText. This method does not check
     * rootView, so it must run after inflation.
     */
    public final void setEditTextColors(int viewId, int textColor, int hintColor) {
        View view = rootView.findViewById(viewId);
        if (view instanceof EditText) {
            EditText input = (EditText) view;
            input.setTextColor(textColor);
            input.setHintTextColor(hintColor);
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest integer. For example,
     * at density 2.75, 24 gives 66 and 220 gives 605.
     */
    public final int dp(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Wraps rootView in a new bottom-gravity DialogLayer that back or an outside touch can cancel,
     * and stores it in dialog. Showing the layer is left to the caller.
     */
    public final void showDialog() {
        per.goweii.anylayer.dialog.DialogLayer builder = new per.goweii.anylayer.dialog.DialogLayer(context);
        builder.setContentView(rootView);

        builder.setAvoidStatusBar(true);

        // The initial layer color comes from the app's night flag and uses the same two colors
        // that applyTheme picks between.
        int bgColor = BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.darkSurface : ThemeColors.lightSurface;
        builder.setBackgroundColorInt(bgColor);
        builder.setOutsideInterceptTouchEvent(true);
        builder.setGravity(Gravity.BOTTOM);
        builder.setCancelableOnClickKeyBack(true);
        builder.setCancelableOnTouchOutside(true);
        builder.setContentAnimator(new SearchSettingsAnimator());

        dialog = builder;
        // On each dismissal, the root is detached from its current parent and a new layer is built
        // around it. As a result, dialog never becomes null again, and later show() calls skip the
        // build and reuse the same views.
        builder.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // Detaching comes first because a view that still has a parent cannot be added to
                // another one.
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
                showDialog();
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {
            }
        });
    }

    /**
     * Sets the drawable only if the id is found under rootView; a missing view is silently
     * ignored.
     */
    public final void setBackgroundDrawable(int viewId, GradientDrawable drawable) {
        View view = rootView.findViewById(viewId);
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Works like setBackgroundDrawable, but takes a drawable resource id instead of a drawable
     * object.
     */
    public final void setBackgroundRes(int viewId, int backgroundRes) {
        View view = rootView.findViewById(viewId);
        if (view != null) {
            view.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * The instanceof check skips both a missing id (null) and a view that is not a TextView.
     */
    public final void setTextColor2(int viewId, int textColor) {
        View view = rootView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
    }

    /**
     * The first call, while dialog is null, builds every view, adapter and listener. Every call
     * then shows the layer and syncs the colors with the app's current night flag.
     */
    public final void show() {
        if (dialog == null) {
            // Inflated with a null parent; the DialogLayer built in showDialog becomes its
            // container.
            rootView = LayoutInflater.from(context).inflate(R.layout.util_source_edit_normal, null);
            scrollView = rootView.findViewById(R.id.nsv_content);
            // Height capping and its layout listener are set up only when the layout contains the
            // scroll view.
            if (scrollView != null && rootView != null) {
                // Sets an initial cap before any layout pass; the layout listener keeps the cap
                // current after that.
                updateMaxHeight();
                // Registers the layout callback each time the root enters a window and removes it
                // when the root leaves, so the callback follows the root through the dialog
                // rebuilds that reattach it.
                rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        ViewTreeObserver observer = view.getViewTreeObserver();
                        if (layoutListener == null && observer.isAlive()) {
                            layoutListener = SearchSettingsDialog.this::updateMaxHeight;
                            observer.addOnGlobalLayoutListener(layoutListener);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        ViewTreeObserver observer = view.getViewTreeObserver();
                        if (layoutListener != null && observer.isAlive()) {
                            observer.removeOnGlobalLayoutListener(layoutListener);
                        }
                        // Cleared even when the observer was no longer alive, so the next attach
                        // registers a fresh callback.
                        layoutListener = null;
                    }
                });
                // Covers a root that is already attached when the attach listener is added,
                // because the attach callback does not report an attachment that has already
                // happened.
                if (rootView.isAttachedToWindow() && layoutListener == null && rootView != null) {
                    ViewTreeObserver observer = rootView.getViewTreeObserver();
                    if (observer.isAlive()) {
                        layoutListener = this::updateMaxHeight;
                        observer.addOnGlobalLayoutListener(layoutListener);
                    }
                }
            }
            rootView.findViewById(R.id.iv_main_close).setOnClickListener(new SearchSettingsDismissListener(this));

            MaxHeightRecyclerView recyclerView = rootView.findViewById(R.id.mhr_my);
            // Row direction with wrapping makes the favorites flow left to right and continue on
            // new lines.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            recyclerView.setLayoutManager(layoutManager);

            EditText newEngineName = rootView.findViewById(R.id.new_engine_name);
            EditText newEngineUrl = rootView.findViewById(R.id.new_engine_url);

            if (newEngineName != null) {
                newEngineName.setOnFocusChangeListener(new FocusScrollListener3(this));
            }
            if (newEngineUrl != null) {
                newEngineUrl.setOnFocusChangeListener(new FocusScrollListener3(this));
            }

            rootView.findViewById(R.id.tv_add).setOnClickListener(new AddNewsClickListener(this, newEngineName, newEngineUrl));

            new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Dragging is allowed in all four directions because grid items can move
                    // between rows. The swipe flags are 0, so swiping is off and onSwiped does
                    // nothing.
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    return makeMovementFlags(dragFlags, 0);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // Moves one step at a time, so the items in between shift by one.
                    int from = viewHolder.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    // Example: dragging from 1 to 3 swaps positions (1,2) and then (2,3). The
                    // dragged item ends at 3, and the items that were at 2 and 3 move to 1 and 2.
                    if (from < to) {
                        for (int i = from; i < to; i++) {
                            Collections.swap(favorites, i, i + 1);
                        }
                    } else {
                        for (int i = from; i > to; i--) {
                            Collections.swap(favorites, i, i - 1);
                        }
                    }
                    // A single move notification is enough because the list already holds the new
                    // order. The notification must come after the swaps.
                    favoritesAdapter.notifyItemMoved(from, to);
                    // The first drag switches the list into edit mode; leaving it hands the new
                    // order to the listener.
                    if (!favoritesAdapter.showClose) {
                        ((TextView) rootView.findViewById(R.id.tv_edit)).setText(R.string.mfinish);
                        favoritesAdapter.showClose = true;
                        // Rebinds every favorite so that each item redraws with showClose set.
                        favoritesAdapter.notifyItemRangeChanged(0, favorites.size());
                    }
                    // Returning true tells ItemTouchHelper that the move was applied.
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            }).attachToRecyclerView(recyclerView);

            SourceEditAdapter.SourceEditListener favoriteAdapterListener = new SourceEditAdapter.SourceEditListener() {
                @Override
                public void onItemClick(int position) {
                    // Called in edit mode just before the adapter removes the favorite: the
                    // matching quick-add service (same URL) becomes addable again.
                    String url = favorites.get(position).getUrl();
                    // Only the first service with an equal URL is cleared. TextUtils.equals also
                    // treats two null URLs as equal.
                    for (int index = 0; index < services.size(); index++) {
                        if (TextUtils.equals(services.get(index).getUrl(), url)) {
                            services.get(index).setLocalHave(false);
                            if (serviceAdapter != null) {
                                // Notifies only the changed service position rather than the whole
                                // list.
                                serviceAdapter.notifyItemChanged(index);
                            }
                            break;
                        }
                    }
                }

                @Override
                public void onDeleteClick(int position) {
                    // A plain tap picks the engine and closes the dialog.
                    dialog.dismiss(true);
                    if (listener != null) {
                        // The listener receives the tapped favorite's position after the dismissal
                        // has been started.
                        listener.onPageChanged(position);
                    }
                }
            };
            favoritesAdapter = new SourceEditAdapter(favorites, context, favoriteAdapterListener);
            recyclerView.setAdapter(favoritesAdapter);

            MaxHeightRecyclerView serviceRecyclerView = rootView.findViewById(R.id.mhr_service);
            FlexboxLayoutManager serviceLayoutManager = new FlexboxLayoutManager(context);
            serviceLayoutManager.setFlexDirection(FlexDirection.ROW);
            serviceLayoutManager.setFlexWrap(FlexWrap.WRAP);
            serviceRecyclerView.setLayoutManager(serviceLayoutManager);

            NewsItemSelectionListener selectionListener = new NewsItemSelectionListener(this);
            serviceAdapter = new SourceEditAdapter(services, context, selectionListener);
            serviceRecyclerView.setAdapter(serviceAdapter);

            listBackground = rootView.findViewById(R.id.ll_bg);

            TextView editButton = rootView.findViewById(R.id.tv_edit);
            editButton.setOnClickListener(new EditToggleListener(this, editButton));

            // Runs before the layer is built, so the first show already has the right title, hint
            // and group visibility.
            updateTexts();

            SwitchCompat cbChatGpt = rootView.findViewById(R.id.cb_chatgpt);
            SwitchCompat cbUserNewPage = rootView.findViewById(R.id.cb_user_newpage);
            // When nothing has been stored yet, the first switch defaults to on and the second to
            // off.
            boolean isChecked = MmkvPrefs.getBoolean("GPTOEPN", true);
            boolean isCheckedNewPage = MmkvPrefs.getBoolean("YJSEARCHNEW", false);
            // The switches are checked before their listeners are attached, so restoring the
            // stored state neither writes back nor posts an event.
            cbChatGpt.setChecked(isChecked);
            cbUserNewPage.setChecked(isCheckedNewPage);
            cbChatGpt.setOnCheckedChangeListener((buttonView, checked) -> {
                // Only presses by the user are stored, not programmatic setChecked calls.
                if (buttonView.isPressed()) {
                    MmkvPrefs.putBoolean("GPTOEPN", checked);
                    // Posted as sticky, so a subscriber that registers later still receives this
                    // event.
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "11"));
                }
            });
            cbUserNewPage.setOnCheckedChangeListener(new SearchToggleListener());
            showDialog();
            // Marks the build as complete; the night-mode check below depends on this flag.
            themeApplied = true;
        }
        // Runs on every call, including calls after a dismissal has rebuilt the layer.
        dialog.show();

        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        // Example: on a first call in night mode, nightModeState is 1, so it becomes 0 and
        // applyTheme(true) runs. A second call still in night mode sees 0 and skips the recolor.
        if (nightMode) {
            if (themeApplied && nightModeState != 0) {
                nightModeState = 0;
                if (rootView != null) {
                    applyTheme(true);
                }
            }
        } else if (themeApplied && nightModeState != 1) {
            nightModeState = 1;
            if (rootView != null) {
                applyTheme(false);
            }
        }
    }

    /**
     * Does nothing until both the root and the scroll view exist.
     */
    public final void updateMaxHeight() {
        if (scrollView == null || rootView == null) {
            return;
        }

        Rect rect = new Rect();
        // Uses the part of the window that is visible to the user, not the whole display.
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rect.height();
        if (screenHeight <= 0) {
            // Falls back to the full display height when the frame is not yet measured or is
            // empty.
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }

        int margin = dp(24);
        // Example at density 3: a 2000px frame gives max(660, 2000 - 72) = 1928, while a 600px
        // frame gives max(660, 528) = 660, so the floor applies.
        int maxHeight = Math.max(dp(220), screenHeight - margin);
        scrollView.setMaxHeight(maxHeight);
    }
}
