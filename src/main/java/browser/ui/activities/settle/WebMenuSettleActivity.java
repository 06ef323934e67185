/*
 * Lets the user reorder one of three web menu item lists by dragging rows vertically. A radio
 * group picks the list, and a confirm button and a back button get their own listeners. onCreate
 * themes the views for night or day mode, then fills the list. loadMenuItems reloads the shared
 * menuItems list for the current checkedId. The adapter and drag helper are created only on the
 * first load.
 */
package browser.ui.activities.settle;

import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.utils.WebMenuListUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.Collections;

import app.web.ThemeColors;
import browser.adapter.WebMenuAdapter;
import unnamed.WebMenuCheckListener;
import unnamed.WebMenuCloseListener;
import unnamed.WebMenuConfirmListener;
import unnamed.WebMenuItem;

public class WebMenuSettleActivity extends BaseBackActivity {

    public RecyclerView recyclerView;
    public WebMenuAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * The adapter holds this same list, so reloads clear and refill it, and drags swap entries
     * within it, instead of replacing the instance.
     */
    public final ArrayList<WebMenuItem> menuItems = new ArrayList<>();
    public static final int defaultFlag = 0;
    /**
     * The link tab is the default, so the first load requests type 0.
     */
    public int checkedId = R.id.rb_menu_link;
    public boolean nightMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_menu);
        // Night mode is read once here, and every later theming choice in onCreate, and the
        // adapter itself, uses this value.
        nightMode = BaseApplication.getAppContext().isNightMode();
        applyStatusBarColor(nightMode ? ThemeColors.background : Color.parseColor("#EEF2FF"), !nightMode);

        findViewById(R.id.btn_back).setOnClickListener(new WebMenuCloseListener(this));

        recyclerView = findViewById(R.id.lv_rvmain);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(swipeActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        findViewById(R.id.tv_ok).setOnClickListener(new WebMenuConfirmListener(this));
        ((RadioGroup) findViewById(R.id.bean_radio_group)).setOnCheckedChangeListener(new WebMenuCheckListener(this));
        ViewGroup root = findViewById(android.R.id.content);
        // The layout root is the first child of the content frame. If there is none, the
        // background step is skipped.
        View layoutRoot = root != null && root.getChildCount() > 0 ? root.getChildAt(0) : null;
        if (layoutRoot != null) {
            layoutRoot.setBackgroundColor(nightMode ? ThemeColors.background : Color.parseColor("#F8FAFC"));
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setTextColor(nightMode ? ThemeColors.textColor : Color.parseColor("#111827"));
        }
        ImageView ivBack = findViewById(R.id.btn_back);
        if (ivBack != null) {
            if (nightMode) {
                ivBack.setBackground(ThemeColors.circleDrawable(ThemeColors.iconCircle));
                ivBack.setColorFilter(ThemeColors.textColor);
            } else {
                ivBack.setBackgroundResource(com.norvanex.modulemain.R.drawable.bg_back_btn_circle);
                ivBack.clearColorFilter();
            }
        }
        RadioGroup tabs = findViewById(R.id.bean_radio_group);
        if (tabs != null) {
            if (nightMode) {
                tabs.setBackground(ThemeColors.roundedDrawable(ThemeColors.containerColor, 20, 0, 0));
            } else {
                tabs.setBackgroundResource(com.norvanex.modulemain.R.drawable.bg_tabs_container);
            }
            // ColorStateList uses the first state set that matches. The empty set matches every
            // state, so it must come after state_checked, or checked tabs would lose the white
            // text.
            android.content.res.ColorStateList tabText = new android.content.res.ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{Color.WHITE, nightMode ? ThemeColors.tabTextColor : Color.parseColor("#8C8C9A")});
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View child = tabs.getChildAt(i);
                if (child instanceof android.widget.RadioButton) {
                    android.widget.RadioButton rb = (android.widget.RadioButton) child;
                    rb.setTextColor(tabText);
                    if (nightMode) {
                        // As with the text colors, the checked background is added before the
                        // empty catch-all state so that it can match.
                        StateListDrawable bg = new StateListDrawable();
                        bg.addState(new int[]{android.R.attr.state_checked}, ThemeColors.roundedDrawable(ThemeColors.accentColor, 16, 0, 0));
                        bg.addState(new int[]{}, ThemeColors.roundedDrawable(Color.TRANSPARENT, 16, 0, 0));
                        rb.setBackground(bg);
                    } else {
                        rb.setBackgroundResource(com.norvanex.modulemain.R.drawable.tab_item_bg_selector);
                    }
                }
            }
        }
        View btnConfirm = findViewById(R.id.tv_ok);
        if (btnConfirm instanceof TextView) {
            ((TextView) btnConfirm).setTextColor(Color.WHITE);
            btnConfirm.setBackground(ThemeColors.roundedDrawable(nightMode ? ThemeColors.accentColor : Color.parseColor("#2D2D35"), 20, 0, 0));
            // The confirm button's parent is treated as the bottom bar. In night mode it gets a
            // gradient that runs from transparent into the page background.
            View bottomBar = btnConfirm.getParent() instanceof View ? (View) btnConfirm.getParent() : null;
            if (bottomBar != null) {
                if (nightMode) {
                    bottomBar.setBackground(new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, ThemeColors.background, ThemeColors.background}));
                } else {
                    bottomBar.setBackgroundResource(com.norvanex.modulemain.R.drawable.bg_bottom_gradient);
                }
            }
        }
        // This must run after recyclerView is assigned, because the first load attaches the
        // adapter and drag helper to it.
        loadMenuItems();
    }



    /**
     * The checked tab maps to a list type: the link tab is 0, the image tab is 1, and any other id
     * is 2.
     */
    public final void loadMenuItems() {
        ArrayList<WebMenuItem> loaded;
        if (checkedId == R.id.rb_menu_link) {
            loaded = WebMenuListUtil.buildMenuItems(swipeActivity, 0);
        } else if (checkedId == R.id.rb_menu_imgs) {
            loaded = WebMenuListUtil.buildMenuItems(swipeActivity, 1);
        } else {
            loaded = WebMenuListUtil.buildMenuItems(swipeActivity, 2);
        }
        menuItems.clear();
        menuItems.addAll(loaded);
        // The first call creates the adapter and attaches the drag helper. Later calls only notify
        // a full data change, so the helper is never attached twice.
        if (adapter == null) {
            adapter = new WebMenuAdapter(menuItems, nightMode);
            recyclerView.setAdapter(adapter);
            ItemTouchHelper.Callback callback = new MenuDragSortCallback();
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /** Starts dragging a row by its handle. */
    public final void startDrag(RecyclerView.ViewHolder holder) {
        // itemTouchHelper exists only after the first loadMenuItems, so a drag requested earlier
        // is ignored.
        if (itemTouchHelper != null) {
            itemTouchHelper.startDrag(holder);
        }
    }

    /**
     * Allows only up and down drags, with swipe flags set to 0. Each move is applied straight to
     * menuItems.
     */
    public final class MenuDragSortCallback extends ItemTouchHelper.Callback {

        @Override
        public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public final boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Each call swaps only the two given positions. Dragging A down through A,B,C first
            // swaps 0 and 1 to give B,A,C, then 1 and 2 to give B,C,A.
            int fromPos = viewHolder.getAdapterPosition();
            int toPos = target.getAdapterPosition();
            Collections.swap(menuItems, fromPos, toPos);
            adapter.notifyItemMoved(fromPos, toPos);
            return true;
        }

        /**
         * This is left empty because the swipe flags are 0, so no swipe reaches it.
         */
        @Override
        public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
