/*
 * Lets the user search videos by title and open a result's detail screen. A query arrives either
 * from the input field through performSearch or from a sticky SearchVipEvent. Text starting with
 * http opens SeeVipActivity directly. Anything else goes to startSearch, which checks the title
 * with VideoApi and only then runs the MovieRepository search; the results are copied into
 * shownMovies, which MoviesAdapter reads. Search history is read from HistoryStore on a pool
 * thread, reduced to one row per title, and bound to its own list. Tapping a history row sets
 * position, and a nonzero position makes startSearch open the single exact title match by itself.
 */
package com.norvanex.modulemovie.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.moduledatabase.dao.HistoryStore;
import com.example.modulewebExposed.api.VideoApi;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SearchVipEvent;
import com.norvanex.modulebase.utils.ActivityStateUtil;
import com.norvanex.modulebase.views.pullListView.FloatMenu;
import com.norvanex.modulecommon.activitys.LightAppBaseActivity;
import com.norvanex.modulefunc.beans.M360msgBean;
import com.norvanex.modulemovie.R;
import com.norvanex.modulemovie.data.model.VideoSeries;
import com.norvanex.modulemovie.data.repository.MovieRepository;
import com.norvanex.modulemovie.ui.adapter.SPSimpleAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.web.AppUtils;
import unnamed.ClipboardUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state is split between movies, the latest repository result, and shownMovies, what the
 * result list displays; replyMsg and position travel with every detail-screen launch.
 */
public class LightVipCode extends LightAppBaseActivity {
    private ListView resultListView;
    /**
     * Last submitted text, set by performSearch or onSearchEvent before startSearch reads it; the
     * no-result dialog also reuses it.
     */
    private String query;
    private MoviesAdapter adapter;
    /**
     * Created in onCreate, and again in the search callback if null; cleared and refilled on each
     * result, so it holds only the latest search.
     */
    private ArrayList<VideoSeries> movies;
    private EditText searchInput;
    /**
     * Updated with the raw screen coordinates of each ACTION_DOWN in dispatchTouchEvent.
     */
    private Point point = new Point();
    /**
     * Backing list for MoviesAdapter; showResults copies results into it, so the adapter never
     * reads the movies list directly.
     */
    private ArrayList<VideoSeries> shownMovies = new ArrayList<>();
    private ListView historyListView;
    /**
     * Replaced wholesale by loadHistory; the history click listeners index into whichever list is
     * current, which matches the rows because the adapter is built from that same list.
     */
    List<SPSimpleAdapter.HistoryItem> history;
    /**
     * Parsed once by loadSourceConfig and passed as the repmsg extra to every SeePreActivity
     * launch.
     */
    private M360msgBean replyMsg;
    private Context context;
    /**
     * Zero for a typed search; a history tap sets it to the stored position, which also turns on
     * the auto-open check in startSearch.
     */
    private int position = 0;
    private ImageView iv_clear;
    /**
     * Message 0 closes the tip dialog and shows a notice; message 1 registers this activity with
     * EventBus unless it already is. Both rely on the context field having been set in onCreate.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    TipDialog.dismiss();
                    MessageDialog.show((AppCompatActivity) context,
                            context.getString(R.string.tip), context.getResources().getString(R.string.LightVipCode_tip1));
                    break;
                case 1:
                    if (!EventBus.getDefault().isRegistered(LightVipCode.this)) {
                        EventBus.getDefault().register(LightVipCode.this);

                    }
                    break;
            }
        }
    };


    /**
     * Records where each press begins, in raw screen coordinates, then passes the event on
     * unchanged so normal touch handling still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) e.getRawX();
            point.y = (int) e.getRawY();
        } else {
            e.getAction();
        }

        return super.dispatchTouchEvent(e);
    }


    /**
     * Overridden so every finish call, including the one in the no-result dialog, also removes the
     * task.
     */
    @Override
    public void finish() {
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned first so the dialogs and the handler, which cast context to AppCompatActivity,
        // can use it from the first callback on.
        context = this;
        super.onCreate(savedInstanceState);

        // A failure anywhere in setup is only printed; the EventBus registration below still runs.
        try {
            // moreButton comes from LightAppBaseActivity, so it is set after super.onCreate.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip),
                            LightVipCode.this.getString(R.string.gongjutip)).setOkButton(R.string.sure);
                }
            });

            setContentView(R.layout.activity_light_vip_main);
            setTitle(R.string.video_fun);
            // replyMsg is filled here, before initViews installs the click listeners that pass it
            // on.
            loadSourceConfig();
            movies = new ArrayList<>();

            initViews();
            // Runs after initViews because its UI callback binds to historyListView.
            loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering delivers any sticky SearchVipEvent at once, so a keyword posted before this
        // screen opened starts a search here. The check avoids a double registration, since
        // handler message 1 can also register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }

    }

    @Override
    public void onDestroy() {
        // onCreate always registers after its try block, so this unconditional unregister stays
        // balanced.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads every row from HistoryStore on a pool thread, keeps the first row for each title, then
     * binds a fresh SPSimpleAdapter on the UI thread. It is called at start and again after each
     * delete or clear.
     */
    private void loadHistory() {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            if (history == null) {
                history = new ArrayList<>();
            } else {
                history = new ArrayList<>();
            }

            SPSimpleAdapter.HistoryItem item;
            // Columns are read by index: 0 id, 1 title, 2 url, 3 description, 4 extra, 5 position,
            // so the store's column order has to match.
            Cursor cursor = HistoryStore.queryAll();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    item = new SPSimpleAdapter.HistoryItem();
                    // The integer id is kept as a string; the long-press delete turns it back with
                    // Integer.parseInt.
                    item.setId("" + cursor.getInt(0));
                    item.setTitle(cursor.getString(1));
                    item.setUrl(cursor.getString(2));
                    item.setDescription(cursor.getString(3));
                    item.setExtra(cursor.getString(4));
                    item.setPosition(cursor.getInt(5));
                    history.add(item);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // An empty store still gets a new adapter, so clearing the history also empties the
            // list on screen.
            if (history.size() == 0) {
                runOnUiThread(() -> {
                    historyListView.setAdapter(new SPSimpleAdapter(LightVipCode.this, history));
                });
            } else {
                // drop entries whose title already appeared
                ArrayList<SPSimpleAdapter.HistoryItem> history2 = new ArrayList<>();

                // Titles A, B, A, C give history2 as A, B, C: the second A equals a kept title and
                // is skipped, so the first occurrence and its position win. The cost grows with
                // the square of the row count.
                for (int i = 0; i < history.size(); i++) {
                    boolean flag = false;
                    for (int x = 0; x < history2.size(); x++) {
                        if (TextUtils.equals(history.get(i).getTitle(), history2.get(x).getTitle())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        history2.add(history.get(i));
                    }

                }
                // Replaced before the UI post, so clicks index the same de-duplicated list that
                // the adapter shows.
                history = history2;
                runOnUiThread(() -> {
                    historyListView.setAdapter(new SPSimpleAdapter(LightVipCode.this, history));
                });
            }
        });

    }


    /**
     * Runs on the main thread for each SearchVipEvent, including a sticky one delivered at
     * registration. Mirrors performSearch, but takes the keyword from the event and leaves
     * searchInput and position untouched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchVipEvent updateInputEvent) {
        query = updateInputEvent.getKeyword();
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.LightVipCode_tip2), Toast.LENGTH_LONG).show();
        } else {
            // Text that starts with http after trimming is treated as a link; the untrimmed text
            // goes to SeeVipActivity and no search runs.
            if (query.trim().startsWith("http")) {
                Intent intent = new Intent(LightVipCode.this, SeeVipActivity.class);
                intent.putExtra("url", query);
                startActivity(intent);
                return;
            }
            startSearch(1);
        }
    }

    /**
     * The argument is not read. A wait dialog is shown, and the repository search runs only when
     * checkTitle returns the string 1; any other value closes the dialog and shows the refusal
     * notice.
     */
    private void startSearch(int i) {
        WaitDialog.show((AppCompatActivity) context, "loading...").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                TipDialog.dismiss(100);
                return false;
            }
        });
        VideoApi.getInstance().checkTitle(query, new VideoApi.CheckCallback() {
            @Override
            public void onResult(String url) {
                if (TextUtils.equals(url,"1")) {
                    MovieRepository.getInstance().search(new MovieRepository.SearchCallback() {
                        @Override
                        public void onResult(ArrayList<VideoSeries> movieInfos) {
                            if (movies == null) {
                                movies = new ArrayList<>();
                            }
                            movies.clear();
                            movies.addAll(movieInfos);
                            // Only for a history search. Results X, Y, X for input X give tcount
                            // 2, so nothing opens; results X, Y give tcount 1 and temp 0, so the
                            // first item's detail screen opens.
                            if (position != 0) {
                                String name = searchInput.getText().toString();
                                int tcount = 0, temp = 0;
                                for (int i = 0; i < movies.size(); i++) {
                                    if (TextUtils.equals(movies.get(i).getTitle(), name)) {
                                        temp = i;
                                        tcount++;
                                    }
                                }
                                if (tcount == 1) {
                                    int finalTemp = temp;
                                    runOnUiThread(() -> {
                                        Intent intent = new Intent(LightVipCode.this, SeePreActivity.class);
                                        intent.putExtra("list", (Serializable) movies.get(finalTemp));
                                        intent.putExtra("repmsg", replyMsg);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    });
                                }

                            }
                            // The list is shown in every case, including after an auto-open, so
                            // the results are already in place behind the detail screen.
                            runOnUiThread(() -> {
                                TipDialog.dismiss();
                                showResults(movies);
                            });
                        }
                    }, query);
                } else {
                    TipDialog.dismiss();
                    MessageDialog.show((AppCompatActivity) context, R.string.tip,
                            R.string.law_deny);
                }
            }
        });

    }

    /**
     * Copies the results into shownMovies, creates the adapter on first use or refreshes it, and
     * shows the history panel only when nothing was found.
     */
    private void showResults(ArrayList<VideoSeries> movies) {

        TipDialog.dismiss();
        shownMovies.clear();
        shownMovies.addAll(movies);
        resultListView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new MoviesAdapter();
            resultListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (movies.size() == 0) {
            // The dialog is skipped once the activity is finishing or destroyed, since it needs a
            // live window.
            if (ActivityStateUtil.isDestroyed(context) || ActivityStateUtil.isFinishing(context)) {
                return;
            }
            AppUtils.showConfirmDialog((AppCompatActivity) context, -1,
                    R.string.tip,
                    R.string.no_msg,
                    new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Confirming posts a TOURL HomeActivityEvent built from the query,
                            // copies empty text to the clipboard and finishes this task.
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                    "yjsearch://go?q=" + query + "#res"));
                            ClipboardUtil.copy(context, "");
                            finish();
                            return false;
                        }
                    });

        }
        if (shownMovies.size() == 0) {
            findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_history).setVisibility(View.INVISIBLE);

        }
    }

    //初始化view
    private void initViews() {
        resultListView = (ListView) findViewById(R.id.lv_all);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(LightVipCode.this, SeePreActivity.class);
                // Indexes shownMovies, the list the adapter is bound to, so the row matches the
                // item opened.
                intent.putExtra("list", (Serializable) shownMovies.get(i));
                // Zero here unless the last search came from a history tap.
                intent.putExtra("repmsg", replyMsg);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // Clears the whole store, then reloads so the list empties.
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryStore.clearAll();
                loadHistory();
            }
        });
        historyListView = (ListView) findViewById(R.id.lv_history);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Setting the text fires the TextWatcher, which shows the clear icon before the
                // search starts.
                searchInput.setText(history.get(i).getTitle());
                position = history.get(i).getPosition();
                performSearch();
            }
        });
        historyListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View v, int i, long l) {
                new FloatMenu(v, new String[]{"删除此条", "清空"}, new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Index 0 deletes the pressed row by its stored id; any other index clears
                        // every row. Either way the list is reloaded.
                        if (index == 0) {
                            HistoryStore.deleteById(Integer.parseInt(history.get(i).getId()));
                        } else {
                            HistoryStore.clearAll();
                        }
                        loadHistory();
                    }
                });
                // Returning true consumes the long press, so the normal item click does not fire
                // as well.
                return true;
            }
        });
        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        searchInput = (EditText) findViewById(R.id.et_content);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts on key down only, so one Enter press starts one search; a typed search
                // resets position to 0.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    position = 0;
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                System.out.println("onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                System.out.println("afterTextChanged");
                try {
                    // Blank or whitespace-only input brings the history panel back and hides the
                    // results and the clear icon.
                    if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                        findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
                        resultListView.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        searchInput.addTextChangedListener(watcher);
        ((TextView) findViewById(R.id.tv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 0;
                performSearch();
            }
        });
    }

    /**
     * Reads the query from the input field. Empty text shows a toast, a link opens SeeVipActivity,
     * and anything else goes to startSearch. Callers set position before calling it.
     */
    private void performSearch() {
        query = searchInput.getText().toString();

        if (TextUtils.isEmpty(query)) {
            Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.LightVipCode_tip2), Toast.LENGTH_LONG).show();
        } else {
            if (query.trim().startsWith("http")) {
                Intent intent = new Intent(this, SeeVipActivity.class);
                intent.putExtra("url", query);
                startActivity(intent);

            } else {
                startSearch(1);
            }
        }
    }

    //加载搜索数据
    public void loadSourceConfig() {
        // Embedded JSON of page selector rules: a top-level set for search items plus sitcom, film
        // and zongyi blocks, each with index, list, title, url and attr keys.
        String url = "{\n" +
                "        \"msg\":\"loadok\",\n" +
                "\t\t\"bodys\": \"div.search-item\",\n" +
                "        \"title\":\"div.search-item-info h3>a\",\n" +
                "        \"url\":\"div.search-item-info h3>a\",\n" +
                "        \"murl\":\"http://m.360kan.com\",\n" +
                "        \"detail\":\" div.search-item-info a>p\",\n" +
                "        \"attr\":\"href\",\n" +
                "        \"sitcom\": {\n" +
                "        \t\t\"index\":\"div.cp-dsseries\",\n" +
                "                \"list\":\"div.cp-dsseries li\",\n" +
                "                \"title\":\"a\",\n" +
                "                \"url\":\"a\",\n" +
                "                \"attr\":\"href\"\n" +
                "                      },\n" +
                "        \"film\": {\n" +
                "                      \"index\":\"div.p-dianying-wrap\",\n" +
                "                      \"list\":\"select.list>option\",\n" +
                "                      \"title\":\"\",\n" +
                "                      \"url\":\"\",\n" +
                "                      \"attr\":\"data-url\",\n" +
                "                       \"list2\":\"div.p-dianying-wrap a\"\n" +
                "                      },\n" +
                "        \"zongyi\": {\n" +
                "            \t\t  \"index\":\"div.cp-zyseries\",\n" +
                "                      \"list\":\"div.sel a\",\n" +
                "                      \"title\":\"a:nth-child(1)\",\n" +
                "                      \"url\":\"a:nth-child(1)\",\n" +
                "                      \"attr\":\"href\"\n" +
                "                      }\n" +
                "\t}";
        // Parsed on the main thread at each onCreate; a malformed string throws, and onCreate's
        // try block catches it.
        JsonObject jsonObject = new JsonParser().parse(url).getAsJsonObject();
        Gson gson = new Gson();
        replyMsg = gson.fromJson(jsonObject, M360msgBean.class);
    }


    /**
     * Reads shownMovies directly, so it has to be refreshed with notifyDataSetChanged after that
     * list changes, which showResults does.
     */
    public class MoviesAdapter extends BaseAdapter {
        private final LayoutInflater mLayoutInflater;
        private static final String TAG = "SampleAdapter";

        public MoviesAdapter() {
            mLayoutInflater = LayoutInflater.from(LightVipCode.this);
        }

        @Override
        public int getCount() {
            return shownMovies.size();
        }

        /**
         * Returns the index, not the movie; the click listener fetches the item from shownMovies
         * itself.
         */
        @Override
        public Object getItem(final int index) {
            return index;
        }

        @Override
        public long getItemId(final int index) {
            return index;
        }

        @Override
        public View getView(final int i, View v, final ViewGroup parent) {
            final ViewHolder holder;
            if (v == null) {
                v = mLayoutInflater.inflate(R.layout.lv_search_item, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) v.findViewById(R.id.tv_title);
                holder.url = (TextView) v.findViewById(R.id.tv_url);
                holder.icon = (ImageView) v.findViewById(R.id.iv_name);
                holder.type = (TextView) v.findViewById(R.id.tv_type);
                holder.episode = (TextView) v.findViewById(R.id.tv_episode);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            try {
                holder.title.setText(shownMovies.get(i).getTitle());
                holder.url.setText(shownMovies.get(i).getIntroduction());


                if (!TextUtils.isEmpty(shownMovies.get(i).getImgurl()) && shownMovies.get(i).getImgurl().startsWith("http")) {
                    Glide.with(holder.icon.getContext())
                            .load(shownMovies.get(i).getImgurl()).into(holder.icon);
                } else {
                    holder.icon.setImageResource(R.mipmap.icon_app);
                }

                holder.type.setText(shownMovies.get(i).getType());
                holder.episode.setText(shownMovies.get(i).getEpisode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }

        class ViewHolder {
            TextView title, url, type, episode;
            ImageView icon;
        }
    }

}
