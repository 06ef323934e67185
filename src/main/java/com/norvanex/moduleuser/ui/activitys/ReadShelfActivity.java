/*
 * Shows the user's saved book shelf as a grid of names with a text filter. onCreate binds the
 * views and listeners, then loads the shelf on a pool thread. loadBookShelf reads a JSON string
 * from MMKV preferences, parses it into bookShelves and posts a refresh task back to the UI
 * thread. onResume reloads the same way, except on the first resume after onCreate, which
 * skipNextResume suppresses. filterBooks copies the matching entries into the adapter, whose
 * updateList refills its held list in place and redraws the grid.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.norvanex.modulebase.beans.BookShelf;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.ClearHistoryClickListener;
import unnamed.ReadShelfClickListener;
import unnamed.SearchClearListener;
import unnamed.ShelfGoBackClickListener;
import unnamed.ShelfHelpClickListener;
import unnamed.ShelfSearchKeyListener;

public class ReadShelfActivity extends BaseActivity{

    /**
     * Whole shelf as last loaded, and the source filterBooks matches against; each load replaces
     * it with a new list rather than editing it.
     */
    public ArrayList<BookShelf> bookShelves;
    /**
     * Must be assigned before filterBooks runs, since filterBooks dereferences it without a check.
     */
    public BookShelfAdapter shelfAdapter;
    public ImageView searchButton, backButton;
    public GridView bookGrid;
    public EditText searchInput;
    public static final int DEFAULT_POSITION = 0;
    public ReadShelfActivity activity;

    // onCreate already loads the shelf, so the first resume does not reload it
    public boolean skipNextResume = true;

    /**
     * Both callers run this on the pool, so the storage read and JSON parse happen off the main
     * thread, and only the refresh is posted back with runOnUiThread. A missing or empty
     * "bookshelf" entry gives an empty list instead of a parse.
     */
    public static void loadBookShelf(ReadShelfActivity readShelfActivity) {
        Gson gson = GsonProvider.getInstance().getGson();

        String json = MmkvPrefs.getString("bookshelf", "");

        if (!TextUtils.isEmpty(json)) {
            readShelfActivity.bookShelves = gson.fromJson(json, new BookShelfTypeToken().getType());
        } else {
            readShelfActivity.bookShelves = new ArrayList<>();
        }

        readShelfActivity.runOnUiThread(new ReadShelfRefreshTask(readShelfActivity));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bookshelf);

        activity = this;

        TextView TextTitle = findViewById(R.id.tv_title);
        TextTitle.setText(R.string.read_shelf_l);

        // Only night mode overrides the title color; day mode keeps the color from the layout.
        if (BaseApplication.getAppContext().isNightMode()) {
            TextTitle.setTextColor(Color.WHITE);
        }

        findViewById(R.id.iv_goback).setOnClickListener(new ShelfGoBackClickListener(this));
        findViewById(R.id.iv_question).setOnClickListener(new ShelfHelpClickListener(this));

        bookGrid = findViewById(R.id.BookmarksList);
        searchInput = findViewById(R.id.et_search);

        searchButton = findViewById(R.id.iv_search);
        searchButton.setOnClickListener(new ReadShelfClickListener(this));

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new SearchClearListener(this));

        searchInput.setOnKeyListener(new ShelfSearchKeyListener(this));

        ImageView sortButton = findViewById(R.id.sorbIb);
        sortButton.setOnClickListener(new ClearHistoryClickListener(this));

        bookGrid.setOnItemLongClickListener(new ReadShelfLongClickListener(this));

        bookGrid.setOnItemClickListener(new ReadShelfItemClickListener(this));

        registerForContextMenu(bookGrid);

        // The grid is filled later, when the refresh posted by loadBookShelf runs on the UI
        // thread.
        GeekThreadPools.executeWithGeekThreadPool(() -> loadBookShelf(ReadShelfActivity.this));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already started a load, so it is skipped;
        // every later resume reloads from storage.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(() -> loadBookShelf(ReadShelfActivity.this));
    }

    /**
     * Keeps entries whose name contains filter as a case-sensitive substring, and an empty filter
     * keeps every entry. Example: with names "Tea", "tea" and "Steam", filter "ea" keeps all three
     * but "Te" keeps only "Tea". The search icon is then swapped for the back icon.
     */
    public final void filterBooks(String filter) {
        ArrayList<BookShelf> sortedList = new ArrayList<BookShelf>();
        for (int i = 0; i < bookShelves.size(); i++) {
            if (bookShelves.get(i).getName().contains(filter)) sortedList.add(bookShelves.get(i));
        }
        shelfAdapter.updateList(sortedList);

        searchButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }

    public static final class ShelfViewHolder {
        public TextView title;
    }

    /**
     * Grid adapter over a list it holds by reference; each item id is simply its position.
     */
    public class BookShelfAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<BookShelf> list;

        public BookShelfAdapter(Context context, ArrayList<BookShelf> data) {
            mContext = context;
            list = data;
            mInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int p) {
            return list.get(p);
        }

        public long getItemId(int p) {
            return p;
        }

        public ArrayList<BookShelf> getList() {
            return list;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ShelfViewHolder holder;
            // Recycled cells reuse the holder stored in their tag; new cells are inflated and
            // given a fresh holder.
            if (convertView != null) {
                holder = (ShelfViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.grid_book_item, null);
                holder = new ShelfViewHolder();
                convertView.setTag(holder);
            }

            holder.title = convertView.findViewById(R.id.tv_simple);
            ImageView icon = convertView.findViewById(R.id.civ_img);

            holder.title.setText(list.get(position).getName());
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            AppSettings.getInstance();

            super.notifyDataSetChanged();
        }

        /**
         * Clears and refills the held list object instead of replacing it, so the grid keeps
         * reading the same list, then notifies it to redraw.
         */
        public void updateList(ArrayList<BookShelf> updatedList) {
            list.clear();
            list.addAll(new ArrayList<>(updatedList));
            notifyDataSetChanged();
        }

    }
}
