/*
 * Shows the saved player history in an expandable list and lets the user search or clear it.
 * onCreate binds the views and listeners, then starts PlayerHistoryLoader on the GeekThreadPools
 * pool, so the list fills in after onCreate returns. searchHistory queries the "playerhistorys"
 * table and replaces the list adapter with the matching rows. HistoryLoader clears the history on
 * its own thread, then messages its handler, which runs PlayerHistoryLoader again to rebuild the
 * list. groupData is created once here and passed to every adapter that searchHistory builds.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.adapter.PlayerHistoryExpandableListAdapter;

import unnamed.ChildClickListener;
import unnamed.ClearHistoryClickListener2;
import unnamed.ClearSearchClickListener;
import unnamed.ClipboardUtil;
import unnamed.CloseActivityClickListener;
import unnamed.DatabaseHelper;
import unnamed.DelayedRefreshTask;
import unnamed.GroupData;
import unnamed.HistoryLongClickListener;
import unnamed.PlayerHistoryDao;
import unnamed.PlayerHistoryLoader;
import unnamed.QuickPreviewPopup;
import unnamed.SearchKeyListener;
import unnamed.SearchQueryClickListener;

public class PlayerHistoryActivity extends BaseActivity {
    public static final int defaultGroup = 0;

    public ExpandableListView historyList;


    public EditText searchEdit;
    public ImageView searchIcon;
    public ImageView backIcon;
    public GroupData groupData;
    public QuickPreviewPopup playerController;
    public PlayerHistoryExpandableListAdapter adapter;
    /**
     * Set in onCreate and read by getActivityContext; it stays null until onCreate runs.
     */
    public PlayerHistoryActivity instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.expanellistview_player);

        // Assigned before any listener or loader is created, so getActivityContext returns this
        // activity rather than the application context from here on.
        instance = this;

        //返回鍵
        findViewById(R.id.iv_goback).setOnClickListener(new CloseActivityClickListener(this));

        //查找ExpandableListView
        historyList = (ExpandableListView) findViewById(R.id.BookmarksList);

        //Search
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(new SearchQueryClickListener(this));
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new ClearSearchClickListener(this));

        // In night mode only the title text is recoloured white; the other views keep their layout
        // colours.
        if(BaseApplication.getAppContext().isNightMode()) {
            TextView tv_title =findViewById(R.id.tv_title);
            tv_title.setTextColor(Color.WHITE);
        }

        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        //清理
        ImageView sorbIb = (ImageView) findViewById(R.id.sorbIb);
        sorbIb.setOnClickListener(new ClearHistoryClickListener2(this));

        //Remove the GroupDescriptionIndicator
        historyList.setGroupIndicator(null);

        // One shared grouping object; each adapter built later by searchHistory receives this same
        // instance.
        groupData = new GroupData();

        HistoryLongClickListener lc=new HistoryLongClickListener(this);
        historyList.setOnItemLongClickListener(lc);

        //Register an OnChildClickListener to define the behavior.
        historyList.setOnChildClickListener(new ChildClickListener(this));

        // The list is registered for context menus as well as getting the long-click listener set
        // above.
        registerForContextMenu(historyList);

        // DelayedRefreshTask is posted to the list's message queue, so it runs on the UI thread
        // about 3000 ms after onCreate.
        historyList.postDelayed(new DelayedRefreshTask(this), 3000);


        //We run the Loader to load the history in a new background thread.
        GeekThreadPools.executeWithGeekThreadPool(new PlayerHistoryLoader(this));


    }

    /**
     * Clears the history and then reloads the list; a new instance does all of this by itself,
     * because its constructor starts the thread.
     */
    public final class HistoryLoader implements Runnable {
        @Override
        public void run(){
            //actually clear the history
            PlayerHistoryDao.clearHistory();
            // The message carries no data; the handler treats any message as a signal to reload.
            handler.sendEmptyMessage(0);
        }

        /**
         * Field initialisers run before the constructor body, so this handler already exists when
         * the thread started in the constructor calls run.
         */
        public final HistoryHandler handler = new HistoryHandler();

        private class HistoryHandler extends Handler {
            @Override
            public void handleMessage(Message msg){
                // The reload runs on the pool, not on the thread that handles this message.
                GeekThreadPools.executeWithGeekThreadPool(new PlayerHistoryLoader(PlayerHistoryActivity.this));
            }
        }

        /**
         * Constructing the object starts the work at once; run executes on this new thread, not on
         * the caller's.
         */
        public HistoryLoader(){
            final Thread thread = new Thread(this);
            thread.start();
        }

    }


    /**
     * 搜索痕迹
     *
     */
    public final void searchHistory(String mySearchText) {
        Cursor cursor = null;

        //Query the database with the search text
        try {
            // The text is bound as an argument, so it cannot change the SQL, but it sits between %
            // wildcards: "abc" becomes "%abc%" and matches any title containing abc. Rows come
            // back newest first.
            cursor = DatabaseHelper
                    .openDatabase()
                    .query(
                            "playerhistorys",
                            PlayerHistoryDao.columns,
                            "TITLE LIKE ? ",
                            new String[] { "%" + mySearchText + "%" },
                            null,
                            null,
                            "DATE DESC");
        } catch (Exception e) {
            // A failed query is only logged, and cursor stays null.
            try {
                e.printStackTrace();
            } catch (Exception err) {
                err.printStackTrace();
            }
        } finally {
            // Runs whether or not the query threw.
            DatabaseHelper.closeDatabase();
        }

        // We will use the adapter to display the results from the cursor.
        adapter = new PlayerHistoryExpandableListAdapter(
                getActivityContext(),
                groupData,
                cursor,
                cursor.getColumnIndex("DATE"));
        historyList.setAdapter(adapter);
        // Only the first group is expanded, and only when the search returned at least one group.
        if(adapter.getGroupCount()>0){
            historyList.expandGroup(0);
        }
        // The search icon is hidden and the back icon, which carries ClearSearchClickListener, is
        // shown in its place.
        searchIcon.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Uses the activity when instance is set, otherwise the application context.
     */
    public final Context getActivityContext() {
        Context context = this.instance;
        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        return context;
    }

}
