/*
 * Base screen for the password-list pages. onCreate installs one shared list layout, looks up the
 * header, search field, buttons and the two bottom bars, and wires their listeners. It then colors
 * each view for day or night and calls the subclass's setupContent last. Subclasses must supply
 * setupContent and onSearchCleared, and may override onEditStateChanged and onSelectionChanged,
 * which the clear, edit and delete buttons call with fixed arguments. Back presses undo state one
 * step at a time: an active search first, then edit mode, and only then finish().
 * requestDeviceCredential starts the system lock-screen check under a caller-chosen request code.
 */
package com.norvanex.modulefunc.activitys;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvanex.modulebase.views.CustomNewUiv2Header;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex2.modulefunc.R;

import java.util.HashMap;

import unnamed.BackClickListener;
import unnamed.PasswordListClickListener;
import unnamed.PasswordSearchWatcher;
import unnamed.SelectAllClickListener;
import unnamed.StatusBarUtil;
import app.web.ThemeColors;

public abstract class BasePasswordListBackActivity extends BaseBackActivity {

    /** Set when the screen is created; the swipe-back layout stays active for these lists. */
    public boolean swipeEnabled;

    public ListView listView2;
    /**
     * onBackPressed treats any non-empty value as an active search and resets it to the empty
     * string, so the first back press clears the search instead of leaving the screen.
     */
    public String searchQuery;

    /**
     * Fetched lazily by requestDeviceCredential on first use and reused after that.
     */
    public KeyguardManager keyguardManager = null;

    public CustomNewUiv2Header header;
    public EditText searchEdit;

    public View backButton;
    public TextView selectAllText;
    public View clearButton;
    public View editButton;
    public View selectAllButton;
    public View deleteButton;
    public View doneButton;
    public View emptyState;
    public View normalBottomNav;
    public View editBottomNav;

    public final HashMap<String, String> extraMap = new HashMap<>();

    /**
     * Called as the very last step of onCreate, after every view field is bound and themed. Any of
     * those fields can still be null if the layout lacks the id, so implementations should check
     * before use.
     */
    public abstract void setupContent();

    /**
     * Called from onBackPressed after searchQuery and the search field have both been reset to
     * empty, so the subclass can show the unfiltered list again.
     */
    public abstract void onSearchCleared();

    /**
     * No-op by default. The clear button calls it with 0 and the edit button with 1, so an
     * override receives those codes rather than a real count.
     */
    public void onEditStateChanged(int totalCount) {

    }

    /**
     * No-op by default. The delete button calls it with 1.
     */
    public void onSelectionChanged(int selectedCount) {

    }

    /**
     * Does nothing unless both bars were found. Otherwise it shows the edit bar, hides the normal
     * one and slides the edit bar in. onBackPressed uses the edit bar's visibility as the sign
     * that edit mode is on.
     */
    public final void showEditBottomNav() {
        if (editBottomNav != null && normalBottomNav != null) {
            editBottomNav.setVisibility(View.VISIBLE);
            normalBottomNav.setVisibility(View.GONE);
            Animation anim = android.view.animation.AnimationUtils.loadAnimation(swipeActivity, R.anim.pop_slide_in_bottom);
            editBottomNav.startAnimation(anim);
        }
    }

    /**
     * Mirror of showEditBottomNav: it restores the normal bar and animates it in with its own
     * slide animation. Both bars must exist for anything to change.
     */
    public final void showNormalBottomNav() {
        if (editBottomNav != null && normalBottomNav != null) {
            editBottomNav.setVisibility(View.GONE);
            normalBottomNav.setVisibility(View.VISIBLE);
            Animation anim = android.view.animation.AnimationUtils.loadAnimation(swipeActivity, R.anim.slide_in_bottom);
            normalBottomNav.startAnimation(anim);
        }
    }

    /**
     * createConfirmDeviceCredentialIntent returns null when the device has no secure lock screen,
     * so the user gets a toast instead of a prompt. Otherwise the outcome comes back through
     * onActivityResult under the given requestCode.
     */
    public final void requestDeviceCredential(int requestCode) {
        if (keyguardManager == null) {
            keyguardManager = getSystemService(KeyguardManager.class);
        }
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(this, R.string.please_set_pw, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The icon and the label are looked up independently, so a layout that lacks one of the two
     * ids still gets the other one tinted.
     */
    public final void tintIconAndText(int iconId, int textId, int color) {
        ImageView iv = findViewById(iconId);
        if (iv != null) {
            iv.setColorFilter(color);
        }
        TextView tv = findViewById(textId);
        if (tv != null) {
            tv.setTextColor(color);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeEnabled = true;

        setContentView(R.layout.list_settle_pwv2);
        // Assigned before any use below, because the bar animations and the navigation bar color
        // both take swipeActivity as their context.
        swipeActivity = this;

        header = findViewById(R.id.sh_top);
        listView2 = findViewById(R.id.lv_settle);
        searchEdit = findViewById(R.id.et_search);
        backButton = findViewById(R.id.cv_back);
        normalBottomNav = findViewById(R.id.cv_bottom_nav_normal);
        editBottomNav = findViewById(R.id.cv_bottom_nav_edit);
        clearButton = findViewById(R.id.ll_btn_clear);
        editButton = findViewById(R.id.ll_btn_edit);
        selectAllButton = findViewById(R.id.ll_btn_select_all);
        deleteButton = findViewById(R.id.ll_btn_delete);
        doneButton = findViewById(R.id.ll_btn_done);
        selectAllText = findViewById(R.id.tv_select_all);
        emptyState = findViewById(R.id.ll_empty_state);

        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }

        if (searchEdit != null) {
            searchEdit.addTextChangedListener(new PasswordSearchWatcher(this));
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(new ClearClickListener(this));
        }

        if (editButton != null) {
            editButton.setOnClickListener(new EditClickListener(this));
        }

        if (selectAllButton != null) {
            selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        if (doneButton != null) {
            doneButton.setOnClickListener(new PasswordListClickListener(this));
        }

        // Unlike the other lookups, these two are not null-checked, so the layout must contain
        // both lv_top_settle and lv_settle.
        findViewById(R.id.lv_top_settle).setVisibility(View.GONE);
        listView2.setVisibility(View.VISIBLE);

        // This single flag selects every color below. Day values are fixed hex literals and night
        // values come from ThemeColors.
        boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();

        int bgColor = isNightMode ? ThemeColors.NIGHT_BACKGROUND : Color.parseColor("#F5F6FB");
        int textPrimary = isNightMode ? ThemeColors.NIGHT_TEXT_PRIMARY : Color.parseColor("#111827");
        int textSecondary = isNightMode ? ThemeColors.NIGHT_TEXT_SECONDARY : Color.parseColor("#9CA3AF");
        // The day value carries an 0x80 alpha byte, so these icons and labels are drawn at about
        // half opacity. In night mode it equals textSecondary.
        int iconSecondary = isNightMode ? ThemeColors.NIGHT_TEXT_SECONDARY : Color.parseColor("#801C1F4A");
        int dividerColor = isNightMode ? ThemeColors.NIGHT_DIVIDER : Color.parseColor("#E5E7EB");

        // The boolean is true only in day mode; the same inverted flag goes to setLowProfile on
        // the next line.
        applyStatusBarColor(bgColor, !isNightMode);

        StatusBarUtil.setLowProfile(this, !isNightMode);
        StatusBarUtil.setNavigationBarColor2(swipeActivity, isNightMode ? ThemeColors.NIGHT_BACKGROUND : Color.WHITE);

        View rootLayout = findViewById(R.id.cl_root);
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(bgColor);
        }

        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setTextColor(textPrimary);
        }

        if (backButton != null) {
            ThemeColors.applyRoundCorner(backButton, isNightMode ? ThemeColors.NIGHT_SURFACE : Color.WHITE, 16);
        }

        ImageView backIcon = findViewById(R.id.iv_back);
        if (backIcon != null) {
            // In day mode the back arrow is forced to pure black rather than textPrimary.
            if (isNightMode) {
                backIcon.setColorFilter(textPrimary);
            } else {
                backIcon.setColorFilter(Color.BLACK);
            }
        }

        View searchCard = findViewById(R.id.cv_search);
        if (searchCard != null) {
            ThemeColors.applyRoundCorner(searchCard, isNightMode ? ThemeColors.NIGHT_SEARCH_BACKGROUND : Color.WHITE, 20);
        }

        ImageView searchIcon = findViewById(R.id.iv_search);
        if (searchIcon != null) {
            if (isNightMode) {
                searchIcon.setColorFilter(textSecondary);
            } else {
                // In day mode the filter is cleared, so the search icon keeps its drawable's own
                // colors.
                searchIcon.clearColorFilter();
            }
        }

        if (searchEdit != null) {
            searchEdit.setTextColor(textPrimary);
            searchEdit.setHintTextColor(textSecondary);
        }

        View emptyIconBg = findViewById(R.id.fl_empty_icon_bg);
        if (emptyIconBg != null) {
            ThemeColors.applyRoundCorner(emptyIconBg, isNightMode ? ThemeColors.NIGHT_SURFACE : Color.WHITE, 24);
        }

        ImageView emptyIcon = findViewById(R.id.iv_empty_icon);
        if (emptyIcon != null) {
            emptyIcon.setColorFilter(dividerColor);
        }

        TextView emptyText = findViewById(R.id.tv_empty_state);
        if (emptyText != null) {
            emptyText.setTextColor(textSecondary);
        }

        View bottomNavBg = findViewById(R.id.fl_bottom_nav);
        if (bottomNavBg != null) {
            bottomNavBg.setBackgroundResource(isNightMode ? R.drawable.shape_bottom_nav_dark : R.drawable.shape_bottom_nav);
        }

        // Clear and edit on the normal bar use textSecondary. The three edit-bar actions use
        // iconSecondary, which differs from it only in day mode.
        tintIconAndText(R.id.iv_clear, R.id.tv_clear, textSecondary);
        tintIconAndText(R.id.iv_edit, R.id.tv_edit, textSecondary);
        tintIconAndText(R.id.iv_select_all, R.id.tv_select_all, iconSecondary);
        tintIconAndText(R.id.iv_delete, R.id.tv_delete, iconSecondary);
        tintIconAndText(R.id.iv_done, R.id.tv_done, iconSecondary);

        setupContent();
    }

    @Override
    public final void onBackPressed() {
        // Example: with query "ab" and the edit bar showing, the first back press clears the
        // search, the second returns to the normal bar, and the third finishes the activity.
        if (!TextUtils.isEmpty(searchQuery)) {
            searchQuery = "";
            // setText also fires the PasswordSearchWatcher registered in onCreate, so that watcher
            // sees the empty text before onSearchCleared runs.
            searchEdit.setText(searchQuery);
            onSearchCleared();
            return;
        }
        // Edit mode is inferred only from the edit bar's visibility; no separate flag is kept.
        if (editBottomNav != null && editBottomNav.getVisibility() == View.VISIBLE) {
            showNormalBottomNav();
            return;
        }
        finish();
    }

    /** The clear button: status 0 of onEditStateChanged (remove every entry). */
    static final class ClearClickListener implements View.OnClickListener {
        /**
         * Each listener holds an explicit reference to the activity, so it lives as long as the
         * view it is attached to.
         */
        final BasePasswordListBackActivity activity;

        ClearClickListener(BasePasswordListBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onEditStateChanged(0);
        }
    }

    /** The edit button: status 1 of onEditStateChanged (enter edit mode). */
    static final class EditClickListener implements View.OnClickListener {
        final BasePasswordListBackActivity activity;

        EditClickListener(BasePasswordListBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onEditStateChanged(1);
        }
    }

    /** The delete button in edit mode: status 1 of onSelectionChanged (delete the checked entries). */
    static final class DeleteClickListener implements View.OnClickListener {
        final BasePasswordListBackActivity activity;

        DeleteClickListener(BasePasswordListBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onSelectionChanged(1);
        }
    }
}
