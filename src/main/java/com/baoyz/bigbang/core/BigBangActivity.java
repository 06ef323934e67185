/*
 * Screen that shows text either as tappable segments in a BigBangLayout or as selectable plain
 * text in a TextView. Search, copy, share and back are turned into named dispatches through
 * ProtocolRegistry. onCreate registers the search, copy and share handlers, wires the back and
 * mode buttons, and hands the launch intent to an IntentLoadTask on the GeekThreadPools pool.
 * onNewIntent resets the layout and loads the new intent the same way. applyMode switches between
 * the two views and starts segmentation on demand.
 */
package com.baoyz.bigbang.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.bigbang.segment.NetworkParser;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;

import unnamed.CopyProtocolHandler;
import unnamed.MmkvPrefs;
import unnamed.ProtocolRegistry;
import unnamed.SearchProtocolHandler;
import unnamed.SegmentResultCallback;
import unnamed.ShareProtocolHandler;

public class BigBangActivity extends BaseBackActivity implements
        BigBangLayout.ActionListener {

    public BigBangLayout layout;

    public TextView normalText;

    /**
     * Source and keyword for segmentation; applyMode passes them to networkParser and
     * SegmentResultCallback when no tokens exist yet.
     */
    public String url;
    public String keyword;
    public TextView modeToggle;

    public NetworkParser networkParser;

    /**
     * The three ActionListener callbacks receive text collected by BigBangLayout and dispatch it
     * under the protocol names registered in onCreate.
     */
    @Override
    public final void onShare(String selectedText) {
        ProtocolRegistry.dispatch(this, "share", selectedText);
    }

    @Override
    public final void onCopy(String selectedText) {
        ProtocolRegistry.dispatch(this, "copy", selectedText);
    }

    @Override
    public final void onSearch(String selectedText) {
        ProtocolRegistry.dispatch(this, "search", selectedText);
    }

    /**
     * Rewrites the floating selection menu of the plain text by matching localized titles with
     * contains. Search and gotoweb items get their title reset and dispatch "search"; share items
     * are renamed post_share and dispatch "share"; all of them use the plain-text selection.
     * Returning true from each listener consumes the click, so the system action does not also
     * run. Any exception while walking the menu is printed, and the super call still happens.
     */
    @Override
    public final void onActionModeStarted(ActionMode mode) {
        try {
            for (int i = 0; i < mode.getMenu().size(); i++) {
                if (mode.getMenu().getItem(i).getTitle().toString().contains(getResources().getString(R.string.copy_))) {
                    mode.getMenu().getItem(i).getGroupId();
                }
                if (mode.getMenu().getItem(i).getTitle().toString().contains(getResources().getString(R.string.search))) {
                    mode.getMenu().getItem(i).setTitle(R.string.search);
                    mode.getMenu().getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            ProtocolRegistry.dispatch(BigBangActivity.this, "search", getSelectedText(BigBangActivity.this));
                            return true;
                        }
                    });
                }
                if (mode.getMenu().getItem(i).getTitle().toString().contains(getString(R.string.gotoweb))) {
                    mode.getMenu().getItem(i).setTitle(R.string.gotoweb);
                    mode.getMenu().getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            ProtocolRegistry.dispatch(BigBangActivity.this, "search", getSelectedText(BigBangActivity.this));
                            return true;
                        }
                    });
                }
                if (mode.getMenu().getItem(i).getTitle().toString().contains(getResources().getString(R.string.share))) {
                    mode.getMenu().getItem(i).setTitle(R.string.post_share);
                    mode.getMenu().getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            ProtocolRegistry.dispatch(BigBangActivity.this, "share", getSelectedText(BigBangActivity.this));
                            return true;
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onActionModeStarted(mode);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed runs first, and the "back" dispatch then carries the layout's
        // current selection.
        super.onBackPressed();
        ProtocolRegistry.dispatch(this, "back", layout.getSelectedText());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handlers are registered before the layout and buttons are wired, so they are in place
        // before any tap can dispatch.
        ProtocolRegistry.register("search", new SearchProtocolHandler());
        ProtocolRegistry.register("copy", new CopyProtocolHandler());
        ProtocolRegistry.register("share", new ShareProtocolHandler());
        setContentView(R.layout.activity_big_bang);
        layout = (BigBangLayout) findViewById(R.id.bigbang);
        normalText = (TextView) findViewById(R.id.tv_normal);
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        modeToggle = (TextView) findViewById(R.id.tv_mode);
        modeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The segment layout's visibility decides the current mode: visible means segments
                // are showing, so the tap switches to plain text. The chosen mode is stored under
                // "bigbongmode".
                if (layout.getVisibility() == View.VISIBLE) {
                    applyMode(BigBangActivity.this, false);
                    MmkvPrefs.putBoolean("bigbongmode", false);
                } else {
                    applyMode(BigBangActivity.this, true);
                    MmkvPrefs.putBoolean("bigbongmode", true);
                }
            }
        });
        layout.setActionListener(this);
        Intent intent = getIntent();

        // Intent processing runs off the main thread on the GeekThreadPools pool.
        GeekThreadPools.executeWithGeekThreadPool(new IntentLoadTask(this, intent));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        layout.reset();
        GeekThreadPools.executeWithGeekThreadPool(new IntentLoadTask(this, intent));
    }

    /**
     * Orders the selection ends so a backward selection still works: start 8 and end 3 give
     * substring(3, 8).
     */
    public static String getSelectedText(BigBangActivity bigBangActivity) {
        int start = bigBangActivity.normalText.getSelectionStart();
        int end = bigBangActivity.normalText.getSelectionEnd();
        String selected = bigBangActivity.normalText.getText().toString();
        selected = selected.substring(Math.min(start, end), Math.max(start, end));
        return selected;
    }

    // switches between the segmented view and the plain text view
    public static void applyMode(BigBangActivity bigBangActivity, boolean showSegments) {
        ScrollView scrollView = (ScrollView) bigBangActivity.findViewById(R.id.sv_bg);
        if (showSegments) {
            bigBangActivity.modeToggle.setText(R.string.stringmode);
            bigBangActivity.layout.setVisibility(View.VISIBLE);
            bigBangActivity.normalText.setVisibility(View.GONE);
            // Segmentation is requested only when the layout has no tokens, so later switches
            // reuse the first result; networkParser and url must be set by then.
            if(bigBangActivity.layout.tokenViews==null || bigBangActivity.layout.tokenViews.size()<=0) {
                bigBangActivity.networkParser.parse(bigBangActivity.url, new SegmentResultCallback(bigBangActivity, bigBangActivity.keyword));
            }
            // The same color goes to both the status bar and the scroll view in segment mode,
            // while plain mode uses black for both.
            int color = Color.parseColor("#8D9FB8");
            bigBangActivity.applyStatusBarColor(color, false);
            scrollView.setBackgroundColor(color);
        } else {
            bigBangActivity.modeToggle.setText(R.string.fencimode);
            bigBangActivity.layout.setVisibility(View.GONE);
            bigBangActivity.normalText.setVisibility(View.VISIBLE);
            bigBangActivity.applyStatusBarColor(Color.BLACK, false);
            scrollView.setBackgroundColor(Color.BLACK);
        }
    }
}
